/*
 * Shows the saved bookmarks from the tb_Collection table of website.db as a list whose first row
 * is a fixed "add" header. onResume reloads the list through List(), which fills the adapter rows
 * and the SMSSZ array in the same order, so a row's position is also its index into SMSSZ. A tap
 * on the header opens CollectionAdd and a tap on any other row opens its URL in UrlShow. A long
 * press on a bookmark row offers delete, which reloads the list at once, or edit, which opens
 * CollectionEdit. onCreate also bumps a shared "BrowseFrequency" preference counter, hides the ad
 * area while it is below 20000, and fills nine bottom buttons from one random index array.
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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionList extends PublicClass implements
		AdapterView.OnItemClickListener{
	
	private ListView listView = null;
	private RelativeLayout adView;// 广告
	private Button ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;// 底部的超链接
	/**
	 * Position n of the list reads SMSSZ[n], so List() must write each entry in the same step that
	 * adds its adapter row. The 300 slots also cap how many records List() loads.
	 */
	private String[] SMSSZ = new String[300];// 第0项为标题行，其余为 "id,Url"

	@Override
	protected void onResume()
	{
		super.onResume();

		// The list is reloaded on every resume, so rows added or edited in CollectionAdd or
		// CollectionEdit appear when this screen comes back to the front.
		List();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	public void onBackPressed()
	{
		// Back goes to ActivityStack.DelSingle instead of the default handling, which pairs with
		// the ActivityStack.Add call in onCreate.
		ActivityStack.DelSingle(this);// 关闭一个Activity

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//隐藏状态栏和标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature must be requested before setContentView, so these two calls have to
		// stay ahead of it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//隐藏状态栏和标题栏
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list1);

		// 绑定组件
		BindingLayout();// 绑定组件

		// 添加到Activity管理堆栈

		ActivityStack.Add(this);

		//显示广告
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));// "0"为初始值
		
		// The counter is stored under the same "BrowseFrequency" key that EnterURL increments, so
		// openings of either screen add to one shared total.
		BrowseFrequency = BrowseFrequency + 1;
	
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");

		// The ad area is hidden with GONE, so it takes no layout space until the shared counter
		// reaches 20000.
		if(BrowseFrequency<20000)
		{
			adView.setVisibility(View.GONE); 
		}
		//显示广告

		listView = getListView();
		
		//绑定点击事件
		listView.setOnItemClickListener(this);
		//绑定点击事件
		
		//显示长按提示 
	    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	      public boolean onItemLongClick(AdapterView<?> a, View v, final int i,
	          long id) {
	    	  // Position 0 is the header row and has no id, so a long press on it does nothing but
	    	  // still consumes the event.
	    	  if(i!=0)
	    	  {
	    		  // The part of the "id,Url" entry before the first comma is the record id that
	    		  // the dialog passes to delete or edit.
	    		  AlertDialog(SMSSZ[i].split(",")[0]);
	    	  }
	    	  
	    	  return true;
	      }
	    });
		//显示长按提示

		//显示底部的广告按钮
		final int[] randomSZ=IntOper.randomArray(0, 30, 9);
	    			
		// Button k shows the name for randomSZ[k-1], and its click listener below uses the same
		// index, so each label and the feed it opens stay matched.
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));

		ButtonAD1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[0]));				
			}
		});
		
		ButtonAD2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[1]));				
			}
		});

		ButtonAD3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[2]));				
			}
		});

		ButtonAD4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[3]));				
			}
		});

		ButtonAD5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[4]));				
			}
		});

		ButtonAD6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[5]));				
			}
		});

		ButtonAD7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[6]));				
			}
		});

		ButtonAD8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[7]));				
			}
		});

		ButtonAD9.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(CollectionList.this, PublicClass.GetFeedsPy(randomSZ[8]));				
			}
		});

		// The tenth button ignores the random indexes and always opens one fixed page.
		ButtonAD10.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ActivityOper.Skip(CollectionList.this, UrlShow.class, "Url", "http://www.app-maker.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});
		//显示底部的广告按钮

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{	
		// Returning true with no items added gives an empty options menu.
		return true;
	}
	
	//********** 点击事件处理 Start **********
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// The header row is recognised by its "title" marker in SMSSZ rather than by its position.
		if (StringOper.equals(SMSSZ[position], "title"))
		{
			ToActivity(CollectionAdd.class);// 第一个页面
		} else 
		{
			// The limit of 2 splits only at the first comma, so a URL that contains commas is
			// passed on whole.
			ToUrlShow(SMSSZ[position].split(",",2)[1]);//打开网址
		}
	}
	//********** 点击事件处理 End **********
	
	//********** 自定义函数 Start **********
	/**
	 * 绑定组件
	 */
	public void BindingLayout()
	{

		ButtonAD1= (Button) findViewById(R.id.ButtonAD1);
		ButtonAD2= (Button) findViewById(R.id.ButtonAD2);
		ButtonAD3= (Button) findViewById(R.id.ButtonAD3);
		ButtonAD4= (Button) findViewById(R.id.ButtonAD4);
		ButtonAD5= (Button) findViewById(R.id.ButtonAD5);
		ButtonAD6= (Button) findViewById(R.id.ButtonAD6);
		ButtonAD7= (Button) findViewById(R.id.ButtonAD7);
		ButtonAD8= (Button) findViewById(R.id.ButtonAD8);
		ButtonAD9= (Button) findViewById(R.id.ButtonAD9);
		ButtonAD10= (Button) findViewById(R.id.ButtonAD10);

		adView= (RelativeLayout) findViewById(R.id.adView);
	}
	
	/**
	 * 打开网址
	 * @param Url
	 */
	protected void ToUrlShow(final String Url)
	{
		ActivityOper.Skip(this, UrlShow.class, "Url", Url, "", "", "Top");	
	}

	/**
	 * 跳转到其他界面
	 * @param OtherClass 要调转的类
	 */
	public void ToActivity(Class<?> OtherClass)
	{
		Intent intent = new Intent();
		intent.setClass(CollectionList.this, OtherClass);
		startActivity(intent);
	}

	/**
	 * 询问框
	 * 
	 * @param id
	 */
	protected void AlertDialog(final String id)
	{
		new AlertDialog.Builder(this)
				.setTitle("请选择？")
				.setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("删除网址", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The list is rebuilt straight after the delete because this dialog does
						// not pause the activity, so onResume would not refresh it.
						del(id);
						List();							
					}
				})
				.setNegativeButton("编辑网址", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// No reload is needed here, because returning from CollectionEdit triggers
						// onResume, which calls List().
						SkipCollectionEdit(id);//编辑
					}
				}).show();

	}

	/**
	 * 删除
	 */
	protected void del(String id)

	{
		try
		{
		
			SqliteOper SO= new SqliteOper(this, "/CangKuGuanLiXiTong12345/","website.db", R.raw.website);
			
			// The where clause is built by concatenating the id taken from SMSSZ.
			String DeleteSqlWhere = "where id="+id;
			
			SO.PublicDelete("tb_Collection",DeleteSqlWhere);

			// Any exception in this block is caught and ignored, so a failed delete shows no
			// message and the reload that follows still runs.
			SO.closeButDoNotDelete();// 关闭数据库
			
		} catch (Exception e)
		{

		}
	}
	
	/**
	 * 显示记录
	 */
	protected void List()
	{
		try
		{

		    // "where 1=1" selects every row; the newest bookmark comes first because of the order
		    // by id desc.
		    String WhereSqlStr="where 1=1";
		
		    SqliteOper SO;

			SO= new SqliteOper(this, "/CangKuGuanLiXiTong12345/","website.db", R.raw.website);		    
	
			Cursor cursor=SO.PublicSelect("id,Title,Url,UpdateTime", "tb_Collection", WhereSqlStr, "order by id desc");
			
			// The icon is looked up by name at run time. When the lookup returns 0, no image key
			// is put into the row maps.
			int resID=ResOper.getResourceId(this, "expand",  "drawable", "com.example.XiaoXueShengZuoWenDaQuan391");
			
			List<Map<String, Object>> m_List = new ArrayList<Map<String, Object>>();

			int i=0;//一定要从0开始
			// The header row takes index 0 of both SMSSZ and m_List, so bookmark rows start at
			// index 1 and line up with their list positions.
			SMSSZ[i]="title";
			Map<String, Object> map = new HashMap<String, Object>();

			if (resID != 0){map.put("ImageView01",resID);}
		
			map.put("TextView02","最好用的网址收藏夹。。。"); 

			map.put("TextView03","     添加收藏"); 

			m_List.add(map);
			
			while (cursor.moveToNext()) // 使用游标来遍历记录集
			{

				i++;				
				// Each entry is stored as "id,Url". Click handling splits it at the first comma to
				// get the URL, and long-press handling takes the part before the comma as the id.
				SMSSZ[i]= String.valueOf(cursor.getString(cursor.getColumnIndex("id")))+","+cursor.getString(cursor.getColumnIndex("Url"));

				Map<String, Object> mapi = new HashMap<String, Object>();

				if (resID != 0){mapi.put("ImageView01",resID);}
				
				mapi.put("TextView02",cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ")[0]+"  "+cursor.getString(cursor.getColumnIndex("Url")).replace("http://", "").replace("https://", "").replace("ftp://", "")); 

				// Bookmarks are numbered from 1 in list order, because i has already been
				// incremented past the header row.
				mapi.put("TextView03", i+"."+Base.decode(cursor.getString(cursor.getColumnIndex("Title"))));   

				m_List.add(mapi);
				
				// With 300 slots the loop stops once i exceeds 295. Entry 296 is still stored,
				// then the check breaks, so at most 296 bookmarks follow the header.
				if(i>SMSSZ.length-5){break;}					

			}

			SimpleAdapter adapter = new SimpleAdapter(CollectionList.this, m_List,R.layout.collection_list_row, new String[] {"ImageView01","TextView02", "TextView03" }, new int[] {R.id.ImageView01, R.id.TextView02 , R.id.TextView03 });
			
			// The adapter is set only when the whole read succeeds. If any exception is thrown
			// earlier, the catch leaves the list showing its previous contents.
			setListAdapter(adapter);

			cursor.close();
			
			SO.closeButDoNotDelete();
			
		} catch (Exception e)
		{
			
		}
				
	}
	
	/**
	 * 跳转到编辑收藏页面
	 * @param id
	 */
	protected void SkipCollectionEdit(final String id)
	{
		// The record id is passed to CollectionEdit as the "id" extra.
		ActivityOper.Skip(this, CollectionEdit.class, "id", id, "", "", "Top");		
	}
	
	//********** 自定义函数 End **********
}
