/*
 * Shows the logged-in user's batch withdrawal records from a local SQLite database as a numbered
 * list, and lets the user add, open or delete them. onResume checks the login and rebuilds the
 * list through List() each time the screen comes back. List() fills SMSSZ in the same order as the
 * adapter rows, so a tapped or long-pressed position maps back to that record's id, place and
 * description. Tapping a record stores those three values in preferences before opening the goods
 * list. Long-pressing asks for confirmation, deletes only a batch that has no withdrawal rows, and
 * then lists again.
 */
package com.example.CangKuGuanLiXiTong12345.Batch.Withdraw;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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

public class BatchWithdrawList extends PublicClass implements OnItemClickListener
{
	private Button button1,button2;
	private String UserID;
	private ListView listView  = null;
	/**
	 * Parallel to the adapter rows: index 0 holds "title", each record row holds id, place and
	 * description joined by the "w4g*jegw" separator, and an optional last entry holds "AD1". The
	 * size of 600 caps how many records List() loads.
	 */
	private String [] SMSSZ=new String[600]; 
	
	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
		//判断是否登陆
		if (!IfLogin2(BatchWithdrawList.this)) 
		{
			// When the login check fails, the activity is removed through ActivityStack, but
			// List() below still runs because there is no return.
			ActivityStack.DelSingle(BatchWithdrawList.this);
		}
		// Rebuilding on every resume makes batches added in BatchWithdrawAdd, or goods removed
		// elsewhere, show up when the user comes back.
		List();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		StatService.onPause(this);
	}

	//捕获系统返回按键的点击事件
	@Override
	public void onBackPressed() 
	{
		// Back is routed through ActivityStack instead of super, matching the ActivityStack.Add
		// call in onCreate.
		ActivityStack.DelSingle(BatchWithdrawList.this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//此句用于去除信息栏，应用于setContentView之前。
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		//取得UserID
		UserID=PreferencesOper.GetPreferences(BatchWithdrawList.this, "UserID", "0");
		
		// UserID, read just above with "0" as the fallback, is later inserted unquoted into the
		// where clause in List().
		setContentView(R.layout.list3);
		
		// Binding has to come before button1 and button2 are configured below, and before
		// onResume's List() hides button2.
		BindingLayout(); //绑定布局
		
		//置当前Activity的顶部表名
		PublicClass.SetTable(BatchWithdrawList.this);
		
		//加入到Activity堆栈，准备在下次按返回时使用
		ActivityStack.Add(BatchWithdrawList.this);

		//设置标题
		setTitle("批量出库记录");
		
		button1.setText("添加出库");
		button1.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v) 
	        {
	        	// Adding a batch needs no parent id, so the ClassID extra is empty.
	        	ToClassList(BatchWithdrawAdd.class,"");
	        }
		});
		button2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				ToClassList3();
			}
		});
	}
	

	public void ToClassList(Class<?> cls,String ClassIDXC)
	{
		Intent intent = new Intent();
        // With CLEAR_TOP, if the target is already in the task, the activities above it are closed
        // and that instance is reused instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //源Activity，目标Activity
		intent.setClass(BatchWithdrawList.this,cls);
		intent.putExtra("ClassID",ClassIDXC);
		//启动目标Activity
		startActivity(intent);	
	}
	
	/**
	 * Installs an app from a fixed download address by package and activity name; reached from
	 * button2 and the Options1 menu item.
	 */
	public void ToClassList3()
	{
		//安装广告应用
		ApkOper.installUrlApk(BatchWithdrawList.this,"https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
				"com.src.vendor.YiErSanLingLiuWangZhiDaQuan","MainActivity");
	}
	
	/**
	 * Opens UrlShow on a fixed page; reached from the "AD1" row and the Options2 menu item.
	 */
	public void ToClassList3b()
	{
		//显示广告
		ActivityOper.Skip(BatchWithdrawList.this, UrlShow.class, "Url", "http://www.vendor.example/cktuijian.html", "", "", "Task");
	}	
	
	//装入绑定菜单（main.xml）
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) 
	{  
		//记录浏览次数
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		// The same "BrowseFrequency" preference is also incremented in List() and in
		// BrowsingRecordList, so a single visit can raise it several times.
		BrowseFrequency++;
		PreferencesOper.SetPreferences(BatchWithdrawList.this,"BrowseFrequency",""+BrowseFrequency);
		
		if (BrowseFrequency>=0)
		{
			//设置menu的布局 
			getMenuInflater().inflate(R.menu.main, menu);
		}
	    
	    // Returning true lets the inflated menu be displayed.
	    return true;  
    }  

	//点击菜单项后接收菜单项ID的方法
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	super.onOptionsItemSelected(item);
		switch(item.getItemId())
		{
			case R.id.Options1:
				ToClassList3();
				break;
			//显示广告
			case R.id.Options2:
				ToClassList3b();
				break;
			default:
				break;
		}
		// Every selection is reported as handled, including ids that match no case.
		return true;
    }
    
	/**
	 * The position indexes SMSSZ directly, because List() filled SMSSZ in adapter-row order. The
	 * header row ("title") does nothing when tapped.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//点击广告显示广告
		if (StringOper.equals(SMSSZ[position], "AD1"))
		{
			ToClassList3b();
		}
		//非标题
		else if (!StringOper.equals(SMSSZ[position], "title"))
		{
			// ASCII commas inside place or description are first turned into full-width "，". After
			// that, replacing the separator with "," gives exactly three parts: 0 id, 1 place, 2
			// description. For example, "7w4g*jegwA,Bw4g*jegwx" becomes "7,A，B,x" and splits into
			// "7", "A，B" and "x".
			PreferencesOper.SetPreferences(BatchWithdrawList.this,"BatchWithdrawPlace",SMSSZ[position].replace(",", "，").replace("w4g*jegw", ",").split(",")[1]); //places	
			PreferencesOper.SetPreferences(BatchWithdrawList.this,"BatchWithdrawDescribe",SMSSZ[position].replace(",", "，").replace("w4g*jegw", ",").split(",")[2]); //Describe
			PreferencesOper.SetPreferences(BatchWithdrawList.this,"BatchWithdrawID",SMSSZ[position].replace(",", "，").replace("w4g*jegw", ",").split(",")[0]); //BatchWithdrawID	
			// These three preferences must be written before the skip, because the goods list
			// screen is opened with no extras of its own.
			ActivityOper.Skip(BatchWithdrawList.this, BatchWithdrawDoodsList.class, "", "", "", "", "Task");
		}
	}	
	
	public void BindingLayout()
	{
		//布局绑定
  		button1= (Button)findViewById(R.id.button1);
  		button2= (Button)findViewById(R.id.button2);
	}
	
	/**
	 * Builds the rows: a header at position 0, then one row per record, newest id first, numbered
	 * 1..k. The numbers stay in step with the SMSSZ indexes.
	 */
	private void List()
	{
		//取得数据库操作类
		SqliteOper SqliteOperXC=new SqliteOper(BatchWithdrawList.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		//数据库查询操作
		Cursor dbLists=SqliteOperXC.PublicSelect("id,BatchWithdrawTime,Place,Describe", "tb_BatchWithdraw", "where UserID="+UserID, "order by id desc"); 
		//Adapter准备数据
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		
		// k counts the rows after the header, so k==0 afterwards means no records were found.
		int k=0;
        SMSSZ[k]="title";
		map = new HashMap<String, Object>();
		map.put("TextView01",""); 
		map.put("TextView02","批量出库时间");  
		lists.add(map);
		//从游标中循环取出数据 
		while (dbLists.moveToNext()) 
		{ 
			k++;
			SMSSZ[k]=dbLists.getString(dbLists.getColumnIndex("id"))
					+"w4g*jegw"+StringOper.banVoidStr(dbLists.getString(dbLists.getColumnIndex("Place")),"0")//place
					+"w4g*jegw"+StringOper.banVoidStr(dbLists.getString(dbLists.getColumnIndex("Describe")),"0");//Describe
			
			//从XML布局文件中拼出相关控件放入Adapter
			map = new HashMap<String, Object>();
			map.put("TextView01",k+""); 
			map.put("TextView02",TimeOper.TimeToChinese(dbLists.getString(dbLists.getColumnIndex("BatchWithdrawTime"))));
			lists.add(map);
			
			// The loop breaks once k reaches 598 (598 > 600-3), which leaves index 599 free for
			// the "AD1" entry added below.
			if (k>SMSSZ.length-3)
			{
				break;	
			}
		}
		
		//记录浏览次数
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		// This runs on every List() call, so each resume and each confirmed deletion adds one.
		BrowseFrequency++;
		PreferencesOper.SetPreferences(BatchWithdrawList.this,"BrowseFrequency",""+BrowseFrequency);
		
		//少于20000次则隐藏广告按钮，否则在有记录时加入广告行
		if (BrowseFrequency<20000) 
		{
			// Below 20000, button2 is hidden and no "AD1" row is added. From 20000 on, the row is
			// appended only when at least one record exists.
			button2.setVisibility(View.INVISIBLE);
		}
		//最后一项为广告行。
		else if (k>0)
		{
			// The "AD1" row becomes the last adapter position, which onItemClick checks for before
			// treating a row as a record.
			k++;
			SMSSZ[k]="AD1";
			//插入广告行
			map = new HashMap<String, Object>();
			map.put("TextView01",""); 
			map.put("TextView02","其他功能");  
			lists.add(map);	
		}
		
		//执行动态数组与ListItem映射
		SimpleAdapter mSchedule = new SimpleAdapter(BatchWithdrawList.this,
				//数据源 
				lists,
				//ListItem的XML实现
				R.layout.list_row3,
				//动态数组与ListItem对应的子项         
				new String[] {"TextView01","TextView02"}, 
				//ListItem的XML文件里面的两个TextView ID
				new int[] {R.id.TextView01,R.id.TextView02});
		//显示数据
		setListAdapter(mSchedule);
		
		//获取listview组件对象
		listView = getListView();
		//设置监听器
		listView.setOnItemClickListener(BatchWithdrawList.this); 
		//关闭游标和数据库
		dbLists.close();
		// The cursor is closed above before the database helper is released.
		SqliteOperXC.closeButDoNotDelete();
		
		if (k==0)
		{
			// Only the header row exists, so the user is prompted to add a batch.
			PublicClass2.ShowAlertDialog(BatchWithdrawList.this, "暂无批量出库记录，请点击添加出库。。。");
		}
		
		//监听长按事件
	    listView.setOnItemLongClickListener(new OnItemLongClickListener()
	    {
			// The id is taken as part 0, using the same comma and separator conversion as
			// onItemClick.
			public boolean onItemLongClick(AdapterView<?> avlist, View v,
                    int item, long id)
            {
				//AlertDialog
            	AlertDialog(SMSSZ[item].replace(",", "，").replace("w4g*jegw", ",").split(",")[0]);
            	
               // Returning true consumes the long press, so onItemClick does not also fire for the
               // same touch.
               return true;
            }
	    });		
	}
	
	//AlertDialog
	protected void AlertDialog(final String id)
	{
    	// "是" deletes the record and then calls List() to rebuild the rows and SMSSZ; "否" only
    	// closes the dialog.
    	new AlertDialog.Builder(BatchWithdrawList.this)
		.setTitle("是否删除这条批量出库记录？")
		.setIcon(android.R.drawable.ic_delete)
		.setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				//删除记录
				del(id);
				
				//重新列出记录
				List();
			}
		})
		.setNegativeButton("否", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{

			}
		}).show();	
	}	
	
	//删除方法
	protected void del(String id)
	{
		// A batch is deleted only when no tb_Withdraw row references it through BatchWithdrawID.
		// Otherwise the user is told to remove its goods first, and the caller relists either way.
		try 
		{    				
			//取得数据库操作类
			SqliteOper SqliteOperXC=new SqliteOper(BatchWithdrawList.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			
			//查询出库记录ID
			Cursor dbLists=SqliteOperXC.PublicSelect("id", "tb_Withdraw", "where BatchWithdrawID="+id, "order by id desc"); 
			// A single matching withdrawal row is enough to block the deletion.
			if (dbLists.moveToNext())
			{
				PublicClass2.ShowAlertDialog(BatchWithdrawList.this, "请先删除这次批量出库的物品清单！");
			}
			else
			{
				//数据库删除操作
				SqliteOperXC.PublicDelete("tb_BatchWithdraw","where id="+id); //BatchWithdraw
			}
			
			//关闭游标
			dbLists.close();		
			
			//关闭数据库
			SqliteOperXC.closeButDoNotDelete();	
	   	}	
		catch (Exception e) 
		{
			
	    } 		
	}


}
