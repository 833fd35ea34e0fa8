/*
 * Lists the current user's visible item categories, highest Sequence first, and routes taps on
 * them. onCreate fills SMSSZ alongside the adapter rows, so each list position maps to a category
 * ID or to one of the markers "title" and "AD1". onItemClick uses that array to open DoodsList for
 * the tapped category. When the shared BrowseFrequency counter is below 20000, button2 and the
 * extra "其他功能" row stay hidden. A user with no categories gets a prompt to add one first.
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

public class ClassList extends PublicClass implements AdapterView.OnItemClickListener{
	private ListView listView = null;
	/**
	 * Indexed by list position: index 0 holds "title", then category IDs, and possibly "AD1" after
	 * them. 600 slots cap the list.
	 */
	private String SMSSZ[]=new String[600];//存ID
	private Button button1,button2;
	private String UserID;
	
	 
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if(PublicClass.IfLogin2(this)==false)ActivityStack.DelSingle(this);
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
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	
		
		// Without a stored UserID the query filters on UserID=0.
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		      	 
		setContentView(R.layout.list3);  
		
		//把控件绑定
	    BindingLayout();	 
	    PublicClass.SetTable(this);
		ActivityStack.Add(this);//为了在其他activity中方便关掉这个类
		 
  		 
		//读出当前用户的所有分类
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Sequence", "tb_Class","where IfHide=0 and UserID="+UserID,"order by Sequence desc");
        List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        int ig=0;//排除2个，因为第一个是列表标题，最后一个是广告
        
        SMSSZ[ig]="title";
    	Map<String, Object> map = new HashMap<String, Object>();
        map.put("TextView01", "");
        map.put("TextView02", "分类名称"); 
        map.put("TextView03", "排序"); 
        lists.add(map);//建个表头,标题
        while ( cursor.moveToNext())
		{
       	 	// ig is both the next SMSSZ index and the 1-based row number shown in TextView01,
       	 	// because row 0 is the header.
       	 	ig++;//自加
       	 	SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
        	map = new HashMap<String, Object>();
        	map.put("TextView01", ig+"");
	        map.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
	        map.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence"))+"");
	        lists.add(map);
	        // Stops once ig passes 597, i.e. at ig=598 with at most 598 categories, leaving index
	        // 599 free for the "AD1" entry.
	        if (ig>SMSSZ.length-3 )break;//超过stringSMSSZ.length则退出
           	}
		 
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;//浏览次数加1
		PreferencesOper.SetPreferences(this, "BrowseFrequency",BrowseFrequency+"");//读出以前浏览次数以后保存下 
		if (BrowseFrequency< 20000 ) {button2.setVisibility(View.INVISIBLE);}
		   else { 

			    // The extra row is only added when at least one category was listed.
			    if (ig>0){
			    	 ig++;SMSSZ[ig]="AD1";
			    	 map = new HashMap<String, Object>();
			    	 map.put("TextView01", "");
				     map.put("TextView02", "其他功能"); 
				     map.put("TextView03", ""); 
				     lists.add(map);//广告
			    	 }
			      } 
        SimpleAdapter adapter = new SimpleAdapter(this, lists, R.layout.list_row, new String[] { "TextView01", "TextView02", "TextView03"}, new int[] {R.id.TextView01, R.id.TextView02, R.id.TextView03});                 
        setListAdapter(adapter);//显示列表
        listView = getListView();
        listView.setOnItemClickListener(this);
        cursor. close();
        SO.closeButDoNotDelete(); 
        // ig is still 0 only when the query returned no rows, because the "AD1" row is never added
        // in that case.
        if (ig==0){
        	PublicClass2.ShowAlertDialog(this, "请点击添加分类、只有完成了这一步才能添加物品（商品）。。。");
        }
        
		//添加监听器 
		button1.setOnClickListener(new View.OnClickListener(){ 
        	// An empty ClassID is passed because ClassAdd creates a new category.
        	public void onClick(View v) { ToClassList(ClassAdd.class,""); } 
        });	  

		//添加监听器 
		button2.setOnClickListener(new View.OnClickListener(){ 
        	public void onClick(View v) { ToClassList3(); } 
        });  
		
		
	}

    //跳转到详细信息-- 
	public void ToClassList(Class<?>cls,String ClassIDXC) {
	    Intent intent = new Intent(); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.setClass(this,cls);
	    // Sent under the key "ClassID", the same key ClassEdit reads its category ID from.
	    intent.putExtra("ClassID",ClassIDXC);
	    startActivity(intent);
    }
    //下载安装推荐应用-- 
    public void ToClassList3() { 
   
	    ApkOper.installUrlApk(this,"https://apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.sample.YiErSanLingLiuWangZhiDaQuan","MainActivity");

    }
	
    //跳转到推荐-- 
	public void ToClassList3b() { 
	    ActivityOper.Skip(this, UrlShow.class, "Url", "http://apps.example/cktuijian.html", "","","Task");
    } 
   @Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
		// No menu resource is inflated here, so the menu has no items.
		return true;
	} 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 
		 // position indexes SMSSZ directly, which works because each adapter row was added in step
		 // with one SMSSZ entry.
		 if (StringOper.equals(SMSSZ[position],"AD1")) {
			 ToClassList3b(); 
       	 }  
		 else if (StringOper.equals(SMSSZ[position],"title")) {
		 }
        else  {
			// The ID column holds no comma, so split(",")[0] passes the whole stored ID as
			// ClassID.
			ActivityOper.Skip(this, DoodsList.class, "ClassID", SMSSZ[position].split(",")[0], "","","Task");
			
			//如果有保存的暂存单则关闭本页
			String InterimBatchStorageID=PreferencesOper.GetPreferences(this, "InterimBatchStorageID", "0");
			String InterimBatchWithdrawID=PreferencesOper.GetPreferences(this, "InterimBatchWithdrawID", "0");
		
			// A value above 0 under either key closes this list after DoodsList is opened; a
			// missing key defaults to "0" and keeps it open.
			if (StringOper.ToInt(InterimBatchStorageID)>0 || StringOper.ToInt(InterimBatchWithdrawID)>0 ){
				
				ActivityStack.DelSingle(this);
			}
			
        }
     }
	 
	
    public void BindingLayout(){
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
    }  

    

}
