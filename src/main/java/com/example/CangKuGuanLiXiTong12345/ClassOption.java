/*
 * Shows a customer filter screen with three dropdowns (class, grade, area), each filled from a
 * table in a bundled SQLite database. A "不限" entry at position 0 maps to id "0". Each choice is
 * stored in a field and in preferences, and Button01 passes the three ids to NewCustomer. A
 * preference counter named BrowseFrequency rises on each screen creation and each options-menu
 * build, and decides whether Button02 and the ad area are shown. Nine buttons get random feed
 * labels, and the menu items and remaining buttons open web pages or an app install.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.ArrayList;
import java.util.List;

public class ClassOption extends PublicClass2 {
	/**
	 * All buttons and adView are assigned in BindingLayout, so they are null until onCreate has
	 * called it.
	 */
	private Button Button01, Button02, ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5;
	private Button ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;
	int ig = 0, year2 = 0, month2 = 0, day2 = 0, Hour2 = 0, Minute2 = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Statistics session tracking is paired with onPause, so every visible period is reported
		// as started and ended.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	protected void onCreate(Bundle savedInstanceState) {
		// Fullscreen is set on the window before the content view is inflated.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_option);

		// Binding must come first, because the loaders, the visibility check and the listener
		// setup below all use the bound views.
		BindingLayout();
		ActivityStack.Add(this);
		this.setTitle("客户分类查询");
		SetClassId();
		SetGradeId();
		SetAreaId();

		// 浏览次数未达到20000时隐藏推荐按钮和广告区域
		int BrowseFrequency = StringOper.ToInt(PreferencesOper
				.GetPreferences(this, "BrowseFrequency", "0"));
		// The counter is read, incremented and written back before it is tested, so the test sees
		// the value that includes this visit.
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this, "BrowseFrequency",
				BrowseFrequency + "");
		// Example: a stored "19999" becomes 20000 here, the test fails, and Button02 and the ad
		// area stay visible. A stored "5" becomes 6, and both are hidden.
		if (BrowseFrequency < 20000) {
			Button02.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.GONE);
		}

		// ClassId, GradeId and AreaId hold whatever the spinners last selected, or "0" if nothing
		// has been chosen.
		Button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList(NewCustomer.class);
			}
		});

		Button02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList3b();
			}
		});
		
		
		// Only indices 0 to 8 of this array are read, one per feed button. Each listener below
		// captures the same array, so a button opens the feed whose name it shows.
		int[] randomSZ=IntOper.randomArray(0, 30, 9);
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
			public void onClick(View v) {
				
				
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});
		
		ButtonAD2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});
		
		
		ButtonAD3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});
		
		ButtonAD4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});
		
		ButtonAD5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});
		
		ButtonAD6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});
		
		ButtonAD7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});
		
		ButtonAD8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});
		
		ButtonAD9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PublicClass.ShowFeeds(ClassOption.this, PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});
		
		// ButtonAD10 gets no random label and always opens the same fixed page.
		ButtonAD10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityOper.Skip(ClassOption.this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});

	}

	/**
	 * This also increments BrowseFrequency, so one screen visit can raise the counter by two: once
	 * in onCreate and once here.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		int BrowseFrequency = StringOper.ToInt(PreferencesOper
				.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this, "BrowseFrequency",
				BrowseFrequency + "");
		// Any non-negative count inflates the menu, so only a negative stored value leaves the
		// menu empty.
		if (BrowseFrequency >= 0) {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	/**
	 * Options1 starts the APK install flow and Options2 opens the same page as Button02. Any other
	 * id is ignored, and true is returned in every case.
	 */
	public boolean onOptionsItemSelected(final MenuItem item) {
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

	public void BindingLayout() {
		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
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
		// adView is bound here although it is declared further down, so the visibility check in
		// onCreate depends on this line.
		adView = (RelativeLayout) findViewById(R.id.adView);

	}

	/**
	 * For each filter, the list holds spinner labels and the array holds the matching database ids
	 * at the same index. The spinner position is used directly as the array index.
	 */
	private List<String> ClassIdL = new ArrayList<String>();
	/**
	 * Index 0 is reserved for "0" ("不限"), so database rows occupy indices 1 to 999.
	 */
	private String[] ClassIdSZ = new String[1000];
	/**
	 * ClassId is the current selection. ClassId2 is the id to preselect, and nothing in this file
	 * changes it from "0".
	 */
	private String ClassId = "0", ClassId2 = "0";
	private Spinner ClassIdS;
	private ArrayAdapter<String> ClassIdAA;

	private List<String> GradeIdL = new ArrayList<String>();
	private String[] GradeIdSZ = new String[1000];
	private String GradeId = "0", GradeId2 = "0";
	private Spinner GradeIdS;
	private ArrayAdapter<String> GradeIdAA;

	private List<String> AreaIdL = new ArrayList<String>();
	private String[] AreaIdSZ = new String[1000];
	private String AreaId = "0", AreaId2 = "0";
	private Spinner AreaIdS;
	private ArrayAdapter<String> AreaIdAA;
	private RelativeLayout adView;

	public void ToClassList(Class<?> cls) {

		Intent intent = new Intent();
		intent.setClass(ClassOption.this, cls);
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it
		// are removed and this intent goes to the existing instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", ClassId);
		intent.putExtra("GradeId", GradeId);
		intent.putExtra("AreaId", AreaId);
		startActivity(intent);
	}

	/**
	 * Passes the APK URL together with a package and activity name to ApkOper.installUrlApk.
	 */
	public void ToClassList3() {
		ApkOper.installUrlApk(ClassOption.this,
				"https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
				"com.src.example.YiErSanLingLiuWangZhiDaQuan",
				"MainActivity");
	}
	
	public void ToClassList3b(){
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apps.example/cktuijian.html", "", "", "Task");
	}

	public void SetClassId() {
		ClassIdL.add("不限");
		ClassIdSZ[0] = "0";
		int ig = 1, ig2 = 0;// 第0个默认为不限
		SqliteOper SO = new SqliteOper(this,
				"/CangKuGuanLiXiTong12345/",
				"kehuguanxiguanli921.db",
				R.raw.kehuguanxiguanli921);
		// Rows come back in ascending id order, which fixes both the spinner order and the id
		// positions.
		Cursor cursor = SO.PublicSelect("id,Name", "tb_Class", "where 1=1",
				"order by id asc");
		// An exception in one row is swallowed and that row's index is not advanced. The label may
		// already have been added, though.
		while (cursor.moveToNext()) {
			try {

				ClassIdL.add(cursor.getString(cursor.getColumnIndex("Name")));

				ClassIdSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));

				// Example: if rows with ids 3, 7 and 0 arrive, ig2 becomes 3, the position of id
				// "0". With no such row, ig2 stays 0 and "不限" is preselected.
				if (ClassIdSZ[ig].equals(ClassId2))
					ig2 = ig;
				ig++;

			} catch (Exception ex) {
			}
		}
		// The cursor is closed before its database helper.
		cursor.close();
		SO.closeButDoNotDelete();
		ClassIdS = (Spinner) findViewById(R.id.ClassIdS);
		ClassIdAA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ClassIdL);
		ClassIdAA
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		ClassIdS.setAdapter(ClassIdAA);
		// Selection is set before the listener is attached, but a Spinner also reports its first
		// layout selection, so the starting id is normally saved too.
		ClassIdS.setSelection(ig2);
		ClassIdS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView arg0, View arg1, int arg2,
					long arg3) {
				// Maps the position back to the database id and persists it under "ClassId", so
				// the choice survives in preferences as well as in the field.
				ClassId = ClassIdSZ[arg2];
				PreferencesOper.SetPreferences(ClassOption.this, "ClassId",
						ClassId);
				arg0.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		// Every focus change, gained or lost, only forces the spinner visible.
		ClassIdS.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Works the same way as SetClassId, on tb_Grade, with its own list, array and "GradeId"
	 * preference key.
	 */
	public void SetGradeId() {
		GradeIdL.add("不限");
		GradeIdSZ[0] = "0";
		int ig = 1, ig2 = 0;// 第0个默认为不限
		SqliteOper SO = new SqliteOper(this,
				"/CangKuGuanLiXiTong12345/",
				"kehuguanxiguanli921.db",
				R.raw.kehuguanxiguanli921);
		Cursor cursor = SO.PublicSelect("id,Name", "tb_Grade", "where 1=1",
				"order by id asc");
		while (cursor.moveToNext()) {
			try {

				GradeIdL.add(cursor.getString(cursor.getColumnIndex("Name")));

				GradeIdSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));

				// GradeId2 is "0" and is never reassigned here, so preselection moves off "不限"
				// only if a grade row has id "0".
				if (GradeIdSZ[ig].equals(GradeId2))
					ig2 = ig;
				ig++;

			} catch (Exception ex) {
			}
		}
		cursor.close();
		SO.closeButDoNotDelete();
		GradeIdS = (Spinner) findViewById(R.id.GradeIdS);
		GradeIdAA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GradeIdL);
		GradeIdAA
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		GradeIdS.setAdapter(GradeIdAA);
		GradeIdS.setSelection(ig2);
		GradeIdS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView arg0, View arg1, int arg2,
					long arg3) {
				GradeId = GradeIdSZ[arg2];
				PreferencesOper.SetPreferences(ClassOption.this, "GradeId",
						GradeId);
				arg0.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		GradeIdS.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Works the same way as SetClassId, on tb_Area, and stores the selection under the "AreaId"
	 * preference key.
	 */
	public void SetAreaId() {
		AreaIdL.add("不限");
		AreaIdSZ[0] = "0";
		int ig = 1, ig2 = 0;// 第0个默认为不限
		SqliteOper SO = new SqliteOper(this,
				"/CangKuGuanLiXiTong12345/",
				"kehuguanxiguanli921.db",
				R.raw.kehuguanxiguanli921);
		Cursor cursor = SO.PublicSelect("id,Name", "tb_Area", "where 1=1",
				"order by id asc");
		while (cursor.moveToNext()) {
			try {

				AreaIdL.add(cursor.getString(cursor.getColumnIndex("Name")));

				AreaIdSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));

				if (AreaIdSZ[ig].equals(AreaId2))
					ig2 = ig;
				ig++;

			} catch (Exception ex) {
			}
		}
		cursor.close();
		SO.closeButDoNotDelete();
		AreaIdS = (Spinner) findViewById(R.id.AreaIdS);
		AreaIdAA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, AreaIdL);
		AreaIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		AreaIdS.setAdapter(AreaIdAA);
		AreaIdS.setSelection(ig2);
		AreaIdS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes AreaIdSZ, whose slot 0 is "0". Choosing "不限" therefore
				// passes area "0" to NewCustomer.
				AreaId = AreaIdSZ[arg2];
				PreferencesOper.SetPreferences(ClassOption.this, "AreaId",
						AreaId);
				arg0.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		AreaIdS.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
}
