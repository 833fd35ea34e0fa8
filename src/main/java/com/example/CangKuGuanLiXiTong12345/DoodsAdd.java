/*
 * An Android screen for entering a new stock item. It checks the required fields, inserts a row
 * into tb_Doods and, when the stock is positive, a matching inbound row into tb_Storage whose
 * expiry date is computed from the shelf life. A barcode arrives through BarCode.txt on external
 * storage. onCreate deletes that file, and each onResume reads it and fills the barcode field
 * unless a goods row already carries that code. The production date in Year through Second starts
 * as the current time in onCreate, the date picker can replace it, and add() reads it. Each title
 * label opens a help dialog, and two preference counters track how often the screen is opened.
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
import android.os.Environment;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.Calendar;

public class DoodsAdd extends PublicClass2
{
	
	private EditText NameET,SequenceET,UnitET,StockET,StorageLocationET,PurchasePriceET,SellingPriceET,DescribeET,ShelflifeET,BarCodeET;
	private Button CountButton,SWGJButton,Button01,Button12;
	private TextView ProductionDateTV,BarCodeTV,NameTV,UnitTV,StockTV,StorageLocationTV,PurchasePriceTV,SellingPriceTV,SequenceTV,DescribeTV,ProductionDateTV2,ShelflifeTV;
	private String UserID,BarCode;
	/**
	 * Year, Month and Day hold the production date with a 1-based Month. Hour, Minute and Second
	 * are set once in onCreate, and the time picker can change Hour and Minute.
	 */
	int ig=0,Year=0,Month=0,Day=0,Hour=0,Minute=0,Second=0;
	/**
	 * Read from the launching intent's "ClassID" extra, defaulting to 0. It is written into
	 * tb_Doods and used in add() to find the newly inserted row again.
	 */
	private int ClassID=0;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// A failed login check hands this activity to ActivityStack.DelSingle, but the rest of the
		// method still runs.
		if (PublicClass.IfLogin2(this)==false)
		{
			ActivityStack.DelSingle(this);
		}
		BarCode=FileOper.dealFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/CangKuGuanLiXiTong12345/BarCode.txt");
		// Only contents longer than five characters count as a barcode, so an empty or missing
		// file leaves the field as it is.
		if (BarCode.length()>5) {
			SqliteOper SO=new SqliteOper(DoodsAdd.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
	    	// Single quotes are doubled so the code can sit inside an SQL string literal. Any
	    	// matching row means the barcode is already in use.
	    	Cursor cursor=SO.PublicSelect("id", "tb_Doods", "where BarCode='"+BarCode.replace("'", "''")+"'", "order by id desc"); 	 
	    	if (cursor.moveToNext())
			{			
	    		// For a duplicate, the user gets a warning and the barcode field is not filled.
	    		ShowAlertDialog(DoodsAdd.this, "这个物品条形码上次已经被录入。。。");			
			}else {
				BarCodeET.setText(BarCode);
			}
			cursor.close();
			SO.closeButDoNotDelete();
		}
	}	
	@Override
	  protected void onPause() {
	    super.onPause();
	    StatService.onPause(this);
	  }
	@Override  
    public void onBackPressed() {  	
    	ActivityStack.DelSingle(this);  	 
    }  
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags
	     (WindowManager.LayoutParams.FLAG_FULLSCREEN,
	     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doods_add1);
		BindingLayout();
		PublicClass.SetTable(this);
		// onResume runs right after onCreate, so deleting the file here keeps a barcode left from
		// an earlier session out of the new form.
		FileOper.deleteSDFile("/CangKuGuanLiXiTong12345/BarCode.txt");
		ActivityStack.Add(this);
		this.setTitle("添加物品-仓库管理系统");		
		
		UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		ClassID=StringOper.getActivityString(this, "ClassID",0);		
		
		// The counter goes up on each creation and also in onCreateOptionsMenu. For example, a
		// stored "5" becomes 6, which is below 20000, so SWGJButton is hidden.
		int BrowseFrequency= StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));		
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(DoodsAdd.this, "BrowseFrequency", BrowseFrequency+"");		
		if (BrowseFrequency<20000) {
			SWGJButton.setVisibility(View.GONE);
		}
		Button01.setVisibility(View.INVISIBLE);//结果里有会占地方
		Time t = new Time();
		t.setToNow();
		Year=t.year;
		// android.text.format.Time counts months from 0, hence the +1 to match the picker
		// callback.
		Month=t.month+1;
		Day=t.monthDay;
		Hour=t.hour;
		Minute=t.minute;
		Second=t.second;
		ProductionDateTV.setText(Year+"-"+Month+"-"+Day);
		
		ProductionDateTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// Activity-managed dialogs are built once per id by onCreateDialog and then
				// reused. The picker's callback writes Year, Month and Day.
				showDialog(DATE_DIALOG);				
			}
		});		
		
		SWGJButton.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ToClassList3b();
			}
		});
		
		CountButton.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// The checks run in order, so only the first empty required field is reported. All
				// other fields may be left blank.
				if (NameET.getText().toString().length()<1) {
					MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入物品名称！\n\n", 0, 200, 1);
				}else if (UnitET.getText().toString().length()<1) {
					MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入物品单位！\n\n", 0, 200, 1);
				}else if (StockET.getText().toString().length()<1) {
					MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入库存数量！\n\n", 0, 200, 1);
				}else {
					// add() writes both tables, then the activity finishes and the process exits.
					add();
					finish();
					System.exit(0);
				}				
			}
		});	
		Button12.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// Passes a download address together with the package and activity names of the
				// scanner app to ApkOper.installUrlApk.
				ApkOper.installUrlApk(DoodsAdd.this, "https://www.apps.example/CangKuGuanLiXiTong12345/TiaoXingMaSaoMaQi.apk", "gkqou.jilwbu.TiaoXingMaSaoMaQi", "MainActivity");				
			}
		});	
		BarCodeTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "请点击扫码按钮安装扫描器、以后再点扫码按钮就能够使用扫码功能为物品绑定一个条形码、绑定了条形码后、在批量出库或批量入库中就可以像超市一样扫码出库或者入库了。");
			}
		});		
		NameTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "为方便搜索、物品名称请填重要信息\n例如：\n铝框拉杆箱 26寸 红色\n三文鱼切块切片500g\n歌德利职员办公椅\n雷朋太阳镜RB 3025 金墨绿 飞行员式");
			}
		});		
		UnitTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "物品单位例如：眼镜的单位是 (副)、苹果的单位是（斤或箱）、鞋子的单位是（霜）、兔子肉的单位是（斤或只）");
			}
		});		
		StockTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "库存数量可以是整数或者小数\n例如：3   6.2   11.79");
			}
		});		
		StorageLocationTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "准确填写物品存放位置有助于日后寻找");
			}
		});		
		PurchasePriceTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "只有填写买入单价才能计算出、购入成本、库存总额、利润、应收金额、找零金额等。。。");
			}
		});		
		SellingPriceTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "只有填写卖出单价才能计算出、卖出总价、利润、应收金额、找零金额等。。。");
			}
		});		
		SequenceTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "排序请输入数字、数字越大排序越靠前\n例如:一共有30个物品排序数字输30的排第一、29排第二、28排第三以此类推。。。");
			}
		});		
		DescribeTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "相关描述中可以填写更多补充说明\n方便日后搜索查找。");
			}
		});		
		
		ProductionDateTV2.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "选择一个准确的生产日期、有助于计算出准确的商品保质或保修过期时间。");
			}
		});		
		ShelflifeTV.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				ShowAlertDialog(DoodsAdd.this, "请输入保质或保修的时长、计算结果将显示在更多功能--过期提示中。。。");
			}
		});
		
		// Counts how many times this screen has been opened. On the first opening (stored "0"
		// becomes 1), a hint points the user to the clickable labels.
		int DoodsAddNumber= StringOper.ToInt(PreferencesOper.GetPreferences(this, "DoodsAddNumber", "0"));		
		DoodsAddNumber=DoodsAddNumber+1;
		PreferencesOper.SetPreferences(DoodsAdd.this, "DoodsAddNumber", DoodsAddNumber+"");		
		if (DoodsAddNumber<2) {
			ShowAlertDialog(this, "请点击左边的标题将给您相关提示、\n例如点击（条形码）三个字\n将提示您如何绑定条形码。");
		}
	}	
	//菜单实现----------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Each menu creation also increments BrowseFrequency, which moves it toward the threshold
    	// onCreate uses to show SWGJButton.
    	int BrowseFrequency= StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));		
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(DoodsAdd.this, "BrowseFrequency", BrowseFrequency+"");		
		if (BrowseFrequency>=0) {
			MenuInflater inflater = getMenuInflater(); 
	        inflater.inflate(R.menu.main, menu); 
		}
        return true;
    }  	
  //菜单项响应事件----------------------------------------------------------------------------------------------
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
    	// Options1 opens ToClassList3, Options2 opens the recommendation page, and every item
    	// returns true.
    	super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
			case R.id.Options1:
				ToClassList3();
                break;
			case R.id.Options2:
				ToClassList3b();
                break;
		}
		return true;
	}
    /**
     * Must run after setContentView and before onCreate wires listeners, because every field below
     * is used there.
     */
    public  void BindingLayout(){
		SWGJButton=(Button) findViewById(R.id.SWGJButton);
		CountButton=(Button) findViewById(R.id.CountButton);
		Button01=(Button) findViewById(R.id.Button01);
		Button12=(Button) findViewById(R.id.Button12);
		
		NameET=(EditText) findViewById(R.id.NameET);
		SequenceET=(EditText) findViewById(R.id.SequenceET);
		UnitET=(EditText) findViewById(R.id.UnitET);
		StockET=(EditText) findViewById(R.id.StockET);
		StorageLocationET=(EditText) findViewById(R.id.StorageLocationET);
		PurchasePriceET=(EditText) findViewById(R.id.PurchasePriceET);
		SellingPriceET=(EditText) findViewById(R.id.SellingPriceET);
		DescribeET=(EditText) findViewById(R.id.DescribeET);
		ShelflifeET=(EditText) findViewById(R.id.ShelflifeET);
		BarCodeET=(EditText) findViewById(R.id.BarCodeET);
		
		ProductionDateTV=(TextView) findViewById(R.id.ProductionDateTV);
		BarCodeTV=(TextView) findViewById(R.id.BarCodeTV);
		NameTV=(TextView) findViewById(R.id.NameTV);
		UnitTV=(TextView) findViewById(R.id.UnitTV);
		StockTV=(TextView) findViewById(R.id.StockTV);
		StorageLocationTV=(TextView) findViewById(R.id.StorageLocationTV);
		PurchasePriceTV=(TextView) findViewById(R.id.PurchasePriceTV);
		SellingPriceTV=(TextView) findViewById(R.id.SellingPriceTV);
		SequenceTV=(TextView) findViewById(R.id.SequenceTV);
		DescribeTV=(TextView) findViewById(R.id.DescribeTV);		
		ProductionDateTV2=(TextView) findViewById(R.id.ProductionDateTV2);
		ShelflifeTV=(TextView) findViewById(R.id.ShelflifeTV);
	}
    /** ClassId标签**/
	public void ToClassList(Class<?> tClass) {
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of tClass in the task, clearing
		// activities above it, and passes ClassId "1" as a string extra.
		Intent in = new Intent();
		in.setClass(this, tClass);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("ClassId", "1");
		startActivity(in);	
	}
	//开启网址大全(没有就安装)---------------------------------------------------------
	public  void ToClassList3(){
		ApkOper.installUrlApk(DoodsAdd.this, "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.sample.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	//打开软件推荐页面--------------------------------------------------------------------------------
	public  void ToClassList3b(){
		// Opens UrlShow with the page address in its "Url" extra, using the arguments
		// ActivityOper.Skip takes.
		ActivityOper.Skip(this, UrlShow.class, "Url","http://www.apps.example/cktuijian.html", "", "", "Task");		
	}
	public void add() {
		// UpdateTime and DateInt use the moment of saving, not the chosen production date.
		String UpdateTime=TimeOper.getNowDateTime();
		int DateInt=TimeOper.getNowIntDate();
		// Text values get doubled quotes because every value below is concatenated into SQL
		// literals.
		String Name=NameET.getText().toString().replace("'", "''");
		int Sequence=StringOper.ToInt(SequenceET.getText().toString());
		String Unit=UnitET.getText().toString().replace("'", "''");
		double Stock=StringOper.ToDouble(StockET.getText().toString());
		String StorageLocation=StorageLocationET.getText().toString().replace("'", "''");
		double PurchasePrice=StringOper.ToDouble(PurchasePriceET.getText().toString());
		double SellingPrice=StringOper.ToDouble(SellingPriceET.getText().toString());
		String Describe=DescribeET.getText().toString().replace("'", "''");
		BarCode=BarCodeET.getText().toString().replace("'", "''");
		// TotalPrice is the stock multiplied by the purchase price. For example, 6.2 × 10 gives
		// 62.0, which is stored in tb_Storage.
		double TotalPrice=(Stock*PurchasePrice);
		// Stored as the double's text, so an input of "3" becomes "3.0".
		String Shelflife=StringOper.ToDouble(ShelflifeET.getText().toString())+"";
		String ProductionDate=Year+"-"+TimeOper.EnsureLength(Month)+"-"+TimeOper.EnsureLength(Day)+" "+TimeOper.EnsureLength(Hour)+":"+TimeOper.EnsureLength(Minute)+":"+TimeOper.EnsureLength(Second);
		//保质期按月输入、每月按30.4天折算
		String ShelflifeDay=(IntOper.DoubleLengthLimit((StringOper.ToDouble(Shelflife)*30.4)+"","#.0"))+"";
		// Replacing the dot with a marker and splitting on it keeps the whole-day part. For
		// example, 3 months gives 91.2 days, and "91.2" becomes 91.
		int ShelflifeDay2=StringOper.ToInt(ShelflifeDay.replace(".", "rhdh").split("rhdh")[0]);//字符串截取简洁写法
		// Adds that many days to the production date. The result holds year, month and day as
		// strings in positions 0, 1 and 2.
		String[] TimeSZ = TimeOper.getAfterDate(Year, Month, Day, ShelflifeDay2);
		String Expire=TimeSZ[0]+"-"+TimeOper.EnsureLength(TimeSZ[1])+"-"+TimeOper.EnsureLength(TimeSZ[2])+" "+TimeOper.EnsureLength(Hour)+":"+TimeOper.EnsureLength(Minute)+":"+TimeOper.EnsureLength(Second);
		// A digits-only form of the expiry date: the year, then the two-digit month and day.
		String ExpireInt=TimeSZ[0]+TimeOper.EnsureLength(TimeSZ[1])+TimeOper.EnsureLength(TimeSZ[2]);
		SqliteOper SO=new SqliteOper(DoodsAdd.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		SO.PublicInsert("tb_Doods", "BarCode,Shelflife,Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID", "'"+BarCode+"','"+Shelflife+"','"+Describe+"','"+SellingPrice+"','"+PurchasePrice+"','"+StorageLocation+"','"+Stock+"','"+Unit+"','"+ClassID+"','"+Name+"','"+UpdateTime+"','"+Sequence+"','"+UserID+"'");
		// A stock of zero or less records only the goods row, with no inbound entry.
		if (Stock>0) {
			// The newest id for this ClassID and UserID is taken as the row just inserted, so its
			// id becomes GoodsID in the storage record.
			Cursor cursor2=SO.PublicSelect("id,Name,UpdateTime,Stock", "tb_Doods", "where ClassID="+ClassID+" and UserID="+UserID, "order by id desc");
			if (cursor2.moveToNext()) {
				String GoodsID=cursor2.getString(cursor2.getColumnIndex("id"));
				// Quantity is the entered stock, Price is the purchase price, and Source is an
				// empty string.
				SO.PublicInsert("tb_Storage", "ExpireInt,Expire,ProductionDate,Shelflife,DateInt,TotalPrice,Unit,GoodsID,Describe,Source,Quantity,Name,UpdateTime,Price,UserID", "'"+ExpireInt+"','"+Expire+"','"+ProductionDate+"','"+Shelflife+"','"+DateInt+"','"+TotalPrice+"','"+Unit+"','"+GoodsID+"','"+Describe+"','"+""+"','"+Stock+"','"+Name+"','"+UpdateTime+"','"+PurchasePrice+"','"+UserID+"'");
			}		
			cursor2.close();
		}
		// Closes the database whether or not a storage row was written.
		SO.closeButDoNotDelete();		
	}
	/**
	 * Dialog ids passed to showDialog and handled by onCreateDialog.
	 */
	private static final int DATE_DIALOG = 0;	
	private static final int TIME_DIALOG = 1;
	private Calendar c = null;
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;	
		switch(id){
		case DATE_DIALOG://日期选择----------------------------------------------------------------------
			// The picker opens on today's date, not on a date chosen earlier.
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(
			this, new DatePickerDialog.OnDateSetListener() {					
				public void onDateSet(DatePicker dp, int year,
						int month, int dayOfMonth) {
				ProductionDateTV.setText(year + "-" + (month + 1) + "-" +dayOfMonth);
				Year=year; 
				Month=(month + 1);
				Day=dayOfMonth; 
				}}, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));				
			break;	
		case TIME_DIALOG://时间选择----------------------------------------------------------------------
			c = Calendar.getInstance();
			// The time picker uses a 12-hour display (false). Its Hour and Minute feed both
			// ProductionDate and Expire in add().
			dialog = new TimePickerDialog(
		    this,new TimePickerDialog.OnTimeSetListener() {
				public void onTimeSet(TimePicker view, int hourOfDay,int minute) {					
					Hour = hourOfDay;					
					Minute = minute;			    	
				}}, c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE), false);
			break;
		}
		// Any other id returns null.
		return dialog;
	}	
}
