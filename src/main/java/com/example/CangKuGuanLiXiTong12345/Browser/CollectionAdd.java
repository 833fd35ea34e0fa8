/*
 * Shows a form where the user enters a title and an address, and saves it as a new row. onCreate
 * binds the views, raises a launch counter kept in preferences, puts the current time in the third
 * field and wires the buttons. Button01 runs Add. Add checks both fields, takes a fresh time,
 * encodes the title and adds a scheme to a bare address. It then inserts one row into
 * tb_Collection and closes through ActivityStack. The same counter, also raised by
 * onCreateOptionsMenu, decides whether Button02 and adView stay visible, while nine buttons show
 * names chosen by random index.
 */
package com.example.CangKuGuanLiXiTong12345.Browser;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.Base;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class CollectionAdd extends PublicClass2 {
	// 声明控件属性
	private Button Button01,Button02,ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;
	/**
	 * EditText01 holds the title, EditText02 the address and EditText03 the displayed time; all
	 * stay null until BindingLayout runs.
	 */
	private EditText EditText01,EditText02,EditText03;
	/**
	 * This container is hidden together with Button02 while the launch counter is below 20000.
	 */
	private RelativeLayout adView;
	
	// 在Android的应用程序界面显示或重现时调用
	protected void onResume(){
		 super.onResume();
	}
	
	// 在一个Activity界面被覆盖或是转入后台不可视的时候被调用
	protected void onPause(){
		super.onPause();
	}
	
	// 按返回键触发，关闭当前界面
	public void onBackPressed(){
		// Closing goes through ActivityStack.DelSingle instead of the default back handling,
		// pairing with ActivityStack.Add in onCreate.
		ActivityStack.DelSingle(this);
	}
	
	// 在销毁Activity之前调用
	protected void onDestroy(){
		super.onDestroy();
	}
	
	// 页面加载：调用Layout，绑定控件和点击事件
	protected void onCreate(Bundle savedInstanceState) {
		// 没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, because window features cannot
		// be requested once content has been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_edit);
		
		// This must run before any use of the view fields below, or Button02, adView and the
		// EditTexts would still be null.
		BindingLayout();// 控件绑定到Layout
		
		ActivityStack.Add(this);// 添加到活动列表
		
		/*广告开关-------------------------------------------------*/
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		// The counter is stored as a string, so it is parsed, raised and written back; a fresh
		// install reads the default "0" and stores 1 here.
		BrowseFrequency+=1;// 每访问一次本次数+1
		PreferencesOper.SetPreferences(this, "BrowseFrequency", ""+BrowseFrequency);
		// Below 20000 the entry button and adView are hidden; the 5th count gives 5, so both are
		// hidden, and only once this screen and menu creation together reach 20000 do they stay
		// visible.
		if(BrowseFrequency < 20000){
			Button02.setVisibility(View.INVISIBLE);// 让入口按钮不可视。
			adView.setVisibility(View.GONE);// 隐藏广告界面层。
		}
		
		// 显示日期------------------------------------------------
		// 创建时间格式
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		// 获取当前时间
		Date curDate =  new Date(System.currentTimeMillis());
		// 得到时间字符串
		String t=formatter.format(curDate);
		// 显示到输入框
		EditText03.setText(t);
		
		// 绑定事件-------------------------------------------------
		Button01.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ Add(); }});
	    // This is only reachable while Button02 is visible, that is once the counter has reached
	    // 20000.
	    Button02.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ ToClassList3b(); }});
		
	    // 推荐广告------------------------------------------------
	    final int[] randomSZ=IntOper.randomArray(0, 30, 9); 
	    // randomSZ is final so the listeners below can capture it; button ADn uses entry n-1 both
	    // for its label and for the feed it opens, so the shown name matches what a click opens.
	    ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
	    ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
	    ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
	    ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
	    ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
	    ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
	    ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
	    ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
	    ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
		ButtonAD1.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[0])); }});
		ButtonAD2.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[1])); }});
		ButtonAD3.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[2])); }});
		ButtonAD4.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[3])); }});
		ButtonAD5.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[4])); }});
		ButtonAD6.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[5])); }});
		ButtonAD7.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[6])); }});
		ButtonAD8.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[7])); }});
		ButtonAD9.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ PublicClass.ShowFeeds(CollectionAdd.this,PublicClass.GetFeedsPy(randomSZ[8])); }});
		// ButtonAD10 does not use randomSZ and always opens the same fixed page in UrlShow.
		ButtonAD10.setOnClickListener(new Button.OnClickListener() {public void onClick(View view){ ActivityOper.Skip(CollectionAdd.this, UrlShow.class, "Url","http://www.site.example/tuijian.html?package=GengDuo","","","Task"); }});
		
	};
	
	// 创建菜单，并统计访问次数
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu creation raises the same BrowseFrequency counter as onCreate, so opening the menu
		// also moves it toward 20000.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency+=1;// 点击菜单统计。
		PreferencesOper.SetPreferences(this, "BrowseFrequency", ""+BrowseFrequency);
		// The menu is inflated whenever the stored count is non-negative.
		if(BrowseFrequency >= 0){
			getMenuInflater().inflate(R.menu.main, menu);// 创建菜单并赋予XML文件指定的菜单配置项
		}
		return true;
	}
	
	//---------------------------------------------------------------------其他子过程
	// 绑定方法
	public void BindingLayout() {
		// Each lookup expects the collection_edit layout to define the id; if an id is absent,
		// that field stays null.
		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
		EditText01 = (EditText) findViewById(R.id.EditText01);
		EditText02 = (EditText) findViewById(R.id.EditText02);
		EditText03 = (EditText) findViewById(R.id.EditText03);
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
	};
	
	// 跳转的自定义方法
	public void ToClassList(Class<?> cls){
		Intent intent = new Intent();
		intent.setClass(this,cls);
		startActivity(intent);
	}
	// 带参数跳转的自定义方法
	public void ToUrlShow(String Url){
		Intent intent = new Intent();
		intent.setClass(this,UrlShow.class);
		// UrlShow reads the address from the extra key "Url", the same key passed to
		// ActivityOper.Skip for ButtonAD10.
		intent.putExtra("Url",Url);
		startActivity(intent);
	}
	// 打开推荐网址页面
	public void ToClassList3b(){
		ToUrlShow("http://www.site.example/cktuijian.html");
	}
	
	//---------------------------------------------------------------------功能实现区
	//添加
	public void Add(){
		// Any exception inside the block is caught and ignored, so a failure shows no message and
		// leaves the screen open.
		try {
				// The title is checked after trimming, so a title of only spaces counts as empty.
				if(EditText01.getText().toString().trim().length()<1){
					MessageOper.LocatableMessage(this, "\n\n请输入网址标题！\n\n", 0, 200, 1);
				}else if(EditText02.getText().toString().trim().length()<3){
					// Reached when the trimmed address is shorter than 3 characters, for example
					// "ab"; "a.b" would pass.
					MessageOper.LocatableMessage(this, "\n\n请输入网址！\n\n", 0, 200, 1);
				}else{
						// 创建时间格式
						SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						// 获取当前时间
						Date curDate =  new Date(System.currentTimeMillis());
						// 得到时间字符串
						String t=formatter.format(curDate);
						// 处理数据
						String Title=Base.encode(EditText01.getText().toString().trim());
						// The title goes through Base.encode before it reaches SQL, while the
						// address is kept as typed apart from the scheme and quote handling below.
						String Url=EditText02.getText().toString().trim();
						if(StringOper.equals(Url.replace("://", ""), Url)){
							Url="http://" + Url;
						}
						// 转义单引号，防止SQL语句被破坏
						String SafeUrl=Url.replace("'", "''");
						// 存入数据库
						SqliteOper SO= new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "website.db", R.raw.website);
						// The values follow the column order UpdateTime, Url, Title; the stored
						// time is t, taken at save, not the time shown in EditText03.
						SO.PublicInsert("tb_Collection", "UpdateTime,Url,Title", "'"+t+"','"+SafeUrl+"','"+Title+"'");
						// A new helper is created for each save and closed right after the insert.
						SO.closeButDoNotDelete();
						// 消息提示
						MessageOper.LocatableMessage(this, "添加收藏成功！", 0, 200, 1);
						// 返回上个界面
						ActivityStack.DelSingle(this);
				}
		} catch (Exception e) {}
	}
}
