/*
 * Lists the goods stored in the local SQLite database as a tappable table, for one category or for
 * all of a user's goods with an optional keyword filter. onCreate reads the category, keyword and
 * sort order, queries tb_Doods, and builds a header row, one row per item and an optional totals
 * row. SMSSZ runs in step with the list positions so that onItemClick can map a tapped row back to
 * a goods id or to a marker. A tap opens storage or withdrawal entry directly when a batch is in
 * progress, and otherwise opens a dialog of actions for that item.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoodsList extends PublicClass implements AdapterView.OnItemClickListener
{
	private ListView listView = null;
	private String UserID;
	private int ClassID = 0;//物品分类ID
	/**
	 * Row index to row tag: "title" at 0, goods ids for item rows, then "AD1" for the totals row;
	 * its size of 600 caps how many rows can be shown.
	 */
	private String[] SMSSZ = new String[600];
	private Button button1;
	private Button button2;
	private Button SearchButton;
	private String Key;
	private String Order;
	/**
	 * Accepts only comma-separated column names, each optionally followed by asc or desc in any
	 * case, such as "Stock desc, Name". Any other text is replaced by the default sort before it
	 * is appended to the query.
	 */
	private static final String ORDER_SYNTAX = "\\s*\\w+(\\s+(?i:asc|desc))?(\\s*,\\s*\\w+(\\s+(?i:asc|desc))?)*\\s*";
	
	@Override protected void onResume() 
	{
		super.onResume(); StatService.onResume(this);
		// When PublicClass.IfLogin2 returns false, the screen removes itself from the stack as
		// soon as it comes to the front.
		if(!PublicClass.IfLogin2(this)){ActivityStack.DelSingle(this);}
	}
	@Override protected void onPause() 
	{
		super.onPause(); StatService.onPause(this);
	}
	public void onBackPressed() 
	{
		// Closes through ActivityStack rather than super, so the stack's bookkeeping stays in step
		// with what is on screen.
		ActivityStack.DelSingle(this); 
	}
	@Override protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		// Android requires window features to be requested before setContentView, so these calls
		// must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		ClassID = StringOper.getListActivityString(this, "ClassID", 0);
		Key = StringOper.getListActivityString(this, "Key", "");
		Order = StringOper.getListActivityString(this, "Order", "Sequence desc");
		if(Order == null || !Order.matches(ORDER_SYNTAX))
		{Order = "Sequence desc";}
		setContentView(R.layout.doods_list);
		// Must run before the branch below, which hides button1 and button2.
		BindingLayout();
		PublicClass.SetTable(this);
		ActivityStack.Add(this);//添加当前Activity
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);//创建SqliteOper类 并调用类执行构造函数
		String where = "where UserID="+UserID;
		// A positive category id filters by ClassID alone and replaces the UserID filter. With no
		// category, the keyword search and the hidden add and edit buttons apply instead.
		if(ClassID>0)
		{where = "where ClassID="+ClassID;}
		else
		{
			if(!StringOper.equals(Key, "")) 
			{
				// 转义单引号，避免搜索词破坏SQL语句
				String SafeKey = String.valueOf(Key).replace("'", "''");
				where += " and (BarCode like '%"+SafeKey+"%' or Name like '%"+SafeKey+"%' or UpdateTime like '%"+SafeKey+"%' or Unit like '%"+SafeKey+"%' or Stock like '%"+SafeKey+"%' or StorageLocation like '%"+SafeKey+"%' or Describe like '%"+SafeKey+"%' or PurchasePrice like '%"+SafeKey+"%' or SellingPrice like '%"+SafeKey+"%')";
			}
			button1.setVisibility(View.INVISIBLE);
			button2.setVisibility(View.INVISIBLE);
		}
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Stock,PurchasePrice,SellingPrice,Shelflife","tb_Doods",where,"order by "+Order);//执行sql语句
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int ig = 0; double TotalStock = 0; double TotalPurchasePrice = 0;
		SMSSZ[ig] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", ""); map.put("TextView02", "物品名称");
		// The third column shows whichever field the sort order names, checked in this order:
		// PurchasePrice, then SellingPrice, then Shelflife, with Stock as the fallback. For
		// example, "Name asc" shows stock.
		if(!StringOper.equals(Order.replace("PurchasePrice", ""), Order))
		{map.put("TextView03", "买入价");}
		else
		{if(!StringOper.equals(Order.replace("SellingPrice", ""), Order))
		{map.put("TextView03", "卖出价");} 
		else
		{if(!StringOper.equals(Order.replace("Shelflife", ""), Order)) 
		{map.put("TextView03", "质保");} 
		else
		{map.put("TextView03", "库存");} } }
		lists.add(map);
		while(cursor.moveToNext())
		{
			ig++;
			// Index ig of SMSSZ matches list position ig, because the header took position 0.
			SMSSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("TextView01", ig+"");
			map2.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
			if(!StringOper.equals(Order.replace("PurchasePrice", ""), Order))
			{map2.put("TextView03", cursor.getString(cursor.getColumnIndex("PurchasePrice"))+"");}
			else
			{if(!StringOper.equals(Order.replace("SellingPrice", ""), Order))
			{map2.put("TextView03", cursor.getString(cursor.getColumnIndex("SellingPrice"))+"");} 
			else
			{if(!StringOper.equals(Order.replace("Shelflife", ""), Order)) 
			{map2.put("TextView03", cursor.getString(cursor.getColumnIndex("Shelflife"))+"");} 
			else
			{map2.put("TextView03", cursor.getString(cursor.getColumnIndex("Stock"))+"");} } }
			TotalStock += StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
			// The purchase total adds stock times purchase price for each row; for example, stock
			// 3 at price 2.5 adds 7.5.
			TotalPurchasePrice += StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")))*StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
			lists.add(map2);
			// Stops once ig reaches 598, leaving slot 599 free for the totals row so SMSSZ (600
			// slots) cannot overflow.
			if(ig>SMSSZ.length-3)break;
		}
		// The totals row is added only when at least two items are listed.
		if(ig>1)
		{
			ig++;
			SMSSZ[ig] = "AD1";
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("TextView01", ""); 
			map3.put("TextView02", "库存总数："+IntOper.DoubleLengthLimit(TotalStock+"", "#.00")+"\n\n买入总额："+IntOper.DoubleLengthLimit(TotalPurchasePrice+"", "#.00")+"元"); 
			map3.put("TextView03", "");
			lists.add(map3);
		}
		SimpleAdapter adapter = new SimpleAdapter(this,lists,R.layout.list_row, new String[] { "TextView01", "TextView02", "TextView03" } , new int[] { R.id.TextView01,R.id.TextView02, R.id.TextView03 });
		this.setListAdapter(adapter);
		listView = getListView(); 
		listView.setOnItemClickListener(this);
		// The adapter holds the copied maps, so the cursor and database can be closed after the
		// list is bound.
		cursor.close();
		SO.closeButDoNotDelete();//关闭Sqlite
		button1.setText("添加物品");
		button2.setText("修改分类");
		// A count of zero means only the header row exists.
		if(ig==0)
		{
			PublicClass2.ShowAlertDialog(this, "暂无相关物品!\n请在物品分类管理中添加物品。。。");
		}
		button1.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ToClassList(DoodsAdd.class,ClassID+"","");}});
		button2.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ActivityOper.Skip(DoodsList.this, ClassEdit.class, "ClassID",ClassID+"","","","Task");}});
		// Search opens on top, and this list is then removed from the stack.
		SearchButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ActivityOper.Skip(DoodsList.this, Search.class, "SearchType","Doods","","","","","","","Top");ActivityStack.DelSingle(DoodsList.this);}});
	}
	/**
	 * The same idXC is sent under both "id" and "GoodsID". CLEAR_TOP reuses an existing instance
	 * of the target if one is already in the stack.
	 */
	public void ToClassList(Class<?> cls,String ClassIDXC,String idXC)
	{
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);
		intent.putExtra("ClassID",ClassIDXC);
		intent.putExtra("id",idXC);
		intent.putExtra("GoodsID",idXC);
		startActivity(intent);
	}
	public void ToClassList3()
	{
		ApkOper.installUrlApk(this, "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.example.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	public void ToClassList3b()
	{
		// Reached when the totals row is tapped; it opens the page in the in-app UrlShow screen.
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.vendor.example/cktuijian.html","","","Task");
	}
	/**
	 * 创建菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{return true;}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// position indexes SMSSZ directly because both are filled in the same row order.
		if(StringOper.equals(SMSSZ[position], "AD1"))
		{ToClassList3b();}
		else
		{
			if(!StringOper.equals(SMSSZ[position], "title"))
			{
				String InterimBatchStorageID = PreferencesOper.GetPreferences(DoodsList.this, "InterimBatchStorageID", "0");
				String InterimBatchWithdrawID = PreferencesOper.GetPreferences(DoodsList.this, "InterimBatchWithdrawID", "0");
				// A positive batch storage id takes precedence over a batch withdrawal id. Either
				// one skips the dialog and closes this list after launching.
				if(StringOper.ToInt(InterimBatchStorageID)>0)
				{
					// Only the part before the first comma is passed as the goods id.
					ToClassList(StorageAdd.class,ClassID+"",SMSSZ[position].split(",")[0]);
					ActivityStack.DelSingle(DoodsList.this);
				}
				else
				{
					if(StringOper.ToInt(InterimBatchWithdrawID)>0)
					{
						ToClassList(WithdrawAdd.class,ClassID+"",SMSSZ[position].split(",")[0]);
						ActivityStack.DelSingle(DoodsList.this);
					}
					else
					{
						ShowAlertDialog(ClassID+"",SMSSZ[position].split(",")[0]);
					}
				}
			}
		}
	}
	public void BindingLayout()
	{
		button1 = (Button)findViewById(R.id.button1);
		button2 = (Button)findViewById(R.id.button2);
		SearchButton = (Button)findViewById(R.id.SearchButton);
	}
	/**
	 * Each button opens a different screen for the chosen item: Button01 edit, Button02 storage
	 * entry, Button03 withdrawal entry, Button04 withdrawal list and Button05 storage list. The
	 * ids are copied into finals so that the listeners can capture them.
	 */
	private void ShowAlertDialog(String ClassIDXC,String idXC) 
    {
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create(); AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow(); window1.setContentView(R.layout.alert_dialog3);
		final String ClassIDXC1 = ClassIDXC; final String idXC1 = idXC;
		Button Button01 = (Button) window1.findViewById(R.id.Button01); 
		Button01.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ToClassList(DoodsEdit.class,ClassIDXC1,idXC1);}});
		Button Button02 = (Button) window1.findViewById(R.id.Button02); 
		// After opening storage entry, the batch preferences are read again, and this list is
		// closed only if a batch id is now positive.
		Button02.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ToClassList(StorageAdd.class,ClassIDXC1,idXC1);
		String InterimBatchStorageID = PreferencesOper.GetPreferences(DoodsList.this, "InterimBatchStorageID", "0");
		String InterimBatchWithdrawID = PreferencesOper.GetPreferences(DoodsList.this, "InterimBatchWithdrawID", "0");
		if(StringOper.ToInt(InterimBatchStorageID)>0||StringOper.ToInt(InterimBatchWithdrawID)>0)
		{ActivityStack.DelSingle(DoodsList.this);}}});
		Button Button03 = (Button) window1.findViewById(R.id.Button03); 
		// Uses the same close rule as Button02, applied after opening withdrawal entry.
		Button03.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ToClassList(WithdrawAdd.class,ClassIDXC1,idXC1);
		String InterimBatchStorageID = PreferencesOper.GetPreferences(DoodsList.this, "InterimBatchStorageID", "0");
		String InterimBatchWithdrawID = PreferencesOper.GetPreferences(DoodsList.this, "InterimBatchWithdrawID", "0");
		if(StringOper.ToInt(InterimBatchStorageID)>0||StringOper.ToInt(InterimBatchWithdrawID)>0)
		{ActivityStack.DelSingle(DoodsList.this);}}});
		Button Button04 = (Button) window1.findViewById(R.id.Button04); 
		Button04.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ToClassList(WithdrawList.class,ClassIDXC1,idXC1);}});
		Button Button05 = (Button) window1.findViewById(R.id.Button05); 
		Button05.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ToClassList(StorageList.class,ClassIDXC1,idXC1);}});
    }
}
