/*
 * Creates a new batch-inbound record for the logged-in user and then moves on to the goods list
 * for that batch. When the count button is pressed, add() inserts a row into tb_BatchStorage
 * holding the entered source and description, the current time and the user ID. It then reads back
 * that user's newest id and saves the source, description and id in preferences for the next
 * screen. The activity also counts views in preferences, hides the ad area while the count is low,
 * and fills nine buttons with randomly chosen feeds. Two menu items and one button open another
 * app or a web page.
 */
package com.example.CangKuGuanLiXiTong12345.Batch.Storage;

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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;
import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

public class BatchStorageAdd extends PublicClass2 {

	private Button CountButton, SWGJButton, ButtonAD1, ButtonAD2, ButtonAD3, ButtonAD4, ButtonAD5, ButtonAD6, ButtonAD7, ButtonAD8, ButtonAD9, ButtonAD10;
	private EditText SourceET, DescribeET;
	private RelativeLayout adView;
	/**
	 * Read from preferences in onCreate, defaulting to "0"; the insert writes it as a quoted
	 * literal, while the select puts it unquoted in its where clause.
	 */
	private String UserID;
	int ig = 0;

	@Override
	protected void onResume() {
		super.onResume();
		//百度活动统计
		StatService.onResume(this);
		
		//未登录时关闭本页
		if(!PublicClass.IfLogin2(BatchStorageAdd.this)) {
            ActivityStack.DelSingle(BatchStorageAdd.this);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		//	百度活动统计
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back does not call super; closing goes through ActivityStack.DelSingle, the same path
		// used elsewhere in this activity.
		ActivityStack.DelSingle(BatchStorageAdd.this);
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
		this.setContentView(R.layout.batch_storage_add1);
		// Must run right after setContentView: every later line uses the fields it fills, and
		// findViewById returns null before a content view is set.
		BindingLayout();

		PublicClass.SetTable(this);
		
		// Registers this activity with ActivityStack; DelSingle later takes it off again.
		ActivityStack.Add(BatchStorageAdd.this);
		
		setTitle("添加批量入库");
		
		UserID = PreferencesOper.GetPreferences(BatchStorageAdd.this, "UserID", "0");
	    //浏览次数计数
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(BatchStorageAdd.this, "BrowseFrequency", "0"));
		// The counter is also raised in onCreateOptionsMenu, so a single visit can add more than
		// one.
		BrowseFrequency++;
		PreferencesOper.SetPreferences(BatchStorageAdd.this, "BrowseFrequency", String.valueOf(BrowseFrequency));

		//浏览次数不足时隐藏广告区域
		if (BrowseFrequency<20000) {
			adView.setVisibility(View.GONE);
			// adView uses GONE and leaves no space, while SWGJButton uses INVISIBLE and keeps its
			// place in the layout. For example, a stored 5 becomes 6, which is below 20000, so
			// both are hidden.
			SWGJButton.setVisibility(View.INVISIBLE);
		}

		SWGJButton.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	        	ToClassList3();
	        }
	    });
		
		CountButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				add();
			}
		});
	    // Button n shows the name and opens the feed for the same entry, randomSZ[n-1], so each
	    // label always matches its target. All nine entries are read, so the array must have at
	    // least nine elements.
	    int randomSZ[] = IntOper.randomArray(0, 30, 9);
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
		ButtonAD1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});
		ButtonAD2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});
		ButtonAD3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});
		ButtonAD4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});
		ButtonAD5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});
		ButtonAD6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});
		ButtonAD7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});
		ButtonAD8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});
		ButtonAD9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(BatchStorageAdd.this, PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});
		// The tenth button gets no feed label; it opens a fixed page in UrlShow.
		ButtonAD10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		      	ActivityOper.Skip(BatchStorageAdd.this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(BatchStorageAdd.this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(BatchStorageAdd.this, "BrowseFrequency", String.valueOf(BrowseFrequency));
		
		if (BrowseFrequency>=0) {
			// R.menu.main supplies Options1 and Options2, which are handled in
			// onOptionsItemSelected.
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}
	
	@Override
	//选项菜单中的两项操作
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids the switch does not handle.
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
	
	public void BindingLayout(){
        SWGJButton = (Button) this.findViewById(R.id.SWGJButton);
        CountButton = (Button) this.findViewById(R.id.CountButton);
        SourceET = (EditText) this.findViewById(R.id.SourceET);
        DescribeET = (EditText) this.findViewById(R.id.DescribeET);
        ButtonAD1 = (Button) this.findViewById(R.id.ButtonAD1);
        ButtonAD2 = (Button) this.findViewById(R.id.ButtonAD2);
        ButtonAD3 = (Button) this.findViewById(R.id.ButtonAD3);
        ButtonAD4 = (Button) this.findViewById(R.id.ButtonAD4);
        ButtonAD5 = (Button) this.findViewById(R.id.ButtonAD5);
        ButtonAD6 = (Button) this.findViewById(R.id.ButtonAD6);
        ButtonAD7 = (Button) this.findViewById(R.id.ButtonAD7);
        ButtonAD8 = (Button) this.findViewById(R.id.ButtonAD8);
        ButtonAD9 = (Button) this.findViewById(R.id.ButtonAD9);
        ButtonAD10 = (Button) this.findViewById(R.id.ButtonAD10);
        adView = (RelativeLayout) findViewById(R.id.adView); 
    }

	/**
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task, the
	 * activities above it are finished. It also passes "ClassId" as "1".
	 */
	public void ToClassList(Class<?> cls){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
    public void ToClassList3() {
    	String PackageName="com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
    	String MainActivity="com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
    	// If ApkOper reports the package as installed, its MainActivity is started through an
    	// explicit ComponentName. Otherwise the package is fetched from the URL below through
    	// ApkOper.installUrlApk.
    	if (ApkOper.isAvilible(BatchStorageAdd.this, PackageName)) {
    		Intent i = new Intent();
    		ComponentName cn = new ComponentName(PackageName, MainActivity);
    		i.setComponent(cn);
    		// A negative request code makes startActivityForResult behave like startActivity, so
    		// no result comes back to onActivityResult.
    		startActivityForResult(i, -1);
    	}
		else {
    		//未安装时下载安装包
			String urlStr = "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk";
			ApkOper.installUrlApk(BatchStorageAdd.this,urlStr,PackageName,"MainActivity");
    	}
    }
    
    public void ToClassList3b() {
    	ActivityOper.Skip(BatchStorageAdd.this, UrlShow.class, "Url", "http://www.apps.example/cktuijian.html", "", "", "Task");
    }
    
	/**
	 * Builds the timestamp, inserts the record, finds its id and then hands off to
	 * BatchStorageDoodsList. The database and cursor are opened and closed within this call.
	 */
	public void add() {
		Time t=new Time();
		t.setToNow(); // 取得系统时间。 
		int year = t.year;
		// Time.month counts from 0, so 1 is added. No field is zero-padded: month 2, minute 7 and
		// second 3 become "3", "7" and "3", not "03", "07" and "03".
		int monthly = t.month+1;
		int Day = t.monthDay;
		int hour = t.hour;     // 0-23
		int minute = t.minute;
		int second = t.second;
		String UpdateTime = year + "-" + monthly + "-" + Day + " " + hour + ":" + minute + ":" + second;

		// Opens the app database by folder and file name, passing R.raw.cangkuguanlixitong12345 as
		// its raw resource.
		SqliteOper SO = new SqliteOper(BatchStorageAdd.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// Each single quote in the entered text is doubled, so an apostrophe stays inside its SQL
		// string literal. For example, O'Neil is written as O''Neil.
		SO.PublicInsert("tb_BatchStorage", "Source,BatchStorageTime,Describe,UserID", "'"+SourceET.getText().toString().replace("'", "''")+"','"+UpdateTime+"','"+DescribeET.getText().toString().replace("'", "''")+"','"+UserID+"'");
		// Ordering this user's rows by id descending puts the row just inserted first, provided
		// ids grow with each insert.
		Cursor cursor = SO.PublicSelect("id", "tb_BatchStorage", "where UserID="+UserID,"order by id desc");		
		// Only when a row comes back are the values saved and the page left. With no row, the
		// activity stays open, and the insert is not undone.
		if (cursor.moveToNext()) {
			PreferencesOper.SetPreferences(BatchStorageAdd.this, "BatchStorageSource", SourceET.getText().toString());
			PreferencesOper.SetPreferences(BatchStorageAdd.this, "BatchStorageDescribe", DescribeET.getText().toString());
			// BatchStorageID is the key the next screen's batch is identified by. The source and
			// description are saved as typed, without the quote doubling.
			PreferencesOper.SetPreferences(BatchStorageAdd.this, "BatchStorageID", cursor.getString(cursor.getColumnIndex("id")));
			// This page is closed before the goods list is opened with the "Top" option.
			ActivityStack.DelSingle(BatchStorageAdd.this); 
			ActivityOper.Skip(BatchStorageAdd.this, BatchStorageDoodsList.class, "", "", "", "", "Top");
		}
		// Runs whether or not a row was found, so the cursor and database are released in both
		// cases.
		cursor.close();
		SO.closeButDoNotDelete();
	}
}
