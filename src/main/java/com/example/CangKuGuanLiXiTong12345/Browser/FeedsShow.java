/*
 * Shows a randomly chosen feed page in a full-screen WebView with a three-panel control menu that
 * can be toggled, and records pages in a local SQLite database. onCreate binds the views, bumps a
 * browse counter, configures and loads the WebView, wires every button and finally hides the menu.
 * The WebViewClient's onPageFinished then unblocks images and logs each finished page through
 * InsertBrowsingRecord, while Button02 saves the current page through InsertCollection. A screen
 * wake lock is taken in onResume and released in onPause, and leaving by back press or the exit
 * button ends the whole process. Preferences carry the browse count, current URL, last browse time
 * and a download address.
 */
package com.example.CangKuGuanLiXiTong12345.Browser;

import android.Wei.ActivityOper;
import android.Wei.Base;
import android.Wei.DownloadService;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.ScreenOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.Wei.WebViewDownLoadListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class FeedsShow extends PublicClass2 {

	private WebView	 webView1;
	private Button	 button1;
	private Button	 button2;
	private Button	 button3;
	private Button	 button4;
	private Button	 Button01;
	private Button	 Button02;
	private Button	 Button03;
	private Button	 Button04;
	private Button	 Button05;
	private Button	 Button06;
	private Button	 Button07;
	private Button	 Button08;
	private LinearLayout	 LinearLayout01;
	private LinearLayout	 LinearLayout02;
	private LinearLayout	 LinearLayout03;
	
	/**
	 * A new lock is created and acquired on every onResume and released in onPause, so each
	 * acquire is paired with exactly one release.
	 */
	private PowerManager.WakeLock wakeLock;
	private PowerManager PM;
	
	private String Url	 = "";
	/**
	 * True while the three panels are shown; ControlMenu flips it on each call. It starts true so
	 * the call at the end of onCreate hides the menu.
	 */
	private boolean MenuState = true;
	
	@Override
	protected void onResume() {
		super.onResume();
		webView1.onResume();
		
		//is start "LightUp" plan
		PM = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while this page is in front;
		// ON_AFTER_RELEASE resets the user-activity timer on release, so the screen does not dim
		// the moment the activity pauses.
		wakeLock = PM.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,"TAG");
		wakeLock.acquire();		

		//if not vertical screen hide control menu
		if(!ScreenOper.IfVerticalScreen(this))
		{							
			// The panels are hidden on each resume outside portrait, but MenuState is left
			// unchanged, so the next Button05 press acts on its previous value.
			LinearLayout01.setVisibility(View.GONE);
			LinearLayout02.setVisibility(View.GONE);
			LinearLayout03.setVisibility(View.GONE);		
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		webView1.onPause();
		
		//stop "LightUp" plan
		if(wakeLock!=null) 
		{
			// wakeLock is only assigned in onResume, so the null check covers the field before any
			// resume has run.
			wakeLock.release();
		}	
	}
	
	public void onBackPressed() 
	{
		//set last browse time
		PreferencesOper.SetPreferences(FeedsShow.this,"FeedsStartTime",TimeOper.getNowIntHourMinute()+"");

		finish();
		// System.exit ends the whole process, not just this activity, so other open activities go
		// with it.
		System.exit(0);
	}
	
	@Override
    protected void onDestroy() 
    {
    	// The WebView is torn down before the activity's own teardown in super.onDestroy.
    	webView1.destroy();
    	
		super.onDestroy();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Both window requests must come before setContentView; requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.url_show);
		// Fills every view field used below; any listener or ControlMenu call made before it would
		// hit null fields.
		BindingLayout();
		
		//start guiding plan
		NetworkOper.GuideTheUser(this, 0, 0, 200);
		MessageOper.LocatableMessage(this,"看视频请开启自动转屏。。。",0,200,1);
		
		//set liulang+1
		int BrowseFrequency	=	 StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(FeedsShow.this,"BrowseFrequency",BrowseFrequency+"");
		
		//get the Url
		Url	 =	 this.getIntent().getExtras().getString("Url");
		
		//replace it with a random feed page
		int index[] = IntOper.randomArray(0, 30, 1);
		// Only index[0] of the returned array is used; GetFeedsPy turns it into the page name, and
		// this address replaces the Url read from the intent just above.
		Url	 =	 "http://www.appmaker.example/2345/Feeds/"+PublicClass.GetFeedsPy(index[0])+".html";

		//key settings
		WebSettings Settings	 =	 webView1.getSettings();
		Settings.setUseWideViewPort(true);
		Settings.setLoadWithOverviewMode(true);
		webView1.getSettings().setSupportZoom(true); 
		webView1.getSettings().setBuiltInZoomControls(true); 
		// LOAD_NO_CACHE fetches every page from the network, so a fresh random feed is always
		// loaded and nothing is served offline from cache.
		webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Images stay blocked until onPageFinished turns them back on, so text shows first.
		// Without the client below they stay blocked.
		webView1.getSettings().setBlockNetworkImage(true);
		webView1.getSettings().setJavaScriptEnabled(true);	
		
		//if "*NotPracticalWebView" not exist then show full web page
		if(StringOper.equals(Url.replace("*NotPracticalWebView",""),Url))
		{
			//After loading is successful, perform the treatment
			webView1.setWebViewClient(new WebViewClient()
			{
				public void onPageFinished(WebView view, String url) 
				{
					try{					
						super.onPageFinished(view, url);
						
						//set current url
						PreferencesOper.SetPreferences(FeedsShow.this,"CurrentURL",webView1.getUrl());
						
						//display images
						webView1.getSettings().setBlockNetworkImage(false);
						
						//add to history records
						InsertBrowsingRecord();
																		
					}catch(Exception e)
					{
						// InsertBrowsingRecord catches its own errors, so this message covers
						// failures in reading the URL, saving the preference or unblocking images.
						MessageOper.LocatableMessage(FeedsShow.this,"手机网络不给力！请更换网络。。。",0,200,1);
					}
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) 
				{
					boolean ret = false; 
					
					// tel: and sms: links go to the system through ACTION_VIEW and return true so
					// the WebView does not try to load them; every other URL returns false and
					// loads inside this WebView.
					if (url.startsWith("tel:") || url.startsWith("sms:"))
				    {
				        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				        startActivity(intent);
				        ret = true;
				    } 
				    
				    return ret; 
				}
				
			});
		}
		
		//web full screen
		webView1.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) 
			{
				super.onShowCustomView(view, callback);  
			}
		});
		
		//web download
		webView1.setDownloadListener(new WebViewDownLoadListener(FeedsShow.this));
		
		//BrowserURL
		webView1.loadUrl(Url.replace("*NotPracticalWebView",""));
	
		// button1 to button3 drive back, forward and reload on the WebView's own history; button4
		// loads a fixed feed page.
		button1.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				webView1.goBack();
			}
		});
		
		button2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				webView1.goForward();
			}
		});
		
		button3.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				webView1.reload();
			}
		});
		
		button4.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				webView1.loadUrl("http://www.appmaker.example/2345/Feeds/tj.html");
			}
		});
		
		Button01.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				ToClassList(EnterURL.class);
			}
		});
		
		Button02.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				InsertCollection();
			}
		});
		
		Button03.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				ToClassList(CollectionList.class);
			}
		});
		
		Button04.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{	
				ToClassList(BrowsingRecordList.class);
			}
		});
		
		Button05.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				ControlMenu();
			}
		});
		
		Button06.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				// Unlike a back press, this exit clears CurrentURL and does not save
				// FeedsStartTime.
				PreferencesOper.SetPreferences(FeedsShow.this,"CurrentURL","0");
				
				finish();
				System.exit(0);
			}
		});
		
		Button07.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{
				webView1.loadUrl("http://www.appmaker.example/tuijian.html?package=WangZhiDaQuan12345");			
			}
		});
		
		Button08.setOnClickListener(new OnClickListener()
		{
			public void onClick(View V)
			{			
				// The package address is passed through the DownloadApkUrl preference, since the
				// intent below carries no extras.
				PreferencesOper.SetPreferences(FeedsShow.this,"DownloadApkUrl","https://www.appmaker.example/CangKuGuanLiXiTong12345/CangKuGuanLiXiTong12345.apk");
				
				Intent intent	=	new Intent();
				intent.setClass(FeedsShow.this, DownloadService.class);
				startService(intent);
			}
		});
				      
		// With MenuState true this first call hides the panels and sets it false, so the menu
		// starts closed and Button05 opens it.
		ControlMenu();
    }
    
    public void BindingLayout()
    {
    	webView1			=	 (WebView)	 findViewById(R.id.webView1);
    	
    	button1				=	 (Button)	 findViewById(R.id.button1);
    	button2				=	 (Button)	 findViewById(R.id.button2);
    	button3				=	 (Button)	 findViewById(R.id.button3);
    	button4				=	 (Button)	 findViewById(R.id.button4);
    	Button01			=	 (Button)	 findViewById(R.id.Button01);
    	Button02			=	 (Button)	 findViewById(R.id.Button02);
    	Button03			=	 (Button)	 findViewById(R.id.Button03);
    	Button04			=	 (Button)	 findViewById(R.id.Button04);
    	Button05			=	 (Button)	 findViewById(R.id.Button05);    	
    	Button06			=	 (Button)	 findViewById(R.id.Button06);
    	Button07			=	 (Button)	 findViewById(R.id.Button07);
    	Button08			=	 (Button)	 findViewById(R.id.Button08);
    	
    	LinearLayout01		=	 (LinearLayout)	 findViewById(R.id.LinearLayout01);
    	LinearLayout02		=	 (LinearLayout)	 findViewById(R.id.LinearLayout02);
    	LinearLayout03		=	 (LinearLayout)	 findViewById(R.id.LinearLayout03);
    }
    
    private void ControlMenu()
	{
		if(MenuState)
		{	
			LinearLayout01.setVisibility(View.GONE);
			LinearLayout02.setVisibility(View.GONE);
			LinearLayout03.setVisibility(View.GONE);
			
			MenuState	 =	 false;
		}
		else
		{
			LinearLayout01.setVisibility(View.VISIBLE);
			LinearLayout02.setVisibility(View.VISIBLE);
			LinearLayout03.setVisibility(View.VISIBLE);
			
			MenuState	 =	 true;
		}
	}
    
    public void ToClassList(Class<?> cl)
	{
		// Every navigation button goes through here with the same fixed extra arguments; only the
		// target activity differs.
		ActivityOper.Skip(this,cl,"","","","","Top");
	}
    
    @SuppressLint("SimpleDateFormat")
	public void InsertCollection()
	{
		try{
			// The fixed-width pattern makes UpdateTime strings sort as text in time order.
			SimpleDateFormat formatter	 =	 new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate				 =	 new Date(System.currentTimeMillis());
			String t					 =	 formatter.format(curDate);
			
			//quotes doubled so the url is safe inside SQL literals
			String Url					 =	 webView1.getUrl().replace(" ","").replace("'","''");
			
			SqliteOper SO				=	 new SqliteOper(FeedsShow.this,"/CangKuGuanLiXiTong12345/","website.db",R.raw.website);
			//去重复
			{
				// If the newest row with this Url exists, only its time and title are updated and
				// its id is kept; otherwise a new row is inserted, so one page has at most one new
				// row per save.
				Cursor cr								 =		 SO.PublicSelect("id","tb_Collection","where Url = '"+Url+"'","order by id desc");
				if(cr.moveToNext())
				{
					SO.PublicUpdate("tb_Collection","set UpdateTime = '"+t+"',Title = '"+Base.encode(webView1.getTitle())+"'","where id="+cr.getString(cr.getColumnIndex("id")));
					
					MessageOper.LocatableMessage(FeedsShow.this,"更新收藏成功！",0,200,1);
				}
				else
				{				
					SO.PublicInsert("tb_Collection","UpdateTime,Url,Title","'"+t+"','"+Url+"','"+Base.encode(webView1.getTitle())+"'");
					
					MessageOper.LocatableMessage(FeedsShow.this,"添加收藏成功！",0,200,1);
				}
				// The cursor is closed before the database helper is closed on the line below.
				cr.close();
			}
			
			// Any failure, such as a null URL before a page has loaded, ends in the empty catch
			// with no message shown.
			SO.closeButDoNotDelete();
		}catch(Exception e)
		{

		}
	}
    
    @SuppressLint("SimpleDateFormat")
	public void InsertBrowsingRecord()
	{
		try{
			SimpleDateFormat formatter	 =	 new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate				 =	 new Date(System.currentTimeMillis());
			String t					 =	 formatter.format(curDate);
			
			//quotes doubled so the url is safe inside SQL literals
			String Url					 =	 webView1.getUrl().replace(" ","").replace("'","''");
			
			SqliteOper SO				=	 new SqliteOper(FeedsShow.this,"/CangKuGuanLiXiTong12345/","website.db",R.raw.website);			
			//去数据
			Cursor cr			 =		 SO.PublicSelect("id","tb_BrowsingRecord","where Url = '"+Url+"'","order by id desc");
			if(cr.moveToNext())
			{
				SO.PublicDelete("tb_BrowsingRecord","where id="+cr.getString(cr.getColumnIndex("id")));
			}					
			//插入
			SO.PublicInsert("tb_BrowsingRecord","UpdateTime,Url,Title","'"+t+"','"+Url+"','"+Base.encode(webView1.getTitle())+"'");	
			//小于200条
			cr.close();
			// Trims history by id: if the newest id is 500, rows with id below 301 are deleted,
			// keeping ids 301 to 500, at most 200 rows, or fewer when earlier deletes left gaps.
			cr			 =		 SO.PublicSelect("id","tb_BrowsingRecord","where 1=1","order by id desc");
			if(cr.moveToNext())
			{
				SO.PublicDelete("tb_BrowsingRecord","where id<("+cr.getString(cr.getColumnIndex("id"))+"-199)");
			}					
			cr.close();	
				
			SO.closeButDoNotDelete();
		}catch(Exception e)
		{

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Landscape hides the panels without touching MenuState, and turning back to portrait does
		// not show them again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			LinearLayout01.setVisibility(View.GONE);
			LinearLayout02.setVisibility(View.GONE);
			LinearLayout03.setVisibility(View.GONE);		
		}

		super.onConfigurationChanged(newConfig);	
	}

}
