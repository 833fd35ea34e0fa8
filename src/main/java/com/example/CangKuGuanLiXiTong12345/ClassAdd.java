/*
 * Adds an item category: the user types a name and a sort number, and the save button writes one
 * row to the category table tagged with the logged-in user ID, then ends the process. The user ID
 * is read once in onCreate and used later by add. The two labels open help dialogs. The screen
 * shares the visit counter and the login check on resume with the other screens.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class ClassAdd extends PublicClass2 {

	private Button SWGJButton;
	private Button CountButton;
	private EditText NameET;
	private EditText SequenceET;
	private TextView NameTV;
	private TextView SequenceTV;
	private String UserID;
	int ig = 0;
	
    @Override
    protected void onResume() {
    		super.onResume();
        StatService.onResume(this);
        // Checked on every resume; when the login check fails the screen is removed from the
        // activity stack.
        if(!PublicClass.IfLogin2(this)) { 
			 	ActivityStack.DelSingle(ClassAdd.this);
			}
    }

    @Override
    protected void onPause() {
    	
    		super.onPause();
        StatService.onPause(this);
        
    }
    
    /**
     * Replaces default back handling with removal through the shared activity stack.
     */
    public void onBackPressed() { 
    	ActivityStack.DelSingle(ClassAdd.this);
	}
    
	@Override  
	protected void onDestroy() {  
       super.onDestroy();  
	} 
	
	
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_add1);
		BindingLayout();//把变量连接到应用布局上
		PublicClass.SetTable(this);
		ActivityStack.Add(this);//添加当前屏
		setTitle("添加物品分类-仓库管理系统");
		// Read once at creation with "0" as the default when nothing is stored, and written into
		// each new row by add.
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency = BrowseFrequency + 1;//升车浏览次数
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
		// This layout has no ad area, so a low visit count only hides the promotion button.
		if(BrowseFrequency<20000)
		{
			SWGJButton.setVisibility(View.INVISIBLE);//隐藏按钮
		}
		SWGJButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				ToClassList3();
				}});
		
		CountButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Only an empty name is rejected; the name is not trimmed, so one made of spaces
				// passes.
				if(NameET.getText().toString().length()<1){
					MessageOper.LocatableMessage(ClassAdd.this,"\n"+"\n"+"请输入分类名称！"+"\n"+"\n",0,200,1);
				}else {
					add();
					// After inserting, the screen closes and the whole process ends.
					finish();//关闭当前活动
					System.exit(0);//退出程序
				}
				}});
		
		NameTV.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Tapping a label shows its help text in a dialog.
				ShowAlertDialog(ClassAdd.this,"例如：香蕉的分类应该填写（水果）、\n桌子的分类名称应该填写（家具）、\n扳手的分类名称应该填写（五金）");
				}});
		
		SequenceTV.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				ShowAlertDialog(ClassAdd.this,"排序请输入数字、数字越大排序越靠前\n例如:一共有30个物品排序数字输入30的排第一、29排第二、28排第三以此类推。。。");
				}});
	
	}
	
	 public boolean onCreateOptionsMenu(Menu menu) {
	    	int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
	    	BrowseFrequency = BrowseFrequency + 1;//升级浏览次数
	    	PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
	    if (BrowseFrequency >= 0) {
	        //Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	    }
	    return true;
	}
		
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
	    switch (item.getItemId()) {
	    case R.id.Options1:
		    ToClassList3();
	        break;
	    case R.id.Options2:
		    ToClassList3b();
	        break;
	    default:
	        break;
	    }
	    return true;
	}

	
	public void BindingLayout() {
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		NameET = (EditText)findViewById(R.id.NameET);
		SequenceET = (EditText)findViewById(R.id.SequenceET);
		NameTV = (TextView)findViewById(R.id.NameTV);
		SequenceTV = (TextView)findViewById(R.id.SequenceTV);
	}
	
	public void ToClassList(Class<?> to){
		Intent intent = new Intent();
		intent.setClass(this, to);
		// CLEAR_TOP brings an existing instance of the target forward and closes the activities
		// above it.
		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP); 
		intent.putExtra("ClassId","1");
		startActivity(intent);
		}
	
	public void ToClassList3() {
		// Starts the network install each time, without checking whether the app is already
		// installed.
		ApkOper.installUrlApk(this, "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.zhang.YiErSanLingLiuWangZhiDaQuan", "MainActivity");//安装网络APK
	}
	
	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.vendor.example/cktuijian.html", "", "", "Task");
	}

	/**
	 * Builds the row values as one SQL string; single quotes in the name are doubled (a'b becomes
	 * a''b) so the quoted literal stays intact, and the sort number passes through
	 * StringOper.ToInt before quoting.
	 */
	public void add()
	{//增加
		Time t=new Time();
		// Time.month is zero-based, hence the +1 below.
		t.setToNow(); // 取得系统时间。
		int year=t.year;int monthly = t.month+1; int Day = t.monthDay;
		int hour = t.hour;int minute = t.minute;int second = t.second;
		// No zero padding: month 3, day 5, 9:07:02 gives "…-3-5 9:7:2", so these strings do not
		// sort correctly as text.
		String UpdateTime = year+"-"+monthly+"-"+Day + " " + hour +":"+minute+":"+second;
		//增加分类(主表)
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);//打开数据库
		// 单引号转义，防止名称破坏SQL语句
		SO.PublicInsert("tb_Class", "Name,UpdateTime,Sequence,UserID", "'"+NameET.getText().toString().replace("'", "''")+"','"
				+UpdateTime+"','"+StringOper.ToInt(SequenceET.getText().toString())+"','"+UserID+"'");//添加分类到分类明细表
		// Closes the connection once the single insert is done.
		SO.closeButDoNotDelete();//关闭数据库 ,不删除临时文件到来的。
	}
	
}
