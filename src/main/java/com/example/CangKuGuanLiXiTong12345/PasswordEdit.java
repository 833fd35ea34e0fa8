/*
 * Shows a screen where a logged-in user changes the password stored in the local SQLite table
 * tb_User, alongside feed buttons and recommendation links. onCreate picks a layout, binds the
 * views, reads UserID from preferences and wires every listener. The save button runs its checks
 * in a fixed order; only when all pass does Edit write the new password, and GetPassword reads the
 * current one. Both build their where clause from UserID, so they depend on onCreate having loaded
 * it. The BrowseFrequency counter in preferences is shared by onCreate and onCreateOptionsMenu,
 * and each of them adds one to it.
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
import android.database.Cursor;
import android.os.Bundle;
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

public class PasswordEdit extends PublicClass2 
{

	private Button SWGJButton;
	private Button CountButton;
	private EditText PasswordET; 
	private EditText NewPasswordET;
	private EditText PasswordConfirmationET;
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
	
	private String UserID;
	int ig = 0;
	
    @Override
	protected void onResume() 
	{
		super.onResume();
		// StatService.onResume here is paired with StatService.onPause in onPause, so each visible
		// period of the screen is counted.
		StatService.onResume(this);
		// The login check runs on every return to the foreground, not only on creation, so a
		// session that ended while the screen was in the background still closes it.
		if(!PublicClass.IfLogin2(this))//若登陆失败
		{
			ActivityStack.DelSingle(PasswordEdit.this);//单纯的销毁自己
		}
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Closing goes through ActivityStack.DelSingle instead of super.onBackPressed, so the stack
	 * that onCreate added this screen to stays in step with what is open.
	 */
	public void onBackPressed() //点击返回键时执行
	{
		ActivityStack.DelSingle(PasswordEdit.this);//单纯的销毁自己
	}
	protected void onDestroy()
	{
		super.onDestroy();
	}	
	
	protected void onCreate(Bundle savedInstanceState) 
	{		
    	 //让目标Activity全屏（在super.onCreate前写）
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		// Math.random is in [0,1), so 1+random*2 is in [1,3) and the cast gives 1 or 2 with equal
		// chance; for example 0.7 gives 2.4, which becomes 2 and loads password_edit1b.
		int ADig=(int)(1+Math.random()*(2-1+1));
		if(ADig==1)
		{
			setContentView(R.layout.password_edit1);
		}
		else
		{
			setContentView(R.layout.password_edit1b);
		}
		// Must come after setContentView, because findViewById searches only the layout already
		// set; called earlier, every field would be null.
		BindingLayout();
    	PublicClass.SetTable(PasswordEdit.this);
		this.setTitle("修改密码-仓库管理系统");
    	
		//************************************************************************************
        UserID = PreferencesOper.GetPreferences(this,"UserID", "0");//获取用户ID值
		//************************************************************************************
		
		////////////////////////////////////////////////////////////////////////////////////////////////////////////
    	ActivityStack.Add(PasswordEdit.this);//将自己加入到管理器中
		
		// The count is kept as a string preference and starts from "0" when missing, so a first
		// visit stores 1.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));//浏览次数
		BrowseFrequency++;//浏览次数加1
		PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");//浏览次数加1
		// Below 20000 visits the ad container is removed from the layout (GONE), while SWGJButton
		// only becomes INVISIBLE and keeps its space.
		if(BrowseFrequency<20000)
		{
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.INVISIBLE);
		}
		
////////////////////////////////////////////////////////////////////////////////////////////    	
    	CountButton.setText("保存修改");
    	
	       //实现点击按钮监听实际上就是new OnClickListener匿名类|
	       SWGJButton.setOnClickListener(new View.OnClickListener() 
	       {
    			//重写匿名类里的特定方法
    			public void onClick(View arg0) 
    			{
    				ToClassList3();//调用方法；  				
    			}
		   });	
	       
	       // The checks below stop at the first failure and show one message each, so a later
	       // field is never checked while an earlier one is wrong.
	       CountButton.setOnClickListener(new View.OnClickListener() 
	       {
		    	@Override
		    	public void onClick(View v)
		    	{	    		
		    		if(PasswordET.getText().toString().length()<1)
		    		{
		    			MessageOper.LocatableMessage(PasswordEdit.this, "\n\n请输入原始密码（旧密码）！\n\n", Toast.LENGTH_SHORT, 200,1);
		    		}
		    		else if(!StringOper.equals(PasswordET.getText().toString().toLowerCase(),GetPassword()))
		    		{
		    			MessageOper.LocatableMessage(PasswordEdit.this, "\n\n原始密码输入错误！\n\n", Toast.LENGTH_SHORT, 200,1);
		    		}
		    		else if(NewPasswordET.getText().toString().length()<1)
		    		{
		    			MessageOper.LocatableMessage(PasswordEdit.this, "\n\n请输入新的密码！\n\n", Toast.LENGTH_SHORT, 200,1);    			
		    		}
		    		else if(PasswordConfirmationET.getText().toString().length()<1)
		    		{
		    			MessageOper.LocatableMessage(PasswordEdit.this, "\n\n请输入新密码确认！\n\n", Toast.LENGTH_SHORT, 200,1);
		    		}
		    		else if(!StringOper.equals(NewPasswordET.getText().toString(),PasswordConfirmationET.getText().toString()))
		    		{
		    			MessageOper.LocatableMessage(PasswordEdit.this, "\n\n新密码确认   输入错误！\n\n", Toast.LENGTH_SHORT, 200,1);
		    		}		    		
		    		else
		    		{			    			 
		    			// Edit returns nothing, so the success dialog appears whenever it finishes
		    			// without throwing.
		    			Edit();//调用方法:修改密码	
		    			PublicClass2.ShowAlertDialog(PasswordEdit.this, "\n\n密码修改成功！\n\n请记住您的新密码！\n\n");    		    			
		    		}
		    	}
		   });
	       
	       ///////////////////////////////////////////////////////////////////////////////////////////////////
	       //信息流广告随机用星对象一维数组
	       final int[] randomSZ =IntOper.randomArray(0,30,9);
	       // Each button's label and its click target read the same index of randomSZ, which is
	       // final so the listeners can capture it, so the text shown matches the feed opened;
	       // only indexes 0 to 8 are used.
	       ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
	       ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
	       ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
	       ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
	       ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
	       ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
	       ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
	       ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
	       ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
	       
	    	//重写匿名类里的特定方法
			ButtonAD1.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[0]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD2.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[1]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD3.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[2]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD4.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[3]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD5.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[4]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD6.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[5]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD7.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[6]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD8.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[7]));	   				
	   			}
	       	});
	    	//重写匿名类里的特定方法
			ButtonAD9.setOnClickListener(new View.OnClickListener() 
	       	{
	   			@Override
	   			public void onClick(View v) 
	   			{
	       			PublicClass.ShowFeeds(PasswordEdit.this,PublicClass.GetFeedsPy(randomSZ[8]));	   				
	   			}
	       	});

			// ButtonAD10 is not tied to randomSZ and always opens the same page in UrlShow.
			ButtonAD10.setOnClickListener(new View.OnClickListener()
	       	{
	   			@Override
	   			public void onClick(View v)
	   			{
					ActivityOper.Skip(PasswordEdit.this,UrlShow.class,"Url","http://www.vendor.example/tuijian.html?package=GengDuo","","","Task");
	   			}
	       	});
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
    	// Opening the menu adds another visit, so one visit that shows the menu raises the counter
    	// by two.
    	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));//浏览次数（需先累加再加载后面的代码）
    	BrowseFrequency++;//浏览次数加1
    	PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");//浏览次数加1
		// The menu is inflated only while the counter is not negative; returning true lets the
		// system show it.
		if(BrowseFrequency>=0)
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	} 	
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		// Options1 does the same as SWGJButton and installs the recommended app; Options2 opens
		// the recommendation page; any other id is ignored and still reported as handled.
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

	//定义方法：绑定控件
	public void BindingLayout()
	{
		// Every id here must exist in both password_edit1 and password_edit1b, because either
		// layout may be loaded and onCreate uses each field without a null check.
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		PasswordET = (EditText)findViewById(R.id.PasswordET);
		NewPasswordET = (EditText)findViewById(R.id.NewPasswordET);
		PasswordConfirmationET = (EditText)findViewById(R.id.PasswordConfirmationET);
		ButtonAD1 = (Button)findViewById(R.id.ButtonAD1);	
		ButtonAD2 = (Button)findViewById(R.id.ButtonAD2);	
		ButtonAD3 = (Button)findViewById(R.id.ButtonAD3);	
		ButtonAD4 = (Button)findViewById(R.id.ButtonAD4);
		ButtonAD5 = (Button)findViewById(R.id.ButtonAD5);
		ButtonAD6 = (Button)findViewById(R.id.ButtonAD6);
		ButtonAD7 = (Button)findViewById(R.id.ButtonAD7);
		ButtonAD8 = (Button)findViewById(R.id.ButtonAD8);
		ButtonAD9 = (Button)findViewById(R.id.ButtonAD9);
		ButtonAD10 = (Button)findViewById(R.id.ButtonAD10);
		adView = (RelativeLayout) this.findViewById(R.id.adView);
	}



    //定义方法：进入到类列表页面
    public void ToClassList(Class<?> cls) 
    { 
    	 // Opens the given activity with the extra ClassId set to "1".
    	 Intent intent = new Intent();
         intent.setClass(PasswordEdit.this, cls);
         intent.putExtra("ClassId", "1");
         startActivity(intent);              	 
    }  
    //定义方法：下载安装推荐应用
    public void ToClassList3() 
    { 
    	// Passes the package name and activity name along with the APK address to
    	// ApkOper.installUrlApk.
    	ApkOper.installUrlApk(PasswordEdit.this,"https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.zhang.YiErSanLingLiuWangZhiDaQuan","MainActivity");             	 
    }
    //定义方法：打开推荐页面
    public void ToClassList3b()
    {
		ActivityOper.Skip(PasswordEdit.this,UrlShow.class,"Url","http://www.vendor.example/cktuijian.html","","","Task");
    }

	//定义方法：修改密码
	public void Edit()
	{
		//打开数据库连接
		SqliteOper SO = new SqliteOper(PasswordEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
        //修改新密码（与注册、登录一样转为小写；单引号转义，防止SQL注入）
		SO.PublicUpdate("tb_User"," set Password = '"+NewPasswordET.getText().toString().toLowerCase().replace("'", "''")+"'"
				,"where id="+UserID);
		 //关闭数据库连接
 	    SO.closeButDoNotDelete();
	}	      
	
	//定义方法：获取当前密码
    public String GetPassword() 
	{
	    // Stays "" when no row matches UserID; since an empty old password is rejected earlier,
	    // the old-password comparison then always fails and the change cannot be made.
	    String Str="";
    	//查询数据库	        
	    SqliteOper SO = new SqliteOper(PasswordEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);	
        // UserID falls back to "0" when the preference is missing; with "order by id desc" only
        // the first row returned is read.
        Cursor cursor = SO.PublicSelect("Password", "tb_User", "where id=" +UserID,"order by id desc");        
	    if (cursor.moveToNext())//若存在数据
	    {       	 
           Str = cursor.getString(cursor.getColumnIndex("Password")); //获取数据库中字段对应的数据
	     }
	     // The cursor is closed before the connection, since it reads through that connection.
	     cursor.close();      
	     //关闭数据库连接
	     SO.closeButDoNotDelete();	
		 // Returns the stored value unchanged; it is lowercase only because Edit lowercases before
		 // saving.
		 return Str;
	}	
}
