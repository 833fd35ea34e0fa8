/*
 * Lets the user type a keyword and sends it to a list screen chosen by the SearchType value the
 * screen was started with. The screen also shows promotion buttons, a recommendation page and an
 * app install link. onCreate binds the views, bumps a stored counter, restores the last keyword,
 * wires every listener and picks a title from SearchType. Several values are shared through
 * PreferencesOper: "BrowseFrequency", "Key" and the two interim batch IDs. The screen is added to
 * ActivityStack when created and removed from it on back, or after a search while a batch is in
 * progress.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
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
import android.widget.Toast;

import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class Search extends PublicClass2 {
	/**
	 * Button01 runs the search and Button02 and Button03 are promotion entries; ButtonAD1 to
	 * ButtonAD9 get random labels in onCreate, while ButtonAD10 opens a fixed page.
	 */
	private Button Button01, Button02, Button03, ButtonAD1, ButtonAD2, ButtonAD3, ButtonAD4, ButtonAD5, ButtonAD6,
			ButtonAD7, ButtonAD8, ButtonAD9, ButtonAD10;
	private EditText EditText01;
	/**
	 * Container hidden with GONE while the counter is below the threshold, so it takes no space in
	 * the layout.
	 */
	private RelativeLayout adView;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Leaves the screen through ActivityStack.DelSingle rather than super.onBackPressed, so the
	 * stack registered in onCreate stays in step with what is shown.
	 */
	@Override
	public void onBackPressed() {
		// 要做的事情
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is applied before super.onCreate and before the layout is inflated.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// Must follow setContentView, because findViewById only finds views once the layout is
		// set; otherwise every field stays null and the listener setup below fails.
		BindingLayout();

		PublicClass.SetTable(this);

		// 做标记
		ActivityStack.Add(this);

		// 记录浏览次数，少于20000次时隐藏推荐按钮和底部广告
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		// The counter is stored as a string and grows by one on each creation, for example "0"
		// becomes "1" on first launch. onCreateOptionsMenu advances the same key.
		BrowseFrequency = BrowseFrequency + 1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
		if (BrowseFrequency < 20000) {
			// INVISIBLE hides both buttons but keeps their space, unlike adView, which collapses.
			Button02.setVisibility(View.INVISIBLE);
			Button03.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.GONE);
		}

		// 自动还原上次搜索操作的关键字
		EditText01.setText(PreferencesOper.GetPreferences(this, "Key", ""));

		Button01.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				String Key = EditText01.getText().toString();
				// A blank keyword only shows a long toast; nothing is saved and no screen opens.
				if (StringOper.equals(Key, "")) {
					// 显示信息
					MessageOper.LocatableMessage(Search.this, "\n\n请输入搜索关键词！\n\n", 0, 200, Toast.LENGTH_LONG);
				} else {
					// With the default "0", or any value not listed below, no branch matches, yet
					// the keyword is still saved afterwards.
					String SearchType = StringOper.getActivityString(Search.this, "SearchType", "0");
					if (StringOper.equals(SearchType, "Storage")) {// 跳转到入库
						ActivityOper.Skip(Search.this, StorageList.class, "Key", Key, "", "", "Task");
					} else if (StringOper.equals(SearchType, "Withdraw")) {// 跳转到出库
						ActivityOper.Skip(Search.this, WithdrawList.class, "Key", Key, "", "", "Task");
					} else if (StringOper.equals(SearchType, "Doods")) {// 跳转到物品
						ActivityOper.Skip(Search.this, DoodsList.class, "Key", Key, "", "", "Task");
					} else if (StringOper.equals(SearchType, "Supplier")) {// 跳转到供应商
						ActivityOper.Skip(Search.this, SupplierList.class, "Key", Key, "", "", "Task");
					} else if (StringOper.equals(SearchType, "Customer")) {// 跳转到客户
						// The "Customer" type opens NewCustomer rather than a list class, unlike
						// the other four types.
						ActivityOper.Skip(Search.this, NewCustomer.class, "Key", Key, "", "", "Task");
					}

					// The keyword is saved only after a non-empty search, which lets the next
					// onCreate restore it.
					PreferencesOper.SetPreferences(Search.this, "Key", Key);
					String InterimBatchStorageID = PreferencesOper.GetPreferences(Search.this, "InterimBatchStorageID",
							"0");
					String InterimBatchWithdrawID = PreferencesOper.GetPreferences(Search.this,
							"InterimBatchWithdrawID", "0");
					// If either interim batch ID parses above zero, this screen is removed from
					// the stack after the jump, so returning skips the search page.
					if (StringOper.ToInt(InterimBatchStorageID) > 0 || StringOper.ToInt(InterimBatchWithdrawID) > 0) {
						ActivityStack.DelSingle(Search.this);
					}
				}
			}
		});

		Button02.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// 跳转到页面
				ToClassList3b();
			}
		});

		Button03.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// 跳转到页面
				ToClassList3();
			}
		});

		// 生成随机数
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

		// 给按钮设置点击事件
		ButtonAD1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});

		ButtonAD2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});

		ButtonAD3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});

		ButtonAD4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});

		ButtonAD5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});

		ButtonAD6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});

		ButtonAD7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});

		ButtonAD8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});

		ButtonAD9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 显示别人推荐信息列表
				PublicClass.ShowFeeds(Search.this, PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});

		// Unlike the other nine, this button gets no random label and always opens the same page
		// in UrlShow.
		ButtonAD10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 打开更多推荐页面
				ActivityOper.Skip(Search.this, UrlShow.class, "Url",
						"http://www.apps.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});

		// 检查当前查询的是什么
		String SearchType = StringOper.getActivityString(this, "SearchType", "0");
		// Stays empty when SearchType matches no known type, which leaves the window with a blank
		// title.
		String Title = "";
		if (StringOper.equals(SearchType, "Storage")) {
			Title = "入库搜索";
		} else if (StringOper.equals(SearchType, "Withdraw")) {
			Title = "出库搜索";
		} else if (StringOper.equals(SearchType, "Doods")) {
			Title = "物品搜索";
		} else if (StringOper.equals(SearchType, "Supplier")) {
			Title = "供应商搜索";
		} else if (StringOper.equals(SearchType, "Customer")) {
			Title = "客户搜索";
		}
		setTitle(Title);
	}

	// 定义Menu的创建选项框,Menu菜单创建
	public boolean onCreateOptionsMenu(Menu menu) {
		// Creating the menu also increments the shared counter, so it counts menu builds as well
		// as screen openings.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency = BrowseFrequency + 1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
		if (BrowseFrequency >= 0) {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	// 处理menu事件，
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// 菜单的子菜单响应事件
		case R.id.Options1:
			ToClassList3();
			break;
		case R.id.Options2:
			ToClassList3b();
			break;
		}
		// Returns true for every item, including ids not handled here.
		return true;
	}

	// 定义绑定界面布局的函数
	public void BindingLayout() {
		// Each cast assumes the view with that id in the search layout has the matching widget
		// type; a mismatch throws ClassCastException.
		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
		Button03 = (Button) findViewById(R.id.Button03);
		EditText01 = (EditText) findViewById(R.id.EditText01);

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

	// 定义函数，点击页面跳转到指定界面
	public void ToClassList(Class<?> cls) {
		// Builds an explicit Intent for the given class with no extras and starts it on top of
		// this screen.
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}

	// 定义函数，下载并安装推荐应用
	public void ToClassList3() {
		// Hands ApkOper.installUrlApk a download location, a package name and an activity name.
		ApkOper.installUrlApk(this, "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
				"com.src.example.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}

	// 定义函数，点击页面跳转到指定界面
	public void ToClassList3b() {
		// Opens the recommendation page in UrlShow, passing the address under the "Url" key.
		ActivityOper.Skip(Search.this, UrlShow.class, "Url", "http://www.apps.example/cktuijian.html", "", "", "Task");
	}
}
