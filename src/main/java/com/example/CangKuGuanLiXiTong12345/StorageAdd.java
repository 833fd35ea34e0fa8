/*
 * Shows a form for booking one goods item into stock and saves it to the local SQLite database.
 * onCreate binds the views, reads the goods id and quantity from the launching Intent, and
 * consumes the one-shot batch values kept in preferences. It then prefills name, unit, price and
 * shelf life from the tb_Doods row. The date and time are held in int fields that the picker
 * dialogs from onCreateDialog update and that add() reads to build timestamps, derive an expiry
 * date, insert a tb_Storage row and raise the goods' Stock. The other buttons and menu items open
 * recommended pages or an app install.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.Calendar;

public class StorageAdd extends PublicClass2 {
	private Button SWGJButton, CountButton, ButtonAD1, ButtonAD2,
			ButtonAD3, ButtonAD4, ButtonAD5, ButtonAD6,
			ButtonAD7, ButtonAD8, ButtonAD9, ButtonAD10;
	private TextView StorageDateTV, StorageTimeTV, ProductionDateTV, UnitTV;
	private EditText NameET, QuantityET, PriceET, SourceET, DescribeET,
			ShelflifeET;
	int ig = 0;
	/**
	 * Storage date and time for the record. Hour, Minute and Second are also reused as the clock
	 * part of the production and expiry timestamps in add().
	 */
	int Year = 0;
	int Month = 0;
	int Day = 0;
	int Hour = 0;
	int Minute = 0;
	int Second = 0;
	/**
	 * Tells the shared date dialog which field to fill: 1 for the storage date, any other value
	 * for the production date.
	 */
	int DateType = 1;
	/**
	 * Production date. It starts as today and is the base to which the shelf-life days are added.
	 */
	int Year2 = 0;
	int Month2 = 0;
	int Day2 = 0;
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	private Calendar c = null;
	/**
	 * Filled from the tb_Doods row and left empty when no row matches GoodsID; the insert in add()
	 * uses them as they are.
	 */
	private String Name = "";
	private String Unit = "";
	private String Shelflife = "";
	private int GoodsID = 0;
	private RelativeLayout adView;

	private String UserID;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		// Runs on every resume, not just at creation: when PublicClass.IfLogin2 returns false, the
		// activity is handed to ActivityStack.DelSingle.
		if (!PublicClass.IfLogin2(this)) {
			ActivityStack.DelSingle(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/** 按下按钮返回 **/
	public void onBackPressed() {
		// Does not call super, so leaving by Back goes through ActivityStack.DelSingle instead of
		// the default finish.
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 初始化界面 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView, so the window is
		// laid out without the status bar from the start.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_add1);
		BindingLayout();
		PublicClass.SetTable(this);

		FileOper.deleteSDFile("/CangKuGuanLiXiTong12345/BarCode.txt");
		// 设置标题
		setTitle("添加入库-仓库管理系统");

		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		// 从Intent获取GoodsID
		GoodsID = StringOper.getActivityString(this, "id", 0);
		Quantity = StringOper.getActivityString(this, "Quantity", "");

		// These three values are read and then reset at once, so they apply only to the first form
		// opened after they were stored. InterimBatchStorageID becomes the BatchStorageID of the
		// inserted row.
		InterimBatchStorageSource = PreferencesOper.GetPreferences(this,
				"InterimBatchStorageSource", "");
		InterimBatchStorageDescribe = PreferencesOper.GetPreferences(this,
				"InterimBatchStorageDescribe", "");
		InterimBatchStorageID = StringOper.ToInt(PreferencesOper
				.GetPreferences(this, "InterimBatchStorageID", "0"));
		PreferencesOper.SetPreferences(this, "InterimBatchStorageSource", "");
		PreferencesOper.SetPreferences(this,
				"InterimBatchStorageDescribe", "");
		PreferencesOper.SetPreferences(this, "InterimBatchStorageID", "0");

		ActivityStack.Add(this);
		// Counts how often this screen is opened. The same counter is also raised in
		// onCreateOptionsMenu, so one visit can add more than one.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(
				this, "BrowseFrequency", "0"));
		BrowseFrequency += 1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency",
				BrowseFrequency + "");

		// Until the counter reaches 20000, the ad area and the install button stay hidden.
		if (BrowseFrequency < 20000) {
			adView.setVisibility(android.view.View.GONE);
			SWGJButton.setVisibility(android.view.View.GONE);
		}

		// Both dates start at today and the time at the current clock. Month adds 1 because
		// Time.month counts from 0.
		Time t = new Time();
		t.setToNow(); // 现在的时间
		Year = t.year;
		Month = t.month + 1;
		Day = t.monthDay;
		Year2 = t.year;
		Month2 = t.month + 1;
		Day2 = t.monthDay;
		Hour = t.hour; // 24小时制
		Minute = t.minute;
		Second = t.second;
		StorageDateTV.setText(Year + "-" + Month + "-" + Day);
		StorageTimeTV.setText(Hour + ":" + Minute + ":" + Second);

		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/",
				"cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// Only the first matching row is read. If none matches, the text fields keep their layout
		// content.
		Cursor cursor = SO.PublicSelect("Shelflife,PurchasePrice,Name,Unit",
				"tb_Doods", "where id=" + GoodsID, "order by id desc");
		if (cursor.moveToNext()) {
			Unit = cursor.getString(cursor.getColumnIndex("Unit"));
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			PriceET.setText(
					PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("PurchasePrice"))));
			ShelflifeET.setText(PublicClass2.NotDisplay0(cursor
					.getString(cursor.getColumnIndex("Shelflife"))));
		}
		cursor.close();
		SO.closeButDoNotDelete();

		QuantityET.setText(Quantity);
		SourceET.setText(StringOper.ZeroToString(InterimBatchStorageSource, ""));
		DescribeET
				.setText(StringOper.ZeroToString(InterimBatchStorageDescribe, ""));

		// 设置入库日期
		StorageDateTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DateType is set after showDialog but is read only when a date is picked, so the
				// right field is still filled. showDialog creates the dialog once per id and
				// reuses it, so both date fields share one picker.
				showDialog(DATE_DIALOG);
				DateType = 1;
			}
		});
		// 设置入库时间
		StorageTimeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG);
			}
		});

		// 设置生产日期
		ProductionDateTV.setText(Year2 + "-" + Month2 + "-" + Day2);

		ProductionDateTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
				DateType = 2;
			}
		});
		SWGJButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});
		// 添加入库
		CountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A quantity that parses to 0 blocks saving. add() parses the field again itself.
				if (StringOper.ToDouble(QuantityET.getText().toString()) == 0) {
					MessageOper.LocatableMessage(StorageAdd.this,
							"\n\n请输入物品入库数量！\n\n", 0, 200, 1);
				} else {
					// After saving, the activity is finished and System.exit(0) ends the whole
					// process.
					add();
					finish();
					System.exit(0);
				}
			}
		});
		
		// Nine values come from IntOper.randomArray with bounds 0 and 30. The array is final so
		// each listener below can use the same index for its button label and for the feed it
		// opens.
		final int []randomSZ = IntOper.randomArray(0,30,9);
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
		ButtonAD1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});
		ButtonAD2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});
		ButtonAD3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});
		ButtonAD4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});
		ButtonAD5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});
		ButtonAD6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});
		ButtonAD7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});
		ButtonAD8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});
		ButtonAD9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(StorageAdd.this,PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});
		ButtonAD10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ButtonAD10 is not labelled from randomSZ; it always opens the same page in
				// UrlShow.
				ActivityOper.Skip(StorageAdd.this, UrlShow.class, "Url",
						"http://www.appvendor.example/tuijian.html?package=GengDuo", "",
						"", "Task");
			}
		});
	}

	/** 顶部菜单 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(
				this, "BrowseFrequency", "0"));
		BrowseFrequency += 1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency",
				BrowseFrequency + "");
		// The menu is inflated whenever the counter is non-negative.
		if (BrowseFrequency >= 0) {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	/** 顶部菜单点击事件 **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3();
			break;
		case R.id.Options2:
			ToClassList3b();
			break;
		}
		return true;
	}

	/** 绑定控件 **/
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		UnitTV = (TextView) findViewById(R.id.UnitTV);
		StorageDateTV = (TextView) findViewById(R.id.StorageDateTV);
		StorageTimeTV = (TextView) findViewById(R.id.StorageTimeTV);
		ProductionDateTV = (TextView) findViewById(R.id.ProductionDateTV);
		NameET = (EditText) findViewById(R.id.NameET);
		QuantityET = (EditText) findViewById(R.id.QuantityET);
		PriceET = (EditText) findViewById(R.id.PriceET);
		SourceET = (EditText) findViewById(R.id.SourceET);
		DescribeET = (EditText) findViewById(R.id.DescribeET);
		ShelflifeET = (EditText) findViewById(R.id.ShelflifeET);

		ButtonAD1 = (Button) findViewById(R.id.ButtonAD1);
		ButtonAD2 = (Button) findViewById(R.id.ButtonAD2);
		ButtonAD3 = (Button) findViewById(R.id.ButtonAD3);
		ButtonAD4 = (Button) findViewById(R.id.ButtonAD4);
		ButtonAD5 = (Button) findViewById(R.id.ButtonAD5);
		ButtonAD6 = (Button) findViewById(R.id.ButtonAD6);
		ButtonAD7 = (Button) findViewById(R.id.ButtonAD7);
		ButtonAD8 = (Button) findViewById(R.id.ButtonAD8);
		ButtonAD9 = (Button) findViewById(R.id.ButtonAD9);
		ButtonAD10 = (Button) findViewById(R.id.ButtonAD10);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	/** 界面跳转 **/
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// CLEAR_TOP brings an existing instance of the target to the top and removes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	/** 下载安装推荐应用 **/
	public void ToClassList3() {
		// Passes a fixed APK address, package name and activity name to ApkOper.installUrlApk.
		ApkOper.installUrlApk(this,
				"https://www.appvendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
				"com.src.vendor.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}

	/** 界面跳转 **/
	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://www.appvendor.example/cktuijian.html", "", "", "Task");
	}

	/**
	 * Holds the quantity text from the Intent. add() declares a local double named Quantity that
	 * shadows this field.
	 */
	private String Quantity;
	private String InterimBatchStorageSource;
	private String InterimBatchStorageDescribe;
	private int InterimBatchStorageID;

	/** 功能：添加入库 **/
	public void add() {
		// The storage date is combined with the chosen time. Each part except the year goes
		// through TimeOper.EnsureLength.
		String UpdateTime = Year + "-" + TimeOper.EnsureLength(Month) + "-" +
				TimeOper.EnsureLength(Day) + " " + TimeOper.EnsureLength(Hour) +
				":" + TimeOper.EnsureLength(Minute) + ":" + TimeOper.EnsureLength(Second);
		
		// Takes the date part before the space and removes its dashes, giving a plain digit string
		// for the DateInt column.
		String DateInt = ((UpdateTime.split(" "))[0]).replace("-","");
		double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
		// Price is limited to the "#.00" pattern before multiplying. For example, price 2.5 and
		// quantity 4 give TotalPrice 10.0.
		double Price = IntOper
				.DoubleLengthLimit(PriceET.getText().toString(), "#.00");
		double TotalPrice = Price * Quantity;
		String Source = SourceET.getText().toString();
		String Describe = DescribeET.getText().toString();
		// The field is rewritten as double text, so an entry of 6 is stored as "6.0".
		Shelflife = StringOper.ToDouble(ShelflifeET.getText().toString()) + "";
		String ProductionDate = Year2 + "-" + TimeOper.EnsureLength(Month2)
				+ "-" + TimeOper.EnsureLength(Day2) + " " + TimeOper.EnsureLength(Hour)
				+ ":" + TimeOper.EnsureLength(Minute) + ":"
				+ TimeOper.EnsureLength(Second);
		// 保质期按月份折算成天数，取整数部分
		String ShelflifeDay = IntOper.DoubleLengthLimit((StringOper.ToDouble(Shelflife)*30.4)+"","#.0")+"";
		// String.split takes a regex, in which "." matches any character, so the dot is first
		// replaced by a literal marker. For example, 6 months gives 6 × 30.4 = 182.4, whose
		// integer part 182 becomes the day count.
		int ShelflifeDay2 = StringOper.ToInt(((ShelflifeDay.replace(".","rhdh")).split("rhdh"))[0]);
		// The returned array is used as year, month and day at indexes 0, 1 and 2.
		String []TimeSZ = TimeOper.getAfterDate(Year2,Month2,Day2,ShelflifeDay2);
		
		String Expire = TimeSZ[0] + "-" + TimeOper.EnsureLength(TimeSZ[1]) + "-" +
				TimeOper.EnsureLength(TimeSZ[2]) + " " + TimeOper.EnsureLength(Hour) +
				":" + TimeOper.EnsureLength(Minute) + ":" + TimeOper.EnsureLength(Second);
		
		// Same digits-only form as DateInt, but for the expiry date.
		String ExpireInt = TimeSZ[0] + TimeOper.EnsureLength(TimeSZ[1]) + TimeOper.EnsureLength(TimeSZ[2]);
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/",
				"cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);

		// The column list and the value list follow the same order, and every value is wrapped in
		// single quotes. Single quotes inside unit, describe, source and name are doubled so they
		// stay inside their SQL literals.
		SO.PublicInsert(
				"tb_Storage",
				"BatchStorageID,Shelflife,ProductionDate,Expire,ExpireInt,DateInt,TotalPrice,Unit,GoodsID,Describe,Source,Quantity,Name,UpdateTime,Price,UserID",
				"'" + InterimBatchStorageID + "','" + 
						Shelflife + "','" + 
				ProductionDate 
				+ "','" + 
						Expire + "','" + 
				ExpireInt 
				+ "','" + 
				DateInt 
				+ "','" + TotalPrice + "','" + String.valueOf(Unit).replace("'", "''")
				+ "','" + GoodsID + "','" + Describe.replace("'", "''") + "','" + Source.replace("'", "''") + "','" + Quantity
				+ "','" + String.valueOf(Name).replace("'", "''") + "','" + UpdateTime + "','" + Price +"','" + UserID+"'" );
		// Raises the goods' Stock by the same quantity, using the same open database as the
		// insert. The database is closed only after both statements.
		SO.PublicUpdate("tb_Doods",
				" set " + "Stock"
						+ " = Stock+" + Quantity, "where id=" + GoodsID);
		SO.closeButDoNotDelete();
	}

	/** DialogOper **/
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			// Seeds the picker with the current date, which happens only when the dialog is first
			// created.
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							if (DateType == 1) {
								// DatePicker months count from 0, hence the +1 in both branches.
								StorageDateTV.setText((year) + "-" + (month + 1)
										+ "-" + dayOfMonth);
								Year = year;
								Month = month + 1;
								Day = dayOfMonth;
							} else {
								ProductionDateTV.setText((year) + "-"
										+ (month + 1) + "-" + dayOfMonth);
								Year2 = year;
								Month2 = month + 1;
								Day2 = dayOfMonth;
							}
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
							.get(Calendar.DAY_OF_MONTH));
			break;
		case TIME_DIALOG:
			c = Calendar.getInstance();
			dialog = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Second keeps the value captured in onCreate, because the picker
							// offers no seconds.
							StorageTimeTV.setText(hourOfDay + ":" + minute + ":"
									+ Second);
							Hour = hourOfDay;
							Minute = minute;
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false);
			break;
		}
		return dialog;
	}
}
