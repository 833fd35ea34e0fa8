/*
 * Lists suppliers from tb_Supplier and opens SupplierEdit for a tapped row. onCreate picks the
 * WHERE clause from the intent extras: a positive ClassID lists that class; otherwise it lists the
 * current UserID's suppliers, optionally filtered by a keyword across seven columns. While rows
 * are copied into a SimpleAdapter, SMSSZ records by position what each list row stands for:
 * "title" for the header, a supplier id for a data row, "AD1" for the optional extra row.
 * onItemClick reads SMSSZ back by position, so the adapter list and the array must stay in step.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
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

public class SupplierList extends PublicClass implements AdapterView.OnItemClickListener {
 
	private Button button1;
	private Button button2;
	
	private ListView listView = null; 	
	private int ClassID=0;
	private String Key;
	private String Order;
	private String UserID;
	/**
	 * Position-to-meaning table with 600 slots: the header sits at 0, and the loop stops at 598
	 * supplier rows so slot 599 stays free for the "AD1" row.
	 */
	private String[] SMSSZ=new String[600]; //要传递的参数标示	


	protected void onResume() {
		super.onResume();
		//加这段代码 才可以计算显示次数 
		StatService.onResume(this);
		if(!PublicClass.IfLogin2(this))
		{
			ActivityStack.DelSingle(this);
		}
	}
	protected void onPause() {
		super.onPause();
		//加这段代码 才可以计算显示次数
		StatService.onPause(this);
	}
	public void onBackPressed() {  
		ActivityStack.DelSingle(this);
	}  
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏 
		super.onCreate(savedInstanceState); 
		
		// UserID comes from preferences, defaults to "0", and is spliced unquoted into the SQL.
		UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		ClassID = StringOper.getListActivityString(this, "ClassID", 0);
		Key = StringOper.getListActivityString(this, "Key", "");
		// Order is placed after "order by" exactly as given; the default sorts by Sequence,
		// highest first.
		Order = StringOper.getListActivityString(this, "Order", "Sequence desc");
		
		setContentView(R.layout.list3);
		BindingLayout();
		PublicClass.SetTable(this);
		ActivityStack.Add(this);
		
		//打开数据库 系统数据库
		SqliteOper SO=new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		//提取内容到手机
		String where="where UserID="+UserID;
		// A positive ClassID replaces the UserID filter entirely and the keyword is ignored. The
		// add and edit-class buttons stay visible only in this branch.
		if(ClassID>0)
        {
    		where="where ClassID="+ClassID;
        }else
        {       	
        	//按关键字搜索（单引号转义）
        	if(!StringOper.equals(Key,""))
        	{
        		// Quotes are doubled so the keyword stays inside each LIKE literal; Key it's
        		// becomes '%it''s%'.
        		String SafeKey=Key.replace("'", "''");
        		where=where+" and (Company like '%"+SafeKey+"%' or Name like '%"+SafeKey+"%' or Address like '%"+SafeKey+"%' or Telephone like '%"+SafeKey+"%' or Website like '%"+SafeKey+"%' or Describe like '%"+SafeKey+"%' or UpdateTime like '%"+SafeKey+"%')";
        	}
        	button1.setVisibility(View.GONE);
        	button2.setVisibility(View.GONE);
        }
		
		
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Company,Sequence","tb_Supplier",where,"order by "+Order);
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>(); 
		// 自定义标题格式
        int id=0;
        // Position 0 is the header row, so data rows start at 1 and show that running number in
        // their first column.
        SMSSZ[id]="title";
		Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextView01", ""); 
        map.put("TextView02", "供应商名称");  
        map.put("TextView03", "排序");
        lists.add(map); 
		while (cursor.moveToNext()) {    		
	            id++;
	            SMSSZ[id]=cursor.getString(cursor.getColumnIndex("id"));
	            map = new HashMap<String, Object>(); 
	            map.put("TextView01", id+""); 
	            map.put("TextView02", cursor.getString(cursor.getColumnIndex("Company"))+" - "+cursor.getString(cursor.getColumnIndex("Name"))); 
	            map.put("TextView03", String.valueOf(cursor.getString(cursor.getColumnIndex("Sequence"))));  	
	            
	            lists.add(map);  
	            // With 600 slots this breaks once id reaches 598, leaving slot 599 for the extra
	            // row.
	            if(id>SMSSZ.length-3) break;
		}
		
		
		//广告浏览次数计算
    	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
		// The extra row is added only when the shared counter has reached 20000 and at least one
		// supplier was listed.
		if(BrowseFrequency>=20000&&id>0)
		{
			id++;
			SMSSZ[id]="AD1";
	            map = new HashMap<String, Object>(); 
	            map.put("TextView01", "");
	            map.put("TextView02", "其他功能");  
	            map.put("TextView03", "");
	            lists.add(map); 			
		}
		
        SimpleAdapter adapter =
        	new SimpleAdapter(this, lists,
				R.layout.list_row,
                new String[]{"TextView01", "TextView02", "TextView03"},
                new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03});

        // The list shows rows in the order they were added, so a tap's position indexes SMSSZ
        // directly.
        setListAdapter(adapter);
        listView = getListView(); 
        listView.setOnItemClickListener(this);
        
        //一定要关闭数据库
		cursor.close();
		SO.closeButDoNotDelete();

    	button1.setText("添加供应商");
    	button2.setText("修改分类");
    	
    	// id now holds the number of supplier rows, because the extra row needs id > 0; zero shows
    	// the empty-list notice.
    	if(id==0) PublicClass2.ShowAlertDialog(this,"暂无相关供应商!\n请在供应商分类中添加供应商。。。");
    	
    	
		button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  
            	// Opens SupplierAdd with the current ClassID and an empty id.
            	ToClassList(SupplierAdd.class,ClassID+"","");
            }
		});
    	button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  
            	ActivityOper.Skip(SupplierList.this, SupplierClassEdit.class, "ClassID", ClassID+"", "", "", "Task");
            }
		});
        
	}
    public void ToClassList(Class<?> cls,String ClassIDXC,String idXC)
	{
		Intent intent=new Intent();
		// The same idXC value is sent as both "id" and "GoodsID".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);
		intent.putExtra("ClassID", ClassIDXC);		
		intent.putExtra("id", idXC);
		intent.putExtra("GoodsID", idXC);
		startActivity(intent);
	}
	public void ToClassList3()
	{
    	ApkOper.installUrlApk(SupplierList.this,"https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.dev.YiErSanLingLiuWangZhiDaQuan","MainActivity");    							
	}
	public void ToClassList3b()
	{
		
    	ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apphost.example/cktuijian.html", "", "", "Task");   
	}	
	
	public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource.
        return true;
    }
	@Override
	public void onItemClick(AdapterView<?> parent,View view, 
	    int position, long id) {		
		// Tapping the header matches neither branch and does nothing. Tapping a supplier row sends
		// ClassID and the stored id (the text before any comma) to SupplierEdit.
		if(StringOper.equals(SMSSZ[position],"AD1"))
		{
		
			ToClassList3b();
		}else if(!StringOper.equals(SMSSZ[position],"title"))
		{
			ActivityOper.Skip(this, SupplierEdit.class, "ClassID", ClassID+"", "id", SMSSZ[position].split(",")[0], "Task");
		}
	}
	
	public void BindingLayout()
	{
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
	}

}
