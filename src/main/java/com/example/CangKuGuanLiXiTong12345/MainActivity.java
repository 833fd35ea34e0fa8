/*
 * Serves as the login screen, and keeps some launch-time state in preferences. onCreate binds the
 * views, counts visits to decide whether the ad area is shown, plays a welcome sound at most once
 * per clock hour, and labels nine feed buttons from one random index array that their click
 * handlers also read. onResume skips to Type when PublicClass.IfLogin2 reports an existing login,
 * or closes the screen when the "action" preference says "Close". Back opens a custom dialog
 * instead of leaving, and the options menu opens two other targets.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class MainActivity extends PublicClass2 {
	
	int ig=0;
	
	  @Override  
	    protected void onResume() { 
		  super.onResume();
			StatService.onResume(this);
			// Runs on every resume, so the name field is refilled from the "NameET" preference
			// each time the screen returns to the front.
			NameET.setText(PreferencesOper.GetPreferences(this, "NameET", ""));
			if(PublicClass.IfLogin2(this)) ToClassList(Type.class); 
			// The flag is cleared before the activity is removed, so a later resume does not close
			// the screen again.
			if(StringOper.equals(PreferencesOper.GetPreferences(this, "action",""), "Close"))
			  { PreferencesOper.SetPreferences(this, "action","");
			   ActivityStack.DelSingle(this);
			  }
	    } 
	 @Override  
	    protected void onPause() { 
			super.onPause();
			StatService.onPause(this);	  	 
	    } 
	
	 @Override 
	 public void onBackPressed() { 
	     ShowAlertDialog();
	} 
	 
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// MediaPlayer1 is only created when the welcome sound is played, so it can still be
			// null here.
			if(MediaPlayer1!=null){MediaPlayer1.release();}
		}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置全屏 
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                   WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);	
		// Everything after super.onCreate is inside this try with an empty catch, so an exception
		// at any step skips the rest of the setup without notice.
		try
		{
		setContentView(R.layout.main_activity);
		// Must run after setContentView and before any listener is attached, because every
		// listener below uses the fields that BindingLayout fills.
		BindingLayout();
		PublicClass.SetTable(this);
		FileOper.CreateShortcut(MainActivity.this, R.string.app_name, R.drawable.ic_launcher, MainActivity.class);
		//加入到任务堆栈
		ActivityStack.Add(this);
				
		// The counter is stored as a string; onCreateOptionsMenu increments the same key, so it
		// counts both creations and menu builds.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this,"BrowseFrequency", BrowseFrequency+"");
		// The ad area stays hidden until the stored count reaches 20000, for example on the
		// 20000th increment.
		if(BrowseFrequency<20000)
		{ adView.setVisibility(View.GONE); }
		//设置注册按钮跳转
		Button01.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
            	ToClassList(Register.class);
            }
         }); 
		//设置登录按钮跳转
		button1.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		if (NameET.getText().toString().length() <1)
        		{	MessageOper.LocatableMessage(MainActivity.this,"\n\n请输入用户名！\n\n", 0, 200, 1);}
        		else if (PasswordET.getText().toString().length() <1)
        		{	MessageOper.LocatableMessage(MainActivity.this,"\n\n请输入密码！\n\n", 0, 200, 1);}
        		else
        		Login(NameET.getText().toString(),PasswordET.getText().toString());
            }
         }); 
		Time t=new Time();
		t.setToNow();//取的当前时间
		int hour=t.hour;//取得当前小时
		//每小时只播放一次欢迎语音
			String WelcomeWordsHour = PreferencesOper.GetPreferences(MainActivity.this, "WelcomeWordsHour", "00");
			// The check uses only the hour: stored "9" at 9:40 skips the sound, and at 10:05 it
			// plays and stores "10". The same hour on a later day also skips it.
			if(StringOper.equals(WelcomeWordsHour, hour+""))
			{;}
			else
			{
				try
				{
					// Copies the raw resource to db/gg.wav on external storage, and the next line
					// builds that same path for the player.
					FileOper.MemoryFileToSD(this, "db", "gg.wav",R.raw.gg);		
					String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/db/gg.wav";	
					MediaPlayer1 = new MediaPlayer();
					MediaPlayer1.setDataSource(path);
					// prepare() runs synchronously on the UI thread before start().
					MediaPlayer1.prepare();
					MediaPlayer1.start();		
					// The hour is saved only after playback starts, so a failure anywhere above
					// means the sound is tried again on the next create.
					PreferencesOper.SetPreferences(MainActivity.this, "WelcomeWordsHour", hour+"");
					
				}catch (Exception e) {e.printStackTrace();}
			}
	    // The array is final so that the click handlers below can capture it. Button N uses
	    // element N-1 both for its label and for its click target, which keeps each button's text
	    // and destination in step.
	    final int[] randomSZ=IntOper.randomArray(0, 30, 9);
	    ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
	    ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
	    ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
	    ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
	    ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
	    ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
	    ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
	    ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
	    ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
	    
			//设置广告按钮跳转
		ButtonAD1.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 

        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[0]));
    			
            }
         }); 
		//设置广告按钮跳转
		ButtonAD2.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[1]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD3.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[2]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD4.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[3]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD5.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[4]));

            }
         }); 
		//设置广告按钮跳转
		ButtonAD6.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[5]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD7.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[6]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD8.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[7]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD9.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
        		PublicClass.ShowFeeds(MainActivity.this, PublicClass.GetFeedsPy(randomSZ[8]));
            }
         }); 
		//设置广告按钮跳转
		ButtonAD10.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
            	// ButtonAD10 does not use the random array; it always opens a fixed page in
            	// UrlShow.
            	ActivityOper.Skip(MainActivity.this, UrlShow.class,  
						"Url", "http://www.maker-site.example/tuijian.html?package=GengDuo","","","Task");
            	
            }
         }); 
		}catch (Exception e) {}
//////////////////////////////////--------------------------菜单开始----------------------//////////////////////////////////
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this,"BrowseFrequency", BrowseFrequency+"");
		
		// Inflate the menu; this adds items to the action bar if it is present.
		if(BrowseFrequency>=0)
		{ getMenuInflater().inflate(R.menu.main, menu);}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true whether or not the item matched one of the two cases.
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
//////////////////////////////////--------------------------菜单结束----------------------//////////////////////////////////
	
	
	private Button Button01,button1,ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,
	ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;
	private RelativeLayout adView;  //广告
	private EditText NameET,PasswordET;
	
	/**
	 * Each lookup uses an id from main_activity, so it returns a view only after setContentView
	 * has set that layout.
	 */
	public void BindingLayout()
	{
		Button01=(Button)findViewById(R.id.Button01); //注册
		button1=(Button)findViewById(R.id.button1); //登录
		NameET=(EditText)findViewById(R.id.NameET);
		PasswordET=(EditText)findViewById(R.id.PasswordET);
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
		adView=(RelativeLayout)findViewById(R.id.adView); //广告
		
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of c from the back stack instead of
	 * stacking a duplicate. Every target receives the string extra "ClassId" set to "1".
	 */
	public void ToClassList(Class<?> c)
	{
	  Intent intent = new Intent();
	  intent.setClass(this, c);
	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  intent.putExtra("ClassId", "1");
	  startActivity(intent);
	}
	/**
	 * Unlike ToClassList, this sets no clear-top flag and passes the extra "id" with the value
	 * "6".
	 */
	public void ToClassList2(Class<?> c)
	{
	  Intent intent = new Intent();
	  intent.setClass(this, c);
	  intent.putExtra("id", "6");
	  startActivity(intent);
	}
	public void ToClassList3()
	{
         // Passes a remote APK address together with a package name and an activity name to
         // ApkOper.installUrlApk.
         ApkOper.installUrlApk(this, "https://www.maker-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.sample.YiErSanLingLiuWangZhiDaQuan","MainActivity");
	}
	public void ToClassList3b()
	{
			
			ActivityOper.Skip(MainActivity.this, UrlShow.class,  
					"Url", "http://www.maker-site.example/cktuijian.html","","","Task");
			
	}
	//显示提示框          
	private void ShowAlertDialog() {           
	    final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();//创建对话框         
	    // show() comes before getWindow().setContentView, so the custom layout replaces the
	    // content of the window that is already showing.
	    AlertDialog1.show();  //显示对话框         
	    Window window1 = AlertDialog1.getWindow();//得到对话框的窗口．         
	    window1.setContentView(R.layout.alert_dialog);  
	    // Button01 in alert_dialog only dismisses the dialog, so the user stays on this screen.
	    Button Continue = (Button)window1.findViewById(R.id.Button01);
	    Continue.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
    	        AlertDialog1.cancel();
            }
         }); 
	    Button cancel = (Button)window1.findViewById(R.id.Button02);
	    cancel.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) { 
            	// Button02 removes this activity through ActivityStack instead of calling finish
            	// directly, so the stack's own bookkeeping handles the exit.
            	ActivityStack.DelSingle(MainActivity.this);
            }
         }); 
	    
	}
	
	private MediaPlayer MediaPlayer1;
	//登录
	public void Login(String Name,String Password)
	{
		
		// Checks the credentials with PublicClass.IfLogin. On success it opens Type through
		// ToClassList, with the same clear-top flag that onResume uses.
		if(PublicClass.IfLogin(this, Name, Password))
		{
		MessageOper.LocatableMessage(MainActivity.this,"\n\n登录成功！\n\n", 0, 200, 1);
		ToClassList(Type.class);
		}
		else
		{
			MessageOper.LocatableMessage(MainActivity.this,"\n\n用户名或密码错误！\n\n", 0, 200, 1);
			
		}
	}
	
}
