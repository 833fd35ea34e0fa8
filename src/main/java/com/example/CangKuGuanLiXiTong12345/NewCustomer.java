/*
 * Shows the customer list from the local SQLite database, newest first, narrowed by optional
 * class, grade, area and keyword values that StringOper reads for this list activity. Tapping a
 * customer opens CustomerEdit for that record. ShowList fills SMSSZ with one record id per list
 * position and onItemClick reads it back by position, so the two must stay in step, with the
 * header row at position 0. The list is rebuilt on every resume, after the login check.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCustomer extends PublicClass implements AdapterView.OnItemClickListener {

	private Button button1;
	private Button button2;
	/**
	 * Maps each list position to a customer id, with position 0 holding "title" for the header
	 * row; ShowList rewrites it and onItemClick reads it.
	 */
	private String[] SMSSZ=new String[1000]; //要传递的参数标示

	/**
	 * When the login check fails, the screen is removed from ActivityStack.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if(!PublicClass.IfLogin2(this))
		{
			ActivityStack.DelSingle(this);
		}
		ShowList(); //添加和修改客户后不关闭，所以每次回到本页都重新读出
	}
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	public void onBackPressed() {
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list3);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		ActivityStack.Add(this);
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		getListView().setOnItemClickListener(this);
	}

	//读出客户列表，按状态、等级、区域和关键字筛选，新的在前
	public void ShowList()
	{
		// "1=1" lets every filter be appended as " and ..."; args must follow the same order as
		// the ? placeholders: ClassId, GradeId, AreaId, then the six keyword columns.
		String where="where 1=1";
		List<String> args = new ArrayList<String>();
		String[] Ids = {"ClassId", "GradeId", "AreaId"};
		for (String Id : Ids) {
			String Value = StringOper.getListActivityString(this, Id, "0");
			// "0" is the default and means no filter for that column.
			if (!StringOper.equals(Value, "0")) { where=where+" and "+Id+"=?"; args.add(Value); }
		}
		String Key = StringOper.getListActivityString(this, "Key", "");
		if (!StringOper.equals(Key, "")) {
			where=where+" and (Name like ? or MobilePhone like ? or Address like ? or QQ like ? or WeChat like ? or Description like ?)";
			// One argument per LIKE column; for Key "13" six copies of "%13%" are added.
			for (int i = 0; i < 6; i++) args.add("%"+Key+"%");
		}
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		Cursor cursor = SO.PublicSelect("id,Name,MobilePhone", "tb_SMS", where, "order by id desc", args.toArray(new String[0]));
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int ig=0;
		SMSSZ[ig]="title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "");
		map.put("TextView02", "客户名称");
		map.put("TextView03", "手机");
		lists.add(map);
		// ig counts the customer rows, so row ig in the adapter sits at position ig and its id is
		// in SMSSZ[ig].
		while (cursor.moveToNext()) {
			ig++;
			SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
			map = new HashMap<String, Object>();
			map.put("TextView01", ig+"");
			map.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
			map.put("TextView03", cursor.getString(cursor.getColumnIndex("MobilePhone")));
			lists.add(map);
			// Stops once ig passes 997, so at most 998 customers plus the header are shown and
			// SMSSZ[ig] stays inside its 1000 slots.
			if(ig>SMSSZ.length-3) break;
		}
		cursor.close();
		SO.closeButDoNotDelete();
		setListAdapter(new SimpleAdapter(this, lists, R.layout.list_row,
				new String[]{"TextView01", "TextView02", "TextView03"},
				new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03}));
		// ig is still 0 when the query returned no rows.
		if(ig==0) PublicClass2.ShowAlertDialog(this,"暂无相关客户!\n请在更多功能中添加客户。。。");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header row holds "title" rather than an id, so tapping it does nothing.
		if(!StringOper.equals(SMSSZ[position],"title"))
		{
			ActivityOper.Skip(this, CustomerEdit.class, "id", SMSSZ[position], "", "", "Task");
		}
	}
}
