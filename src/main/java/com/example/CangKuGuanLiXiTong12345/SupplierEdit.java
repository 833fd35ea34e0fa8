/*
 * Shows one supplier row from tb_Supplier for editing, saves the edited fields back, and can
 * delete the row, dial its phone number or open its website. onCreate reads the supplier id from
 * the launching intent into the id field, fills the edit boxes from a single SELECT, and wires the
 * buttons. add and del both use that id in their WHERE clauses, so it must be set before any
 * button is pressed. Saving and deleting each finish the activity and then call System.exit(0). A
 * BrowseFrequency preference counter, shared with the menu here and with SupplierList, decides
 * whether the ad area is shown.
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
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class SupplierEdit extends PublicClass2 {
	private Button SWGJButton;
	private Button CountButton;
	private Button Button01;
	private Button Button03;
	private Button Button04;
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
	private EditText DescribeET;
	private EditText WebsiteET;
	private EditText TelephoneET;
	private EditText AddressET;
	private EditText NameET;
	private EditText CompanyET;
	private EditText SequenceET;
	private RelativeLayout adView;
	
	int ig=0;
	/**
	 * Supplier id from the "id" extra read in onCreate, 0 when the extra is absent; add and del
	 * splice it into their WHERE clauses as it is.
	 */
	private int id=0;

	protected void onResume() {
		super.onResume();
		//加这段代码 才可以计算显示次数 
		StatService.onResume(this);
		// On every return to the screen, a failed login check hands the activity to
		// ActivityStack.DelSingle, the same call the back key uses.
		if(!PublicClass.IfLogin2(this))
		{
			ActivityStack.DelSingle(this);
		}
	}
	protected void onPause() {
		super.onPause();
		//加这段代码 才可以计算显示次数
		StatService.onPause(this);
	}
	public void onBackPressed() {  
		// super.onBackPressed is not called, so the default finish is replaced entirely by
		// ActivityStack.DelSingle.
		ActivityStack.DelSingle(this);
	}  
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The full-screen flags are set before super.onCreate and setContentView so the window has
    	// them before any content is attached.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplier_add1);
        // BindingLayout must run right after setContentView, because every view field stays null
        // until then and the rest of onCreate dereferences them.
        BindingLayout();
        PublicClass.SetTable(this);
        ActivityStack.Add(this);
        
        setTitle("编辑供应商-仓库管理系统");
        //先提取供应商的id 之后再根据id来查询
        id=StringOper.getActivityString(this, "id", 0);
        //广告浏览次数计算
    	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
		// Each opening adds one to the stored counter. While the new value is below 20000 (e.g.
		// 57), the ad layout is removed with GONE, but SWGJButton only becomes INVISIBLE and keeps
		// its space.
		if(BrowseFrequency<20000)
		{
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.INVISIBLE);			
		}
		
		//打开数据库 系统数据库
		SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		//提取内容到手机
    	Cursor cursor = SO.PublicSelect("Describe,Website,Telephone,Address,Name,ClassID,Company,UpdateTime,Sequence,UserID","tb_Supplier","where id="+id,"order by id desc");
    	// Only the first row is read. If no supplier has this id, the boxes keep whatever the
    	// layout gives them and the screen still opens.
    	if (cursor.moveToNext()) {    		
    		DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
    		// Website, Telephone and Sequence go through NotDisplay0 from the parent class before
    		// display, while Describe, Address, Name and Company are shown as stored.
    		WebsiteET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Website"))));
    		TelephoneET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Telephone"))));
    		AddressET.setText(cursor.getString(cursor.getColumnIndex("Address")));
    		NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
    		CompanyET.setText(cursor.getString(cursor.getColumnIndex("Company")));
    		SequenceET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Sequence"))));
    	}
    	// Cursor and database are closed before the listeners are set, so each later action (add,
    	// del) opens its own SqliteOper.
    	cursor.close();
    	SO.closeButDoNotDelete();
    	CountButton.setText("保存修改");
    	
		//实物管家推荐
        SWGJButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {      
            	ToClassList3b();
            }
		});
        
		CountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    
        		
        		// The checks run in order and stop at the first failure: empty company, then empty
        		// contact, then a phone shorter than 10 characters. A 9-character phone shows only
        		// the phone message, and nothing is saved.
        		if(CompanyET.getText().toString().length()<1)
        		{
        			MessageOper.LocatableMessage(SupplierEdit.this,"\n\n请输入公司名称！\n\n", Toast.LENGTH_SHORT, 200, 1);        			
        		}else if(NameET.getText().toString().length()<1)
        		{
        			MessageOper.LocatableMessage(SupplierEdit.this,"\n\n请输入联系人！\n\n", Toast.LENGTH_SHORT, 200, 1);  
        		}else if(TelephoneET.getText().toString().length()<10)
        		{
        			MessageOper.LocatableMessage(SupplierEdit.this,"\n\n请输入联系电话！\n\n", Toast.LENGTH_SHORT, 200, 1);  
        		}else
        		{           		
        			// After add writes the row, the activity finishes and the process exits, so no
        			// result is passed back to the caller.
        			add();
        			finish();
        			System.exit(0);
        		}
            }
		});
        
    	//删除按钮
    	Button01.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	// The id field is passed as a string, and the dialog method's parameter of the
            	// same name shadows the field.
            	AlertDialog(id+"");
            }  
    	});
		//拔打电话
        Button03.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {    			
        		// Dials whatever is currently in the phone box, edited or not. ACTION_CALL places
        		// the call directly instead of opening the dialer, and the platform requires the
        		// CALL_PHONE permission for it.
        		Uri uri = Uri.parse("tel:"+TelephoneET.getText().toString());
        		Intent it = new Intent(Intent.ACTION_CALL, uri);
        		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	startActivity(it);  
            }  
    	});
        //浏览网站
        Button04.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {   
            	String Website=WebsiteET.getText().toString();
            	ActivityOper.Skip(SupplierEdit.this, UrlShow.class, "Url", (Website.contains("://")?"":"http://")+Website, "", "", "Task");
            }  
    	});
    	
    	// randomArray(0, 30, 9) supplies nine indexes, one for each of ButtonAD1 to ButtonAD9.
    	// Each listener reads its own slot of this captured array, so a button's label and the
    	// feed it opens come from the same index.
    	int randomSZ[]=IntOper.randomArray(0, 30, 9);
    	ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
    	ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
    	ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
    	ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
    	ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
    	ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
    	ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
    	ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
    	ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));

        ButtonAD1.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[0]));  
            }  
    	});
        ButtonAD2.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[1]));  
            }  
    	});
        ButtonAD3.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[2]));  
            }  
    	});
        ButtonAD4.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[3]));  
            }  
    	});
        ButtonAD5.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[4]));  
            }  
    	});
        ButtonAD6.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[5]));  
            }  
    	});
        ButtonAD7.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[6]));  
            }  
    	});
        ButtonAD8.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[7]));  
            }  
    	});
        ButtonAD9.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	PublicClass.ShowFeeds(SupplierEdit.this,PublicClass.GetFeedsPy(randomSZ[8]));  
            }  
    	});
        // ButtonAD10 gets no random index; it keeps its layout label and opens a fixed page.
        ButtonAD10.setOnClickListener(new View.OnClickListener(){  
            public void onClick(View v) {  
            	ActivityOper.Skip(SupplierEdit.this, UrlShow.class, "Url","http://www.apphost.example/tuijian.html?package=GengDuo", "", "", "Task");	
            }  
    	});
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	// Opening the menu also bumps the shared counter. After the increment, any non-negative
    	// stored value gives at least 1, which passes the >= 0 test, so the main menu is inflated.
    	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
		if(BrowseFrequency>=0)
		{
	        getMenuInflater().inflate(R.menu.main, menu);
		}		
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
		// Options1 starts an APK install through ApkOper, and Options2 opens the same
		// recommendation page as SWGJButton. Any other item is ignored but still reported as
		// handled by returning true.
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
	public void BindingLayout()
	{
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button01 = (Button) findViewById(R.id.Button01);
    	Button03 = (Button) findViewById(R.id.Button03);
    	Button04 = (Button) findViewById(R.id.Button04);
		CompanyET = (EditText) findViewById(R.id.CompanyET);
		SequenceET = (EditText) findViewById(R.id.SequenceET);
		NameET = (EditText) findViewById(R.id.NameET);
		AddressET = (EditText) findViewById(R.id.AddressET);		
		TelephoneET = (EditText) findViewById(R.id.TelephoneET);
		WebsiteET = (EditText) findViewById(R.id.WebsiteET);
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
	
	public void ToClassList(Class<?> cls)
	{
		// Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is brought forward and
		// the activities above it are closed. The extra "ClassId" is always "1".
		Intent intent=new Intent();
		intent.setClass(this, cls);
        //设置最顶端 Flag
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");	
		startActivity(intent);
	}
	public void ToClassList3()
	{
    	ApkOper.installUrlApk(SupplierEdit.this,"https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.dev.YiErSanLingLiuWangZhiDaQuan","MainActivity");    							
	}
	public void ToClassList3b()
	{
		
    	ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apphost.example/cktuijian.html", "", "", "Task");   
	}	
	/**
	 * Writes every edit box back to the row with this id in a single UPDATE. UpdateTime is built
	 * from the current local time without zero padding, so minute 5 prints as "5", not "05".
	 * Time.month counts from 0, hence the +1.
	 */
	public void add()
    {     
		//获取当前系统时间
		Time t=new Time(); 
		t.setToNow();
		int year = t.year;
		int monthly = t.month+1;
		int Day = t.monthDay;
		int hour = t.hour;  
		int minute = t.minute;
		int second = t.second;
	    String UpdateTime=year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
	    
		//获取编辑框的公司（单引号转义）
		String Company=CompanyET.getText().toString().replace("'", "''");
		
		//获取编辑框的排序
		int Sequence=StringOper.ToInt(SequenceET.getText().toString());
		
		//获取编辑框的联系人
		String Name=NameET.getText().toString().replace("'", "''");
		
		//获取编辑框的地址
		String Address=AddressET.getText().toString().replace("'", "''");
		
		//获取编辑框的电话
		String Telephone=TelephoneET.getText().toString().replace("'", "''");
		
		//获取编辑框的网址
		String Website=WebsiteET.getText().toString().replace("'", "''");
		
		//获取编辑框的描述
		String Describe=DescribeET.getText().toString().replace("'", "''");
		
    	//打开数据库 系统数据库
    	SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);		
		//修改指定ID 的供应商

    	SO.PublicUpdate("tb_Supplier", " set Describe = '"+Describe+"',Website = '"+Website+"',Telephone = '"+Telephone+"',Address = '"+Address+"',Name = '"+Name+"',Company = '"+Company+"',Sequence = '"+Sequence+"',UpdateTime = '"+UpdateTime+"'", "where id="+id);
    	// The database is closed right after the single UPDATE. UpdateTime is refreshed on every
    	// save, even when no field changed.
    	SO.closeButDoNotDelete();
    }
	
	protected void AlertDialog(final String id) {
        // Only the "是" button acts: it deletes the row, finishes and exits the process, just like
        // a save. "否" only dismisses the dialog.
        new AlertDialog.Builder(this)
        .setTitle("是否删除这条记录？")
        .setIcon(android.R.drawable.ic_delete)
        .setPositiveButton("是",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	del(id);
                	finish();
        			System.exit(0);
                }
            }
        )
        .setNegativeButton("否",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {              	
                }
            }
        ).show();
    }
	
	protected void del(String id) {
        // Any exception from opening, deleting or closing is swallowed, so the dialog still
        // finishes and exits whether or not the row was removed.
        try {
        	//打开数据库 系统数据库
        	SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);		
    		//删除指定ID
        	SO.PublicDelete("tb_Supplier", "where id="+id);
        	SO.closeButDoNotDelete();
		} catch (Exception e) {
		}
    }

}
