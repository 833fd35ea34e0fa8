/*
 * Lets the user edit or soft-delete one item category. onCreate reads the category ID passed in by
 * the previous screen, loads that row's name and sort number from tb_Class into the two inputs,
 * and wires the buttons. Saving writes the inputs back with a fresh UpdateTime, and deleting marks
 * the row hidden; both then return to ClassList. A BrowseFrequency counter in preferences is
 * raised on each creation and each options-menu build, and SWGJButton stays hidden until that
 * counter reaches 20000.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class ClassEdit extends PublicClass2 {
	private EditText NameET,SequenceET;
	private TextView NameTV,SequenceTV;
	private Button CountButton,Button03,SWGJButton;
	int ig=0;
	/**
	 * Category ID read from the intent in onCreate (0 when absent); used in the WHERE clause of
	 * the load, the save and the delete.
	 */
	private int ClassID=0;
	
	 
	 
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Each time the screen returns to the foreground the login is rechecked, and the screen
		// removes itself from ActivityStack when the check fails.
		if(PublicClass.IfLogin2(this)==false)ActivityStack.DelSingle(this);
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
		// The full-screen flag is set before super.onCreate and setContentView so the window
		// starts without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 super.onCreate(savedInstanceState);   
			 setContentView(R.layout.class_add1);
			 BindingLayout();
			 PublicClass.SetTable(this);
			 ActivityStack.Add(this);
			 setTitle("修改物品分类-仓库管理系统");
			 
				ClassID = StringOper.getActivityString(this, "ClassID", 0);//从上个activity传入的 分类的ID
				
				int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
				BrowseFrequency++;//浏览次数加1
				PreferencesOper.SetPreferences(this, "BrowseFrequency",BrowseFrequency+"");//读出以前浏览次数以后保存下 
				// The counter was just raised by one, so the button appears only from the 20000th
				// opening on.
				if (BrowseFrequency<20000) 
					{SWGJButton.setVisibility(View.INVISIBLE);}
				
				String Name="",Sequence="";
				//读出分类信息
				SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
				
				Cursor cursor=SO.PublicSelect("id,Name,Sequence", "tb_Class","where id="+ClassID,"order by id desc");
		        // When no row has this ID, Name and Sequence stay empty and both inputs show blank
		        // text.
		        if (cursor.moveToNext())
				{Name=cursor.getString(cursor.getColumnIndex("Name"));
				 Sequence=cursor.getString(cursor.getColumnIndex("Sequence"));  
				}
				cursor. close();
				SO.closeButDoNotDelete();
		
				
				CountButton.setText("保存修改");
				NameET.setText(Name);
				SequenceET.setText(NotDisplay0(Sequence));
				 
				
				//添加监听器 
				SWGJButton.setOnClickListener(new View.OnClickListener(){ 
		        	public void onClick(View v) { ToClassList3(); } 
		        });	  
				CountButton.setOnClickListener(new View.OnClickListener(){ 
		        	public void onClick(View v) { 
		        		// An empty name shows a toast and saves nothing; any non-empty name, even
		        		// only spaces, goes on to Edit.
		        		if (NameET.getText().toString().length()<1) 
		        			MessageOper.LocatableMessage(ClassEdit.this, "\n\n请输入分类名称！\n\n",0, 200, Toast.LENGTH_LONG);
		        		else Edit();//保存修改及转入分类列表
		        }});	  
				Button03.setOnClickListener(new View.OnClickListener(){ 
		        	public void onClick(View v) { AlertDialog(ClassID+""); } 
		        });	 
				
				//温馨提示
				NameTV.setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
					ShowAlertDialog(ClassEdit.this, "例如：香蕉的分类应该填写（水果）、\n桌子的分类名称应该填写（家具）、\n扳手的分类名称应该填写（五金）");				
				} });  	
				//温馨提示
				SequenceTV.setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
					ShowAlertDialog(ClassEdit.this, "排序请输入数字、数字越大排序越靠前\n例如:一共有30个物品排序数字输入30的排第一、29排第二、28排第三以此类推。。。");				
				} });   	
				
				 
		
	  }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;//浏览次数加1
		PreferencesOper.SetPreferences(this, "BrowseFrequency",BrowseFrequency+"");//读出以前浏览次数以后保存下 
		// Shares the BrowseFrequency counter with onCreate, so one opening of this screen can
		// raise it twice; the menu is inflated whenever the stored count is non-negative.
		if (BrowseFrequency>=0) 
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	   
		super.onOptionsItemSelected(item);
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.Options1:
	        	{ ToClassList3(); }break;
			case R.id.Options2:
				{ ToClassList3b(); }break;
	    }
	    // Returns true for every item, including ids not handled above.
	    return true;
	    
	}
	 
    public void BindingLayout(){
    	SWGJButton=(Button)findViewById(R.id.SWGJButton);
    	CountButton=(Button)findViewById(R.id.CountButton);
		Button03=(Button)findViewById(R.id.Button03);
 		NameET=(EditText)findViewById(R.id.NameET);
 		SequenceET=(EditText)findViewById(R.id.SequenceET);
		NameTV=(TextView)findViewById(R.id.NameTV);
		SequenceTV=(TextView)findViewById(R.id.SequenceTV);
		 

    }  
    //跳转到编辑-- 
	public void ToClassList(Class<?>cls) {
	    Intent intent = new Intent();  	    
	    intent.setClass(this,cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    // Always sends the fixed value "1" under the key "ClassId", whatever category is being
	    // edited.
	    intent.putExtra("ClassId","1");
	    startActivity(intent);
    }
    //下载安装推荐应用-- 
    public void ToClassList3() { 
   
	    ApkOper.installUrlApk(this,"https://apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.sample.YiErSanLingLiuWangZhiDaQuan","MainActivity");

    } 

	public void ToClassList3b() { 
	    ActivityOper.Skip(this, UrlShow.class, "Url", "http://apps.example/cktuijian.html", "","","Task");
    } 
 	
	
    //保存修改及转入分类列表-- 
	public void Edit() {
		Time t = new Time(); t.setToNow(); // 取得系统时间。 
		// Time.month counts from 0, so January (0) becomes 1; no field is zero-padded, so 9
		// minutes is written as "9", not "09".
		int year = t.year; int month = t.month+1; int Day = t.monthDay;
		int hour= t.hour;int minute= t.minute;int second= t.second;
		String UpdateTime = year+"-"+month+"-"+Day+" "+hour+":"+minute+":"+second;
			 
		 
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			// Single quotes in the name are doubled so the SQL string literal stays closed, e.g.
			// Bob's becomes Bob''s; the sort text goes through StringOper.ToInt before it is
			// written.
			SO.PublicUpdate("tb_Class", " set Name = '"+NameET.getText().toString().replace("'", "''")+"',Sequence = '"+StringOper.ToInt(SequenceET.getText().toString())+"',UpdateTime = '"+UpdateTime+"'", "where id="+ClassID);
		 
		SO.closeButDoNotDelete();
		// The "Top" mode is passed to ActivityOper.Skip to bring ClassList forward, which then
		// re-reads the updated row.
		ActivityOper.Skip(this,ClassList.class,"","","","","Top");
	}
		//询问是否删除？-- 
	protected void AlertDialog(final String id) { 
		new AlertDialog.Builder(this) 
		.setTitle("是否删除这条记录？") 
		.setIcon(android.R.drawable. ic_delete)
		.setPositiveButton("是", new DialogInterface.OnClickListener() { 
		public void onClick(DialogInterface dialog, int which) { 
		//点击“确认”后的操作 
			del(id);
			// After the row is hidden, this activity is finished and System.exit(0) ends the whole
			// process.
			finish(); 
			System.exit(0);   
		}	
		}) 
		.setNegativeButton("否", new DialogInterface.OnClickListener() { 
		public void onClick(DialogInterface dialog, int which) { 
		//点击“返回”后的操作,这里不设置没有任何操作 
		} 
		}) 
		.show(); 
	} 
	//删除此记录，逻辑删除--
	protected void del(String id) {		
		try{	
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		// Logical delete: the row stays in tb_Class with IfHide=1, and ClassList only selects rows
		// with IfHide=0.
		SO.PublicUpdate("tb_Class", "set IfHide=1", "where id="+id);
		SO.closeButDoNotDelete(); 
		ActivityOper.Skip(this,ClassList.class,"","","","","Top");
		}catch (Exception e) { }
	}
}
