/*
 * Static helpers shared by the app's screens: credential checks against the tb_User table of the
 * bundled SQLite database, schema upgrades, device-based registration codes, and opening web pages
 * in the UrlShow screen. Each database helper opens a SqliteOper on the same directory, file name
 * and raw resource, runs its statements, then calls closeButDoNotDelete, so no connection is kept
 * between calls. A successful IfLogin stores name, password and row id in preferences, which
 * IfLogin2 later reads back to log in again without input. AddAds and ShowFeeds both send pages to
 * UrlShow through the same ActivityOper.Skip call that ToClassList3b makes.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ApkOper;
import android.Wei.Base;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.WebViewDownLoadListener;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class PublicClass extends ListActivity{//公共类

	public static final String DatabaseFileName="cangkuguanlixitong12345.db"; //数据库文件名[数据库文件名长度最好小一些]
	public static final String DatabaseFileName2="kehuguanxiguanli921.db"; //数据库文件名[数据库文件名长度最好小一些]
	/**
	 * Used both as the database folder and, with slashes removed, as the package query value in
	 * AddAds, so renaming it changes both.
	 */
	public static final String DatabaseFileDirectory="/CangKuGuanLiXiTong12345/"; //数据库文件存放目录
		
	public static final String adPlaceId="YOUR_AD_PLACE_ID"; //广告的id

	/**
	 * Returns true only when none of the three checked packages is installed; the checks run in
	 * order and stop at the first one found. Any exception from ApkOper leaves the result false.
	 */
	public static boolean IfNotification(Context context){ //是否显示通知
		boolean ifNotification = false;
		try {
			String PackageName="com.src.devname.YiErSanLingLiuWangZhiDaQuan";
			if (!ApkOper.isAvilible(context, PackageName)) {//如果没有安装
				PackageName="com.src.devname.WangZhiDaQuan12345";
				if (!ApkOper.isAvilible(context, PackageName)) {//如果没有安装
					PackageName="com.src.devname.ShouJiWangZhiDaQuan007";
					if (!ApkOper.isAvilible(context, PackageName)) {//如果没有安装
						ifNotification=true;//显示通知
				    }
			    }
		    }
		} catch (Exception e) {}
		return ifNotification;
	}

	public static boolean IfLogin(Context context,String Name,String Password){ //是否登录成功
		// Both inputs are lowercased before querying and comparing, so a login matches only rows
		// whose stored name and password are lowercase; a null argument throws here.
		Name=Name.toLowerCase(); //字符串小写
		Password=Password.toLowerCase(); //字符串小写
		boolean IfLogin=false;
		SqliteOper SO=new SqliteOper(context,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		// The LIKE '%x%' filter only narrows the candidates, with single quotes doubled to stay
		// inside the SQL literal; the loop below demands exact equality, so typing "adm" returns a
		// row named "admin" here but that row is then rejected.
		Cursor c=SO.PublicSelect(
				"id,Name,Password",//选择条件范围
				"tb_User",//表名
				"where Name like '%"+Name.replace("'","''")+"%' and Password like '%"+Password.replace("'","''")+"%'",//条件(单引号转义)
				"order by id desc");//条件
		// Rows come newest id first, so if several rows match exactly, the highest id is the one
		// stored as UserID.
		while (c.moveToNext()) {
		   if (StringOper.equals(c.getString(c.getColumnIndex("Name")), Name)//如果用户名相等
		      &&StringOper.equals(c.getString(c.getColumnIndex("Password")), Password)) {//如果密码相等
	    		// Saving these lets IfLogin2 repeat the same check later without user input.
	    		PreferencesOper.SetPreferences(context,"NameET",Name);
	    		PreferencesOper.SetPreferences(context,"PasswordET",Password);
	    		PreferencesOper.SetPreferences(context,"UserID",c.getString(c.getColumnIndex("id")));
	    		IfLogin=true;
	    		break;
		   }
		}		
		c.close();
		SO.closeButDoNotDelete();//关闭数据库连接,但不开启数据库保存线程
		return IfLogin;
	}

	public static boolean IfLogin2(Context context){ //是否登录成功
		// Missing preferences default to empty strings; LIKE '%%' then matches every row, but the
		// exact comparison still fails unless a row has an empty name and password. The values are
		// not lowercased again because IfLogin stored them already lowercased.
		String Name = PreferencesOper.GetPreferences(context, "NameET", "");
		String Password = PreferencesOper.GetPreferences(context, "PasswordET", "");
		boolean IfLogin=false;
		SqliteOper SO=new SqliteOper(context,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		Cursor c=SO.PublicSelect(
				"id,Name,Password",//选择条件范围
				"tb_User",//表名
				"where Name like '%"+Name.replace("'","''")+"%' and Password like '%"+Password.replace("'","''")+"%'",//条件(单引号转义)
				"order by id desc");//条件
		while (c.moveToNext()) {
		   if (StringOper.equals(c.getString(c.getColumnIndex("Name")), Name)//如果用户名相等
		      &&StringOper.equals(c.getString(c.getColumnIndex("Password")), Password)) {//如果密码相等
	    		// Rewrites the values just read; only UserID can change, taken from the matching
	    		// row.
	    		PreferencesOper.SetPreferences(context,"NameET",Name);
	    		PreferencesOper.SetPreferences(context,"PasswordET",Password);
	    		PreferencesOper.SetPreferences(context,"UserID",c.getString(c.getColumnIndex("id")));
	    		IfLogin=true;
	    		break;
		   }
		}		
		c.close();
		SO.closeButDoNotDelete();//关闭数据库连接,但不开启数据库保存线程
		return IfLogin;
	}

	/**
	 * Instance method: it uses this activity as the database context, so it needs a live
	 * PublicClass instance, unlike the static helpers. From and Where go straight to PublicDelete.
	 */
	public void Delete(String From,String Where){//删除
		SqliteOper SO=new SqliteOper(PublicClass.this,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
		SO.PublicDelete(From,Where);
		SO.closeButDoNotDelete();//关闭数据库连接,但不开启数据库保存线程
	}

	public static void AddAds(final Context context,final WebView ADContainer){ //添加广告
		// The query value is DatabaseFileDirectory with slashes stripped, so
		// "/CangKuGuanLiXiTong12345/" becomes "CangKuGuanLiXiTong12345".
		String Url="http://www.appmaker.example/2345/zdy2/?package="+PublicClass.DatabaseFileDirectory.replace("/","");
		WebSettings settings = ADContainer.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		ADContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		ADContainer.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
		// Images stay blocked until onPageFinished below turns them back on, so text renders
		// first.
		ADContainer.getSettings().setBlockNetworkImage(true); //把图片加载放在最后来加载渲染		
		ADContainer.getSettings().setJavaScriptEnabled(true); //设置WebView是否允许执行JavaScript脚本
		// True when the URL lacks the *NotPracticalWebView marker, which holds for the URL built
		// above, so the custom client is installed; the marker is also stripped before loading at
		// the end.
		if (StringOper.equals(Url.replace("*NotPracticalWebView",""),Url)) {			
			ADContainer.setWebViewClient(//通过设置WebViewClient对象处理跳转、请求等事件
					new WebViewClient(){
						@Override
						public void onPageFinished(WebView view, String url){//这个事件就是在语句加载完成时发生的
							try {
							  super.onPageFinished(view, url);
							  ADContainer.getSettings().setBlockNetworkImage(false);//解决图片不显示
							} catch (Exception e) {
							  // Any exception while finishing shows the local error page and
							  // removes the view from the layout.
							  view.loadUrl("file:///android_asset/Error.html"); //出错
							  view.setVisibility(View.GONE); //该控件彻底消失
							}
						}
						@Override
						public void onReceivedError(WebView view,int errorCode,String description,String failingUrl){
							 view.loadUrl("file:///android_asset/Error.html"); //出错
							 view.setVisibility(View.GONE); //该控件彻底消失
						}
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url){//重写加载页面的方法
							boolean Loading=false;
							// Phone and SMS links are handed to the system via ACTION_VIEW and
							// return true so the WebView does not load them itself.
							if (url.startsWith("tel:")||url.startsWith("sms:")){
								Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
								context.startActivity(intent);
								Loading=true;
							}else {
								// Other non-.apk links open in the UrlShow screen and return true;
								// .apk links return false, leaving the WebView to handle them,
								// where the download listener set below can receive them.
								if (!url.endsWith(".apk")) {
									ToClassList3b(context,url); //跳转到界面(3b)
								}
								Loading=!url.endsWith(".apk");
							}
							return Loading;
						}
					}
			);
		}
		ADContainer.setWebChromeClient(new WebChromeClient(){//通过设置WebChromeClient对象处理JavaScript的对话框、网站图标、网站Title、加载进度等
			@Override
			public void onShowCustomView(View view,CustomViewCallback callback){
				super.onShowCustomView(view, callback);
			}
		});
		ADContainer.setDownloadListener(new WebViewDownLoadListener(context));//点击DownLoad下载
		ADContainer.loadUrl(Url.replace("*NotPracticalWebView","")); //加载URL
	}

	/**
	 * Opens UrlShow with the page address passed under the extra name "Url".
	 */
	public static void ToClassList3b(Context context,String Url) {// 跳转到浏览页面
		ActivityOper.Skip(
			context,
			UrlShow.class,
			"Url",  //参数名称
			Url,  //传值
			"","",
			"Task"          //跳转界面再起动画
		);
	}

	public static String GetRegistrationCode(Context context,String DeviceId) {//注册码
		// Adds up StringOper.ToInt of each character taken alone, so the result depends only on
		// which characters occur, not their order: "123" and "321" yield the same code. The sum
		// plus a fixed suffix is then encoded, lowercased and trimmed; context is not used.
		char DeviceIdSZ[] = DeviceId.toCharArray();
		int DeviceId2 = 0;
		for (int i=0;i<DeviceIdSZ.length;i++) {
			DeviceId2 +=StringOper.ToInt(String.valueOf(DeviceIdSZ[i]));
		}
		return Base.encode(String.valueOf(DeviceId2)+"仓库管理").toLowerCase().trim();
	}

	public static String GetDeviceId(Context context){//本机设备号
		String DeviceId;
        try {
           // 获取系统的IMEI
           TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
           // A result made only of '0' characters, such as "000000000000000", becomes "" after
           // replace and takes the fixed fallback; a null result makes replace throw and reaches
           // the same fallback in the catch.
           DeviceId = tm.getDeviceId();
           if (StringOper.equals(DeviceId.replace("0",""),"")){
        	   DeviceId="A58401678485108";
           }
         }catch(Exception e){
      	  // Also covers a missing telephony service or a SecurityException when the phone-state
      	  // permission is not granted.
      	  DeviceId="A58401678485108";
        }
		return DeviceId;
	}
	
	public static void SetTable(Context context) {//设置表信息
		// Upgrades an existing database by adding columns and creating four tables. All statements
		// share one try block, so a throw from any PublicExecSQL call jumps to the empty catch and
		// every later statement is skipped; keep this in mind when adding to or reordering the
		// list.
		try {
			SqliteOper SO=new SqliteOper(context,PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName,R.raw.cangkuguanlixitong12345);
			 //分类表(tb_Class)[增加一列:IfHide]
			 SO.PublicExecSQL("ALTER TABLE tb_Class ADD IfHide INTEGER default 0");
			 //商品表(tb_Doods)[增加二列:Shelflife,BarCode]
			 SO.PublicExecSQL("ALTER TABLE tb_Doods ADD Shelflife INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Doods ADD BarCode TEXT");
			 //入库表(tb_Storage)[增加八列:TotalPrice,DateInt,ProductionDate,Expire,ExpireInt,IfWithdraw,Shelflife,BatchStorageID]
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD TotalPrice INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD DateInt INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD ProductionDate TEXT");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD Expire TEXT");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD ExpireInt INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD IfWithdraw INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD Shelflife INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Storage ADD BatchStorageID INTEGER default 0");
			 //出库表(tb_Withdraw)[增加五列:PurchasePrice,TotalPrice,Profit,DateInt,BatchWithdrawID]
			 SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD PurchasePrice INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD TotalPrice INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD Profit INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD DateInt INTEGER default 0");
			 SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD BatchWithdrawID INTEGER default 0");
			 //供应商分类(Id 唯一标识符:（primary key 主键，值不能重复，必须有值）;AUTOINCREMENT 标志Int型字段自动增大,不能人为添加,且值唯一)
			 SO.PublicExecSQL("create table tb_SupplierClass"       //创建数据库表
			  +"(id INTEGER NOT NULL primary key AUTOINCREMENT,"    //id INTEGER
			  +"Name TEXT,"                                         //Name TEXT
			  +"UpdateTime TEXT,"                                   //UpdateTime TEXT 更新时间
			  +"Sequence INTEGER default 0,"                        //Sequence INTEGER 排列
			  +"UserID INTEGER default 0,"                          //UserID INTEGER
			  +"IfHide INTEGER default 0"                           //IfHide INTEGER 隐藏(显示)
			  +")"
			 );
			 //供应商(Id 供应商的唯一标识符:（primary key 主键，值不能重复，必须有值）;AUTOINCREMENT 标志Int型字段自动增大,不能人为添加,且值唯一)
			 SO.PublicExecSQL("create table tb_Supplier"     //创建数据库表
			  +"(id INTEGER NOT NULL primary key AUTOINCREMENT,"    //id INTEGER
			  +"Company TEXT,"                              //Company TEXT
			  +"Name TEXT,"                                 //Name TEXT
			  +"Address TEXT,"                              //Address TEXT
			  +"Telephone TEXT,"                            //Telephone TEXT
			  +"Website TEXT,"                              //Website TEXT
			  +"Describe TEXT,"                             //Describe TEXT
			  +"UpdateTime TEXT,"                           //UpdateTime TEXT 更新时间
			  +"ClassID INTEGER default 0,"                 //ClassID INTEGER 分类的ID
			  +"Sequence INTEGER default 0,"                //Sequence INTEGER 排列
			  +"UserID INTEGER default 0"                   //UserID INTEGER 用户的ID(联接用户的ID)
			  +")"
			 );			 
			 //批量入库(Id 批量入库的唯一标识符:（primary key 主键，值不能重复，必须有值）;AUTOINCREMENT 标志Int型字段自动增大,不能人为添加,且值唯一)
			 SO.PublicExecSQL("create table tb_BatchStorage"   //创建数据库表
			  +"(id INTEGER NOT NULL primary key AUTOINCREMENT,"    //id INTEGER
			  +"Source TEXT,"                               //Source TEXT 来源
			  +"Describe TEXT,"                             //Describe TEXT 描述
			  +"BatchStorageTime TEXT,"                     //BatchStorageTime TEXT 批量入库时间
			  +"UserID INTEGER default 0"                   //UserID INTEGER 用户的ID(联接用户的ID)
			  +")"
			 );			 
			 //批量出库(Id 批量出库的唯一标识符:（primary key 主键，值不能重复，必须有值）;AUTOINCREMENT 标志Int型字段自动增大,不能人为添加,且值唯一)
			 SO.PublicExecSQL("create table tb_BatchWithdraw"  //创建数据库表
			  +"(id INTEGER NOT NULL primary key AUTOINCREMENT,"    //id INTEGER
			  +"Place TEXT,"                                 //Place TEXT地方
			  +"Describe TEXT,"                              //Describe TEXT描述
			  +"BatchWithdrawTime TEXT,"                     //BatchWithdrawTime TEXT 批量出库时间
			  +"Cashier INTEGER default 0,"                  //Cashier INTEGER 收银
			  +"GiveChange INTEGER default 0,"               //GiveChange INTEGER 找零
			  +"UserID INTEGER default 0"                    //UserID INTEGER 用户的ID(联接用户的ID)
			  +")"
			 );
			// Reached only when every statement above finished without throwing.
			SO.closeButDoNotDelete();//关闭数据库连接,但不开启数据库保存线程
		} catch (Exception e) {
		}
	}
	
	/**
	 * Looks up a fixed 31-entry label list; id must be 0 to 30, otherwise an
	 * ArrayIndexOutOfBoundsException is thrown. Entries line up with GetFeedsPy by index, and some
	 * labels repeat (indices 11 and 23 share one), so the code from GetFeedsPy is what tells them
	 * apart.
	 */
	public static String GetFeedsName(int id){
		 String NameSZ[]={"娱乐","体育","图片","手机","财经","汽车","房产","时尚","军事","科技","热点","推荐","美女","搞笑","视频","女人","生活","文化","游戏","母婴","健康","看点","动漫","推荐","音乐","搞笑","影视","娱乐","小品","萌萌哒","本地"};
		 return NameSZ[id];
	}

	/**
	 * Parallel to GetFeedsName, with the same 31 entries and range; ShowFeeds uses the result as
	 * the page name.
	 */
	public static String GetFeedsPy(int id){
		 String PySZ[]={"yl","ty","tp","sj","cj","qc","fc","ss","js","kj","rd","tj","mn","gx","sp","nr","sh","wh","yx","my","jk","kd","dm","tjsp","yysp","gxsp","yssp","ylsp","xpsp","mmdsp","bd"};
		 return PySZ[id];
	}
	
	/**
	 * Builds the page address from the code plus ".html", e.g. GetFeedsPy(0) gives "yl" and an
	 * address ending in "yl.html", then opens it in UrlShow the same way ToClassList3b does.
	 */
	public static void ShowFeeds(Context context,String PY) {// 跳转到(3b)
		 ActivityOper.Skip(
			context,
			UrlShow.class,
			"Url",  //参数名称
			"http://www.appmaker.example/2345/Feeds/"+PY+".html",  //传值
			"","",
			"Task"          //跳转界面再起动画
		 );
	}
	
}
