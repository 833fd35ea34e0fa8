/*
 * Lists the stock-in records of one batch, or the user's records filtered by a keyword when there
 * is no batch, with total amount and total quantity, and sends the user on to add, edit or scan
 * items. onCreate reads the batch source, description and id from preferences, queries tb_Storage,
 * and fills SMSSZ with each row's id in list order. onItemClick later uses SMSSZ to turn a tapped
 * position back into a record id. onResume reads a scanned barcode from a text file on external
 * storage, looks it up in tb_Doods and opens StorageAdd for the match. Before opening ClassList,
 * Search or StorageAdd, the batch fields are copied into Interim* preferences so the next screen
 * can see them.
 */
package com.example.CangKuGuanLiXiTong12345.Batch.Storage;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.IntOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.example.CangKuGuanLiXiTong12345.StorageAdd;
import com.example.CangKuGuanLiXiTong12345.StorageEdit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量入库
 */

public class BatchStorageDoodsList extends PublicClass implements OnItemClickListener {
  private String UserID;
  private String Key;             /*关键字*/
  private String BarCode;         /*临时条形码*/
  private String BatchStorageSource;   /*来源*/
  private String BatchStorageDescribe; /*描述*/
  private TextView TextView01;    /*总金额*/
  private TextView TextView02;    /*总量*/
  private ListView listView =null;
  /**
   * Never assigned here, so StorageEdit always receives GoodsID "0".
   */
  private int GoodsID=0;

  /**
   * Above 0 the list shows only this batch's records; 0 switches to the user-wide keyword filter.
   */
  private int BatchStorageID=0;

  /**
   * Record ids indexed by list position. The loop keeps at most 498 records (indexes 0 to 497),
   * which leaves slots 498 and 499 for the two AD markers.
   */
  private String SMSSZ[]=new String[500];
  private Button button1;
  private Button button2;
  private Button button3;
  /**
   * Both totals are summed in onCreate over the listed rows only, then rounded for display.
   */
  private double TotalTotalPrice=0d; /*总金额*/
  private double TotalQuantity=0d;   /*总量*/

  @Override
  protected void onResume() {
    super.onResume();
    StatService.onResume(this);
    // A logged-out user leaves the screen before any barcode is handled.
    if(!IfLogin2(this)){ActivityStack.DelSingle(this);return;}

    // Only file contents longer than 5 characters are treated as a scan, so an empty or short file
    // does nothing.
    BarCode=FileOper.dealFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/CangKuGuanLiXiTong12345/"+"BarCode.txt");
    if(BarCode.length()>5){
      SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
      // 单引号转义，防止条形码内容破坏查询
      Cursor cursor =SO.PublicSelect("id","tb_Doods","where BarCode='"+BarCode.replace("'","''")+"'","order by id desc");
      if(cursor.moveToNext()){//找到物品，跳转入库数据界面
        // Copies the batch fields into the Interim* keys so StorageAdd can attach the new record
        // to this batch.
        PreferencesOper.SetPreferences(this,"InterimBatchStorageSource",BatchStorageSource);
        PreferencesOper.SetPreferences(this,"InterimBatchStorageDescribe",BatchStorageDescribe);
        PreferencesOper.SetPreferences(this,"InterimBatchStorageID",BatchStorageID+"");

        // After the target class the arguments read as name/value pairs: the goods id, a default
        // quantity of 1, and the batch source and description.
        ActivityOper.Skip(this,StorageAdd.class,"id",cursor.getString(cursor.getColumnIndex("id")),"Quantity","1","BatchStorageSource",BatchStorageSource,"BatchStorageDescribe",BatchStorageDescribe,"Task");
        
      }else{//入库失败，提示原因
        PublicClass2.ShowAlertDialog(this,"扫码入库失败原因分析：\n1.这个条形码对应的物品数据还没有录入请在物品分类管理中将其录入。\n\n2.您只扫描到这个条形码的一部分请重试。。。");
        
      }
     // Runs on both branches, so the cursor and database are closed whether or not the barcode
     // matched.
     cursor.close(); SO.closeButDoNotDelete();
      
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPause(this);
  }

  @Override
  public void onBackPressed() {
    // Back removes this activity through ActivityStack rather than the default back handling.
    ActivityStack.DelSingle(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The fullscreen flag is set before super.onCreate and before setContentView.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);

    UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
    BatchStorageSource=PreferencesOper.GetPreferences(this, "BatchStorageSource", "");
    BatchStorageDescribe=PreferencesOper.GetPreferences(this, "BatchStorageDescribe", "");
    BatchStorageID=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BatchStorageID","0"));

    Key=StringOper.getListActivityString(this,"Key","");
    setContentView(R.layout.batch_storage_doods_list);
    BindingLayout();
    PublicClass.SetTable(this);  
    // Removes any stale barcode file, so onResume, which runs right after onCreate, finds no
    // leftover scan.
    FileOper.deleteSDFile("/CangKuGuanLiXiTong12345/BarCode.txt");

    ActivityStack.Add(this);
    setTitle("批量入库物品清单");

    // Example: BatchStorageID 7 gives "where BatchStorageID=7" and ignores the keyword.
    // BatchStorageID 0 with UserID 3 and Key "ab" gives "where UserID=3 and (UpdateTime like
    // '%ab%' or Name like '%ab%' ...)".
    String where="where UserID="+UserID;
    if(BatchStorageID>0){
      where="where BatchStorageID="+BatchStorageID;
    }else{
      // 单引号转义，防止关键字破坏查询
      String SafeKey=Key==null?null:Key.replace("'","''");
      if(!StringOper.equals(Key, ""))where=where+
          " and (UpdateTime like '%"+SafeKey+"%'"+
          " or Name like '%"+SafeKey+"%'"+
          " or Quantity like '%"+SafeKey+"%'"+
          " or Source like '%"+SafeKey+"%'"+
          " or Price like '%"+SafeKey+"%'"+
          " or Describe like '%"+SafeKey+"%'"+
          " or Unit like '%"+SafeKey+"%'"+
          ")";
    }
    //	UpdateTime				更新时间
    //	Name					货物名
    //	Quantity				数量
    //	Unit					单位
    //	TotalPrice				总金额
    //	Source					来源
    //	Describe				描述
    //	Price					单价
    //  BatchStorageID          批量数据ID

    SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
    // Ordered newest first, so row number 1 is the latest record.
    Cursor cursor =SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID,TotalPrice", "tb_Storage", where, "order by id desc");
    List<Map<String,Object>> lists = new ArrayList<Map<String, Object>>();
    
    int ig=0;
    while(cursor.moveToNext()){
      SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
      TotalTotalPrice+=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("TotalPrice")));
      TotalQuantity+=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Quantity")));
      
      Map<String, Object> map2 = new HashMap<String, Object>();
      // Row text is the position number, name, "入库", quantity, unit and the formatted total price.
      map2.put("TextView01",(ig+1)+". "+cursor.getString(cursor.getColumnIndex("Name"))+"入库"+cursor.getString(cursor.getColumnIndex("Quantity"))+cursor.getString(cursor.getColumnIndex("Unit"))+"  共:"+IntOper.DoubleLengthLimit(cursor.getString(cursor.getColumnIndex("TotalPrice")),"#.00")+"元");
      lists.add(map2);
      // Stops after 498 records so the AD markers below can never go past the 500-slot array.
      ig++; if(ig>(SMSSZ.length-3))break;
    }
    
    /*定制广告*/     
    int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));    
    BrowseFrequency++;
    PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
    // The two extra rows are added only once the counter reaches 20000, and only when at least one
    // record was listed.
    if(BrowseFrequency>=20000&&ig>0){
      // Marker strings take the place of record ids so onItemClick can tell these rows from real
      // records.
      SMSSZ[ig]="AD1";
      Map<String, Object> map3 = new HashMap<String, Object>();
      map3.put("TextView01","                  其他功能");
      lists.add(map3);
      ig++;
      
      SMSSZ[ig]="AD2";
      Map<String, Object> map4 = new HashMap<String, Object>();
      map4.put("TextView01","                  我的浏览器");
      lists.add(map4);
      ig++;
    }

    // Maps each row map's "TextView01" key onto the TextView01 view in list_row2.
    SimpleAdapter adapter = new SimpleAdapter(this,lists, R.layout.list_row2,new String[] { "TextView01" },new int[]{ R.id.TextView01});
    this.setListAdapter(adapter); listView = getListView(); listView.setOnItemClickListener(this);
    
    cursor.close(); SO.closeButDoNotDelete();

    // ig also counts any AD rows, but those are only added when ig is already above 0, so this
    // fires only when no records were found.
    if(ig==0)PublicClass2.ShowAlertDialog(this,"入库清单中暂无相关物品!\n请选择以下三种入库方式其中的一种。。。");
    
    // DoubleLengthLimit returns a double here, which is then concatenated into the label text.
    TotalTotalPrice=IntOper.DoubleLengthLimit(TotalTotalPrice+"","#.00");
    TextView01.setText("总金额:"+TotalTotalPrice+"元");
    TotalQuantity=IntOper.DoubleLengthLimit(TotalQuantity+"","#.00");
    TextView02.setText("总量:"+TotalQuantity);
    
    // Saves the batch fields, then opens ClassList so an item can be picked by category.
    button1.setOnClickListener( new Button.OnClickListener() {
      public void onClick(View v) {
        PreferencesOper.SetPreferences(BatchStorageDoodsList.this,"InterimBatchStorageSource",BatchStorageSource);
        PreferencesOper.SetPreferences(BatchStorageDoodsList.this,"InterimBatchStorageDescribe",BatchStorageDescribe);
        PreferencesOper.SetPreferences(BatchStorageDoodsList.this,"InterimBatchStorageID",BatchStorageID+"");
        
        ActivityOper.Skip(BatchStorageDoodsList.this,ClassList.class,"","","","","Task");        
      }
    });
    button2.setOnClickListener( new Button.OnClickListener() {
      public void onClick(View v) {        
        // Passes an apk address plus a package and activity name to ApkOper.installUrlApk.
        ApkOper.installUrlApk(BatchStorageDoodsList.this,"https://www.app-host.example/CangKuGuanLiXiTong12345/TiaoXingMaSaoMaQi.apk","gkqou.jilwbu.TiaoXingMaSaoMaQi","MainActivity");
      }
    });
    // Saves the batch fields, then opens Search in "Doods" mode.
    button3.setOnClickListener( new Button.OnClickListener() {
      public void onClick(View v) {
        PreferencesOper.SetPreferences(BatchStorageDoodsList.this,"InterimBatchStorageSource",BatchStorageSource);
        PreferencesOper.SetPreferences(BatchStorageDoodsList.this,"InterimBatchStorageDescribe",BatchStorageDescribe);
        PreferencesOper.SetPreferences(BatchStorageDoodsList.this,"InterimBatchStorageID",BatchStorageID+"");
         
        ActivityOper.Skip(BatchStorageDoodsList.this,Search.class,"SearchType","Doods","","","Task");         
      }
    });  
    
  }
  
  /**
   * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of cls in the task.
   * Both ids are sent as string extras.
   */
  public void ToClassList(Class<?> cls,String GoodsIDXC,String StorageIDXC){
    Intent intent=new Intent();      
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//跳转到此Activity时栈里面此Activity之上的Activity自动释放掉
    intent.setClass(this,cls);
    intent.putExtra("GoodsID", GoodsIDXC);
    intent.putExtra("StorageID", StorageIDXC);    
    startActivity(intent);
  }
  
  public void ToClassList3(){//推荐应用：已安装则打开，否则下载安装
    String PackageName="com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
    String MainActivity="com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
    
    if(ApkOper.isAvilible(this,PackageName )){
    Intent i = new Intent();
    ComponentName cn = new ComponentName(PackageName, MainActivity);
    i.setComponent(cn);
    // RESULT_OK is -1, and Android treats a negative request code like a plain startActivity, with
    // no result delivered.
    startActivityForResult(i, RESULT_OK);
  } else {
    ApkOper.installUrlApk(this,"https://www.app-host.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.zhang.YiErSanLingLiuWangZhiDaQuan","MainActivity");
  }
    
  }
  
  public void ToClassList3b(){//推荐页面
    // Opens the in-app UrlShow page with the recommendation address.
    ActivityOper.Skip(BatchStorageDoodsList.this,UrlShow.class,"Url","http://www.app-host.example/cktuijian.html","","","Task");
    
  }
  
  

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));    
    BrowseFrequency++;
    PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");
    // The test only depends on the counter, so the menu is inflated whenever the counter is not
    // negative.
    if(BrowseFrequency>=0){      

      getMenuInflater().inflate(R.menu.main, menu);    
      }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Options1 opens or installs the other app; Options2 shows the recommendation page.
    super.onOptionsItemSelected(item);
    switch(item.getItemId()){    
    case R.id.Options1:{this.ToClassList3();}break;     
    case R.id.Options2:{this.ToClassList3b();}break;  
    }
    return true;
  } 
  
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Adapter positions match SMSSZ indexes because the rows and ids were added in the same order.
    if(StringOper.equals(SMSSZ[position],"AD1")){ToClassList3b();        
    }else if(StringOper.equals(SMSSZ[position],"AD2")){ToClassList3();        
    }else if(!StringOper.equals(SMSSZ[position],"title")){ToClassList(StorageEdit.class, GoodsID+"",SMSSZ[position]);}
  }
  
  

  /**
   * Must run after setContentView, and before onCreate sets the totals and button listeners, or
   * the fields are still null.
   */
  public void BindingLayout(){
    button1=(Button)findViewById(R.id.button1);
    button2=(Button)findViewById(R.id.button2);
    button3=(Button)findViewById(R.id.button3);
    TextView01=(TextView)findViewById(R.id.TextView01);
    TextView02=(TextView)findViewById(R.id.TextView02);
    
  }  


}
