/*
 * Shows one stock record from the local SQLite database as an expiry reminder and lets the user
 * take it off the reminder list. onCreate reads the record id from the launching intent, loads
 * that tb_Storage row into the views and then wires the buttons. BindingLayout must run after
 * setContentView and before any view is touched. Two buttons open the same yes/no dialog. Its yes
 * branch calls del to set IfWithdraw to 1 and then ends the process. A preference counter,
 * BrowseFrequency, rises on each create and each menu build and decides whether some views stay
 * visible.
 */
package com.example.CangKuGuanLiXiTong12345.Shelflife;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;
import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

import java.util.Calendar;

public class ShelflifeEdit extends PublicClass2 {
	private Button CountButton,SWGJButton,Button01;
	private Button ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;
	private EditText NameET,QuantityET,SourceET,DescribeET,PriceET,TotalPriceET,ShelflifeET;
	private TextView ExpireTV,UnitTV,StorageDateTV,StorageTimeTV,ProductionDateTV;
	int ig=0;
	/**
	 * Hold the parsed UpdateTime parts. Year2, Month2 and Day2 hold the parsed ProductionDate.
	 */
	int Year=0;int Month=0;int Day=0;int Hour=0;int Minute=0;int Second=0;
	int Year2=0;int Month2=0;int Day2=0;
	private Calendar c=null;
	private String Shelflife="";
	/**
	 * Id of the tb_Storage row shown here. It is read once in onCreate, is 0 when the intent gives
	 * none, and is used by both the load query and del.
	 */
	private int StorageID=0;
	/**
	 * Hidden together with SWGJButton while BrowseFrequency is below 20000.
	 */
	private RelativeLayout adView;
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Runs on every resume, so coming back to this screen checks login again and hands the
        // activity to ActivityStack.DelSingle when PublicClass.IfLogin2 returns false.
        if(PublicClass.IfLogin2(this)==false){ActivityStack.DelSingle(this);}
    }
    @Override
    protected void onPause() {
    	super.onPause();
        StatService.onPause(this);
    }
    @Override  
    public void onBackPressed() { 
    	// Back goes only through ActivityStack.DelSingle; super.onBackPressed is not called, so
    	// leaving the screen depends on that helper.
    	ActivityStack.DelSingle(this);
    } 
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);

	   	setContentView(R.layout.shelflife_edit1);
    	BindingLayout();
    	this.setTitle("过期提示 - 仓库管理系统");
    	StorageID=StringOper.getActivityString(this,"StorageID",0);
    	ActivityStack.Add(this);
    	// Each creation adds one to the stored count. A fresh install reads "0", stores 1 and
    	// hides both views; a stored "19999" becomes 20000, which fails the test, so the views
    	// stay.
    	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
    	BrowseFrequency++;PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
    	if(BrowseFrequency<20000){adView.setVisibility(View.GONE);SWGJButton.setVisibility(View.GONE);}
    	//加载数据
      	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
      	// Only the first returned row is read, via a single moveToNext. If no row matches, every
      	// view keeps its layout text.
      	Cursor cursor=SO.PublicSelect("Expire,Shelflife,ProductionDate,TotalPrice,Name,Unit,UpdateTime,Quantity,Source,Describe,Price","tb_Storage","where id="+StorageID,"order by id desc");
	      if (cursor.moveToNext()) {
	    	  
	    	  NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
	    	  UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
	    	  QuantityET.setText(cursor.getString(cursor.getColumnIndex("Quantity")));
	    	  SourceET.setText(cursor.getString(cursor.getColumnIndex("Source")));
	    	  DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
	    	  PriceET.setText(cursor.getString(cursor.getColumnIndex("Price")));
	    	  TotalPriceET.setText(cursor.getString(cursor.getColumnIndex("TotalPrice")));
	    	  Time t=null;
	    	  // The fields are copied into ints and shown without zero padding; for example hour
	    	  // 9, minute 5, second 0 displays as "9:5:0".
	    	  t=TimeOper.StringToTime(cursor.getString(cursor.getColumnIndex("UpdateTime")));
	    	  Year=t.year;Month=t.month;Day=t.monthDay;
	    	  Hour=t.hour;Minute=t.minute;Second=t.second;
	    	  StorageDateTV.setText(Year+"-"+Month+"-"+Day);
	    	  StorageTimeTV.setText(Hour+":"+Minute+":"+Second);
	    	  t=TimeOper.StringToTime(cursor.getString(cursor.getColumnIndex("ProductionDate")));
	    	  Year2=t.year;Month2=t.month;Day2=t.monthDay;
	    	  ProductionDateTV.setText(Year2+"-"+Month2+"-"+Day2);
	    	  ShelflifeET.setText(cursor.getString(cursor.getColumnIndex("Shelflife")));
	    	  // split(" ")[0] keeps only the text before the first space, dropping any time part.
	    	  // A value with no space is shown whole.
	    	  ExpireTV.setText(cursor.getString(cursor.getColumnIndex("Expire")).split(" ")[0]);
	    	  
	      }
	      // Cursor and database are both closed before any listener is set, so no click handler
	      // holds an open query.
	      cursor.close();
	      SO.closeButDoNotDelete();
    	  
		//监听 SWGJButton 设为已处理
    	SWGJButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
            	AlertDialog(StorageID+"","是否设为已处理？过期提示中将不再出现这条信息。。。");
            }
        });
    	//监听 
    	CountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
            	AlertDialog(StorageID+"","是否设为已出库？过期提示中将不再出现这条信息。。。");
            }
        });
    
    	

      	//监听 
		Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				ToClassList3();
            }
        });
		

		// Nine ints are produced from the range 0 to 30. Each button i gets both its label and its
		// click target from randomSZ[i], so a button always opens the feed that matches its text.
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
		
		ButtonAD1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[0]));
            }
        });
		
		ButtonAD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[1]));
            }
        });
		
		ButtonAD3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[2]));
            }
        });
		
		ButtonAD4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[3]));
            }
        });
		
		ButtonAD5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[4]));
            }
        });
		
		ButtonAD6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[5]));
            }
        });
		
		ButtonAD7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[6]));
            }
        });
		
		ButtonAD8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[7]));
            }
        });
		
		ButtonAD9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				PublicClass.ShowFeeds(ShelflifeEdit.this,PublicClass.GetFeedsPy(randomSZ[8]));
            }
        });
		
		ButtonAD10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
				// Opens UrlShow with a fixed page address passed under the "Url" extra.
				ActivityOper.Skip(ShelflifeEdit.this,UrlShow.class,"Url","http://www.apps-portal.example/tuijian.html?package=GengDuo","","","Task");
            }
        });

	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		// Building the menu also raises the shared counter, so it counts like a screen open. The
		// test passes for any count of zero or more.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
    	BrowseFrequency++;PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
    	if(BrowseFrequency>=0){
			// Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
    	}
	        
	        return true;
	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// The item id picks the action. Options1 hands off to ToClassList3, Options2 to
	    	// ToClassList3b, and any other id does nothing; the method returns true in every case.
	    	super.onOptionsItemSelected(item);
	        // Handle item selection
	        switch (item.getItemId()) {
			case R.id.Options1:ToClassList3();break;
			case R.id.Options2:ToClassList3b();break;
			default:break;
			}
	        return true;
	    }
	    //绑定
    public void BindingLayout(){
    	SWGJButton= (Button) findViewById(R.id.SWGJButton);
    	CountButton= (Button) findViewById(R.id.CountButton);
    	Button01= (Button) findViewById(R.id.Button01);
        
       

    	UnitTV= (TextView) findViewById(R.id.UnitTV); 
    	StorageDateTV= (TextView) findViewById(R.id.StorageDateTV);
    	StorageTimeTV= (TextView) findViewById(R.id.StorageTimeTV);
    	ProductionDateTV= (TextView) findViewById(R.id.ProductionDateTV);
    	ExpireTV= (TextView) findViewById(R.id.ExpireTV);
    	
		NameET= (EditText) findViewById(R.id.NameET);
		QuantityET= (EditText) findViewById(R.id.QuantityET);
		PriceET= (EditText) findViewById(R.id.PriceET);
		TotalPriceET= (EditText) findViewById(R.id.TotalPriceET);
		SourceET= (EditText) findViewById(R.id.SourceET);
		DescribeET= (EditText) findViewById(R.id.DescribeET);
		ShelflifeET= (EditText) findViewById(R.id.ShelflifeET);
		
		ButtonAD1= (Button) findViewById(R.id.ButtonAD1);
		ButtonAD2= (Button) findViewById(R.id.ButtonAD2);
		ButtonAD3= (Button) findViewById(R.id.ButtonAD3);
		ButtonAD4= (Button) findViewById(R.id.ButtonAD4);
		ButtonAD5= (Button) findViewById(R.id.ButtonAD5);
		ButtonAD6= (Button) findViewById(R.id.ButtonAD6);
		ButtonAD7= (Button) findViewById(R.id.ButtonAD7);
		ButtonAD8= (Button) findViewById(R.id.ButtonAD8);
		ButtonAD9= (Button) findViewById(R.id.ButtonAD9);
		ButtonAD10= (Button) findViewById(R.id.ButtonAD10);
		
		adView= (RelativeLayout) findViewById(R.id.adView);
    

    }
	//分类列表
	public void ToClassList(Class<?> cls){
		Intent intent=new Intent();
		intent.setClass(this,cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId","1");
		startActivity(intent);
	}
	/**
	 * Hands ApkOper a download address, a package name and an activity name.
	 */
	public void ToClassList3(){
		ApkOper.installUrlApk(this,"https://www.apps-portal.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.example.YiErSanLingLiuWangZhiDaQuan","MainActivity");
		
	}
	public void ToClassList3b(){
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.apps-portal.example/cktuijian.html","","","Task");
	}
	/**
	 * The message is used as the dialog title. On yes, del runs first, then finish, then
	 * System.exit(0) ends the process, so no other activity of the app resumes in it.
	 */
	protected void AlertDialog(final String id,String title){  
		new AlertDialog.Builder(this)
				// 设置标题
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info)
				// 设置按钮
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						del(id);
						ShelflifeEdit.this.finish();
						System.exit(0);

					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					// No closes the dialog and leaves the record unchanged.
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	/**
	 * Sets IfWithdraw to 1 on the row whose id is the StorageID field; the id argument is not
	 * read. ShelflifeList only lists rows with IfWithdraw=0, so the record leaves the reminder
	 * list. Exceptions are swallowed, so a failed update gives no message.
	 */
	protected void del(String id) {
		try {
			SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			SO.PublicUpdate("tb_Storage", "set IfWithdraw=1", "where id="+StorageID);
			SO.closeButDoNotDelete();

		} catch (Exception e) {
		}

	}
}
