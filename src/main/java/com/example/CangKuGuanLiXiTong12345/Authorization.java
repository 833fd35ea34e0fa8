/*
 * Shows the registration screen, where the user checks a device-derived code and gets download,
 * promotion and ad links. onCreate binds the views, bumps a stored visit counter that decides
 * whether ad elements are shown, and wires every button. Registration compares the two typed codes
 * against a code derived from the device ID; a match ends the whole process. The visit counter in
 * preferences is shared with other screens and is also bumped each time the options menu is built.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.DownloadService;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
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

public class Authorization extends PublicClass2 {

	private Button SWGJButton;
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
	private Button CountButton;
	private Button Button01;
	private EditText DeviceIdET;
	private EditText RegistrationCodeET;//注册码
	private EditText RegistrationCode2ET;//注册码2
	private RelativeLayout adView;//广告
	int ig = 0;
	
    /**
     * Runs on every return to the screen, so the login check below applies each time it becomes
     * visible, not only at creation.
     */
    @Override
    protected void onResume() {
    		super.onResume();
        StatService.onResume(this);
        if(!PublicClass.IfLogin2(this)) { 
			 	ActivityStack.DelSingle(Authorization.this);
			}
    }

    @Override
    protected void onPause() {
    	
    		super.onPause();
        StatService.onPause(this);
        
    }
    
    /**
     * Does not call super, so the default back behaviour is replaced by removal through the shared
     * activity stack.
     */
    public void onBackPressed() { 
    	ActivityStack.DelSingle(Authorization.this);
	}
    
	@Override  
	protected void onDestroy() {  
       super.onDestroy();  
	} 
	
	
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView so the window has it
		// before any content is laid out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization1);
		// Must follow setContentView, because findViewById finds views only in the inflated
		// layout; the listener setup below would hit null fields otherwise.
		BindingLayout();//把变量连接到应用布局上
		PublicClass.SetTable(this);
	 setTitle("获取使用权-仓库管理系统");
		ActivityStack.Add(this);//添加当前屏
		// The counter is stored as a string: a stored "5" is read as 5, bumped to 6 and written
		// back as "6"; while it stays under 20000 the ad area is removed and the promotion button
		// is hidden but still takes space.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency = BrowseFrequency + 1;//升车浏览次数
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
		if(BrowseFrequency<20000)
		{
			adView.setVisibility(View.GONE);//无广告
			SWGJButton.setVisibility(View.INVISIBLE);//隐藏按钮
		} 
		SWGJButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				ToClassList3();
				}});
		Button01.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			// The service intent carries no extras, so the download address is handed over only
			// through this stored preference.
			PreferencesOper.SetPreferences(Authorization.this, "DownloadApkUrl", UpdateManager.apkUrl);//版本下载地址
	        Intent intent = new Intent();
	        intent.setClass(Authorization.this, DownloadService.class);
	        startService(intent);
				}});
		DeviceIdET.setText(PublicClass.GetDeviceId(this));//设备识别号
		RegistrationCodeET.setText(PublicClass.GetRegistrationCode(this,"863234028624626863234028624626"));//注册码
		RegistrationCode2ET.setText(PublicClass.GetRegistrationCode(this,"868967022666300863234028624626"));//注册码2

		CountButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Both codes are lowercased and trimmed, then saved before the comparison, so a
				// wrong code is stored just like a right one.
				String RegistrationCode = RegistrationCodeET.getText().toString().toLowerCase().trim();
				String RegistrationCode2 = RegistrationCode2ET.getText().toString().toLowerCase().trim();
				PreferencesOper.SetPreferences(Authorization.this, "RegistrationCode",RegistrationCode);
				PreferencesOper.SetPreferences(Authorization.this, "RegistrationCode2",RegistrationCode2);
				// The expected code is derived from the device ID; a match in either field is
				// accepted, and the first field is checked first.
				String DeviceId = PublicClass.GetRegistrationCode(Authorization.this, PublicClass.GetDeviceId(Authorization.this));
				if(StringOper.equals(DeviceId,RegistrationCode))
				{
					MessageOper.LocatableMessage(Authorization.this, "\n" 
							+ "\n" + "恭喜您注册成功可以正常使用了！" + "\n"
							+ "\n",0, 200, 1);
					finish();//关闭当前活动
					// Ends the whole process after closing this screen, not only this activity.
					System.exit(0);//退出程序
				}
				else if(StringOper.equals(DeviceId,RegistrationCode2))
				{
					MessageOper.LocatableMessage(Authorization.this, "\n" 
							+ "\n" + "恭喜您注册成功可以正常使用了！" + "\n"
							+ "\n",0, 200, 1);
					finish();//关闭当前活动
					System.exit(0);//退出程序
				}
				else
				{
					MessageOper.LocatableMessage(Authorization.this, "\n" 
							+ "\n" + "请联系客服授权注册码！" + "\n"
							+ "\n",0, 200, 1);
				}
				}});
		// The array is final because the listeners below capture it; each of the nine buttons uses
		// the same index for its label and its feed key, so a button opens the feed it shows.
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
		ButtonAD1.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}});
		ButtonAD2.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[1]));
			}});
		ButtonAD3.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[2]));
			}});
		ButtonAD4.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[3]));
			}});
		ButtonAD5.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[4]));
			}});
		ButtonAD6.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[5]));
			}});
		ButtonAD7.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[6]));
			}});
		ButtonAD8.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[7]));
			}});
		ButtonAD9.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				PublicClass.ShowFeeds(Authorization.this, PublicClass.GetFeedsPy(randomSZ[8]));
			}});
		// The tenth button keeps its label from the layout and opens a fixed recommendation page
		// in the in-app browser instead of a feed.
		ButtonAD10.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				ActivityOper.Skip(Authorization.this, UrlShow.class,
						 "Url", "http://www.vendor.example/tuijian.html?package=GengDuo", "", "", "Task");
			}});
	}
	
	 public boolean onCreateOptionsMenu(Menu menu) {
	    	// Building the menu bumps the same visit counter again, so one visit can count more
	    	// than once.
	    	int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
	    	BrowseFrequency = BrowseFrequency + 1;//升级浏览次数
	    	PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
	    if (BrowseFrequency >= 0) {
	        //Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	    }
	    return true;
	}
		
	/**
	 * Options1 opens or installs the external app and Options2 opens the recommendation page;
	 * returning true for every item marks the selection as handled.
	 */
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

	
	/**
	 * Binds every view field used in onCreate; an id absent from the layout leaves its field null
	 * and fails when its listener is set.
	 */
	public void BindingLayout() {
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		Button01 = (Button)findViewById(R.id.Button01);
		DeviceIdET = (EditText)findViewById(R.id.DeviceIdET);
		RegistrationCodeET = (EditText)findViewById(R.id.RegistrationCodeET);
		RegistrationCode2ET = (EditText)findViewById(R.id.RegistrationCode2ET);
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
		adView= (RelativeLayout) findViewById(R.id.adView);//广告
	}
	
	/**
	 * Opens the given activity with ClassId "1" in its extras.
	 */
	public void ToClassList(Class<?> to){
		Intent intent = new Intent();
		intent.setClass(this, to);
		intent.putExtra("ClassId","1");
		startActivity(intent);
		}
	
	public void ToClassList3() {
        String PackageName="com.src.zhang.YiErSanLingLiuWangZhiDaQuan";//包名
        String MainActivity="com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
        // Launches the external app directly by explicit component when its package is installed;
        // otherwise downloads and installs it from the network.
        if(ApkOper.isAvilible(this, PackageName)){
            Intent i = new Intent();
            ComponentName cn = new ComponentName(PackageName, MainActivity);  
            i.setComponent(cn);
            // A negative request code means no result is delivered back, so this acts like a plain
            // startActivity.
            startActivityForResult(i, -1);
        }
        else
        {
        	ApkOper.installUrlApk(this, "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.zhang.YiErSanLingLiuWangZhiDaQuan", "MainActivity");//安装网络APK
        }
	}
	
	public void ToClassList3b() {
		// Opens the recommendation page inside the in-app browser.
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.vendor.example/cktuijian.html", "", "", "Task");
	}

}
