/*
 * Lists the current user's visible supplier classes and routes a tap on a row to SupplierList for
 * that class. onCreate queries tb_SupplierClass, builds one map per list row plus a header, and
 * fills the SMSSZ array in the same order so a tapped position maps back to a class id or a
 * marker. The BrowseFrequency preference counter decides whether button2 is hidden or an extra row
 * is added. An empty list shows a prompt to add a class first.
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

public class SupplierClassList extends PublicClass implements AdapterView.OnItemClickListener{

	private ListView listView=null;

	private Button button1,button2;

	/**
	 * Read from preferences with "0" as default and put straight into the query's where clause.
	 */
	private String UserID;
	
	/**
	 * Parallel to the list rows: index 0 holds "title", then one class id per row, then optionally
	 * "AD1"; 600 slots bound how many rows can be shown.
	 */
	private String[] SMSSZ=new String[600];
	
	@Override
    protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);
		
		if(!PublicClass.IfLogin2(this))
		{
			ActivityStack.DelSingle(this);
			return;
		}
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
	protected void onCreate(Bundle savedInstanceState)
	{	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);	
    	getWindow().setFlags(  
                WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		UserID=PreferencesOper.GetPreferences(SupplierClassList.this, "UserID", "0");
		
		setContentView(R.layout.list3);	
		BindingLayout();
		PublicClass.SetTable(this);
	
		ActivityStack.Add(this);
		
		SqliteOper SO=new SqliteOper(SupplierClassList.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		// Only rows not soft-deleted and owned by UserID are shown, highest Sequence first.
		Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Sequence", "tb_SupplierClass", "where IfHide=0 and UserID="+UserID, "order by Sequence desc");
		List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
		// ig is both the count of data rows and the last filled SMSSZ index; the header already
		// takes index 0.
		int ig=0;
		SMSSZ[ig]="title";
		Map<String,Object>map=new HashMap<String,Object>();
		map.put("TextView01", "");
		map.put("TextView02", "分类名称");
		map.put("TextView03", "排序");
		lists.add(map);
		while(cursor.moveToNext())
		{
			ig=ig+1;
			SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
			Map<String,Object>map2=new HashMap<String,Object>();
			
			map2.put("TextView01", ig+"");
			map2.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
			map2.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence"))+"");	
			lists.add(map2);
			// The loop stops once ig reaches 598 (600 minus 3 is 597), which leaves index 599 free
			// for the "AD1" entry.
			if(ig>SMSSZ.length-3)
			{
				break;
			}
			
		}
		
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(SupplierClassList.this, "BrowseFrequency", "0"));
		BrowseFrequency=BrowseFrequency+1;
		PreferencesOper.SetPreferences(SupplierClassList.this, "BrowseFrequency", BrowseFrequency+"");
		// Below 20000 only button2 is hidden; at or above it an "AD1" row is appended, and only if
		// at least one data row exists.
		if(BrowseFrequency<20000){
			button2.setVisibility(View.INVISIBLE);	
		}else if(ig>0){
			ig=ig+1;
			SMSSZ[ig]="AD1";	
			Map<String,Object>map3=new HashMap<String,Object>();
			map3.put("TextView01", "");
			map3.put("TextView02", "其他功能");
			map3.put("TextView03", "");
			lists.add(map3);
		}

		android.widget.SimpleAdapter adapter=new android.widget.SimpleAdapter(this, lists, R.layout.list_row,new String[]{"TextView01","TextView02","TextView03"}, new int[]{R.id.TextView01,R.id.TextView02,R.id.TextView03});
		
		setListAdapter(adapter);
		listView=getListView();
		listView.setOnItemClickListener(this);
		
		cursor.close();		
	    SO.closeButDoNotDelete();  
	    
	    // ig is still 0 only when no data rows were read, since the extra row also needs ig above
	    // 0.
	    if(ig==0){
	    	PublicClass2.ShowAlertDialog(SupplierClassList.this, "请点击添加分类、只有完成了这一步才能添加供应商。。。");
	    }
	      
	    button1.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens SupplierClassAdd with an empty ClassID extra.
				ToClassList(SupplierClassAdd.class, "");
			}} );
	    
	    button2.setOnClickListener( new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				ToClassList3();
			}} );
	}
	
	// 跳转到指定页面
	public void ToClassList(Class<?> cls,String ClassIDXC)
	{
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		intent.setClass(SupplierClassList.this, cls);
		intent.putExtra("ClassID", ClassIDXC);
		startActivity(intent);
	}
	
	// 安装推荐应用
	public void ToClassList3()
	{
		ApkOper.installUrlApk(SupplierClassList.this, "https://www.appvendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.appvendor.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}	
	
	// 打开推荐页面
	public void ToClassList3b()
	{
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appvendor.example/cktuijian.html","","","Task");
	}
		
	 @Override  
    public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so this screen shows no options items.
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index,long id) {
		// The list position is used as the SMSSZ index, which holds because both were filled in
		// the same order.
		if(StringOper.equals(SMSSZ[index], "AD1")){
			ToClassList3b();
		}else{
			if(StringOper.equals(SMSSZ[index], "title")){
				return;
			}
			
			// Only the text before the first comma is passed on as ClassID.
			ActivityOper.Skip(this, SupplierList.class,"ClassID",SMSSZ[index].split(",")[0],"","","Task");
		}
	}
	
	// 绑定View
	public void BindingLayout()
	{
		button1=(Button)this.findViewById(R.id.button1);
		button2=(Button)this.findViewById(R.id.button2);
	}
}
