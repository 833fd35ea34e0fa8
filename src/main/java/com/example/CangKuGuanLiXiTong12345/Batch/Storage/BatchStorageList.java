/*
 * Lists the current user's batch stock-in records from the local SQLite table tb_BatchStorage,
 * newest first. Tapping a record opens its goods list, and a long press offers to delete it.
 * onResume rebuilds the list through List() each time the screen returns. List() fills the SMSSZ
 * array so that each index matches a list position, and the click and long-press handlers read
 * that array by position. A record is deleted only when no tb_Storage row still points to it.
 */
package com.example.CangKuGuanLiXiTong12345.Batch.Storage;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;
import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchStorageList extends PublicClass implements AdapterView.OnItemClickListener
{
	private ListView listView=null;

	/**
	 * Holds one entry per list position. Index 0 is the header marker "title". Each record is
	 * stored as its id, Source and Describe joined by the separator token, and an optional last
	 * entry "AD1" marks the extra-features row.
	 */
	private String[] SMSSZ=new String[600];
	
	private Button button1;
	private Button button2;
	
	private String UserID;
	
	//Resume
	protected void onResume() 
	{  
	    super.onResume();   
	    StatService.onResume(this);
	    // If the login check fails, the activity is removed from the stack, but List() still runs.
	    if(!IfLogin2(this))ActivityStack.DelSingle(this);
	    List();
	}
	  
	//Pause
	protected void onPause() 
	{  
	    super.onPause();     
	    StatService.onPause(this);
	}

	//返回键
	public void onBackPressed() 
	{		
		ActivityStack.DelSingle(this);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		// Defaults to "0" when no user is stored, and List() uses this value in its WHERE clause.
		UserID=PreferencesOper.GetPreferences(this,"UserID","0");
		
		setContentView(R.layout.list3);
		
		// Must follow setContentView, because the buttons are looked up in the inflated layout.
		BindingLayout();

		SetTable(this);
		
		ActivityStack.Add(this);
		
		//Title
		setTitle("批量入库记录");
		
		button1.setText("添加入库");
		button1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				ToClassList(BatchStorageAdd.class,"");
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});
	}
	
	public void ToClassList(Class<?> cla,String ClassIDXC) 
	{
	       Intent intent = new Intent();	    
	       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       intent.setClass(this, cla);
	       intent.putExtra("ClassID", ClassIDXC);
	       startActivity(intent);			       
	}	
	
	//打开一二三零六网址大全，未安装时下载安装
	public void ToClassList3()
	{
		String PackageName="com.src.sample.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.src.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";

		if(ApkOper.isAvilible(this,PackageName))
		{
			Intent i = new  Intent(); 
			ComponentName cn = new ComponentName(PackageName,MainActivity);
			i.setComponent(cn);
			// A negative request code means no result is ever delivered back, so this works like a
			// plain start of the other app's main activity.
			startActivityForResult(i,-1);  
		}
		else
		{
			ApkOper.installUrlApk(this,
					"https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
					"com.src.sample.YiErSanLingLiuWangZhiDaQuan",
					"MainActivity");
		}
	}
	
	//打开仓库管理推荐
	public void ToClassList3b()
	{
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.apphost.example/cktuijian.html","","","Task");
	}
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The same BrowseFrequency counter is also raised in List() and on other screens. Each
		// menu creation moves it closer to the 20000 threshold that List() tests.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
		
		if(BrowseFrequency>=0)
		{
			//加载Menu的布局文件
			getMenuInflater().inflate(R.menu.main,menu);
		}
		
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) 
	{
		super.onOptionsItemSelected(item);
		
		switch(item.getItemId())
		{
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
	
	//ListView每个点击事件的处理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The position indexes SMSSZ directly, because List() adds the list rows and the array
		// entries in the same order.
		if(StringOper.equals(SMSSZ[position],"AD1"))
		{
			//进入其他功能
			ToClassList3b();
		}
		else if(!StringOper.equals(SMSSZ[position],"title"))
		{
			// Commas already in the text become full-width commas first, so that only the
			// separator turns into split points. Field 0 is the id, 1 the Source and 2 the
			// Describe. For example, "7", separator, "a,b", separator, "x" splits into "7", "a，b"
			// and "x".
			PreferencesOper.SetPreferences(this, "BatchStorageSource", SMSSZ[position].replace(",","，").replace("w4g*jegw",",").split(",")[1]); 
			PreferencesOper.SetPreferences(this, "BatchStorageDescribe", SMSSZ[position].replace(",","，").replace("w4g*jegw",",").split(",")[2]);
			PreferencesOper.SetPreferences(this, "BatchStorageID", SMSSZ[position].replace(",","，").replace("w4g*jegw",",").split(",")[0]);
			ActivityOper.Skip(this,BatchStorageDoodsList.class,"","","","","Task");
		}
	}
	
	//绑定控件
	public void BindingLayout()
	{
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
	}
	
	private void List()
	{
		//读取当前用户的批量入库记录
        SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
        Cursor cursor=SO.PublicSelect("id,BatchStorageTime,Source,Describe", "tb_BatchStorage" , "where UserID="+UserID, "order by id desc");
        
        List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
		int count=0;
		
		SMSSZ[count]="title";
		Map<String,Object> map;
        map = new HashMap<String, Object>();
        map.put("TextView01", "");           
        map.put("TextView02", "批量入库时间"); 
        lists.add(map);
		
        while(cursor.moveToNext())
        {
        	count++;
        	// Source and Describe pass through StringOper.banVoidStr with "0", so each stored
        	// entry holds three fields for the click handler to split.
        	SMSSZ[count]=cursor.getString(cursor.getColumnIndex("id"))+"w4g*jegw"+StringOper.banVoidStr(cursor.getString(cursor.getColumnIndex("Source")),"0")+"w4g*jegw"+StringOper.banVoidStr(cursor.getString(cursor.getColumnIndex("Describe")),"0");
        	map = new HashMap<String, Object>();
    		map.put("TextView01", count+"");
    		map.put("TextView02", TimeOper.TimeToChinese(cursor.getString(cursor.getColumnIndex("BatchStorageTime"))));
            lists.add(map);
            
        	// Stops when count reaches 598, which leaves index 599 for a possible "AD1" entry and
        	// keeps all writes inside the 600-slot array.
        	if(count>SMSSZ.length-3)break;
        }
        
        //浏览次数足够时在列表末尾增加其他功能入口
        int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
		// Below 20000 views, button2 is hidden and no extra row is added. From 20000 on, the "AD1"
		// row is appended only when at least one record was listed.
		if(BrowseFrequency<20000)button2.setVisibility(View.INVISIBLE);
        else if(count>0)
        {
        	count++;
        	//category状态码
	    	SMSSZ[count]="AD1";
	    	map = new HashMap<String, Object>();
			map.put("TextView01", "");
			map.put("TextView02", "其他功能");
			lists.add(map);
        }
        
		SimpleAdapter adapter=new SimpleAdapter(this,lists,R.layout.list_row3,
				new String[]{"TextView01","TextView02"},new int[]{R.id.TextView01,R.id.TextView02});
		    
		setListAdapter(adapter);
		
		listView=getListView();
		listView.setOnItemClickListener(this);
		
        cursor.close();
        SO.closeButDoNotDelete();
		
        // count is still 0 only when the query returned no rows. The extra row is never added in
        // that case.
        if(count==0)
        {
        	PublicClass2.ShowAlertDialog(this,"暂无批量入库记录，请点击添加入库。。。");
        }
        
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position,long id) 
			{
				// Passes field 0, the record id, to the delete confirmation.
				AlertDialog(SMSSZ[position].replace(",","，").replace("w4g*jegw",",").split(",")[0]);
				return true;
			}
		});
	}
	
	//删除确认对话框
    protected void AlertDialog(final String id)
    {		    	
    	new AlertDialog.Builder(this)
		.setTitle("是否删除这条批量入库记录？") 
		.setIcon(android.R.drawable.ic_delete)
		.setPositiveButton("是",new DialogInterface.OnClickListener()
		{ 
			public void onClick(DialogInterface dialog, int which)
			{    
				// Rebuilds the list after the delete attempt, so the screen shows the table's
				// current state.
				del(id);
				List();
			}

		}) 
		.setNegativeButton("否",new DialogInterface.OnClickListener()
		{ 
			public void onClick(DialogInterface dialog, int which)
			{ 		        
			}		
		})
		.show();
    }
    
    //删除这条入库记录
    protected void del(String id) 
    {		    	
    	try
    	{
	        SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
			Cursor cursor=SO.PublicSelect("id","tb_Storage", "where BatchStorageID="+id, "order by id desc");
	        // Any matching tb_Storage row blocks the delete until the batch's goods are removed.
	        // Exceptions are caught and ignored, so a failed delete shows no message.
	        if(cursor.moveToNext())
	        {
	        	PublicClass2.ShowAlertDialog(this,"请先删除这次批量入库的物品清单！");		        	
	        }
	        else    	
	        {	
			     //删除所选数据行
			     SO.PublicDelete("tb_BatchStorage", "where id="+id);
	        }
	        
	        cursor.close();
	        SO.closeButDoNotDelete();
    	}
    	catch(Exception e)
    	{}
    }
}
