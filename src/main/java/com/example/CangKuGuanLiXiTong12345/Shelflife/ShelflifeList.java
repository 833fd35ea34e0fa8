/*
 * Lists the logged-in user's stock records that have a shelf life and are not withdrawn, soonest
 * expiry first, and opens ShelflifeEdit for a tapped row. onCreate reads the user id from
 * preferences and GoodsID and Key from the intent. ShowList then builds the SQL filter, fills a
 * SimpleAdapter and records each row's id in SMSSZ by list position. onItemClick reads SMSSZ at
 * the tapped position, so the array and the list must stay in step.
 */
package com.example.CangKuGuanLiXiTong12345.Shelflife;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;
import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;
import com.example.CangKuGuanLiXiTong12345.StorageAdd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShelflifeList extends PublicClass implements OnItemClickListener{
	private Button button1,button2;
	private ListView listView = null;  
	private String UserID,Key;
	private int GoodsID=0;
	/**
	 * Index equals list position. Each slot holds a row id or a marker: AD1, AD2 or title.
	 * ShowList stops at 498 rows, which leaves the last two slots free for markers.
	 */
	private String[] SMSSZ=new String[500];    //存放记录id
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        if(PublicClass.IfLogin2(this)==false){ActivityStack.DelSingle(this);}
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
		//去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//去标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		//加载资源
    	UserID=PreferencesOper.GetPreferences(this,"UserID","0");//加载 UserID
    	GoodsID=StringOper.getListActivityString(this,"GoodsID",0);//加载 GoodsID
    	Key=StringOper.getListActivityString(this,"Key","");//加载 Key
    	setContentView(R.layout.list3);
    	BindingLayout();
    	ActivityStack.Add(this);
    	ShowList();
    	// Runs after ShowList, so both buttons end up hidden whatever ShowList decided. Their
    	// listeners stay attached but cannot be reached while the buttons are hidden.
    	button1.setVisibility(View.GONE);
    	button2.setVisibility(View.GONE);
		//监听
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                        	
            	ToClassList(StorageAdd.class,"","");
            }
        });

		//监听
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToClassList3();
			}

		});

    	
    }
    //列表
    public void ToClassList(Class<?> cls,String GoodsIDXC,String StorageIDXC){
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this,cls);
		intent.putExtra("GoodsID",GoodsIDXC);
		intent.putExtra("StorageID",StorageIDXC);
		startActivity(intent);
	}

    public void ToClassList3(){
		ApkOper.installUrlApk(this,"https://www.apps-portal.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.example.YiErSanLingLiuWangZhiDaQuan","MainActivity");
		
	}
	public void ToClassList3b(){
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.apps-portal.example/cktuijian.html","","","Task");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marker slots open other screens and a "title" slot does nothing. Any other value is a
		// row id.
		if(StringOper.equals(SMSSZ[position],"AD1")){
			ToClassList3b();
		}else{
			if(StringOper.equals(SMSSZ[position],"AD2")){
				ToClassList3();
			}else{
				if(StringOper.equals(SMSSZ[position],"title")){
				}else{
					ToClassList(ShelflifeEdit.class,GoodsID+"",SMSSZ[position]);//跳转页面
				}
			}

		}


    }
    //绑定布局
    public void BindingLayout(){
		button1= (Button) findViewById(R.id.button1);
		button2= (Button) findViewById(R.id.button2);
    }
    //列表显示KEY行
	private void ShowList(){
		try {
		// UserID comes from preferences, with "0" when none is stored. It is appended directly to
		// the filter.
		String where="where IfWithdraw=0 and Shelflife>0 and UserID="+UserID;
		// A positive GoodsID takes precedence, so Key is ignored whenever GoodsID is set.
		if(GoodsID>0){where=where+" and GoodsID="+GoodsID;
		}else{
			if(StringOper.equals(Key,"")){
			}else{
				//转义单引号，防止SQL注入
				String KeySql=String.valueOf(Key).replace("'","''");
                where=where+" and (UpdateTime like '%"+KeySql+"%' or Name like '%"+KeySql+"%' or Quantity like '%"+KeySql+"%' or Source like '%"+KeySql+"%' or Price like '%"+KeySql+"%' or Describe like '%"+KeySql+"%' or Unit like '%"+KeySql+"%')";
			}
		}
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		// Ascending ExpireInt puts the soonest-expiring rows at the top.
		Cursor cursor=SO.PublicSelect("id,Name,Expire,Quantity,Unit,GoodsID","tb_Storage",where,"order by ExpireInt asc");
		int ig=0;
		List<Map<String, Object>> lists=new ArrayList<Map<String,Object>>();
		while (cursor.moveToNext()) {    
			SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
			Map<String, Object> map2=new HashMap<String, Object>();
			map2.put("TextView01",
					cursor.getString(cursor.getColumnIndex("Expire")).split(" ")[0] + "  " +
							cursor.getString(cursor.getColumnIndex("Quantity")) +
							cursor.getString(cursor.getColumnIndex("Unit")) +
							cursor.getString(cursor.getColumnIndex("Name")) + "过期");
			lists.add(map2);
			ig++;
			// SMSSZ.length-3 is 497. After the 498th row ig becomes 498, which exceeds 497, so the
			// loop stops and slots 498 and 499 remain for AD1 and AD2.
			if(ig>SMSSZ.length-3){break;}	
        }
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
    	BrowseFrequency++;
    	PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
		// Marker rows are added only when the count is at least 20000 and at least one record was
		// listed. They take positions ig and ig+1, matching the SMSSZ entries.
		if(BrowseFrequency<20000){
			button2.setVisibility(View.GONE);
		}else{
			if(ig>0){
		        SMSSZ[ig]="AD1";
		        Map<String, Object> map3=new HashMap<String, Object>();
		    	map3.put("TextView01","                  其他功能");
		        lists.add(map3);
		        ig++;
		        SMSSZ[ig]="AD2";
		        Map<String, Object> map4=new HashMap<String, Object>();
		    	map4.put("TextView01","                  我的浏览器");
		        lists.add(map4);
		        ig++;
			}
		}

		SimpleAdapter adapter =new SimpleAdapter(this,lists, R.layout.list_row2, new String[] {"TextView01"}, new int[] {R.id.TextView01});   
	    setListAdapter(adapter);  
	    listView=getListView();
	    listView.setOnItemClickListener(this);  
		// Closing the cursor after the adapter is set does not empty the list, because
		// SimpleAdapter holds the copied maps.
		cursor.close();
		SO.closeButDoNotDelete();
		// An empty result, with no marker rows, shows a prompt telling the user to choose a
		// production date and a shelf life in the storage record.
		if(ig==0){
		    PublicClass2.ShowAlertDialog(this,"请在入库记录中选择生产日期 和 保质或保修期限。。。");
		}
		} catch (Exception e) {
    }
	}
}
