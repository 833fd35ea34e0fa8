/*
 * Shows a full-screen form for adding a supplier category and stores it as one row of
 * tb_SupplierClass in the same SQLite database the supplier screens use. onCreate binds views
 * first, then wires the save button, ad buttons and menu, all of which read those bound fields. On
 * save the name is required; add() inserts the row, then SupplierClassList is reopened and this
 * form finishes. The "BrowseFrequency" preference counter is shared with the supplier screen and
 * with this class's menu and decides whether the ad area appears.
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

public class SupplierClassAdd extends PublicClass2 {
	int ig=0;
	
	private Button SWGJButton;
	private Button CountButton;
	private EditText NameET;
	private EditText SequenceET;
	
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
	 * Taken from preferences in onCreate with default "0" and written into each new category row.
	 */
	private String UserID;
	
	@Override
    protected void onResume() {
	    super.onResume();    
	    StatService.onResume(this);
		// Checked on each resume; when the session is no longer logged in this form removes itself
		// through ActivityStack.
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
		  // Back closes the form via ActivityStack instead of the default behaviour.
		  ActivityStack.DelSingle(this);//关闭此Activity
	  }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	  }
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {		
		// Applied before super.onCreate and setContentView so the first layout pass is already
		// full-screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏  
	  	super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.class_add1);
		
		// Must follow setContentView and precede every listener call, since those use the fields
		// it fills.
		BindingLayout();
		
		PublicClass.SetTable(this);
		ActivityStack.Add(this);		// 加入Activity栈
		this.setTitle("添加供应商分类-仓库管理系统");
		
		this.UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		

//浏览次数管理
int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
// Each creation raises the shared counter by one and saves it; below 20000 the ad block is removed
// with GONE, while SWGJButton is only made INVISIBLE, so it keeps its space in the layout.
BrowseFrequency++;
PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
if(BrowseFrequency<20000)//未达到次数时不显示广告
{
	adView.setVisibility(RelativeLayout.GONE);//隐藏
	SWGJButton.setVisibility(RelativeLayout.INVISIBLE);//隐藏
}
	//导航按钮区
	SWGJButton.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			ToClassList3();
			}}
	);
	CountButton.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			// Only the category name is validated; an empty name shows a message and nothing is
			// saved, while an empty sequence still goes through to add().
			if(NameET.getText().toString().length()<1)//判断是否为空
			{
				MessageOper.LocatableMessage(SupplierClassAdd.this, "\n\n请输入分类名称！\n\n", Gravity.NO_GRAVITY, 200, 1);
			}	    
			else
			{
				// Order matters: the row is written before SupplierClassList is reopened in "Top"
				// mode, so the new category is already present when the list loads, and finish
				// keeps back from returning here.
				add();
				
				ActivityOper.Skip(SupplierClassAdd.this, SupplierClassList.class, "", "", "", "", "Top");//重新载入分类列表
				SupplierClassAdd.this.finish(); //结束当前的activity的生命周期
			}
			}}
	);	

	// One random draw per creation, held final so each listener below reads the same index that
	// set its button's label.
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
	ButtonAD1.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[0]));}});	
	ButtonAD2.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[1]));}});	
	ButtonAD3.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[2]));}});	
	ButtonAD4.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[3]));}});	
	ButtonAD5.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[4]));}});	
	ButtonAD6.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[5]));}});	
	ButtonAD7.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[6]));}});	
	ButtonAD8.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[7]));}});	
	ButtonAD9.setOnClickListener(new OnClickListener(){	public void onClick(View v) {PublicClass.ShowFeeds(SupplierClassAdd.this, PublicClass.GetFeedsPy(randomSZ[8]));}});	
	
	//更多推荐
	ButtonAD10.setOnClickListener(new OnClickListener(){	
		public void onClick(View v) {
			// The last button opens a fixed recommendations page in UrlShow rather than a random
			// entry.
			ActivityOper.Skip(SupplierClassAdd.this, UrlShow.class, "Url", "http://www.vendor.example/tuijian.html?package=GengDuo", "", "", "Task");
			}}
	);

       }
	
	    //装载菜单
 	 @Override
 	    public boolean onCreateOptionsMenu(Menu menu) {
 		 
 		// The menu also increments the shared counter, so repeated menu openings bring the ad
 		// threshold closer.
 		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
 		BrowseFrequency++;
 		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
 		 if(BrowseFrequency>=0) {
 			 getMenuInflater().inflate(R.menu.main, menu);
 		 }
 		  return true;
 	    	}
 	 //菜单事件
 	@Override	  
	public boolean onOptionsItemSelected(MenuItem item) {  
		  super.onOptionsItemSelected(item);	  
		    // Unknown menu ids are ignored; the method still returns true.
		    switch (item.getItemId()) {  
		    case R.id.Options1:{ToClassList3();}break;  
		    case R.id.Options2:{ToClassList3b();}break; 
		    }
		    return true;
		  }

   // Bindingobject
    public void BindingLayout()
    {
    	// Ids must exist in class_add1; a missing one leaves its field null and onCreate fails on
    	// first use.
    	SWGJButton = (Button) this.findViewById(R.id.SWGJButton);
    	CountButton = (Button) this.findViewById(R.id.CountButton);

    	NameET = (EditText) this.findViewById(R.id.NameET);
    	SequenceET = (EditText) this.findViewById(R.id.SequenceET);
    	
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
			// Launches the given class with CLEAR_TOP and a "ClassId" extra of "1".
			Intent intent = new Intent(); 	intent.setClass(SupplierClassAdd.this, object);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//删除原task中所有位于要激活的Activity上方的其它Activity
			intent.putExtra("ClassId", "1");
			startActivity(intent);}
		 
  /**
   * Hands an install address, package and entry activity to ApkOper; used by SWGJButton and the
   * first menu item.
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
	   // Unpadded timestamp: month index 0 yields "1" and second 5 yields "5", so stored stamps
	   // have varying lengths.
	   String UpdateTime = year +"-"+ monthly +"-"+ Day +" "+ hour  +":"+ minute  +":"+ second;
		
		// A fresh connection per insert, closed at the end of the method.
		SqliteOper SO= new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		//单引号转义，防止SQL注入
		SO.PublicInsert("tb_SupplierClass","Name,UpdateTime,Sequence,UserID","'"+NameET.getText().toString().replace("'", "''")+"'"+ "," +"'"+UpdateTime+"'"+ "," +"'"+StringOper.ToInt(SequenceET.getText().toString())+"'"+ ","+"'"+UserID+"'"); 	      
		SO.closeButDoNotDelete();//关闭此数据库链接
	}
}
