/*
 * Shows a full-screen form for entering a new supplier and, when the required fields pass
 * validation, writes it as one row of tb_Supplier in the local SQLite database. onCreate must bind
 * the views before it wires any listeners, because every handler reads those fields. Saving runs
 * validation in the CountButton handler, then add(), then reopens SupplierList with the same
 * ClassID and finishes this screen. A "BrowseFrequency" counter kept in preferences is shared with
 * onCreateOptionsMenu and with the sibling add screens, and it decides whether the ad area is
 * shown.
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
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class SupplierAdd extends PublicClass2 {
	int ig=0;
	
	private Button SWGJButton;
	private Button CountButton;
	
	private Button Button01;
	private Button Button03;
	private Button Button04;
	
	private EditText CompanyET;
	private EditText SequenceET;
	private EditText NameET;
	private EditText AddressET;
	private EditText TelephoneET;
	private EditText WebsiteET;
	private EditText DescribeET;
	
	private Button ButtonAD1;
	private Button ButtonAD2;
	private Button ButtonAD3;
	private Button ButtonAD4;
	private Button ButtonAD5;
	private Button ButtonAD6;
	private Button ButtonAD7;
	private Button ButtonAD8;
	private Button ButtonAD9;
	private Button ButtonAD10;
	
	private RelativeLayout adView;
	
	/**
	 * Supplier category this form belongs to, read in onCreate; it is stored in the new row and
	 * handed back to SupplierList so the list reopens on the same category.
	 */
	private int ClassID=0;
	/**
	 * Owner id read from preferences (default "0") and stored with every inserted supplier.
	 */
	private String UserID;
	
	@Override
    protected void onResume() {
	    super.onResume();    
	    StatService.onResume(this);
		// Runs on every resume, not only the first, so a session that ends while the app is in the
		// background also closes this form.
		if(!PublicClass.IfLogin2(this))//判断是否已经登陆
		{
			ActivityStack.DelSingle(this);//关闭此Activity
		}
	} 
	@Override
    protected void onPause() {
	    super.onPause();    
		StatService.onPause(this);
	} 
	@Override	//监听实体硬键盘
	  public void onBackPressed() {	//监听实体回退键按钮被按下
		  // Closing goes through ActivityStack, which onCreate registered this activity with,
		  // rather than the default back handling.
		  ActivityStack.DelSingle(this);//关闭此Activity
	  }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	  }
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {		
		// The full-screen flag is set before super.onCreate and setContentView so the window is
		// laid out without a status bar from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏  
	  	super.onCreate(savedInstanceState);
		
		int ADig=(int)(Math.random()*2+1);
		if(ADig==1)
			this.setContentView(R.layout.supplier_add1);
		else
			this.setContentView(R.layout.supplier_add1);
		
		// Must run right after setContentView: every listener and visibility call below
		// dereferences the bound fields and would throw NullPointerException if they were still
		// null.
		BindingLayout();
		
		PublicClass.SetTable(this);
		ActivityStack.Add(this);		// 加入Activity栈
		this.setTitle("添加供应商-仓库管理系统");
		
		this.UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		
		// Read with 0 as the fallback argument, matching the field's initial value; a missing
		// category therefore saves and reloads as class 0.
		this.ClassID = StringOper.getActivityString(this, "ClassID", 0);

//浏览次数管理
int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
// The counter is bumped on each creation of this screen and written back at once; until it reaches
// 20000 the ad block and SWGJButton are removed from layout with GONE, so they also take no space.
BrowseFrequency++;
PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
if(BrowseFrequency<20000)//未达到次数时不显示广告
{
	adView.setVisibility(RelativeLayout.GONE);//隐藏
	SWGJButton.setVisibility(RelativeLayout.GONE);//隐藏
}

	//导航按钮区
	Button01.setVisibility(Button.INVISIBLE);//隐藏
	
	SWGJButton.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			ToClassList3();
			}}
	);
	CountButton.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			// Checks run in order and stop at the first failure, which shows a message and skips
			// saving: company and contact must be non-empty, and the phone needs at least 10
			// characters, so "12345" is rejected while "0123456789" passes. Address, website,
			// description and sequence are not checked.
			if(CompanyET.getText().toString().length()<1)//判断是否为空
			{
				MessageOper.LocatableMessage(SupplierAdd.this, "\n\n请输入公司名称！\n\n", Gravity.NO_GRAVITY, 200, 1);
			}
			else if(NameET.getText().toString().length()<1)//判断是否为空
			{
				MessageOper.LocatableMessage(SupplierAdd.this, "\n\n请输入联系人！\n\n", Gravity.NO_GRAVITY, 200, 1);
			}
			else if(TelephoneET.getText().toString().length()<10)//判断是否少于10位
			{
				MessageOper.LocatableMessage(SupplierAdd.this, "\n\n请输入联系电话！\n\n", Gravity.NO_GRAVITY, 200, 1);
			}	    
			else
			{
				// Saves first, then reopens SupplierList with the "Top" mode and finishes this
				// form, so back from the list does not return to a filled-in form.
				add();
				
				ActivityOper.Skip(SupplierAdd.this, SupplierList.class, "ClassID", ClassID+"", "", "", "Top");//重新载入供应商列表
				SupplierAdd.this.finish(); //结束当前的activity的生命周期
			}
			}}
	);	
	Button03.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			// ACTION_CALL dials the typed text directly instead of opening the dialer.
			Uri uri = Uri.parse("tel:"+TelephoneET.getText().toString());   
			Intent it = new Intent(Intent.ACTION_CALL, uri);   
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			}}
	);	
	Button04.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			String Website=WebsiteET.getText().toString();
			ActivityOper.Skip(SupplierAdd.this, UrlShow.class, "Url", (Website.contains("://")?"":"http://")+Website, "", "", "Task");
			}}
	);	

	// Nine indices drawn once per creation and captured by the listeners below; button N uses
	// index N-1 both for its label and for its click target, so the text always matches what
	// opens.
	final int randomSZ[] = IntOper.randomArray(0, 30, 9);//获取随机数组
	
	//按钮名称
	ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
	ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
	ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
	ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
	ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
	ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
	ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
	ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
	ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
	//按钮功能
	ButtonAD1.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[0]));}});	
	ButtonAD2.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[1]));}});	
	ButtonAD3.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[2]));}});	
	ButtonAD4.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[3]));}});	
	ButtonAD5.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[4]));}});	
	ButtonAD6.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[5]));}});	
	ButtonAD7.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[6]));}});	
	ButtonAD8.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[7]));}});	
	ButtonAD9.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			PublicClass.ShowFeeds(SupplierAdd.this, PublicClass.GetFeedsPy(randomSZ[8]));}});	
	
	//更多推荐
	ButtonAD10.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			// The tenth button has a fixed target page shown in the in-app UrlShow browser instead
			// of a random entry.
			ActivityOper.Skip(SupplierAdd.this, UrlShow.class, "Url", "http://www.vendor.example/tuijian.html?package=GengDuo", "", "", "Task");
			}}
	);

       }
	
	    //装载菜单
 	 @Override
 	    public boolean onCreateOptionsMenu(Menu menu) {
 		 
 		// Opening the menu also advances the shared BrowseFrequency counter, so the ad threshold
 		// in onCreate is reached sooner.
 		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
 		BrowseFrequency++;
 		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
 		 // The menu is inflated whenever the counter is non-negative.
 		 if(BrowseFrequency>=0) {
 			 getMenuInflater().inflate(R.menu.main, menu);
 		 }
 		  return true;
 	    	}
 	 //菜单事件
 	@Override	  
	public boolean onOptionsItemSelected(MenuItem item) {  
		  super.onOptionsItemSelected(item);	  
		    // Only the two menu ids are handled; any other item falls through, and true is
		    // returned in every case.
		    switch (item.getItemId()) {  
		    case R.id.Options1:{ToClassList3();}break;  
		    case R.id.Options2:{ToClassList3b();}break; 
		    }
		    return true;
		  }

    // Bindingobject
    public void BindingLayout()
    {
    	// Each id lookup must exist in the supplier_add1 layout, otherwise the field stays null
    	// and the first use in onCreate fails.
    	SWGJButton = (Button) this.findViewById(R.id.SWGJButton);
    	CountButton = (Button) this.findViewById(R.id.CountButton);
    	Button01 = (Button) this.findViewById(R.id.Button01);
    	Button03 = (Button) this.findViewById(R.id.Button03);
    	Button04 = (Button) this.findViewById(R.id.Button04);

    	CompanyET = (EditText) this.findViewById(R.id.CompanyET);
    	SequenceET = (EditText) this.findViewById(R.id.SequenceET);
    	NameET = (EditText) this.findViewById(R.id.NameET);
    	AddressET = (EditText) this.findViewById(R.id.AddressET);
    	TelephoneET = (EditText) this.findViewById(R.id.TelephoneET);
    	WebsiteET = (EditText) this.findViewById(R.id.WebsiteET);
    	DescribeET = (EditText) this.findViewById(R.id.DescribeET);
    	
    	ButtonAD1 = (Button) this.findViewById(R.id.ButtonAD1);
    	ButtonAD2 = (Button) this.findViewById(R.id.ButtonAD2);
    	ButtonAD3 = (Button) this.findViewById(R.id.ButtonAD3);
    	ButtonAD4 = (Button) this.findViewById(R.id.ButtonAD4);
    	ButtonAD5 = (Button) this.findViewById(R.id.ButtonAD5);
    	ButtonAD6 = (Button) this.findViewById(R.id.ButtonAD6);
    	ButtonAD7 = (Button) this.findViewById(R.id.ButtonAD7);
    	ButtonAD8 = (Button) this.findViewById(R.id.ButtonAD8);
    	ButtonAD9 = (Button) this.findViewById(R.id.ButtonAD9);
    	ButtonAD10 = (Button) this.findViewById(R.id.ButtonAD10);
    	
    	adView = (RelativeLayout) this.findViewById(R.id.adView);
    }
  public void ToClassList( Class<?> object){
			// Starts the given activity with CLEAR_TOP, so activities above an existing instance
			// are removed, and passes "ClassId" as "1" (note the lower-case d, unlike the
			// "ClassID" key onCreate reads).
			Intent intent = new Intent(); 	intent.setClass(SupplierAdd.this, object);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//删除原task中所有位于要激活的Activity上方的其它Activity
			intent.putExtra("ClassId", "1");
			startActivity(intent);}
		 
  /**
   * Passes a download address, package name and activity name to ApkOper.installUrlApk; reached
   * from SWGJButton and the first menu item.
   */
  public void ToClassList3(){ ApkOper.installUrlApk(this, "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.zhang.YiErSanLingLiuWangZhiDaQuan", "MainActivity");}	
  public void ToClassList3b(){ ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.vendor.example/cktuijian.html", "", "", "Task");}

		
	////加数据
	public void add()
	{
		//获取系统时间
	   Time t = new Time(); 
	   t.setToNow();	// 取得系统时间。
	   int year = t.year;
	   int monthly = t.month+1;//0-11
	   int Day = t.monthDay;
	   int hour = t.hour; // 0-23
	   int minute  = t.minute;
	   int second = t.second;
	   // Fields are joined without zero padding, so month index 2 becomes "3" and minute 7 stays
	   // "7" rather than "07"; text ordering of these stamps therefore does not follow time order.
	   String UpdateTime = year +"-"+ monthly +"-"+ Day +" "+ hour  +":"+ minute  +":"+ second;
		//单引号转义，防止SQL注入
		String Company= CompanyET.getText().toString().replace("'", "''");
		// Sequence is converted to an int, then still inserted as a quoted literal like the other
		// columns.
		int Sequence = StringOper.ToInt(SequenceET.getText().toString());
		String Name= NameET.getText().toString().replace("'", "''");
		String Address= AddressET.getText().toString().replace("'", "''");
		String Telephone= TelephoneET.getText().toString().replace("'", "''");
		String Website= WebsiteET.getText().toString().replace("'", "''");
		String Describe= DescribeET.getText().toString().replace("'", "''");
		
		// A new connection is opened per save and closed at the end of this method, so nothing is
		// held between calls.
		SqliteOper SO= new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// The column list and the value list must stay in the same order; ClassID and UserID are
		// inserted unescaped because they come from code and preferences, not from the form.
		SO.PublicInsert("tb_Supplier","Describe,Website,Telephone,Address,Name,ClassID,Company,UpdateTime,Sequence,UserID",
				"'"+Describe+"'"+ "," +"'"+Website+"'"+ "," +"'"+Telephone+"'"+ "," +"'"+Address+"'"+ "," +"'"+Name+"'"+ "," +"'"+ClassID+"'"+ "," +"'"+Company+"'"+ "," +"'"+UpdateTime+"'"+ "," +"'"+Sequence+"'"+ "," +"'"+UserID+"'"); 	      
		SO.closeButDoNotDelete();//关闭此数据库链接
	}	
    }
