/*
 * Shows a form for creating a batch stock-out record. add() inserts the entered place and
 * description into tb_BatchWithdraw, together with the current time and the stored user id. It
 * then reads back the user's highest id and opens BatchWithdrawDoodsList, passing the details
 * through preferences. onCreate also raises the shared BrowseFrequency counter. Below 20000 views
 * it hides the ad area and SWGJButton. It labels nine buttons with randomly chosen feed names,
 * each wired to open the feed it shows. onResume removes the screen from the activity stack when
 * the login check fails.
 */
package com.example.CangKuGuanLiXiTong12345.Batch.Withdraw;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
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
import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

public class BatchWithdrawAdd extends PublicClass2
{
	//定义广告条
	private RelativeLayout adView;
	
	private EditText PlaceET;
	private EditText DescribeET;
	
	/**
	 * Opens the external app, or installs it. It is hidden until the view count reaches 20000.
	 */
	private Button SWGJButton;
	/**
	 * Runs add(), which is the only path in this screen that writes to the database.
	 */
	private Button CountButton;
	
	/**
	 * ButtonAD1 to ButtonAD9 each show one feed name chosen at random in onCreate. ButtonAD10
	 * instead opens a fixed page.
	 */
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
	
	private String UserID;
	
	int ig=0;
	
	//Resume
	protected void onResume() 
	{  
	    super.onResume(); 
	    StatService.onResume(this);  
	    if(!PublicClass.IfLogin2(this))ActivityStack.DelSingle(this);
	}
	  
	//Pause
	protected void onPause() 
	{  
	    super.onPause(); 
	    StatService.onPause(this);  

	}

	//返回键
	public void onBackPressed() 
	{		
		// Leaves through ActivityStack rather than the default back handling, which keeps the
		// stack's record of open screens in step.
		ActivityStack.DelSingle(this);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.batch_withdraw_add1);
		
		BindingLayout();

		PublicClass.SetTable(this);
		
		ActivityStack.Add(this);
		
		//Title
		setTitle("添加批量出库");
		
		// Read before any click can reach add(), which stores it with the record and filters on
		// it.
		UserID=PreferencesOper.GetPreferences(this,"UserID","0");
		
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
		
		// GONE removes the ad area from the layout. INVISIBLE keeps SWGJButton's space, so the
		// rest of the form does not shift when it is hidden.
		if(BrowseFrequency<20000)
		{
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.INVISIBLE);
		}
		
		//进入其他功能
		SWGJButton.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				ToClassList3();
			}
		});
		
		//添加出库
		CountButton.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				add();
			}
		});
		
		// Each index in randomSZ is used for both a button's label (GetFeedsName) and its click
		// target (GetFeedsPy). This keeps what a button shows in step with what it opens, so the
		// two must change together.
		int[] randomSZ=IntOper.randomArray(0,30,9);
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
		
		ButtonAD1.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});
		
		ButtonAD2.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});
		
		ButtonAD3.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});
		
		ButtonAD4.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});
		
		ButtonAD5.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});
		
		ButtonAD6.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});
		
		ButtonAD7.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});
		
		ButtonAD8.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});
		
		ButtonAD9.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				PublicClass.ShowFeeds(BatchWithdrawAdd.this,PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});
		
		ButtonAD10.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				ActivityOper.Skip(BatchWithdrawAdd.this,UrlShow.class,"Url","http://www.apphost.example/tuijian.html?package=GengDuo","","","Task");
			}
		});
	}
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The same counter is raised in onCreate, so one visit to this screen can count more than
		// once toward the 20000 threshold.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
		
		// The menu item ids handled in onOptionsItemSelected come from this inflated menu.
		if(BrowseFrequency>=0)
		{
			//加载Menu的布局文件
			getMenuInflater().inflate(R.menu.main,menu);
		}
		
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) 
	{
		super.onOptionsItemSelected(item);
		
		switch(item.getItemId())
		{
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
	
	//绑定控件
	public void BindingLayout()
	{
		SWGJButton=(Button)findViewById(R.id.SWGJButton);
		CountButton=(Button)findViewById(R.id.CountButton);
		
		PlaceET=(EditText)findViewById(R.id.PlaceET);
		DescribeET=(EditText)findViewById(R.id.DescribeET);
		
		ButtonAD1=(Button)findViewById(R.id.ButtonAD1);
		ButtonAD2=(Button)findViewById(R.id.ButtonAD2);
		ButtonAD3=(Button)findViewById(R.id.ButtonAD3);
		ButtonAD4=(Button)findViewById(R.id.ButtonAD4);
		ButtonAD5=(Button)findViewById(R.id.ButtonAD5);
		ButtonAD6=(Button)findViewById(R.id.ButtonAD6);
		ButtonAD7=(Button)findViewById(R.id.ButtonAD7);
		ButtonAD8=(Button)findViewById(R.id.ButtonAD8);
		ButtonAD9=(Button)findViewById(R.id.ButtonAD9);
		
		ButtonAD10=(Button)findViewById(R.id.ButtonAD10);
		
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	
	//跳转到指定页面
	public void ToClassList(Class<?> cla) 
	{
	       Intent intent = new Intent();	    
	       intent.setClass(this, cla);
	       // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of the
	       // target rather than stacking a new copy.
	       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       intent.putExtra("ClassId", "1");
	       startActivity(intent);
	}
	
	//打开一二三零六网址大全，未安装时下载安装
	public void ToClassList3()
	{
		String PackageName="com.src.sample.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.src.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		
		if(ApkOper.isAvilible(this,PackageName))
		{
			Intent i = new  Intent(); 
			ComponentName cn = new ComponentName(PackageName,MainActivity);
			i.setComponent(cn);
			// A negative request code means no result comes back, so this acts as a plain launch
			// of the other app.
			startActivityForResult(i,-1);  
		}
		else
		{
			ApkOper.installUrlApk(this,
					"https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
					"com.src.sample.YiErSanLingLiuWangZhiDaQuan",
					"MainActivity");
		}
	}
	
	//打开仓库管理推荐
	public void ToClassList3b()
	{
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.apphost.example/cktuijian.html","","","Task");
	}
	
	//添加批量出库
	public void add()
    {	    	 	    	
	    Time t=new Time();
	    t.setToNow();
	    int year=t.year;
	    // Time.month counts from 0, so month index 2 is stored as 3. Parts are not zero-padded:
	    // hour 9, minute 7 and second 4 become "9:7:4".
	    int monthly=t.month+1;
	    int Day=t.monthDay;
	    int hour=t.hour;
	    int minute=t.minute;
	    int second=t.second;
	    String UpdateTime=year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
	    
    	// Each call opens its own handle, and the handle is closed at the end of add().
    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
	    //单引号转义，防止输入内容破坏SQL语句
	    SO.PublicInsert("tb_BatchWithdraw", "Place,BatchWithdrawTime,Describe,UserID", "'"+PlaceET.getText().toString().replace("'","''")+"','"+UpdateTime+"','"+DescribeET.getText().toString().replace("'","''")+"','"+UserID+"'");    	
	    
	    // With results sorted by id descending, the first row has the user's highest id, which is
	    // taken to be the record just inserted.
	    Cursor cursor=SO.PublicSelect("id","tb_BatchWithdraw", "where UserID="+UserID, "order by id desc");
	    if(cursor.moveToNext())
	    {
	    	// The unescaped text is saved here, because the doubled quotes were only needed inside
	    	// the SQL statement.
	    	PreferencesOper.SetPreferences(this, "BatchWithdrawPlace", PlaceET.getText().toString());
			PreferencesOper.SetPreferences(this, "BatchWithdrawDescribe", DescribeET.getText().toString());
			PreferencesOper.SetPreferences(this, "BatchWithdrawID", cursor.getString(cursor.getColumnIndex("id")));
		    // The form is removed from the stack before the jump, so going back from the goods
		    // list does not return to this form.
		    ActivityStack.DelSingle(BatchWithdrawAdd.this);
			ActivityOper.Skip(this,BatchWithdrawDoodsList.class,"","","","","Top");        												 
	    }    	 
	    // The cursor and database are closed whether or not a row was found. When no row is found,
	    // the screen simply stays open.
	    cursor.close();
	    SO.closeButDoNotDelete();
    }
}
