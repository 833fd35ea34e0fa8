/*
 * Shows the goods withdrawn in one batch, or the user's withdrawals filtered by a search key when
 * there is no batch, and totals their prices and works out change from an entered cashier amount.
 * onCreate reads the batch id, place and description from preferences, binds the layout and loads
 * the saved cashier and change. It then queries tb_Withdraw into a list whose row positions index
 * into SMSSZ. The add buttons and the barcode path in onResume copy the batch fields into Interim*
 * preferences before opening the next screen, so that screen receives the current batch. The
 * change button writes cashier and change back to tb_BatchWithdraw.
 */
package com.example.CangKuGuanLiXiTong12345.Batch.Withdraw;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;
import com.example.CangKuGuanLiXiTong12345.ClassList;
import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;
import com.example.CangKuGuanLiXiTong12345.Search;
import com.example.CangKuGuanLiXiTong12345.WithdrawAdd;
import com.example.CangKuGuanLiXiTong12345.WithdrawEdit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchWithdrawDoodsList extends PublicClass implements AdapterView.OnItemClickListener{
	private ListView listView = null;
	private String UserID;
	private String Key;
	private String BarCode;
	/**
	 * Never assigned in this class, so every edit screen opened from a row receives "0" as
	 * GoodsID.
	 */
	private int GoodsID = 0;
	/**
	 * Read from preferences in onCreate; a value above 0 switches the list query to this batch,
	 * and it is the row id that Update and ShowBatchWithdraw use in tb_BatchWithdraw.
	 */
	private int BatchWithdrawID = 0;
	private String BatchWithdrawPlace;//仓库
	private String BatchWithdrawDescribe;//批次描述
	/**
	 * Parallel to the list rows: index i holds the tb_Withdraw id of row i, or a sentinel string
	 * for an extra row, so onItemClick can turn a clicked position back into a record.
	 */
	private String[] SMSSZ = new String[500];//过滤后的最终数组
	private Button button1,button2,button3,button4;
    private TextView TextView01,TextView02;
    private EditText EditText1;
	@Override
	protected void onResume(){
		super.onResume();
		StatService.onResume(this);//百度移动统计
		if(PublicClass.IfLogin2(this) == false){
			ActivityStack.DelSingle(this);//关闭当前页面
		}
		/*扫码-重新获取焦点时读取条形码 Start*/
		BarCode = FileOper.dealFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CangKuGuanLiXiTong12345/BarCode.txt");
		// onCreate deletes this file, so only a code written after the screen was created is
		// picked up here; a code of five characters or fewer is ignored.
		if (BarCode.length() > 5) {
			SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			// Single quotes are doubled so the scanned text cannot end the SQL string literal; if
			// several goods share a code, the descending order makes the newest id win.
			Cursor cursor = SO.PublicSelect("id", "tb_Doods", "where BarCode='" + BarCode.replace("'", "''") + "'", "order by id desc");//转义单引号
			// The Interim* keys carry the current batch to the add screen, which opens with
			// quantity 1 for the scanned goods.
			if (cursor.moveToNext()) {
				/* 存入缓存 Start */
				PreferencesOper.SetPreferences(this,"InterimBatchWithdrawPlace",BatchWithdrawPlace);
				PreferencesOper.SetPreferences(this,"InterimBatchWithdrawDescribe",BatchWithdrawDescribe);
				PreferencesOper.SetPreferences(this,"InterimBatchWithdrawID",BatchWithdrawID+"");
				/*存入缓存 End*/
				ActivityOper.Skip(this, WithdrawAdd.class, "id", cursor.getString(cursor.getColumnIndex("id")), "Quantity", "1", "BatchWithdrawPlace", BatchWithdrawPlace, "BatchWithdrawDescribe", BatchWithdrawDescribe, "Task");
			}else{
				PublicClass2.ShowAlertDialog(this, "扫码出库失败原因分析：\n1.这个条形码对应的物品数据还没有录入请在物品分类管理中将其录入。\n\n2.您只扫描到这个条形码的一部分请重试。。。");
			}
			cursor.close();
			SO.closeButDoNotDelete();
		}
		/*扫码-重新获取焦点时读取条形码 End*/	
	}
	@Override
	protected void onPause(){
		super.onPause();
		StatService.onPause(this);//百度移动统计
	}	
	@Override
	public void onBackPressed(){
		ActivityStack.DelSingle(this);//关闭当前页面
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置为全屏模式
		super.onCreate(savedInstanceState);
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		/* 获取缓存 Start */
		BatchWithdrawPlace = PreferencesOper.GetPreferences(this,"BatchWithdrawPlace","");
		BatchWithdrawDescribe = PreferencesOper.GetPreferences(this,"BatchWithdrawDescribe","");
	    BatchWithdrawID = StringOper.ToInt(PreferencesOper.GetPreferences(this,"BatchWithdrawID","0"));
	    /* 获取缓存 End */
		Key = StringOper.getListActivityString(this,"Key","");
		// The layout must be set before BindingLayout looks up the views, and ShowBatchWithdraw
		// writes into those views, so these steps have to keep this order.
		setContentView(R.layout.batch_withdraw_doods_list);
		/*绑定布局 Start*/
		BindingLayout();
		/*绑定布局 End*/	
		PublicClass.SetTable(this);
		/*删除指定文件 Start*/
		FileOper.deleteSDFile("/CangKuGuanLiXiTong12345/BarCode.txt");	
		/*删除指定文件 End*/	
		ActivityStack.Add(this);//添加到Activity栈，以便清除更好管理
		setTitle("批量出库物品清单");
		//先显示批量出库表单头部
		ShowBatchWithdraw();
		/*取得出库记录 Start*/
		String where="where UserID=" + UserID;
		// A batch id replaces the user filter entirely and ignores Key; only without a batch does
		// the key narrow the user's records with a LIKE match over seven columns.
		if(BatchWithdrawID > 0 ){
			where = "where BatchWithdrawID=" + BatchWithdrawID;//获取本批次出库物品
		}else{
			if(StringOper.equals(Key,"") == false){
				// Quotes are doubled here for the same reason as in the barcode lookup, because
				// the key is placed inside each LIKE pattern.
				String SafeKey = String.valueOf(Key).replace("'", "''");//转义单引号
				where = where + " and (UpdateTime like '%"+SafeKey+"%' or Name like '%"+SafeKey+"%' or Quantity like '%"+SafeKey+"%' or Place like '%"+SafeKey+"%' or Price like '%"+SafeKey+"%' or Describe like '%"+SafeKey+"%' or Unit like '%"+SafeKey+"%')";//模糊查询
			}
		}		
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
    	Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID,TotalPrice", "tb_Withdraw", where, "order by id desc");
    	/*建立选项数据 Start */
    	List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
    	Map<String, Object> map;
        int ig=0;
        while(cursor.moveToNext()){
        	SMSSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));
        	// Only rows that reach the list are summed, so the total matches what is shown.
        	TotalTotalPrice = TotalTotalPrice + StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("TotalPrice")));
            map=new HashMap<String, Object>();
    	    map.put("TextView01", (ig+1)+". "+cursor.getString(cursor.getColumnIndex("Name"))+"出库"+cursor.getString(cursor.getColumnIndex("Quantity"))+cursor.getString(cursor.getColumnIndex("Unit"))+"  共:"+IntOper.DoubleLengthLimit(cursor.getString(cursor.getColumnIndex("TotalPrice")),"#.00")+"元");
    	    lists.add(map);
        	ig++;
        	// Once ig reaches 498, the test 498 > 497 breaks, which leaves indexes 498 and 499
        	// free for the two extra rows below so SMSSZ never overflows; records past that point
        	// are left out of both the list and the total.
        	if(ig > SMSSZ.length - 3){
				break;//防止数组溢出
			}
        }
        // The counter rises on every create and on every menu creation; the two extra rows appear
        // only once it reaches 20000 and the list is not empty.
        int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
        if(BrowseFrequency >= 20000 && ig > 0){
        	SMSSZ[ig] = "AD1";
        	map=new HashMap<String, Object>();
	        map.put("TextView01", "                  其他功能");
	        lists.add(map);
	        ig++;
	        SMSSZ[ig] = "AD2";
        	map=new HashMap<String, Object>();
	        map.put("TextView01", "                  我的浏览器");
	        lists.add(map);
	        ig++;
        }
        SimpleAdapter adapter = new SimpleAdapter(
			    this,
			    lists,
			    R.layout.list_row2,
			    new String[]{"TextView01"},
			    new int[]{R.id.TextView01}
			);       
        setListAdapter(adapter);
        listView = getListView();
        listView.setOnItemClickListener(this);
	    cursor.close();
	    SO.closeButDoNotDelete();
        /*建立选项数据 End*/
	    if(ig == 0){
	    	//没有物品记录，显示说明
	    	PublicClass2.ShowAlertDialog(this, "出库清单中暂无相关物品!" + "\n请选择以下三种出库方式其中的一种。。。");
		}
	    /*处理收银、找零 Start*/
	    TotalTotalPrice = IntOper.DoubleLengthLimit(TotalTotalPrice+"","#.00");//将浮点数转换成浮点格式
	    // The total is passed through the "#.00" pattern before it is shown, and the change button
	    // subtracts this same value.
	    TextView01.setText("总金额:"+TotalTotalPrice+"元");
	    // Both add buttons save the Interim* keys first so the screen they open receives the
	    // current batch place, description and id.
	    button1.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		    	/* 存入缓存 Start */
				PreferencesOper.SetPreferences(BatchWithdrawDoodsList.this,"InterimBatchWithdrawPlace",BatchWithdrawPlace);
				PreferencesOper.SetPreferences(BatchWithdrawDoodsList.this,"InterimBatchWithdrawDescribe",BatchWithdrawDescribe);
				PreferencesOper.SetPreferences(BatchWithdrawDoodsList.this,"InterimBatchWithdrawID",BatchWithdrawID+"");
				/*存入缓存 End*/
		    	 ActivityOper.Skip(BatchWithdrawDoodsList.this, ClassList.class, "", "", "", "", "Task");
		     }
		 });
		 button2.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		    	 ApkOper.installUrlApk(BatchWithdrawDoodsList.this,"https://www.appmaker.example/CangKuGuanLiXiTong12345/TiaoXingMaSaoMaQi.apk", "gkqou.jilwbu.TiaoXingMaSaoMaQi", "MainActivity");
		     }
		 });
		 button3.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		    	//快捷录入数据
		    	 /* 存入缓存 Start */
					PreferencesOper.SetPreferences(BatchWithdrawDoodsList.this,"InterimBatchWithdrawPlace",BatchWithdrawPlace);
					PreferencesOper.SetPreferences(BatchWithdrawDoodsList.this,"InterimBatchWithdrawDescribe",BatchWithdrawDescribe);
					PreferencesOper.SetPreferences(BatchWithdrawDoodsList.this,"InterimBatchWithdrawID",BatchWithdrawID+"");
					/*存入缓存 End*/
		    	ActivityOper.Skip(BatchWithdrawDoodsList.this, Search.class, "SearchType", "Doods", "", "", "Task");
		     }
		 });
		 button4.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		    	 // A zero amount is taken as no input and only shows a prompt; otherwise the
		    	 // change is cashier minus total. For example, 100 against a total of 86.5 gives
		    	 // 13.5, which is shown and then saved by Update.
		    	 double Cashier = StringOper.ToDouble(EditText1.getText().toString());//取得收银金额
		    	 if(Cashier == 0){
		    		 PublicClass2.ShowAlertDialog(BatchWithdrawDoodsList.this, "请输入收银金额。。。");
		    	 }else{
		    		 GiveChange = Cashier - TotalTotalPrice;
		    		 GiveChange = IntOper.DoubleLengthLimit(GiveChange+"","#.00");//将浮点数转换成浮点格式
				     TextView02.setText("找零:"+GiveChange+"元");
				     Update(Cashier,GiveChange);//更新批量出库的收银和找零数据
		    	 }
		     }
		 });
		 /*处理收银、找零 End*/
	}
    /**
     * Opens cls with GoodsID and WithdrawID extras; FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * instance of the target forward and closes the activities above it.
     */
    public void ToClassList(Class<?> cls,String GoodsIDXC,String WithdrawID){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//添加此参数，以便清除返回后的标签
        intent.setClass(this, cls);
        Bundle bundle = new Bundle();
        bundle.putString("GoodsID", GoodsIDXC);
        bundle.putString("WithdrawID", WithdrawID);
        intent.putExtras(bundle);           //发送参数
        startActivity(intent);
    }
    public void ToClassList3(){
    	ApkOper.installUrlApk(this,"https://www.appmaker.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.maker.YiErSanLingLiuWangZhiDaQuan", "MainActivity");//123浏览器
    }
    public void ToClassList3b(){
    	ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appmaker.example/cktuijian.html", "", "", "Task");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {//菜单俩函数
    	int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
    	BrowseFrequency++;
    	PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency+"");
    	// The counter was just incremented, so the menu is inflated whenever the stored value is
    	// not negative.
    	if(BrowseFrequency >= 0){
    		 getMenuInflater().inflate(R.menu.main, menu);
    	}
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//菜单俩函数        
    	super.onOptionsItemSelected(item);
        // The two menu options open the same screens as the two extra list rows.
        switch(item.getItemId()) {    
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
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	// The sentinel entries send the extra rows to their screens; any other entry is a
    	// tb_Withdraw id that is opened in the edit screen.
    	if(StringOper.equals(SMSSZ[position],"AD1")){
    		ToClassList3b();
	    }else if(StringOper.equals(SMSSZ[position],"AD2")){
	    	ToClassList3();
	    }else if(StringOper.equals(SMSSZ[position],"title")){
	    	//说明行，不做任何操作
	    }else{
	    	ToClassList(WithdrawEdit.class,GoodsID+"",SMSSZ[position]);
		}	
	}
	/*绑定布局 Start*/
	public void BindingLayout(){
		button1 = (Button)findViewById(R.id.button1);//按分类选择物品
		button2 = (Button)findViewById(R.id.button2);//扫码枪出库
		button3 = (Button)findViewById(R.id.button3);//快捷录入
		button4 = (Button)findViewById(R.id.button4);//计算找零
		EditText1 = (EditText)findViewById(R.id.EditText1);//收银金额输入框
		TextView01 = (TextView)findViewById(R.id.TextView01);//显示总金额
		TextView02 = (TextView)findViewById(R.id.TextView02);//找零
	}
	/*绑定布局 End*/
    private double GiveChange = 0;//找零
    /**
     * Summed in onCreate from the listed rows and read later by the change button.
     */
    private double TotalTotalPrice = 0;//求出所有物品的总额
    public void Update(double Cashier,double GiveChange){//更新批量出库的收银和找零数据
    	double Cashier2 = IntOper.DoubleLengthLimit(Cashier+"","#.00");//将浮点数转换成浮点格式
    	double GiveChange2 = IntOper.DoubleLengthLimit(GiveChange+"","#.00");//将浮点数转换成浮点格式
    	/*SQLLite数据库操作 Start*/ //格式化更新用语句
    	SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
    	// Writes both values, already passed through "#.00" above, as quoted text into the
    	// tb_BatchWithdraw row whose id is BatchWithdrawID.
    	SO.PublicUpdate("tb_BatchWithdraw", " set Cashier = '" + Cashier2 + "',GiveChange = '" + GiveChange2 + "'", "where id=" + BatchWithdrawID);//更新收银和找零数据
    	SO.closeButDoNotDelete();
    }
    /*显示头部的收银、找零数据 Start*/ 
    public void ShowBatchWithdraw(){
    	SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
	    // Fills the cashier box and the change label from the saved batch row so that reopening
	    // the screen shows the last calculation; with no matching row, both views keep their
	    // layout text.
	    Cursor cursor = SO.PublicSelect("Cashier,GiveChange", "tb_BatchWithdraw", "where id=" + BatchWithdrawID, "order by id desc");
	    if(cursor.moveToNext()){
	    	EditText1.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("Cashier"))));//收银
	    	TextView02.setText("找零:"+cursor.getString(cursor.getColumnIndex("GiveChange"))+"元");//找零
	    }
	    cursor.close();
	    SO.closeButDoNotDelete();
    }
    /*显示头部的收银、找零数据 End*/ 
}
