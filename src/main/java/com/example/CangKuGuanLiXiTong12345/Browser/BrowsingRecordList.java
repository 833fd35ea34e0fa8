/*
 * Lists browsing history from a local website database, newest first, and opens a tapped entry's
 * URL in UrlShow. List() runs on every resume and fills SMSSZ in row order with "id,url" strings,
 * so a row position maps back to its record. A long press splits off the id and, after
 * confirmation, deletes that row and lists again. onCreate increments the shared "BrowseFrequency"
 * preference to decide whether the panel of buttons stays visible. It also labels nine of those
 * buttons with randomly chosen feed names whose clicks open the matching feed, while the tenth
 * button opens a fixed page.
 */
package com.example.CangKuGuanLiXiTong12345.Browser;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.Base;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.ResOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowsingRecordList extends PublicClass implements OnItemClickListener
{
	/**
	 * ButtonAD1 to ButtonAD9 get random feed names in onCreate; ButtonAD10 always opens one fixed
	 * page.
	 */
	private Button ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5;
	private Button ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;
	/**
	 * The panel holding the buttons is hidden while the browse counter stays below 20000.
	 */
	private RelativeLayout adView;
	private ListView listView  = null;
	//记录的主键与网址集合
	private String [] SMSSZ=new String[300];
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Relisting on resume picks up pages opened in UrlShow since the last visit.
		List();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	//捕获系统返回按键的点击事件
	@Override
	public void onBackPressed() 
	{
		// Back goes through ActivityStack, matching the ActivityStack.Add call in onCreate.
		ActivityStack.DelSingle(BrowsingRecordList.this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//此句用于去除信息栏，应用于setContentView之前。
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// The list1 layout must contain the ten buttons and adView that BindingLayout looks up.
		setContentView(R.layout.list1);
		
		BindingLayout(); //绑定布局
		
		//加入到Activity堆栈，准备在下次按返回时使用
		ActivityStack.Add(BrowsingRecordList.this);
		
		//此句用于判断是否显示广告
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(BrowsingRecordList.this,"BrowseFrequency","0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(BrowsingRecordList.this,"BrowseFrequency",""+BrowseFrequency);
		//少于20000次则不显示广告
		if (BrowseFrequency<20000)
		{
			// GONE also removes the panel's space from the layout, unlike INVISIBLE.
			adView.setVisibility(View.GONE);
		}
		
		//获取listview组件对象
		listView = getListView();
		//设置监听器
		listView.setOnItemClickListener(BrowsingRecordList.this); 
		
		//监听长按事件
	    listView.setOnItemLongClickListener(new OnItemLongClickListener()
	    {
			// Part 0 of "id,url" is the record id; commas later in the URL do not change index 0.
			public boolean onItemLongClick(AdapterView<?> avlist, View v,
                    int item, long id)
            {
				AlertDialog(SMSSZ[item].split(",")[0]);
            	
               // Consuming the long press keeps onItemClick from also opening the URL.
               return true;
            }
	    });	
	    
		// The nine values from randomArray (bounds 0 and 30) each serve as one button's index. The
		// same index drives both the label and the click target, so each button's text and feed
		// stay matched.
		int [] randomSZ=IntOper.randomArray(0,30,9);
		
		ButtonAD1.setText(GetFeedsName(randomSZ[0]));	
		ButtonAD2.setText(GetFeedsName(randomSZ[1]));	
		ButtonAD3.setText(GetFeedsName(randomSZ[2]));	
		ButtonAD4.setText(GetFeedsName(randomSZ[3]));	
		ButtonAD5.setText(GetFeedsName(randomSZ[4]));	
		ButtonAD6.setText(GetFeedsName(randomSZ[5]));	
		ButtonAD7.setText(GetFeedsName(randomSZ[6]));	
		ButtonAD8.setText(GetFeedsName(randomSZ[7]));	
		ButtonAD9.setText(GetFeedsName(randomSZ[8]));	
		
		//推荐页面弹出广告
		ButtonAD1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				// GetFeedsPy uses the same index as this button's label, so the feed opened
				// matches the name shown.
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[0]));
			}
		});    
		ButtonAD2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[1]));
			}
		});    
		ButtonAD3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[2]));
			}
		});
		ButtonAD4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[3]));
			}
		});
		ButtonAD5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[4]));
			}
		});    
		ButtonAD6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[5]));
			}
		});    
		ButtonAD7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[6]));
			}
		});    
		ButtonAD8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[7]));
			}
		});    
		ButtonAD9.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				ShowFeeds(BrowsingRecordList.this,GetFeedsPy(randomSZ[8]));
			}
		});   
		ButtonAD10.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{    
				// This button opens a fixed page in UrlShow with mode "Task", while list rows use
				// "Top" in ToUrlShow.
				ActivityOper.Skip(BrowsingRecordList.this, UrlShow.class, "Url", "http://www.vendor.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		}); 		
	}
	
	//不显示菜单
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) 
	{  
	    // Returning true without inflating anything leaves the options menu empty.
	    return true;  
    }  

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//调用网址显示Activity
		ToUrlShow(SMSSZ[position].split(",",2)[1]);
	}			
	
	public void BindingLayout()
	{
		//布局绑定
		ButtonAD1= (Button)findViewById(R.id.ButtonAD1);
		ButtonAD2= (Button)findViewById(R.id.ButtonAD2);
		ButtonAD3= (Button)findViewById(R.id.ButtonAD3);
		ButtonAD4= (Button)findViewById(R.id.ButtonAD4);
		ButtonAD5= (Button)findViewById(R.id.ButtonAD5);
		ButtonAD6= (Button)findViewById(R.id.ButtonAD6);
		ButtonAD7= (Button)findViewById(R.id.ButtonAD7);
		ButtonAD8= (Button)findViewById(R.id.ButtonAD8);
		ButtonAD9= (Button)findViewById(R.id.ButtonAD9);
		ButtonAD10= (Button)findViewById(R.id.ButtonAD10);
		adView= (RelativeLayout)findViewById(R.id.adView);
	}
	
	protected void ToUrlShow(String Url)
	{
		ActivityOper.Skip(BrowsingRecordList.this, UrlShow.class, "Url", Url, "", "", "Top");
	}	
	
	//AlertDialog
	protected void AlertDialog(final String id)
	{
    	new AlertDialog.Builder(BrowsingRecordList.this)
		.setTitle("是否删除这条记录？")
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
		// The id is inserted unquoted into the where clause of the delete.
		try 
		{    				
			//取得数据库操作类
			SqliteOper SqliteOperXC=new SqliteOper(BrowsingRecordList.this,"/CangKuGuanLiXiTong12345/","website.db",R.raw.website);	
			//数据库删除操作
			SqliteOperXC.PublicDelete("tb_BrowsingRecord","where id="+id); //BrowsingRecord
			//关闭数据库
			SqliteOperXC.closeButDoNotDelete();	
	   	}	
		catch (Exception e) 
		{
			
	    } 		
	}	
	
	protected void List()
	{
		try 
		{       
			// "where 1=1" matches every row, so the whole history is listed.
			String where="";
			where="where 1=1";
			//取得数据库操作类
			SqliteOper SqliteOperXC=new SqliteOper(BrowsingRecordList.this,"/CangKuGuanLiXiTong12345/","website.db",R.raw.website);
			//数据库查询操作
			Cursor dbLists=SqliteOperXC.PublicSelect("id,Title,Url,UpdateTime", "tb_BrowsingRecord", where, "order by id desc");
			
			//Adapter准备数据
			List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
			Map<String, Object> map;	
			// SMSSZ[k] is filled before k++, so row n's data sits at index n-1. That matches the
			// adapter position, and k is the 1-based number shown.
			int k=0;
			//从游标中循环取出数据 
			while (dbLists.moveToNext()) 
			{
				SMSSZ[k]=dbLists.getString(dbLists.getColumnIndex("id"))
	     		+","+dbLists.getString(dbLists.getColumnIndex("Url")); //Url数据
				
				k++;
				
				//从XML布局文件中拼出相关控件放入Adapter
				map = new HashMap<String, Object>();
				// The icon is looked up by name in another package. When the id is 0 the row gets
				// no image key.
				int id0 = ResOper.getResourceId(this,"expand", "drawable","com.example.XiaoXueShengZuoWenDaQuan391");//取得资源ID 
				if (id0!=0)//找到资源时才添加图像
				{
					map.put("ImageView01", id0); //添加图像资源的ID 
				}
				map.put("TextView02",dbLists.getString(dbLists.getColumnIndex("UpdateTime")).split(" ")[0]+"  "
						+dbLists.getString(dbLists.getColumnIndex("Url")).replace("http://", "").replace("https://", "").replace("ftp://", "")); //日期和网址
				// Titles are stored encoded and are decoded with Base.decode. The prefix uses k
				// after incrementing, so the first row reads "1.".
				map.put("TextView03",k+"."+Base.decode(dbLists.getString(dbLists.getColumnIndex("Title")))); //序号和标题
				lists.add(map);
				// The loop breaks when k reaches 296 (296 > 300-5), after SMSSZ[295] is filled.
				if(k>SMSSZ.length-5){break;}
			}
			
			//执行动态数组与ListItem映射
			SimpleAdapter mSchedule = new SimpleAdapter(BrowsingRecordList.this,
					//数据源 
					lists,
					//ListItem的XML实现
					R.layout.collection_list_row,
					//动态数组与ListItem对应的子项         
					new String[] {"ImageView01","TextView02","TextView03"}, 
					//ListItem的XML文件里面的ImageView和两个TextView ID
					new int[] {R.id.ImageView01,R.id.TextView02,R.id.TextView03});
			//显示数据
			setListAdapter(mSchedule);
			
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
