/*
 * Builds the home screen: full screen, ten function buttons that open the app's main screens, and
 * nine ad buttons with randomly chosen feed entries plus a tenth that opens a recommendation page.
 * onCreate binds the views first, then counts visits in preferences and hides the ad area until
 * the count is large. Leaving with Back records "Close" under "action" and removes the screen from
 * ActivityStack; resuming without a valid login removes it as well. The options menu offers an APK
 * install and a web page.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;
import com.example.CangKuGuanLiXiTong12345.Batch.Storage.BatchStorageList;
import com.example.CangKuGuanLiXiTong12345.Batch.Withdraw.BatchWithdrawList;

public class Type extends PublicClass2  {
	private Button Button01, Button02, Button03, Button04, Button05, Button06, Button07, Button08, Button09, Button10, ButtonAD1, ButtonAD2, ButtonAD3, ButtonAD4, ButtonAD5, ButtonAD6, ButtonAD7, ButtonAD8, ButtonAD9, ButtonAD10;
	int ig = 0;
	private RelativeLayout adView;
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		//判断是否登陆
		if (!PublicClass.IfLogin2(this)){
			ActivityStack.DelSingle(this);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	public void onBackPressed() {
		// The "Close" value is saved before this screen leaves the ActivityStack.
		PreferencesOper.SetPreferences(this, "action", "Close");
		ActivityStack.DelSingle(this);
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		try {

			setContentView(R.layout.type);

			// Must run before any listener below, because every button field stays null until
			// findViewById assigns it.
			BindingLayout();
			
			PublicClass.SetTable(this);

			this.setTitle("首页--仓库管理系统");
			
			ActivityStack.Add(this);
			
			//浏览次数
			int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0")) + 1;
			PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");

			if (BrowseFrequency < 20000) {
		        adView.setVisibility(View.GONE);
		    }
			
			// AccountAndStatisticsTest and BatchAndShelflifeTest reach Statistics, PasswordEdit,
			// Authorization and the batch stock-in and stock-out lists through Button07, Button08,
			// Button09, Button04 and Button05, so their targets here must match those tests.
			Button01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, ClassList.class, "",
							"", "", "", "Task");
				}
			});
			Button02.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, StorageList.class, "",
							"", "", "", "Task");
				}
			});
			Button03.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, WithdrawList.class, "",
							"", "", "", "Task");
				}
			});
			Button04.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, BatchStorageList.class, "",
							"", "", "", "Task");
				}
			});
			Button05.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, BatchWithdrawList.class, "",
							"", "", "", "Task");
				}
			});
			Button06.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The only home button that passes an extra: SearchType set to "Doods".
					ActivityOper.Skip(Type.this, Search.class, "SearchType",
							"Doods", "", "", "Task");
				}
			});
			Button07.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, Statistics.class, "",
							"", "", "", "Task");
				}
			});
			Button08.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, PasswordEdit.class, "",
							"", "", "", "Task");
				}
			});
			Button09.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, Authorization.class, "",
							"", "", "", "Task");
				}
			});
			Button10.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityOper.Skip(Type.this, Type2.class, "",
							"", "", "", "Task");
				}
			});

		} catch (Exception e) {

		}
		
		//加载动态广告
		int[] randomSZ = IntOper.randomArray(0, 30, 9);
		// randomSZ gives one index per ad button, and randomSZ[0] to randomSZ[8] are read, so the
		// array needs at least nine entries.
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
		// Each ad click sends GetFeedsPy of the same index whose GetFeedsName labels the button,
		// so label and target stay paired.
		ButtonAD1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[0]));
				
			}
		});
		ButtonAD2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[1]));
				
			}
		});
		ButtonAD3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[2]));
				
			}
		});
		ButtonAD4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[3]));
				
			}
		});
		ButtonAD5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[4]));
				
			}
		});
		ButtonAD6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[5]));
				
			}
		});
		ButtonAD7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[6]));
				
			}
		});
		ButtonAD8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[7]));
				
			}
		});
		ButtonAD9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				PublicClass.ShowFeeds(Type.this, PublicClass.GetFeedsPy(randomSZ[8]));
				
			}
		});
		// Opens the recommendation page
		ButtonAD10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ActivityOper.Skip(Type.this, UrlShow.class, "Url",
				"http://www.apps.example/tuijian.html?package=GengDuo", "",
				"", "Task");
				
			}
		});
		
	}

	/**
	 * Also increments the saved BrowseFrequency, so opening the menu counts toward the 20000 ad
	 * threshold. The menu is inflated when the incremented count is zero or more.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0")) + 1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");

		if (BrowseFrequency >= 0) {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true, including ids not handled in the switch.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.Options1: {
			ToClassList3();
			break;
		}
		case R.id.Options2: {
			ToClassList3b();
			break;
		}
		}

		return true;
	}

	/**
	 * Looks up every button and the ad container in the type layout; each field is null until this
	 * runs.
	 */
	public void BindingLayout() {

		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
		Button03 = (Button) findViewById(R.id.Button03);
		Button04 = (Button) findViewById(R.id.Button04);
		Button05 = (Button) findViewById(R.id.Button05);
		Button06 = (Button) findViewById(R.id.Button06);
		Button07 = (Button) findViewById(R.id.Button07);
		Button08 = (Button) findViewById(R.id.Button08);
		Button09 = (Button) findViewById(R.id.Button09);
		Button10 = (Button) findViewById(R.id.Button10);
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
	}

	/**
	 * Hands an APK address, package name and activity name to ApkOper.installUrlApk.
	 */
	public void ToClassList3() {
		String UrlValue = "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk";
    	ApkOper.installUrlApk(this, UrlValue, "com.src.author.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	/**
	 * Opens the recommendation page in UrlShow under the "Url" extra.
	 */
	public void ToClassList3b() {
		String UrlValue = "http://www.apps.example/cktuijian.html";
		ActivityOper.Skip(this, UrlShow.class, "Url", UrlValue,
				"", "", "Task");
	}
	
}
