/*
 * Shows a web page in a full-screen WebView, with a toggleable menu for navigation, bookmarks,
 * history, exit and upgrade. onCreate binds the views, reads the address from the launching Intent
 * and configures the WebView. When the address has no *NotPracticalWebView marker, a WebViewClient
 * records each finished page into the local SQLite tables and into the CurrentURL preference. The
 * lifecycle methods pair WebView resume and pause with a screen wake lock. Portrait or landscape
 * orientation decides whether the ad area and menu rows are shown.
 */
package com.example.CangKuGuanLiXiTong12345.Browser;

import android.Wei.ActivityOper;
import android.Wei.Base;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.ScreenOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.WebViewDownLoadListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class UrlShow extends PublicClass2 
{
	/**
	 * Address exactly as received in the Intent, still carrying any *NotPracticalWebView marker;
	 * the marker is stripped only when loading.
	 */
	private String Url="";
	private Button button1,Button01,button2,button3,button4,Button02,Button03,Button04,Button05,Button06,Button07,Button08;
	private WebView webView1;
	private PowerManager PM;
	private WakeLock wakeLock;
	private LinearLayout LinearLayout01,LinearLayout02,LinearLayout03;
	/**
	 * True while the three menu rows are visible; ControlMenu flips it on every call.
	 */
	private boolean MenuState=true;
	private RelativeLayout adView;
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		webView1.onResume();
		
		//保持屏幕不灭屏
		PM=(PowerManager)getSystemService(Context.POWER_SERVICE);
		// A new lock is created and acquired on every resume, and onPause releases it, so each
		// resume is matched by one release.
		wakeLock=PM.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,"TAG");
		wakeLock.acquire();
		
		// When not in portrait, the ad and all three menu rows are hidden so the page fills the
		// screen.
		if(ScreenOper.IfVerticalScreen(this)==false)//横屏
		{
			adView.setVisibility(View.GONE);
			LinearLayout01.setVisibility(View.GONE);
			LinearLayout02.setVisibility(View.GONE);
			LinearLayout03.setVisibility(View.GONE);
		}		
	}

	
	@Override
	protected void onPause() 
	{
		super.onPause();
		webView1.onPause();
		
		//取消屏幕不灭屏
		if (wakeLock!=null) 
			wakeLock.release();
	}  
	
	
	   public void onBackPressed() 
	   {
		   //点击返回键 弹出自定义菜单
		   ControlMenu();
		}

	//	销毁页面
	@Override
	protected void onDestroy() 
	{
		// The WebView is destroyed before super.onDestroy so its resources are freed while the
		// activity still exists.
		webView1.destroy();
		super.onDestroy();
	}  
	
	
	//	初始化页面
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature and flags are set before setContentView, because a window feature
		// cannot be requested once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_show);
		
		// Must run before any field view is used below, or those fields are still null.
		BindingLayout();
		
		//引导用户
		NetworkOper.GuideTheUser(this, 0, 0, 200);
		
		//提示看视频请开启自动转屏
		MessageOper.LocatableMessage(this, "看视频请开启自动转屏。。。", 0, 200, 1);
		
		// Counts how many times this screen has been created, stored as a string preference that
		// starts at "0". For example, a stored "5" becomes 6 and is saved back as "6". The ad
		// stays hidden while the count is below 20000.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this, "BrowseFrequency",BrowseFrequency+"");
		
		if(BrowseFrequency<20000)
		{
			adView.setVisibility(View.GONE);
		}
				
		//获取传递过来的参数
		Url=this.getIntent().getExtras().getString("Url");
		
		WebSettings settings = webView1.getSettings();  
		
	    settings.setUseWideViewPort(true);  
	    
	    settings.setLoadWithOverviewMode(true);  
	    
	    // 支持缩放 
	    webView1.getSettings().setSupportZoom(true);   
	       
	    // 设置出现缩放工具 
	    webView1.getSettings().setBuiltInZoomControls(true); 
	    
	    
	     // 不使用缓存 
	     webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
	
	     // 웹뷰에서 이미지 다운을 비활성화 하는 부분 
	     settings.setRenderPriority (WebSettings.RenderPriority.HIGH);   
	     // The replace-and-compare is true only when the marker is absent. In that case images are
	     // blocked now and unblocked in onPageFinished. With the marker present, images load at
	     // once, because no client is installed to unblock them.
	     settings.setBlockNetworkImage (StringOper.equals(Url.replace("*NotPracticalWebView", ""),Url));//只有下面的WebViewClient会在加载完成后恢复图片
	    
	    //启用JS
	    webView1.getSettings().setJavaScriptEnabled(true); 
	    
	    // A marked address gets no WebViewClient at all, so it records no history or CurrentURL
	    // and does not reroute tel: or sms: links.
	    if(StringOper.equals(Url.replace("*NotPracticalWebView", ""),Url))//网址未标记*NotPracticalWebView时 才设置WebViewClient
	    {
		    webView1.setWebViewClient(new WebViewClient() 
		    {  
		        @SuppressWarnings("deprecation")
				@Override  
		        public void onPageFinished(WebView view, String url) 
		        {  
		        	try
		        	{
			            // Saves the page address so a later launch can reopen it, lets images
			            // load, then writes the history row. Any exception here is shown as a
			            // network message instead.
			            super.onPageFinished(view, url);
			            
			            //先设置网址 退出重进保存当前停留页面
			            PreferencesOper.SetPreferences(UrlShow.this, "CurrentURL", webView1.getUrl());
			            
			            //网页加载完成后加载图片
				        webView1.getSettings().setBlockNetworkImage(false);
				        
				        InsertBrowsingRecord();
		        	}
		        	catch(Exception e)
		        	{
		        		MessageOper.LocatableMessage(UrlShow.this, "手机网络不给力！请更换网络。。。", 0, 200, Toast.LENGTH_LONG);
		        	}
		        }  
		
		        /*        解决WebView无法拨打电话和发短信     用户点击拨号和发短信时启动Intent交给系统处理。 */
		        @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) 
		        {
		               // Returning true stops the WebView from loading tel: and sms: addresses and
		               // hands them to the system's ACTION_VIEW handler. Every other address
		               // returns false and loads in the page.
		               boolean ret = false;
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
	    
	    webView1.setWebChromeClient(new WebChromeClient()  
	    {
	        @Override  
	        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) 
	        {  
	            super.onShowCustomView(view, callback);  
	        }
	    });  

	    //监听下载 否则点击下载链接没有任何反应
		webView1.setDownloadListener(new WebViewDownLoadListener(this));

		// The marker is removed here, so the WebView never sees it.
		webView1.loadUrl(Url.replace("*NotPracticalWebView", ""));
	    
	    //上一页
	    button1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				webView1.goBack();
			}
		});
	    
	    //下一页
	    button2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				webView1.goForward();
			}
		});   
	    
	    //刷新
	    button3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				webView1.reload();
			}
		});    
	    
	    //链接库    
	    button4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Loads a fixed link-collection page in the same WebView.
				webView1.loadUrl("http://www.browser-home.example/2345/Feeds/tj.html");
			}
		});    
	    
	    //进入网址
	    Button01.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				ToClassList(EnterURL.class);				
			}
		});
	    
	    //收藏网址
	    Button02.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				InsertCollection();
			}
		});
	    
	    //收藏列表
	    Button03.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				ToClassList(CollectionList.class);
			}
		});
	    
	    //浏览记录
	    Button04.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				ToClassList(BrowsingRecordList.class);
			}
		});  
	    
	    //按键菜单
	    Button05.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				ControlMenu();
			}
		});  
	    
	    //退出
	    Button06.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				//点击退出的时候将当前URL重置为0 否则及时点击退出也保留当前停留网页
				PreferencesOper.SetPreferences(UrlShow.this, "CurrentURL","0");
	            
				// CurrentURL was reset to "0" first, so an explicit exit does not restore the last
				// page. finish is then followed by System.exit to end the whole process.
				finish();
				System.exit(0);
			}
		});
	    
	    //推荐
	    Button07.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				webView1.loadUrl("http://www.browser-home.example/cktuijian.html");
			}
		});
	    
	    //升级
	    Button08.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
				//下载页面
				PreferencesOper.SetPreferences(UrlShow.this, "DownloadApkUrl", "https://www.browser-home.example/CangKuGuanLiXiTong12345/CangKuGuanLiXiTong12345.apk");
	        
		        Intent intent=new Intent();
		        intent.setClass(UrlShow.this, DownloadService.class);
		        startService(intent);
			}
		});
	    
	    // MenuState starts true, so this first call hides the menu rows and the page opens with
	    // the menu closed.
	    ControlMenu();
	}
	
	
	/**
	 * 绑定布局文件
	 */
	public void BindingLayout()
	{
		// Each cast assumes the url_show layout holds a view of that type with this id.
		webView1=(WebView)findViewById(R.id.webView1);
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		button3=(Button)findViewById(R.id.button3);
		button4=(Button)findViewById(R.id.button4);
		
		Button01=(Button)findViewById(R.id.Button01);
		Button02=(Button)findViewById(R.id.Button02);
		Button03=(Button)findViewById(R.id.Button03);
		Button04=(Button)findViewById(R.id.Button04);
		Button05=(Button)findViewById(R.id.Button05);
		Button06=(Button)findViewById(R.id.Button06);
		Button07=(Button)findViewById(R.id.Button07);
		Button08=(Button)findViewById(R.id.Button08);
		
		LinearLayout01=(LinearLayout)findViewById(R.id.LinearLayout01);
		LinearLayout02=(LinearLayout)findViewById(R.id.LinearLayout02);
		LinearLayout03=(LinearLayout)findViewById(R.id.LinearLayout03);
		
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	
	
	/**
	 * 控制菜单
	 */
	private void ControlMenu()
	{
		//点击返回键 弹出自定义菜单;点击事件改变菜单显示状态
		if(MenuState)
		{
			// Hides or shows all three rows together and records the new state, so the back key
			// and Button05 alternate between the two states.
			LinearLayout01.setVisibility(View.GONE);
			LinearLayout02.setVisibility(View.GONE);
			LinearLayout03.setVisibility(View.GONE);
			
			MenuState=false;
		}
		else
		{
			LinearLayout01.setVisibility(View.VISIBLE);
			LinearLayout02.setVisibility(View.VISIBLE);
			LinearLayout03.setVisibility(View.VISIBLE);
			
			MenuState=true;
		}
	}
	
	
	/**
	 * 跳转到列表页面
	 * @param obj
	 */
	public void ToClassList(Class<?> obj)
	{
		//跳转到列表页面
		ActivityOper.Skip(this, obj,"","","","","Top");	
	}
	
	
	/**
	 * 插入收藏网址
	 */
	@SuppressLint("SimpleDateFormat")
	public void InsertCollection()
	{
		try 
		{
			//当前系统时间
		    SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		    // Formats the current time as a text timestamp, for example "2000-01-31 13:05:09", for
		    // the UpdateTime column.
		    Date curDate =  new Date(System.currentTimeMillis());//当前时间     
		    String t = formatter.format(curDate);  
			
		    //当前URL 单引号转义后再拼入SQL
			String Url=webView1.getUrl().replace(" ", "").replace("'", "''");
	
			//本地数据库连接
			SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "website.db", R.raw.website);
			
			//查询当前URL在收藏列表中是否存在
			Cursor cursor=SO.PublicSelect("id", "tb_Collection", "where Url = '"+Url+"'","order by id desc");
			// Only the newest row with this address is checked. If one exists, its time and
			// encoded title are updated in place. Otherwise a new row is inserted, so repeated
			// bookmarking does not add duplicates through this method.
			if (cursor.moveToNext()) 
			{
				//更新收藏
				SO.PublicUpdate("tb_Collection", "set UpdateTime = '"+t+"',Title = '"+Base.encode(webView1.getTitle())+"'", "where id="+cursor.getString(cursor.getColumnIndex("id")));
	
				MessageOper.LocatableMessage(this, "更新收藏成功！", 0, 200, Toast.LENGTH_LONG);
			}
			else
			{
				//添加收藏
				SO.PublicInsert("tb_Collection", "UpdateTime,Url,Title", "'"+t+"','"+Url+"','"+Base.encode(webView1.getTitle())+"'");
				
				MessageOper.LocatableMessage(this, "添加收藏成功！", 0, 200, Toast.LENGTH_LONG);
			}
	        
			// Any exception in this method, including a null page address, is caught silently. No
			// message appears, and the cursor and connection may stay open.
			cursor.close();  
			SO.closeButDoNotDelete();
			
		} 
		catch (Exception e) 
		{}
	}

	
	/**
	 * 插入浏览记录
	 */
	@SuppressLint("SimpleDateFormat")
	public void InsertBrowsingRecord()
	{
		try 
		{	
			//当前系统时间
		    SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		    Date curDate =  new Date(System.currentTimeMillis());//当前时间     
		    String t = formatter.format(curDate);  
			
		    //当前URL 单引号转义后再拼入SQL
			String Url=webView1.getUrl().replace(" ", "").replace("'", "''");
	
			//本地数据库连接
			SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "website.db", R.raw.website);
			
			//删除浏览记录中已有的同一网址记录
			Cursor cursor=SO.PublicSelect("id", "tb_BrowsingRecord", "where Url = '"+Url+"'","order by id desc");

			// Deletes only the newest earlier row for this address. The fresh insert below then
			// moves that page to the top of the history.
			if(cursor.moveToNext())
			{
				SO.PublicDelete("tb_BrowsingRecord", "where id="+cursor.getString(cursor.getColumnIndex("id")));
			}
				
			//添加浏览记录
			SO.PublicInsert("tb_BrowsingRecord", "UpdateTime,Url,Title", "'"+t+"','"+Url+"','"+Base.encode(webView1.getTitle())+"'");	
	        
			//删除第200条之后的所有记录(仅保留200条)
			cursor.close();
			// Takes the largest id, which is the row just inserted, and deletes every id below it
			// minus 199. For example, with a newest id of 450, ids below 251 are removed, leaving
			// ids 251 to 450, which is at most 200 rows. The cursor is closed before reassignment
			// so the first query's cursor is not left open.
			cursor=SO.PublicSelect("id", "tb_BrowsingRecord", "where 1=1","order by id desc");
			if(cursor.moveToNext())
			{
				SO.PublicDelete("tb_BrowsingRecord", "where id<("+cursor.getString(cursor.getColumnIndex("id"))+"-199)");
			}

			cursor.close();  
			SO.closeButDoNotDelete();
		} 
		catch (Exception e) 
		{}
	}
	
	
	//当横竖屏切换时 若是横屏则隐藏广告和菜单
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
        // Landscape hides the ad and menu rows without changing MenuState. Portrait shows only the
        // ad again and leaves the menu rows as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
        {
        	adView.setVisibility(View.GONE);
			LinearLayout01.setVisibility(View.GONE);
			LinearLayout02.setVisibility(View.GONE);
			LinearLayout03.setVisibility(View.GONE);
        } 
        else 
        {
			adView.setVisibility(View.VISIBLE);
        }
        // The superclass is called last, after the visibility changes for the new orientation.
        super.onConfigurationChanged(newConfig);
	}
}
