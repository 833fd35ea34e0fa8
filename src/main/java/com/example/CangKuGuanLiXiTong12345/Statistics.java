/*
 * Activity screen that totals warehouse records between two dates chosen by the user. onCreate
 * picks one of two layouts at random and binds the views. It fills the start date with the date 31
 * days back and the end date with today, runs count() once, and wires the buttons. Tapping either
 * date text opens one shared date picker, and the Type field tells its listener which text and
 * fields to update. count() parses the two displayed dates back into yyyyMMdd numbers, then
 * queries the withdraw, storage and goods tables to fill three result text views. A
 * BrowseFrequency counter kept in preferences is raised on every create and every options-menu
 * creation, and decides whether the promo controls stay hidden.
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
import android.Wei.TimeOper;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.Calendar;

/**
 * Extends PublicClass2 and registers itself in ActivityStack, so closing it goes through
 * ActivityStack.DelSingle rather than a plain finish.
 */
public class Statistics extends PublicClass2 {
	private Button SWGJButton;
	private Button CountButton;
	private Button Button10;
	private String UserID;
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
	private RelativeLayout adView;// 广告
	private TextView StartDateTV;
	private TextView EndDateTV;	
	private TextView TextView04;
	private TextView TextView05;
	private TextView TextView06;	
	int ig = 0;    
    /**
     * Start date as year, 1-based month and day; written in onCreate and by the date picker when
     * Type is 1. count() reads the start text view, not these fields.
     */
    int year2 = 0;
    int month2 = 0;
    int day2 = 0;
   
    /**
     * End date parts, written in onCreate and by the date picker when Type is not 1.
     */
    int year3 = 0;
    int month3 = 0;
    int day3 = 0;
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog.
     */
    private static final int DATE_DIALOG = 0;
    private static final int TIME_DIALOG = 1;
    /**
     * 1 routes the picked date to the start fields; any other value routes it to the end fields.
     * The click listeners set it just after showDialog, which works because the picker listener
     * reads it only later, when the user confirms a date.
     */
    private int Type = 1;
    /**
     * Calendar reused to seed the picker dialogs with the current date and time.
     */
    private Calendar c = null;
	// 当前页面恢复
	@Override
	protected void onResume() {
		super.onResume();
		/* 利用百度统计Android sdk记录本次启动。 */
		StatService.onResume(this);
		// When IfLogin2 reports no login on every resume, the screen hands itself to
		// ActivityStack.DelSingle.
		if(!PublicClass.IfLogin2(this)){
			ActivityStack.DelSingle(Statistics.this);
		}
	}

	// 当前画面暂停
	@Override
	protected void onPause() {
		super.onPause();
		/* 利用百度统计Android sdk记录页面暂停。 */
		StatService.onPause(this);
	}
	
	// 物理返回
	public void onBackPressed() {
			// super.onBackPressed is not called, so leaving this screen depends entirely on
			// ActivityStack.DelSingle.
			ActivityStack.DelSingle(Statistics.this);

	}
	
	// 销毁Activity的时候才执行
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Full-screen is requested before setContentView so it applies to the first layout pass.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Math.random()*2+1 falls in [1,3), and the int cast gives 1 or 2 with about equal odds.
		// For example, 0.7 gives 2.4, then 2, which selects statistics1b.
		int index4 = (int) (Math.random() * (2.0) + (1));
		 if (index4 == 1) {
		    setContentView(R.layout.statistics1);
		 }else{
			setContentView(R.layout.statistics1b);	 
		 } 
		// Must follow setContentView because findViewById only finds views in the inflated layout.
		// Both layouts therefore need every id bound here.
		BindingLayout();
		PublicClass.SetTable(this);
		ActivityStack.Add(this);//加入Activity堆栈
		
		// 获取共享参数里的信息 
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		// 设置标题
		setTitle("财务统计 - 仓库管理系统"); 
		
		//文本控件隐藏
		TextView04.setVisibility(View.GONE);
		// The three result views stay hidden until count() fills each one and makes it visible.
		TextView05.setVisibility(View.GONE);	
		TextView06.setVisibility(View.GONE);	
		
		//消息
		MessageOper.LocatableMessage(Statistics.this, "\n请选择开始日期和结束日期\n\n然后点击执行统计。。。\n", 0, 300, 1);
		
		///////////////////////////////////////////////取得31天前的日期
		Time t=new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month is 0-based, so 1 is added to get a calendar month.
		int monthly = t.month + 1;
		int Day=t.monthDay;
		// Used as year, month and day strings at indices 0 to 2, for the date 31 days before
		// today.
		String[] Front31Day=TimeOper.getBeforeDate(year, monthly, Day, 31);
		///////////////////////////////////////////////
		
		//日期文本框
		StartDateTV.setText(Front31Day[0]+"年"+Front31Day[1]+"月"+Front31Day[2]+"日");
		year2 = year;
		month2 = monthly;
		day2 = 1;
		// Written in the same 年/月/日 form that count() splits on, so both texts must keep this
		// format.
		EndDateTV.setText(year+"年"+monthly+"月"+Day+"日");
		year3 = year;
		month3 = monthly;
		day3 = Day;
		//统计
		count();
		 
		//统计次数
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
		// Below 20000 views, the two promo buttons and the ad layout are hidden. INVISIBLE keeps
		// the buttons' space, while GONE removes the ad layout's space.
		if (BrowseFrequency < 20000) {
			Button10.setVisibility(View.INVISIBLE);
			SWGJButton.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.GONE);// 广告控件隐藏
		}
		
		// 推荐应用按钮监听事件
		SWGJButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList3();
			}
		});
		
		// 推荐网页按钮监听事件
		Button10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList3b();
			}
		});
		
		//日期监听事件
		StartDateTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// showDialog with the same id reuses the dialog that onCreateDialog built on first
				// use. The picker therefore opens on the date it was first seeded with, not on the
				// current text.
				showDialog(DATE_DIALOG);
				Type=1;
			}
		});
		
		//日期监听事件
		EndDateTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
				Type=2;
			}
		});
		
		//统计
		CountButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Compares against the placeholder text. Since onCreate always overwrites both
				// date texts, this guard only matters if a text still shows the placeholder.
				if (StringOper.equals(StartDateTV.getText().toString(), "点我选择")) {
					MessageOper.LocatableMessage(Statistics.this, "\n\n请选择开始日期！\n\n", 0, 200, 1);
				} else if (StringOper.equals(EndDateTV.getText().toString(), "点我选择")) {
					MessageOper.LocatableMessage(Statistics.this, "\n\n请选择结束日期！\n\n", 0, 200, 1);
				}else{
					//统计
					count();
				}
			}
		});
		
		// -----------------------------------------------广告-----------------------------------------------		
		//广告
		int[] randomSZ = IntOper.randomArray(0, 30, 9);//随机数组
	    ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0])); 
	    ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1])); 
	    ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2])); 
	    ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3])); 
	    ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4])); 
	    ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5])); 
	    ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6])); 
	    ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7])); 
	    ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8])); 
	            
	    // 广告按钮监听事件
	    ButtonAD1.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[0]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD2.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		  	  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[1]));
		    }
	    });
			
	    // 广告按钮监听事件
	    ButtonAD3.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[2]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD4.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[3]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD5.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[4]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD6.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[5]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD7.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[6]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD8.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[7]));
		    }
	    });
	    
	    // 广告按钮监听事件
	    ButtonAD9.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			  PublicClass.ShowFeeds(Statistics.this, PublicClass.GetFeedsPy(randomSZ[8]));
		    }
	    });
	
	    // 更多推荐按钮监听事件
	    ButtonAD10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The more-recommendations button opens the UrlShow activity through
				// ActivityOper.Skip with a fixed page passed under the "Url" key.
				ActivityOper.Skip(Statistics.this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});
		// -----------------------------------------------广告----------------------------------------------- 
			
	}

	// 创建选项菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//统计次数
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
		// The menu is inflated whenever the counter is non-negative, and true is returned either
		// way so the menu can be shown.
		if (BrowseFrequency >= 0) {
			getMenuInflater().inflate(R.menu.main, menu);	
		}
		return true;
	}

	// 当击到主菜单上的选项时会调用的函数
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The two menu items trigger the same actions as the two promo buttons.
		switch (item.getItemId()) {
		case R.id.Options1:
			// 下载安装推荐应用
			ToClassList3();
			break;
		case R.id.Options2:
			// 跳转到推荐网页
			ToClassList3b();
			break;
		}
		return true;
	}
	
	// 绑定控件
	public void BindingLayout() {
		// Casts assume each id maps to the given view type in both statistics layouts.
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button10 = (Button) findViewById(R.id.Button10);
		StartDateTV=(TextView)findViewById(R.id.StartDateTV);
		EndDateTV=(TextView)findViewById(R.id.EndDateTV);
		TextView04 = (TextView) findViewById(R.id.TextView04);
		TextView05 = (TextView) findViewById(R.id.TextView05);
		TextView06 = (TextView) findViewById(R.id.TextView06);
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
		adView = (RelativeLayout) findViewById(R.id.adView);//广告控件			
	}
	
	/* 转移到某个类 */
	public void ToClassList(Class<?> ToWhichOne) {
		// FLAG_ACTIVITY_CLEAR_TOP clears activities above the target if it is already in the task.
		// The extra ClassId is always "1".
		Intent intent = new Intent();
		intent.setClass(this, ToWhichOne);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	// 下载安装推荐应用
	public void ToClassList3() {
		// Passes the download location, the package name and the activity name to
		// ApkOper.installUrlApk.
		ApkOper.installUrlApk(this, "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.author.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	
	// 跳转到推荐网页
	public void ToClassList3b() {
		ActivityOper.Skip(Statistics.this, UrlShow.class, "Url", "http://www.apps.example/cktuijian.html", "", "", "Task");
	}		
	
    /**
     * Builds the dialog for a showDialog id. Any id other than the two constants returns null.
     */
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
        switch (id) {
        case DATE_DIALOG:
        	// 创建日历对象
    		 c = Calendar.getInstance();
    		 // 创建Dialog对象
    		 //Calendar.MONTH 月份从0开始,因此要在Calendar.MONTH的基础上加1  
    		 dialog = new DatePickerDialog(
    		     // this是Activity对象
    		     this,  
    		     // 如果改变日期则执行的监听代码  
    		     new DatePickerDialog.OnDateSetListener() {		  
    		      @Override		
    		      public void onDateSet(DatePicker dp, int year, int month , int dayOfMonth){  
    		    	// DatePicker months are 0-based, so 1 is added before storing. Picking the
    		    	// third month arrives as 2 and is shown as 3月.
    		    	if(Type==1){
    		    		StartDateTV.setText(year+"年"+(month+1)+"月"+dayOfMonth+"日");
    		    		year2 = year;
    		    		month2 = (month+1);
    		    		day2 = dayOfMonth;
    		    	}else{
    		    		EndDateTV.setText(year+"年"+(month+1)+"月"+dayOfMonth+"日");
    		    		year3 = year;
    		    		month3 = (month+1);
    		    		day3 = dayOfMonth;
    		    	}
    		      }  
    		     } ,  
    		     // 设置初始日期  
    		     c.get(Calendar.YEAR),   
    		     c.get(Calendar.MONTH) ,  
    		     c.get(Calendar.DAY_OF_MONTH ) );  
            break;
        // The time picker runs in 12-hour mode, and its listener ignores the chosen time.
        case TIME_DIALOG:
        	// 创建日历对象
    		 c = Calendar.getInstance();
    		 // 创建Dialog对象
    		 dialog = new TimePickerDialog(
    		     // this是Activity对象
    		     this,  
    		     // 如果改变时间则执行的监听代码  
    		     new TimePickerDialog.OnTimeSetListener() {  
    			@Override  
    			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    				 
    			} },  
    		     // 设置初始时间  
    		     c.get(Calendar.HOUR_OF_DAY),   
    		     c.get(Calendar.MINUTE) ,  
    		     false );  
            break;
        }
        return dialog;
    }
    
    //统计
    public void count(){
    	// Replacing 年 and 月 with "-" and dropping 日 turns "Y年3月5日" into "Y-3-5", which splits into
    	// year, month and day strings.
    	String[] StartDateSZ=StartDateTV.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split("-");
		String[] EndDateSZ=EndDateTV.getText().toString().replace("年", "-").replace("月", "-").replace("日", "").split("-");
		// EnsureLength pads month and day to two digits so the concatenation is a fixed 8-digit
		// yyyyMMdd number. Unpadded, month 12 day 1 would give "121", which would compare below
		// month 3 day 15 as "315".
		String StartDate=StartDateSZ[0]+EnsureLength(StartDateSZ[1])+EnsureLength(StartDateSZ[2]);
		String EndDate=EndDateSZ[0]+EnsureLength(EndDateSZ[1])+EnsureLength(EndDateSZ[2]);
		//定义统计结果
		int ig = 0;//条数
		double TotalQuantity = 0;//总数
		double TotalProfit = 0;//利润
		double TotalTotalPrice = 0;//总价
		double PurchaseTotalPrice = 0;//进货总价
		//打开数据库
		SqliteOper SO = new SqliteOper(Statistics.this, "/CangKuGuanLiXiTong12345/",  
				"cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		//取出表里出库记录的所有信息
		Cursor cursor = SO.PublicSelect("Quantity,Price,TotalPrice,Profit,PurchasePrice", "tb_Withdraw", "where UserID="+UserID+" and DateInt>="+StartDate+" and DateInt<="+EndDate, "order by id desc");
		//取出所需数据
		while (cursor.moveToNext()) { 
			ig++;
			double Quantity = StringOper.ToDouble((cursor.getString(cursor.getColumnIndex("Quantity"))));
			TotalQuantity+=Quantity;
			double Profit = StringOper.ToDouble((cursor.getString(cursor.getColumnIndex("Profit"))));
			TotalProfit+=Profit;
			double TotalPrice = StringOper.ToDouble((cursor.getString(cursor.getColumnIndex("TotalPrice"))));
			TotalTotalPrice+=TotalPrice;
			//进货总价
			PurchaseTotalPrice = (TotalTotalPrice-TotalProfit);
		} 
		// PurchaseTotalPrice is recomputed on each row, so after the last row it equals total
		// sales minus total profit. With no rows it stays 0.
		cursor.close();
		//小数点后两位
		TotalProfit = IntOper.DoubleLengthLimit(TotalProfit+"", "#.00");
		TotalTotalPrice = IntOper.DoubleLengthLimit(TotalTotalPrice+"", "#.00");
		PurchaseTotalPrice = IntOper.DoubleLengthLimit(PurchaseTotalPrice+"", "#.00");
		TotalQuantity = IntOper.DoubleLengthLimit(TotalQuantity+"", "#.00");
		//分段显示统计结果
		TextView04.setText("利润总额: "+TotalProfit+"元  \n卖出总价: "+TotalTotalPrice+"元\n" +
				"购入成本: "+PurchaseTotalPrice+"元\n出库数量："+TotalQuantity+"    "+ig+"条出库记录");
		//显示
		TextView04.setVisibility(View.VISIBLE);
		
		//定义统计结果
		TotalQuantity = 0;//总数
		TotalTotalPrice = 0;//总价
		ig = 0;//条数
		//取出表里入库记录的所有信息
		cursor = SO.PublicSelect("Quantity,Price,TotalPrice", "tb_Storage", "where UserID="+UserID+" and DateInt>="+StartDate+" and DateInt<="+EndDate, "order by id desc");
		//取出所需数据
		while (cursor.moveToNext()) { 
			ig++;
			double Quantity = StringOper.ToDouble((cursor.getString(cursor.getColumnIndex("Quantity"))));
			TotalQuantity+=Quantity;
			double TotalPrice = StringOper.ToDouble((cursor.getString(cursor.getColumnIndex("TotalPrice"))));
			TotalTotalPrice+=TotalPrice;
		}
		cursor.close();
		//小数点后两位
		TotalQuantity = IntOper.DoubleLengthLimit(TotalQuantity+"", "#.00");
		TotalTotalPrice = IntOper.DoubleLengthLimit(TotalTotalPrice+"", "#.00");
		//显示统计结果
		TextView05.setText("入库数量: "+TotalQuantity+"    "+ig+"条入库记录     \n买入总价: "+TotalTotalPrice+"元");
		//显示
		TextView05.setVisibility(View.VISIBLE);

		//定义统计结果
		TotalQuantity = 0;//总数
		TotalTotalPrice = 0;//总价
		//取出表里DOODS的所有信息
		cursor = SO.PublicSelect("Stock,PurchasePrice", "tb_Doods", "where UserID="+UserID, "order by id desc");
		//取出所需数据
		while (cursor.moveToNext()) { 
			double Stock = StringOper.ToDouble((cursor.getString(cursor.getColumnIndex("Stock"))));
			TotalQuantity+=Stock;
			double PurchasePrice = StringOper.ToDouble((cursor.getString(cursor
					.getColumnIndex("PurchasePrice"))));
			TotalTotalPrice+=Stock*PurchasePrice;
		}
		//小数点后两位
		TotalQuantity = IntOper.DoubleLengthLimit(TotalQuantity+"", "#.00");
		TotalTotalPrice = IntOper.DoubleLengthLimit(TotalTotalPrice+"", "#.00");
		//显示统计结果
		TextView06.setText("库存总数:"+TotalQuantity+"   库存总额: "+TotalTotalPrice+"元\n" +
				"请在物品分类管理中设置买入单价和卖出单价，方可准确计算结果。");
		//显示
		TextView06.setVisibility(View.VISIBLE);
		
		//关闭
		cursor.close();
		// The earlier cursors were closed after their loops. This closes the last cursor's
		// database helper after all three passes.
		SO.closeButDoNotDelete();
    }
    
	//确保两位
	private String EnsureLength(String number2) {
		// A one-character value gets a leading "0", so "3" becomes "03", while "12" is returned
		// unchanged.
		String number=number2;
		if ((number + "").length() < 2) {
			number = "0" + number;
		}
		return number + "";
	}
}
