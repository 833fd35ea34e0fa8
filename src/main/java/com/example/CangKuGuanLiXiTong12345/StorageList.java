/*
 * Shows the signed-in user's stock-in records from the tb_Storage table, filtered by a date range
 * and either a goods id or a search keyword. It also shows the summed quantity and total price for
 * the same filter. count() and List() each rebuild the same WHERE clause from the current text of
 * StartDateTV and EndDateTV, so both must run after those views hold a date. The matching SQLite
 * rows become the list and the totals line. Each row's record id is kept in SMSSZ at the row's
 * position, so onItemClick can open StorageEdit for the tapped record or run the action behind one
 * of the two extra entries.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageList extends PublicClass implements AdapterView.OnItemClickListener {
	
	private ListView listView = null;
	
	private TextView TextView02,StartDateTV,EndDateTV;
	private int GoodsID=0;
	/**
	 * Parallel to the list rows: index i holds the record id of row i, or "AD1"/"AD2" for the
	 * appended entries. With 500 slots, List stops after 498 records so the two extra entries
	 * still fit.
	 */
	private String[] SMSSZ = new String[500];
	int ig = 0,year2=0,month2=0,day2=0,year3=0,month3=0,day3=0;
	private Button SearchButton,CountButton;//搜索按钮、统计按钮
	private static final int DATE_DIALOG = 0,TIME_DIALOG = 1;//对话框编号
	private String UserID,Key;
	/**
	 * Set after showDialog but read only later, in onDateSet, so the click handlers may assign it
	 * after opening the picker.
	 */
	private int Type = 1;//日期选择按钮的类型（开始时间 或 结束时间）
	private Calendar c = null;
	
	@Override
	protected void onResume(){
		super.onResume();
		StatService.onResume(this); //统计时长  
		// When IfLogin2 reports false, the activity is handed to ActivityStack.DelSingle instead
		// of staying on screen.
		if (!IfLogin2(this)) {
			ActivityStack.DelSingle(StorageList.this);
		}
	}
	@Override
	protected void onPause(){
		super.onPause();
		StatService.onPause(this);//统计时长
	}
	
	@Override
	public void onBackPressed() {//退出
		ActivityStack.DelSingle(StorageList.this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this and the
		// flags precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//去状态栏.
		super.onCreate(savedInstanceState);
		
		// UserID, GoodsID and Key are read before any query is built, because count() and List()
		// concatenate them into SQL.
		UserID=PreferencesOper.GetPreferences(StorageList.this,"UserID", "0");
		GoodsID=StringOper.getListActivityString(StorageList.this,"GoodsID",0);
		Key=StringOper.getListActivityString(StorageList.this,"Key","");
		if (Key!=null) {
			Key=Key.replace("'", "''");//转义单引号，防止SQL注入
		}
		
		setContentView(R.layout.storage_list);
		
		BindingLayout();//绑定控件 
		PublicClass.SetTable(this);//设置列表样式
		ActivityStack.Add(StorageList.this);
		
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int monthly = t.month+1;
		int Day = t.monthDay;
		
		// The start view gets the date 356 days back. count() and List() parse the text of both
		// views, not year2..day3, so those fields do not drive the queries.
		String[] Front31Day =TimeOper.getBeforeDate(year, monthly, Day, 356);
		StartDateTV.setText(Front31Day[0]+"年"+Front31Day[1]+"月"+Front31Day[2]+"日");//开始时间
		year2=year;month2=monthly;day2=1;
		EndDateTV.setText(""+year+"年"+monthly+"月"+Day+"日");//结束时间
		year3=year;month3=monthly;day3=Day;
		
		// The summary goes first, then the list, and both use the default range just placed in the
		// views.
		count();
		List();
		
		CountButton.setOnClickListener(new Button.OnClickListener(){// 统计
			public void onClick(View arg0) {
				// If either view still shows its literal prompt text, a message is shown instead
				// of reloading; count() and List() would otherwise fail to split that text into
				// three date parts.
				if (StringOper.equals(StartDateTV.getText().toString(),"点我选择")) {
					MessageOper.LocatableMessage(StorageList.this, "\n\n请选择开始日期！\n\n", 0, 200, 1);
				}else if (StringOper.equals(EndDateTV.getText().toString(),"点我选择")) {
					MessageOper.LocatableMessage(StorageList.this, "\n\n请选择结束日期！\n\n", 0, 200, 1);
				}else{
					count();
					List();
				}
		    }
		});
		// Both date views open the same dialog id. Android creates a managed dialog once and
		// reuses it, so the picker's starting date comes from its first creation.
		StartDateTV.setOnClickListener(new Button.OnClickListener(){// 年月日
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG);
				Type=1;
		    }
		});
		EndDateTV.setOnClickListener(new Button.OnClickListener(){// 年月日
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG);
				Type=2;
		    }
		});
		SearchButton.setOnClickListener(new Button.OnClickListener(){// 搜索
			public void onClick(View arg0) {
				// Opens Search with SearchType "Storage", then removes this activity from the
				// stack.
				ActivityOper.Skip(StorageList.this,Search.class, "SearchType","Storage","","","","","","","Top");
				ActivityStack.DelSingle(StorageList.this);
		    }
		});
	}
	
	public void ToClassList(Class<?> cls,String GoodsIDXC,String StorageIDXC){ //打开页面
		Intent intent = new Intent();  
		// CLEAR_TOP makes the target activity drop any activities above an existing instance of
		// itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(StorageList.this, cls);
		// Both ids travel as strings, so GoodsID is converted with +"" at the call site.
		intent.putExtra("GoodsID", GoodsIDXC); 
		intent.putExtra("StorageID", StorageIDXC);
		startActivity(intent);
    }
	
	public void ToClassList3(){ //安装推荐应用
		ApkOper.installUrlApk(StorageList.this,"https://apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.zhang.YiErSanLingLiuWangZhiDaQuan","MainActivity");
    }
	
	public void ToClassList3b(){ //打开推荐页面
		ActivityOper.Skip(StorageList.this,UrlShow.class,"Url","http://apps.example/cktuijian.html","","","Task");
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// Position indexes SMSSZ directly because List fills SMSSZ and the adapter rows in the
		// same order.
		if (StringOper.equals(SMSSZ[position],"AD1")) { // 点击推荐页面项
			ToClassList3b();
		}else if (StringOper.equals(SMSSZ[position],"AD2")) { // 点击推荐应用项
			ToClassList3();
		}else if (!StringOper.equals(SMSSZ[position],"title")) { // 点击入库记录
			ToClassList(StorageEdit.class,GoodsID+"",SMSSZ[position]);
		}
	}

	public void BindingLayout(){//绑定控件
		CountButton=(Button)findViewById(R.id.CountButton);
		StartDateTV=(TextView)findViewById(R.id.StartDateTV);
		EndDateTV=(TextView)findViewById(R.id.EndDateTV);
		TextView02=(TextView)findViewById(R.id.TextView02);
		SearchButton=(Button)findViewById(R.id.SearchButton);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id)
		{
			case DATE_DIALOG:
				c = Calendar.getInstance();
				dialog = new DatePickerDialog(
					StorageList.this,
					new DatePickerDialog.OnDateSetListener() {
						// The picker's month is zero-based, so one is added before it is shown and
						// stored. Type picks whether the start or end view and fields change.
						public void onDateSet(DatePicker dp, int year,int month, int dayOfMonth) {
							if (Type==1) {
								StartDateTV.setText(""+year+"年"+(month+1)+"月"+dayOfMonth+"日");
								year2=year;month2=month+1;day2=dayOfMonth;
							}else {
								EndDateTV.setText(""+year+"年"+(month+1)+"月"+dayOfMonth+"日");
								year3=year;month3=month+1;day3=dayOfMonth;
							}
						}
					},
					c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH)// 传入天数
				);
				break;
			case TIME_DIALOG:
				c = Calendar.getInstance();
				dialog = new TimePickerDialog(
					StorageList.this,
					new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view,int hourOfDay, int minute) {
						}
					},
					c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE), false
				);
				break;
		}
		return dialog;
	}
	
	public void count(){//统计入库数量和买入总价
		// Turns the displayed text into dash-separated parts: the year/month/day markers become
		// "-" and the day marker is removed. Split then gives year, month and day.
		String StartDate1=StartDateTV.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
		String EndDate1=EndDateTV.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
		
		String[] StartDateSZ=StartDate1.split("-");
		String[] EndDateSZ=EndDate1.split("-");
		
		// The three parts go through TimeOper.EnsureLength and are joined into one unquoted number
		// that the WHERE clause compares with DateInt.
		String StartDate=StartDateSZ[0]+TimeOper.EnsureLength(StartDateSZ[1])+TimeOper.EnsureLength(StartDateSZ[2]);
		String EndDate=EndDateSZ[0]+TimeOper.EnsureLength(EndDateSZ[1])+TimeOper.EnsureLength(EndDateSZ[2]);
		
		SqliteOper SO = new SqliteOper(StorageList.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);//连接数据库
		
		double TotalQuantity=0,TotalTotalPrice=0;
		// A local counter that hides the field of the same name. It counts the matching rows for
		// the summary text.
		int ig=0;
		
		String where="where UserID="+UserID;
		// A positive GoodsID replaces the user filter entirely, so the keyword is ignored then.
		// Otherwise a non-empty Key adds a LIKE match across seven columns.
		if (GoodsID>0) {
			where="where GoodsID="+GoodsID;
		}else if (!StringOper.equals(Key, "")) {
			where+=" and (UpdateTime like '%"+Key+"%' or Name like '%"+Key+"%' or Quantity like '%"+Key+"%' or Source like '%"+Key+"%' or Price like '%"+Key+"%' or Describe like '%"+Key+"%' or Unit like '%"+Key+"%')";
		}
		
		where+=" and DateInt>="+StartDate+" and DateInt<="+EndDate;
					
		Cursor cursor = SO.PublicSelect("Quantity,Price,TotalPrice","tb_Storage",where,"order by id desc");
			
		while (cursor.moveToNext()){
			ig=ig+1;
					
			String Quantity =cursor.getString(cursor.getColumnIndex("Quantity"));
			double Quantity2=StringOper.ToDouble(Quantity);
			TotalQuantity=TotalQuantity+Quantity2;
			
			String TotalPrice =cursor.getString(cursor.getColumnIndex("TotalPrice"));
			double TotalPrice2=StringOper.ToDouble(TotalPrice);
			TotalTotalPrice=TotalTotalPrice+TotalPrice2;
		}
		// Each total goes through DoubleLengthLimit with the "#.00" pattern before display.
		TotalQuantity=IntOper.DoubleLengthLimit(TotalQuantity+"", "#.00");
		TotalTotalPrice=IntOper.DoubleLengthLimit(TotalTotalPrice+"", "#.00");
				
		TextView02.setText("入库数量: "+TotalQuantity+"    "+ig+"条入库记录     \n买入总价: "+TotalTotalPrice+"元");
		TextView02.setVisibility(View.VISIBLE);
				
		// The cursor is closed before the database object, which is closed without deletion.
		cursor.close();
		SO.closeButDoNotDelete();
	}
	public void List(){//加载列表
		String StartDate1=StartDateTV.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
		String EndDate1=EndDateTV.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
		
		String[] StartDateSZ=StartDate1.split("-");
		String[] EndDateSZ=EndDate1.split("-");
		
		String StartDate=StartDateSZ[0]+TimeOper.EnsureLength(StartDateSZ[1])+TimeOper.EnsureLength(StartDateSZ[2]);
		String EndDate=EndDateSZ[0]+TimeOper.EnsureLength(EndDateSZ[1])+TimeOper.EnsureLength(EndDateSZ[2]);

		// Same filter as in count(), so the list and the totals always describe the same rows.
		String where="where UserID="+UserID;
		if (GoodsID>0) {
			where="where GoodsID="+GoodsID;
		}else if (!StringOper.equals(Key, "")) {
			where+=" and (UpdateTime like '%"+Key+"%' or Name like '%"+Key+"%' or Quantity like '%"+Key+"%' or Source like '%"+Key+"%' or Price like '%"+Key+"%' or Describe like '%"+Key+"%' or Unit like '%"+Key+"%')";
		}
		
		where+=" and DateInt>="+StartDate+" and DateInt<="+EndDate;
		
		SqliteOper SO = new SqliteOper(StorageList.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);//连接数据库
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID","tb_Storage",where,"order by id desc");
			
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		int ig=0;
		
		while (cursor.moveToNext()){
			SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
			
			// Only the part of UpdateTime before the first space is shown.
			String UpdateTime=cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ")[0];
			map = new HashMap<String, Object>();
			String Name=cursor.getString(cursor.getColumnIndex("Name"));
			String Quantity=cursor.getString(cursor.getColumnIndex("Quantity"));
			String Unit=cursor.getString(cursor.getColumnIndex("Unit"));
			map.put("TextView01", UpdateTime+"  "+Name+"入库"+Quantity+Unit);
			lists.add(map);
			
			ig++;
			// Stops once 498 records are stored (498 > 497). That leaves indices 498 and 499 for
			// AD1 and AD2, and ig can reach at most 500.
			if (ig>(SMSSZ.length-3)) {
				break;
			}
		}
		
		/* 广告计算器 */
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(StorageList.this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(StorageList.this, "BrowseFrequency", BrowseFrequency+"");
		
		if (BrowseFrequency>=20000) {
			if (ig>0) {
				SMSSZ[ig]="AD1";
				map = new HashMap<String, Object>();
				map.put("TextView01", "                  "+"其他功能");
				lists.add(map);
				ig++;
				
			    SMSSZ[ig]="AD2";
			    map = new HashMap<String, Object>();
				map.put("TextView01", "                  "+"我的浏览器");
				lists.add(map);
				ig++;
			}
		}
		
		SimpleAdapter adapter = new SimpleAdapter(this,lists,R.layout.list_row2,new String[]{"TextView01"},new int[] {R.id.TextView01});
		// setListAdapter and getListView come from the superclass chain. The item listener is set
		// again on each reload.
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);
			
		cursor.close();
		SO.closeButDoNotDelete();
		
		// ig counts the appended entries too, but those are added only when records exist. So zero
		// here means no record matched.
		if (ig==0) {
			PublicClass2.ShowAlertDialog(this, "暂无相关入库记录!\n请在物品分类管理中添加入库。。。");
		}
	}
}
