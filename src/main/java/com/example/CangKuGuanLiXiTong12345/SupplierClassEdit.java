/*
 * Edits or hides one supplier class row in the local tb_SupplierClass table and links out to feeds
 * and recommended pages. onCreate reads the row id from the launching intent, loads its name and
 * sort number into the form and wires every button. The save button validates the name and calls
 * Edit, which writes the row and moves to SupplierClassList. The delete button opens a
 * confirmation dialog whose Yes branch calls del, which only marks the row hidden, and then
 * finishes this screen. onCreate and onCreateOptionsMenu both increment the shared BrowseFrequency
 * preference counter.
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class SupplierClassEdit extends PublicClass2{
	
	int ig=0;
	
	private Button SWGJButton,CountButton,Button03,
				ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,
				ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;
	private EditText NameET,SequenceET;
	private RelativeLayout adView;
	
	/**
	 * Id of the tb_SupplierClass row being edited, read from the "ClassID" extra with 0 as
	 * default; it is the where-clause key for the select, the update and the soft delete.
	 */
	private int ClassID=0;
	
	@Override
    protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);
		
		// Login is rechecked on every resume; if it fails this activity is removed through
		// ActivityStack and nothing else runs.
		if(!PublicClass.IfLogin2(this))
		{
			ActivityStack.DelSingle(this);
			return;
		}
	}

	@Override
    protected void onPause() {
		super.onPause();
		
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes through ActivityStack.DelSingle instead of the default handling, matching the
		// ActivityStack.Add done in onCreate.
		ActivityStack.DelSingle(this);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flags are set before super.onCreate and setContentView so the window has
        // them when the content is built.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.class_add1);
		BindingLayout();
		PublicClass.SetTable(this);
		
		ActivityStack.Add(this);
		
		this.setTitle("修改供应商分类"+"-"+"仓库管理系统");
		
		ClassID=StringOper.getActivityString(SupplierClassEdit.this,"ClassID",0);
		
		// The counter is stored as a string preference and grows by one per create; while it is
		// below 20000 the ad area is removed and SWGJButton hidden, so a stored "41" becomes 42
		// and both stay out of view.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(SupplierClassEdit.this, "BrowseFrequency", "0"));
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(SupplierClassEdit.this, "BrowseFrequency", BrowseFrequency+"");
		if(BrowseFrequency<20000){
			adView.setVisibility(View.GONE);
			
			SWGJButton.setVisibility(View.INVISIBLE);
		}
		
		String Name="";
		String Sequence="";

		SqliteOper SO=new SqliteOper(SupplierClassEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);

		// Only the first matching row is read; if none matches, for example with the default id 0,
		// Name and Sequence stay empty and the form opens blank.
		Cursor cursor=SO.PublicSelect("id,Name,Sequence", "tb_SupplierClass", "where id="+ClassID,"order by id desc");
	
		if(cursor.moveToNext())
		{
			Name=cursor.getString(cursor.getColumnIndex("Name"));
			Sequence=cursor.getString(cursor.getColumnIndex("Sequence"));	
		}	
		// The cursor is closed before the database helper, and Edit and del open their own helper
		// instead of keeping this one.
		cursor.close();	
		SO.closeButDoNotDelete();
		
		// 监听事件
	    SWGJButton.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				ToClassList3();
			}} );
	    CountButton.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only the length is checked, so an empty name shows a message and writes nothing,
				// while a name of spaces is accepted.
				if(NameET.getText().toString().length()<1){
					MessageOper.LocatableMessage(SupplierClassEdit.this, "\n\n请输入分类名称！\n\n", 0, 200, 1);
				}else{
						Edit();
					}
			}} );
	    Button03.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Nothing is deleted here; the id is passed as text to the dialog and used only if
				// the user confirms.
				AlertDialog(ClassID+"");
			}} );
	    
	    CountButton.setText("保存修改");
	    NameET.setText(Name);
	    SequenceET.setText(PublicClass2.NotDisplay0(Sequence));
	    
	    // 设置链接标签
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
		

		// 监听事件
		ButtonAD1.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}} );
		ButtonAD2.setOnClickListener( new Button.OnClickListener(){
			@Override		
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[1]));
			}} );
		ButtonAD3.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[2]));
			}} );
		ButtonAD4.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[3]));
			}} );
		ButtonAD5.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[4]));
			}} );
		ButtonAD6.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[5]));
			}} );
		ButtonAD7.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[6]));
			}} );
		ButtonAD8.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[7]));
			}} );
		ButtonAD9.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicClass.ShowFeeds(SupplierClassEdit.this, PublicClass.GetFeedsPy(randomSZ[8]));
			}} );
		
		ButtonAD10.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// ButtonAD10 takes no random slot and always opens the same page inside UrlShow.
				ActivityOper.Skip(SupplierClassEdit.this, UrlShow.class, "Url", "http://www.appvendor.example/tuijian.html?package=GengDuo","","","Task");
				
			}} );
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Creating the menu bumps the same counter, so one visit to this screen adds at least two
		// to it.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(SupplierClassEdit.this, "BrowseFrequency", "0"));
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(SupplierClassEdit.this, "BrowseFrequency", BrowseFrequency+"");
		if(BrowseFrequency>=0){
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	@Override  
    public boolean onOptionsItemSelected(MenuItem item) {  

		/******************************
		 * 不要删除这段代码 Start
		 ******************************/
			super.onOptionsItemSelected(item);
		/******************************
		 * 不要删除这段代码 End
		 ******************************/
		
		switch(item.getItemId()){  
		    // Options1 does the same as SWGJButton and Options2 opens the recommendation page; the
		    // method returns true for any item.
		    case R.id.Options1:
		    	ToClassList3();
				break;
		    case R.id.Options2:
		    	ToClassList3b();
			    break;
	 	}
		return true;
	}			

	/**************************************************
	 * 以下是此活动的方法
	 **************************************************/
	
	// 绑定View
	public void BindingLayout()
	{
		SWGJButton=(Button)this.findViewById(R.id.SWGJButton);
		CountButton=(Button)this.findViewById(R.id.CountButton);
		Button03=(Button)this.findViewById(R.id.Button03);
		
		NameET=(EditText)this.findViewById(R.id.NameET);
		SequenceET=(EditText)this.findViewById(R.id.SequenceET);
		
		
		ButtonAD1=(Button)this.findViewById(R.id.ButtonAD1);
		ButtonAD2=(Button)this.findViewById(R.id.ButtonAD2);
		ButtonAD3=(Button)this.findViewById(R.id.ButtonAD3);
		ButtonAD4=(Button)this.findViewById(R.id.ButtonAD4);
		ButtonAD5=(Button)this.findViewById(R.id.ButtonAD5);
		ButtonAD6=(Button)this.findViewById(R.id.ButtonAD6);
		ButtonAD7=(Button)this.findViewById(R.id.ButtonAD7);
		ButtonAD8=(Button)this.findViewById(R.id.ButtonAD8);
		ButtonAD9=(Button)this.findViewById(R.id.ButtonAD9);
		ButtonAD10=(Button)this.findViewById(R.id.ButtonAD10);
		

		adView=(RelativeLayout)this.findViewById(R.id.adView);

	}
	
	//到某个Class List
	public void ToClassList(Class<?> cls)
	{
		// Starts cls with FLAG_ACTIVITY_CLEAR_TOP and a fixed extra "ClassId" of "1", not the
		// ClassID field.
		Intent intent = new Intent();
		intent.setClass(SupplierClassEdit.this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	// 安装推荐应用
	public void ToClassList3()
	{
		// Hands the package URL, package name and entry activity name to ApkOper.installUrlApk.
		ApkOper.installUrlApk(SupplierClassEdit.this, "https://www.appvendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.appvendor.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	
	// 打开推荐页面
	public void ToClassList3b()
	{
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appvendor.example/cktuijian.html","","","Task");
	}
	
	// 保存修改
	public void Edit()
	{
		// Time.month is zero-based, hence the +1; parts are joined without zero padding, so
		// 9:05:03 is stored as "9:5:3".
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month+1;
		int Day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;	
		String UpdateTime = year + "-" + month + "-" + Day + " " + hour + ":" + minute + ":" + second;

		SqliteOper SO=new SqliteOper(SupplierClassEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		// 单引号转义，防止名称破坏SQL语句
	    SO.PublicUpdate("tb_SupplierClass", " set Name = '"+NameET.getText().toString().replace("'", "''")+"',Sequence = '"+StringOper.ToInt(SequenceET.getText().toString())+"',UpdateTime = '"+UpdateTime+"'", "where id="+ClassID);
	    SO.closeButDoNotDelete();
	    
		// After saving, the app moves to SupplierClassList in "Top" mode.
		ActivityOper.Skip(this, SupplierClassList.class,"","","","","Top");
	}
	
	protected void AlertDialog(String id) {
		// The final copy lets the anonymous dialog listener read the id.
		final String str_id = id; // 要删除的ID
		
		// 创建对话框
		new AlertDialog.Builder(this)
		        // 设置对话框的图标
		        .setIcon(android.R.drawable.ic_delete)
		        // 设置对话框的标题
		        .setTitle("是否删除这条记录？")
		        // 添加一个按钮触发事件
		        .setPositiveButton("是", new DialogInterface.OnClickListener() {
		            // 处理确认按钮的点击事件
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                // del already moves to SupplierClassList; finish then closes this edit
		                // screen.
		                del(str_id);
		                
		                SupplierClassEdit.this.finish();
		            }
		        })
		        // 添加一个按钮，用于处理 取消事件
		        .setNegativeButton("否", new DialogInterface.OnClickListener() {
		            // 处理取消按钮的点击事件
		            @Override
		            public void onClick(DialogInterface dialog, int which) {

		            }
		        }).show(); // 显示对话框
	}
	
	protected void del(String id) {
		try {

			SqliteOper SO=new SqliteOper(SupplierClassEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		    // A soft delete: the row stays in the table with IfHide=1, and SupplierClassList only
		    // lists rows with IfHide=0.
		    SO.PublicUpdate("tb_SupplierClass", "set IfHide=1", "where id="+id);
		    SO.closeButDoNotDelete();
		    
			ActivityOper.Skip(this, SupplierClassList.class,"","","","","Top");
		} catch (Exception e) {
		}
	}
}
