/*
 * Records a stock withdrawal for one goods row. onCreate reads the goods id from the launching
 * intent, takes one-time batch values from preferences, fills the form from tb_Doods and stamps
 * the current date and time. The date and time pickers overwrite the shared Year…Second fields,
 * which add() later formats into the record. The count button checks the quantity, then add()
 * checks stock, inserts a tb_Withdraw row and lowers Stock in the same database, and the screen
 * finishes only when add() succeeds. The other buttons and the menu open feed pages, a web page or
 * an apk install.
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

public class WithdrawAdd extends PublicClass2  {
	private Button SWGJButton,CountButton,ButtonAD10;
	private Button ButtonAD1, ButtonAD2, ButtonAD3, ButtonAD4, ButtonAD5,ButtonAD6, ButtonAD7, ButtonAD8, ButtonAD9;
	private EditText NameET, QuantityET, PurchasePriceET, PriceET, PlaceET, DescribeET;
	private TextView WithdrawDateTV,WithdrawTimeTV,UnitTV;
	int ig = 0;
	private RelativeLayout adView;
	/**
	 * Year…Second hold the withdrawal moment that add() writes. onCreate seeds them from the clock
	 * and the pickers replace them. Month is kept 1-based in both places.
	 */
	int Year = 0, Month = 0, Day = 0, Hour = 0, Minute = 0,Second = 0;
	private Calendar c = null;
	static final private int DATE_DIALOG = 0,TIME_DIALOG = 1;
	private String Name = "", Unit = "",Quantity="1";
	/**
	 * GoodsID comes from the intent extra "id". InterimBatchWithdrawID comes from preferences and
	 * is stored as BatchWithdrawID.
	 */
	private int GoodsID = 0,InterimBatchWithdrawID;
	private String UserID,InterimBatchWithdrawPlace,InterimBatchWithdrawDescribe;
	/**
	 * Read once in onCreate. add() checks the requested quantity against this cached value and
	 * does not read it again from the table.
	 */
	double Stock = 0;

	@Override
	protected void onResume() { 
		super.onResume();
		StatService.onResume(this);

		// When the login check returns false, the activity is taken off the stack through
		// ActivityStack instead of staying visible.
		if (!PublicClass.IfLogin2(WithdrawAdd.this)) {
			ActivityStack.DelSingle(WithdrawAdd.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back press does not call super and leaves removal to ActivityStack.DelSingle.
		ActivityStack.DelSingle(WithdrawAdd.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_add1);
		
		BindingLayout();
		
		PublicClass.SetTable(WithdrawAdd.this);
		
		this.setTitle("添加出库-仓库管理系统");
		
		UserID = PreferencesOper.GetPreferences(WithdrawAdd.this, "UserID","0");
		
		GoodsID = StringOper.getActivityString(WithdrawAdd.this, "id",0);
		
		// The three batch values are read and then reset to their defaults, so they apply to this
		// one opening only. A later opening starts with an empty place and description and batch
		// id 0.
		InterimBatchWithdrawPlace = PreferencesOper.GetPreferences(WithdrawAdd.this, "InterimBatchWithdrawPlace","");
		InterimBatchWithdrawDescribe = PreferencesOper.GetPreferences(WithdrawAdd.this, "InterimBatchWithdrawDescribe","");
		InterimBatchWithdrawID = StringOper.ToInt(PreferencesOper.GetPreferences(WithdrawAdd.this, "InterimBatchWithdrawID","0"));
		PreferencesOper.SetPreferences(WithdrawAdd.this, "InterimBatchWithdrawPlace","");
		PreferencesOper.SetPreferences(WithdrawAdd.this, "InterimBatchWithdrawDescribe","");
		PreferencesOper.SetPreferences(WithdrawAdd.this, "InterimBatchWithdrawID","0");
		FileOper.deleteSDFile("/CangKuGuanLiXiTong12345/BarCode.txt");

		ActivityStack.Add(WithdrawAdd.this);
		
		// The counter rises on every creation and is saved again. While it stays below 20000 the
		// ad area and SWGJButton are hidden; for example, a fifth visit gives 5 and hides both.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(WithdrawAdd.this, "BrowseFrequency","0"));
		BrowseFrequency = BrowseFrequency + 1;
		PreferencesOper.SetPreferences(WithdrawAdd.this, "BrowseFrequency",BrowseFrequency + "");
		if (BrowseFrequency < 20000) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.INVISIBLE);
		}

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		Year = t.year;
		// Time counts months from 0, so January arrives as 0 and is stored as 1.
		Month = t.month + 1;
		Day = t.monthDay;
		Hour = t.hour; // 0-23
		Minute = t.minute;
		Second = t.second;

		// Shown without padding, so nine past five reads "9:5:s". add() builds its own padded
		// string and does not reuse this text.
		WithdrawDateTV.setText(Year + "-" + Month + "-" + Day);
		WithdrawTimeTV.setText(Hour + ":" + Minute + ":" + Second);

		SqliteOper SO = new SqliteOper(WithdrawAdd.this,"/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		// If no row matches GoodsID, the fields keep their defaults: Name and Unit stay "" and
		// Stock stays 0. Any positive quantity then fails the stock check in add().
		Cursor cursor = SO.PublicSelect("Name,Unit,Stock,PurchasePrice,SellingPrice",
							"tb_Doods", "where id="+GoodsID, "order by id desc");
		if (cursor.moveToNext()) {
			Unit = cursor.getString(cursor.getColumnIndex("Unit"));
			Stock = StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			PurchasePriceET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("PurchasePrice"))));
			PriceET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("SellingPrice"))));
		}
		cursor.close();
		// The database is closed only after the cursor.
		SO.closeButDoNotDelete();
		
		QuantityET.setText(Quantity);
		PlaceET.setText(StringOper.ZeroToString(InterimBatchWithdrawPlace,""));
		DescribeET.setText(StringOper.ZeroToString(InterimBatchWithdrawDescribe,""));

		WithdrawDateTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
			}
		});
		
		WithdrawTimeTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(TIME_DIALOG);
			}
		});

		SWGJButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				WithdrawAdd.this.ToClassList3();
			}
		});

		CountButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A quantity that parses to 0 is rejected here, before add() runs. A false result
				// from add() keeps the screen open so the user can correct the input.
				if(StringOper.ToDouble(QuantityET.getText().toString()) == 0){
					MessageOper.LocatableMessage(WithdrawAdd.this,"\n\n请输入物品出库数量！\n\n",0,200,1);
				}else{
					if(add()){
						WithdrawAdd.this.finish();
					}
				}
			}
		});
		
		// Nine values serve as indices into the feed list. Each listener below captures the same
		// array, so a button's label and the feed it opens use the same index.
		final int[] randomSZ = IntOper.randomArray(0, 30, 9);
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));

		ButtonAD1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});
		ButtonAD2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});
		ButtonAD3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});
		ButtonAD4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});
		ButtonAD5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});
		ButtonAD6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});
		ButtonAD7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});
		ButtonAD8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});
		ButtonAD9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(WithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});
		ButtonAD10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ActivityOper.Skip(WithdrawAdd.this,UrlShow.class,"Url","http://www.vendor.example/tuijian.html?package=GengDuo","","","Task");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Building the menu also raises the visit counter. The test is >= 0, so the menu is
		// inflated whenever the stored counter is non-negative.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(WithdrawAdd.this, "BrowseFrequency", "0"));
		BrowseFrequency = BrowseFrequency + 1;
		PreferencesOper.SetPreferences(WithdrawAdd.this, "BrowseFrequency",BrowseFrequency + "");
		if(BrowseFrequency>=0){
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Options1 starts the same apk install as SWGJButton. Options2 opens a recommendation page
		// in UrlShow.
		switch (item.getItemId()) {
		case R.id.Options1:
			WithdrawAdd.this.ToClassList3();
			break;
		case R.id.Options2:
			WithdrawAdd.this.ToClassList3b();
			break;
		default:
			break;
		}
		return true;
	}
	
	public void BindingLayout(){
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		UnitTV = (TextView) findViewById(R.id.UnitTV);
		WithdrawDateTV = (TextView) findViewById(R.id.WithdrawDateTV);
		WithdrawTimeTV = (TextView) findViewById(R.id.WithdrawTimeTV);
		
		NameET = (EditText) findViewById(R.id.NameET);
		QuantityET = (EditText) findViewById(R.id.QuantityET);
		PurchasePriceET = (EditText) findViewById(R.id.PurchasePriceET);
		PriceET = (EditText) findViewById(R.id.PriceET);
		PlaceET = (EditText) findViewById(R.id.PlaceET);
		DescribeET = (EditText) findViewById(R.id.DescribeET);
		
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
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance comes forward and the
	 * activities above it are cleared. The extra "ClassId" is set to "1".
	 */
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(WithdrawAdd.this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	public void ToClassList3() {
		ApkOper.installUrlApk(WithdrawAdd.this, "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.vendor.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	
	public void ToClassList3b() {
		ActivityOper.Skip(WithdrawAdd.this,UrlShow.class,"Url","http://www.vendor.example/cktuijian.html","","","Task");
	}
	
	//添加 
	public boolean add() {
		boolean re=true;
		// Each month, day and time part passes through TimeOper.EnsureLength before being joined
		// as "Y-M-D H:M:S". The same Year…Second fields feed both UpdateTime and DateInt, so the
		// two always describe one moment.
		final String UpdateTime = Year + "-" + TimeOper.EnsureLength(Month)+ "-" + TimeOper.EnsureLength(Day) + " " + TimeOper.EnsureLength(Hour)+ ":" + TimeOper.EnsureLength(Minute) + ":" + TimeOper.EnsureLength(Second);
		String datevalues[] = UpdateTime.split(" ");
		datevalues = datevalues[0].split(" ");
		// DateInt is the date half of UpdateTime with the dashes removed, so it stays digits only.
		String DateInt = datevalues[0].replace("-", "");
		
		double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
		
		// Only a strictly larger request fails. With Stock 5, a quantity of 5 passes and leaves 0,
		// while 6 shows the shortage message and returns false.
		if(Stock < Quantity){
			MessageOper.LocatableMessage(this,"库存不足，库存少于"+Quantity+Unit,0,200,1);
			re=false;
		}else{
			// Both prices are parsed with the "#.00" pattern before any arithmetic.
			double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(), "#.00");
			double PurchasePrice = IntOper.DoubleLengthLimit(PurchasePriceET.getText().toString(), "#.00");
			// With Price 12.5, PurchasePrice 10 and Quantity 3, TotalPrice is 37.5 and Profit is
			// (12.5 − 10) × 3 = 7.5. A purchase price above the selling price gives a negative
			// profit.
			double TotalPrice = Price * Quantity;
			double Profit = (Price -  PurchasePrice ) * Quantity;
			// single quotes are doubled so text values stay inside their SQL literals
			String Place = PlaceET.getText().toString().replace("'", "''");
			String Describe = DescribeET.getText().toString().replace("'", "''");
			
			SqliteOper SO = new SqliteOper(WithdrawAdd.this,"/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			// Every value, numbers included, is written as a quoted literal. Unit and Name get the
			// same quote doubling as Place and Describe.
			SO.PublicInsert("tb_Withdraw",
					"BatchWithdrawID,DateInt,Profit,TotalPrice,PurchasePrice,Unit,GoodsID,Describe,Place,Quantity,Name,UpdateTime,Price,UserID",
					"'" + InterimBatchWithdrawID + "','" +  DateInt + "','" + Profit	+ "','" + TotalPrice+ "','" + PurchasePrice
					+ "','" + String.valueOf(Unit).replace("'", "''")+ "','" + GoodsID+ "','" + Describe+ "','" + Place+ "','"
					+ Quantity+ "','" + String.valueOf(Name).replace("'", "''")+ "','" + UpdateTime +"','"+ Price+"','"+ UserID	+ "'");
			// The decrement is applied in SQL to the stored column rather than to the cached Stock
			// field. It runs in the same open connection right after the insert, and both happen
			// before the close.
			SO.PublicUpdate("tb_Doods", " set Stock = Stock-"+Quantity, "where id="+GoodsID);
			SO.closeButDoNotDelete();
		}
		
		return re;
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Each picker opens on the current clock time, not on the values already chosen. Reopening
        // the picker does not show the earlier choice.
        switch(id) {
        case DATE_DIALOG:
            c = Calendar.getInstance();
            dialog = new DatePickerDialog(this,
            		new DatePickerDialog.OnDateSetListener() {
                 public void onDateSet(DatePicker dp, int year, int month,int dayOfMonth) {
                      // The picker reports months from 0, hence the +1 for both the label and
                      // Month.
                      WithdrawDateTV.setText(year + "-" + (month + 1) + "-" + dayOfMonth );
                      Year = year;
                      Month = month+1;
                      Day = dayOfMonth;
                 }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            break;
        case TIME_DIALOG:
        	 c = Calendar.getInstance();
        	 dialog = new TimePickerDialog(this, 
        			 new TimePickerDialog.OnTimeSetListener() { 
        		 @Override  
        		 public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
        			 // The time picker has no seconds, so Second keeps the value taken in
        			 // onCreate. The picker uses 12-hour display (false), but hourOfDay still
        			 // arrives as 0–23.
        			 WithdrawTimeTV.setText(hourOfDay + ":" + minute + ":" + Second);
        			 Hour = hourOfDay;
        			 Minute = minute; 
        		}  
        	}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false );  
            break;
        }
        // Any id other than the two dialog constants returns null.
        return dialog;
    }

}
