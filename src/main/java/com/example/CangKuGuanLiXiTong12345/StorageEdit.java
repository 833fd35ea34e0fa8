/*
 * Shows one storage record from tb_Storage, chosen by the StorageID intent extra, lets the user
 * edit it, and writes it back. onCreate binds the views, reads the row once, and fills the inputs.
 * It also splits the stored timestamps into the Year..Second and Year2..Day2 fields and keeps
 * OriginalQuantity and GoodsID for later. The date and time dialogs change only those fields and
 * their labels. The save button runs Edit, which rebuilds every date string from the fields,
 * updates the record, shifts the goods stock by the quantity change, and then ends the process.
 * The rest of the screen holds promotional buttons, a menu that opens other pages, and a
 * confirm-then-delete helper.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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

public class StorageEdit extends PublicClass2 {

	private RelativeLayout adView;

	private Button SWGJButton, CountButton, Button01;

	private Button ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;

	private EditText NameET, QuantityET, PriceET, TotalPriceET, SourceET,
	DescribeET, ShelflifeET;

	/**
	 * Not read anywhere in this class.
	 */
	int ig=0;
	private TextView StorageDateTV, StorageTimeTV, ProductionDateTV,UnitTV;

	/**
	 * Storage date and time parts: loaded in onCreate, overwritten by the picker dialogs, and read
	 * by Edit. After a pick, Month holds a 1-based month, because the listener stores
	 * monthOfYear+1.
	 */
	int Year=0,Month=0,Day=0,Hour=0,Minute=0,Second=0;
	private final static int DATE_DIALOG = 0;

	private final static int TIME_DIALOG = 1;

	/**
	 * Tells the shared date dialog which date it edits: 1 means the storage date, anything else (2
	 * is set) means the production date. It is read when the user confirms a date, not when the
	 * dialog is built.
	 */
	int DateType = 1;

	int Year2=0,Month2=0,Day2=0;//用于生产日期。

	/**
	 * Rebuilt each time onCreateDialog creates a dialog, only to supply the picker's starting
	 * values.
	 */
	private Calendar c = null;
	private String Shelflife = "";
	/**
	 * Raw quantity as loaded. Edit subtracts it from the new quantity to work out how far to move
	 * the goods stock.
	 */
	private String OriginalQuantity = "";
	/**
	 * Id of the tb_Doods row whose Stock is adjusted in Edit. It is taken from the loaded record.
	 */
	private String GoodsID = "";

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen. If the login check fails, the activity is removed
		// through ActivityStack.
		StatService.onResume(this);
		//判断是否登录或者过期
		if(PublicClass.IfLogin2(StorageEdit.this)==false) ActivityStack.DelSingle(StorageEdit.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

    // 系统返回键的点击事件:
    @Override
    public void onBackPressed() {

    	// Back is routed through ActivityStack.DelSingle instead of super, so the activity stack
    	// helper does the closing.
    	ActivityStack.DelSingle(StorageEdit.this);

    }

	// 销毁Activity：
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Row id to load and update. It falls back to 0 when the StorageID extra is absent.
	 */
	private int StorageID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window flags are set before super.onCreate and setContentView, so the full-screen
		// layout applies from the first frame.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);  //全屏

		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_edit1);

		// Must run right after setContentView and before any field use, since every view field is
		// null until it runs.
		BindingLayout();

		PublicClass.SetTable(this);

		setTitle("查看入库-仓库管理系统");

		StorageID = StringOper.getActivityString(this, "StorageID", 0);

		ActivityStack.Add(this);

		// A counter kept in preferences and raised on every open. Below 20000 the ad area and
		// SWGJButton stay hidden. For example, a stored "41" becomes 42, both views are hidden,
		// and "42" is saved back.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency","0"));

		BrowseFrequency++;//浏览次数++:
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");

		if(BrowseFrequency<20000){
			adView.setVisibility(View.GONE);SWGJButton.setVisibility(View.GONE);}

		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO.PublicSelect("GoodsID,Shelflife,ProductionDate,TotalPrice,Name,Unit,UpdateTime,Quantity,Source,Describe,Price","tb_Storage","where id="+StorageID,"order by id desc");
		// Only the first row is used. If no row matches, every input stays empty and the date
		// fields stay 0.
		if(cursor.moveToNext()){

			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			QuantityET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Quantity"))));
			// Kept unformatted, unlike the displayed text, so the stock difference in Edit starts
			// from the stored value.
			OriginalQuantity = cursor.getString(cursor.getColumnIndex("Quantity"));
			SourceET.setText(StringOper.ZeroToString(cursor.getString(cursor.getColumnIndex("Source")),""));
			DescribeET.setText(StringOper.ZeroToString(cursor.getString(cursor.getColumnIndex("Describe")),""));
			PriceET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Price"))));
			TotalPriceET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("TotalPrice"))));

			GoodsID = cursor.getString(cursor.getColumnIndex("GoodsID"));

			// The stored UpdateTime is split into separate fields so the pickers and Edit can
			// change one part at a time.
			Time t = TimeOper.StringToTime(cursor.getString(cursor.getColumnIndex("UpdateTime")));

			this.Year = t.year;
			this.Month = t.month;
			this.Day = t.monthDay;
			this.Hour = t.hour;
			this.Minute = t.minute;
			this.Second = t.second;
			//显示入库日期和时间:
			StorageDateTV.setText(Year+"-"+Month+"-"+Day);
			StorageTimeTV.setText(Hour+":"+Minute+":"+Second);

			t = TimeOper.StringToTime(cursor.getString(cursor.getColumnIndex("ProductionDate")));
			this.Year2 = t.year;
			this.Month2 = t.month;
			this.Day2 = t.monthDay;
			ProductionDateTV.setText(Year2+"-"+Month2+"-"+Day2);

			// Shelflife is shown as the stored number. Edit treats it as months when it computes
			// the expiry.
			ShelflifeET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Shelflife"))));

		}

		cursor.close();
		SO.closeButDoNotDelete();

		CountButton.setText("保存修改");

		//入库日期点击事件:
		StorageDateTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG);
				// DateType is set after showDialog, but the listener reads it only when a date is
				// confirmed, so the order works.
				DateType = 1;
			}
		});

		//入库时间点击事件:
		StorageTimeTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showDialog(TIME_DIALOG);

			}
		});


		//生产日期点击事件:
		ProductionDateTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG);
				DateType = 2;
			}
		});


		SWGJButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				ToClassList3();
			}

		});

		//保存修改:
		CountButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				// Only a negative parsed quantity is rejected. Zero passes, which matches the
				// Button01 hint to set a mistaken entry to 0.
				if(StringOper.ToDouble(QuantityET.getText().toString())<0)
				{MessageOper.LocatableMessage(StorageEdit.this,"\n\n请输入物品入库数量！\n\n", 0, 200, 1);}
				else
				{

					Edit();
					// Edit runs to completion before finish, then the whole process is terminated.
					finish();System.exit(0);//保存并退出。
				}}

		});

		Button01.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass2.ShowAlertDialog(StorageEdit.this, "如遇到入库失误导致数据重复等人为错误,请将入库数量设为 0 并在相关描述中加以说明。。。");
			}

		});

		//9个随机推荐:
		final int[] randomSZ=IntOper.randomArray(0,30,9);
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));

		ButtonAD1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}

		});

		ButtonAD2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[1]));

			}

		});

		ButtonAD3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[2]));

			}

		});

		ButtonAD4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[3]));

			}

		});


		ButtonAD5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[4]));

			}

		});

		ButtonAD6.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[5]));

			}

		});

		ButtonAD7.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[6]));

			}

		});

		ButtonAD8.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[7]));

			}

		});

		ButtonAD9.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				PublicClass.ShowFeeds(StorageEdit.this, PublicClass.GetFeedsPy(randomSZ[8]));

			}

		});


		ButtonAD10.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {

				// This button ignores randomSZ and always opens the same page in UrlShow.
				ActivityOper.Skip(StorageEdit.this,  UrlShow.class,
						"Url", "http://www.vendor.example/tuijian.html?package=GengDuo"
						,"", "", "Task");

			}

		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Shares and raises the same preference counter as onCreate, so building the menu also
		// counts as a visit. The menu is inflated whenever the counter is not negative.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency","0"));
		BrowseFrequency++;//浏览次数++:

		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");

		if(BrowseFrequency>=0)
		{
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// The superclass handler is called first, then Options1 starts the same install flow as
		// SWGJButton and Options2 opens a page in UrlShow. Any other item is ignored, and true is
		// returned in every case.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3();
			break;
		case R.id.Options2:
			ToClassList3b();
			break;
		default:break;

		}

		return true;

	}

	public void BindingLayout(){

		SWGJButton = (Button)findViewById(R.id.SWGJButton);

		CountButton = (Button) findViewById(R.id.CountButton);

		Button01 = (Button)findViewById(R.id.Button01);

		UnitTV = (TextView) findViewById(R.id.UnitTV);

		StorageDateTV = (TextView) findViewById(R.id.StorageDateTV);
		StorageTimeTV = (TextView) findViewById(R.id.StorageTimeTV);
		ProductionDateTV = (TextView) findViewById(R.id.ProductionDateTV);

		NameET = (EditText) findViewById(R.id.NameET);
		QuantityET = (EditText) findViewById(R.id.QuantityET);
		PriceET = (EditText) findViewById(R.id.PriceET);
		TotalPriceET = (EditText) findViewById(R.id.TotalPriceET);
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

	/**
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so if cls is already in the task, the activities
	 * above it are closed. It passes ClassId "1".
	 */
	public void ToClassList(Class<?> cls){
		Intent intent = new Intent();
		intent.setClass(StorageEdit.this,cls );
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	public void ToClassList3(){
		// Delegates to ApkOper with an apk location, a package name and an activity name.
		ApkOper.installUrlApk(StorageEdit.this,
				"https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk"
				, "com.src.zhang.YiErSanLingLiuWangZhiDaQuan", "MainActivity");

	}


	public void ToClassList3b(){
		ActivityOper.Skip(StorageEdit.this, UrlShow.class,
				"Url", "http://www.vendor.example/cktuijian.html", "", "", "Task");

	}

	public void Edit(){//保存对入库记录的修改:

		try {

			// Builds "year-month-day hour:minute:second" from the picker fields, passing each part
			// except the year through EnsureLength.
			String UpdateTime = Year+"-"+TimeOper.EnsureLength(Month)+"-"+TimeOper.EnsureLength(Day)+" "+TimeOper.EnsureLength(Hour)+":"+TimeOper.EnsureLength(Minute)+":"+TimeOper.EnsureLength(Second);
			// Keeps the date before the space and drops the dashes. For example, if UpdateTime
			// starts "2021-07-09 ", DateInt is "20210709".
			String DateInt =  UpdateTime.split(" ")[0].replace("-","");

			// Single quotes are doubled because these values are placed inside quoted literals in
			// the SQL text below.
			String Describe = DescribeET.getText().toString().replace("'", "''");
			double Quantity=StringOper.ToDouble(QuantityET.getText().toString());
			double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00");
			// The total is recomputed from price and quantity. Any text typed into TotalPriceET is
			// not read.
			double TotalPrice = Price*Quantity;
			String Source=SourceET.getText().toString().replace("'", "''");
			Shelflife=""+StringOper.ToDouble(ShelflifeET.getText().toString());
			// The production date takes its time of day from the storage time fields, because no
			// separate production time is kept.
			String ProductionDate = Year2+"-"+TimeOper.EnsureLength(Month2)+"-"+TimeOper.EnsureLength(Day2)+" "+TimeOper.EnsureLength(Hour)+":"+TimeOper.EnsureLength(Minute)+":"+TimeOper.EnsureLength(Second);

			//保质期按月计,换算为天数(每月30.4天),取整数部分:
			double ShelflifeDays = StringOper.ToDouble(Shelflife)*30.4;
			// The day count is formatted with one decimal, then the part before the dot is kept.
			// For example, "182.4" becomes 182. A string without a dot passes through whole.
			String ShelflifeDay = IntOper.DoubleLengthLimit(ShelflifeDays+"","#.0")+"";
			int ShelflifeDay2 = StringOper.ToInt(ShelflifeDay.replace(".","rhdh").split("rhdh")[0]);
			// Adds the day count to the production date. The expiry reuses the storage time of
			// day, and ExpireInt joins the date parts with no separators.
			String[] TimeSZ = TimeOper.getAfterDate(Year2, Month2, Day2, ShelflifeDay2);
			String Expire= TimeSZ[0]+"-"+TimeOper.EnsureLength(TimeSZ[1])+"-"+TimeOper.EnsureLength(TimeSZ[2])+" "+TimeOper.EnsureLength(Hour)+":"+TimeOper.EnsureLength(Minute)+":"+TimeOper.EnsureLength(Second);
			String ExpireInt= TimeSZ[0]+TimeOper.EnsureLength(TimeSZ[1])+TimeOper.EnsureLength(TimeSZ[2]);

			SqliteOper SO = new SqliteOper(StorageEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);

			// Every edited column is written in one UPDATE. Quantity, price and shelf life are
			// stored as the text of their double values.
			SO.PublicUpdate("tb_Storage", "set Quantity = '"+Quantity+"',Shelflife = '"+Shelflife+"',ProductionDate = '"+ProductionDate+"',Expire = '"+Expire+"',ExpireInt = '"+ExpireInt+"',DateInt = '"+DateInt+"',UpdateTime = '"+UpdateTime+"',TotalPrice = '"+TotalPrice+"',Describe = '"+Describe+"',Price = '"+Price+"',Source = '"+Source+"'",

					"where id="+StorageID
					);

			//按数量变化调整物品库存:
			String Differ = (Quantity - StringOper.ToDouble(OriginalQuantity))+"";

			SO.PublicUpdate("tb_Doods", "set Stock = Stock+"+Differ, "where id="+GoodsID);
			// Runs only after both updates succeed. Any exception jumps to the empty catch, and
			// the connection close is skipped.
			SO.closeButDoNotDelete();

		}
		catch(Exception ex)
		{}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are built once per id, so the starting date and time come from the
		// values at first use. Later opens reuse the same picker.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			c = Calendar.getInstance();
			// Calendar months are zero-based, so Month-1 is passed. The date dialog always starts
			// from the storage date fields, even when the production date is being edited.
			c.set(Year, Month-1, Day, Hour, Minute, Second);

			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					if(DateType == 1)
					{
						//入库日期:
						StorageDateTV.setText(new StringBuilder().append(year).append("-")
								.append(monthOfYear + 1).append("-").append(dayOfMonth));
						Year = year;
						// The picker reports months from 0, so 1 is added before storing and
						// showing the month.
						Month = monthOfYear+1;
						Day = dayOfMonth;
					}
					else
					{
						//生产日期:
						ProductionDateTV.setText(new StringBuilder().append(year).append("-")
								.append(monthOfYear + 1).append("-").append(dayOfMonth));
						Year2 = year;
						Month2 = monthOfYear+1;
						Day2 = dayOfMonth;
					}
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
					.get(Calendar.DATE));
			break;
		case TIME_DIALOG:

			c = Calendar.getInstance();
			c.set(Year, Month-1, Day, Hour, Minute, Second);

			dialog = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							{
								StorageTimeTV.setText(new StringBuilder().append(hourOfDay).append(":")
										.append(minute).append(":")
										.append(Second));
								Hour = hourOfDay;
								Minute = minute;
							}
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);//false表示不使用24小时制
			break;
		}
		return dialog;
	}

	/**
	 * Shows a yes/no prompt. Yes deletes the tb_Storage row with this id and then ends the
	 * process. No does nothing.
	 */
	protected void AlertDialog(final String id){

		new AlertDialog.Builder(this).setTitle("是否删除这条记录？")
				.setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("是", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						del(id);

						finish();System.exit(0);

					}}
				).setNegativeButton("否", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}}

				).show();

	}

	protected void del(String id){

		try
		{

			SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			// The id is joined straight into the WHERE clause. A failure is caught and ignored, so
			// the caller gets no signal.
			SO.PublicDelete("tb_Storage", "where id="+id);
			SO.closeButDoNotDelete();
		}
		catch(Exception ex)
		{}
	}
}
