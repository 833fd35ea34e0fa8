/*
 * Shows withdrawal records from the local SQLite table tb_Withdraw for a date range, with totals
 * above a tappable list. onCreate reads UserID from preferences and GoodsID and Key through
 * StringOper.getListActivityString, fills both date labels, then calls count() for the totals and
 * List() for the rows. The Count button runs both again once both dates are chosen. Both methods
 * parse the label text back into yyyyMMdd numbers and build the same WHERE clause, so they must
 * change together. List() fills SMSSZ by row position so onItemClick can turn a tapped row into a
 * record id or a link marker.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets setListAdapter and getListView through PublicClass and handles row taps itself.
 */
public class WithdrawList extends PublicClass implements AdapterView.OnItemClickListener{
	
	private ListView listView = null;
	private Button CountButton,SearchButton;
	private TextView StartDateTV,EndDateTV,TextView02;
	
	/**
	 * When above 0, both queries filter by this goods id instead of UserID, and Key is ignored; 0
	 * means all of the user's records.
	 */
	private int GoodsID=0;
	
	private String UserID,Key;
	
	/**
	 * Maps list row positions to tb_Withdraw ids, or to the markers "AD1" and "AD2" for the
	 * trailing link rows. List() stops at 498 records so both marker slots still fit in the 500
	 * entries.
	 */
	private String[] SMSSZ=new String[500];	
	
	int itemCount=0;
	/**
	 * Set together with the date labels, but count() and List() parse the label text, so the
	 * labels decide the query range.
	 */
	int year2=0,month2=0,day2=0,year3=0,month3=0,day3=0;
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	
	/**
	 * Tells the shared date dialog which label to write: 1 is the start label, any other value the
	 * end label.
	 */
	private int Type=1;
	private Calendar calendar = null;
	
	@Override  
	protected void onResume() {
		super.onResume();
  	    StatService.onResume(this);
  	    
  	    // A failed login check removes this activity from the stack.
  	    if(!PublicClass.IfLogin2(WithdrawList.this)) //檢測是否登錄并填充資訊的公用函式,參數1為本類別名稱
		{
			ActivityStack.DelSingle(this); //參數1為類別名稱 刪除一條活動 
		}
	}
	
	@Override  
	protected void onPause() {
		super.onPause();
		
		StatService.onPause(this);  
	}
	
	@Override  
	public void onBackPressed() { 
		ActivityStack.DelSingle(this); //参数1为类名
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
				
        // Window features have to be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		super.onCreate(savedInstanceState);
		
		
		// Defaults to "0" and goes unquoted into the SQL WHERE clause.
		UserID=PreferencesOper.GetPreferences(this,"UserID","0");  
		
		GoodsID=StringOper.getListActivityString(this,"GoodsID",0);
		Key=StringOper.getListActivityString(this,"Key","");

		setContentView(R.layout.withdraw_list);
		
        BindingLayout();
        
        PublicClass.SetTable(this);//默認表格排版與填充公用函式。
        
        ActivityStack.Add(this);
        
        
        Time t = new Time();
        t.setToNow();
        
	    int year=t.year;  
	    int monthly=t.month+1; 
	    int Day=t.monthDay;
	        
	    // Asks for the date 356 days before today; the returned array holds year, month and day
	    // strings in that order.
	    String[] Front31Day = TimeOper.getBeforeDate(year,monthly,Day,356);//調用TimeOper類別的靜態方法getBeforeDate，得到本日之前一段時間的日期年月日，從而產生開始時段。
	    StartDateTV.setText(Front31Day[0]+"年"+Front31Day[1]+"月"+Front31Day[2]+"日");

	    year2=year;month2=monthly;day2=1;	    
	    // Uses the same "Y年M月D日" form that count() and List() split back into numbers.
	    EndDateTV.setText(year+"年"+monthly+"月"+Day+"日");
	    
	    year3=year;month3=monthly;day3=Day;	
        
        count();//記錄條數，合計等計算方法
        
        List();//列表資訊方法
        
        CountButton.setOnClickListener(new Button.OnClickListener(){
			   
			@Override
			public void onClick(View v) {
				
				// Either label still showing the prompt text gets a message, and the refresh is
				// skipped.
				if(StringOper.equals(StartDateTV.getText().toString(),"点我选择"))
				{
					MessageOper.LocatableMessage(WithdrawList.this,"\n\n请选择开始日期！\n\n",0,200,1);
				}
				else if(StringOper.equals(EndDateTV.getText().toString(),"点我选择"))
				{
					MessageOper.LocatableMessage(WithdrawList.this,"\n\n请选择结束日期！\n\n",0,200,1);
				}
				else
				{    
		            count();//記錄條數，合計等計算方法
			        
		            List();//列表資訊方法
				}
				
			}   
        });
        
        StartDateTV.setOnClickListener(new Button.OnClickListener(){
			   
			@Override
			public void onClick(View v) {
			
                // A managed dialog is built once by onCreateDialog and then reused, so both labels
                // share one picker. Type is read only later, when a date is set.
                showDialog(DATE_DIALOG);
                Type=1;
			}   
        });
        
        EndDateTV.setOnClickListener(new Button.OnClickListener(){
			   
			@Override
			public void onClick(View v) {
			
                showDialog(DATE_DIALOG);
                Type=2;
			}   
        });




        SearchButton.setOnClickListener(new Button.OnClickListener(){
			   
			@Override
			public void onClick(View v) {
				
				// Opens the search screen with SearchType "Withdraw", then removes this activity
				// so that screen replaces it.
				ActivityOper.Skip(WithdrawList.this,Search.class,"SearchType","Withdraw","","","","","","","Top");//參數1.當前活動類別，參數2.需要跳轉的活動類別，其後為要傳遞的字串key與value。
				
				ActivityStack.DelSingle(WithdrawList.this);//參數1為刪除的活動名
			}  
        });	  		
	}

	/**
	 * Opens the given screen with CLEAR_TOP and passes both ids as strings, so a GoodsID of 0
	 * arrives as "0".
	 */
	public void ToClassList(Class<?> cls,String GoodsIDXC,String WithdrawIDXC)
	{
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this,cls); 
		intent.putExtra("GoodsID",GoodsIDXC);
		intent.putExtra("WithdrawID",WithdrawIDXC);		
		startActivity(intent);
	}
	
	public void ToClassList3()
    {
    	ApkOper.installUrlApk(this,"https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.demo.YiErSanLingLiuWangZhiDaQuan","MainActivity");//連網下載apk包到本地保存並安裝
    }
    
    public void ToClassList3b()
    {
    	ActivityOper.Skip(this,UrlShow.class,"Url","http://www.apps.example/cktuijian.html","","","Task");//參數1.當前活動類別，參數2.需要跳轉的活動類別，其後為要傳遞的字串key與value。
    }
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// SMSSZ positions match the adapter rows because List() fills both in the same order.
		if(StringOper.equals(SMSSZ[position],"AD1"))
		{
			ToClassList3b();
		}
		else if(StringOper.equals(SMSSZ[position],"AD2"))
		{
			ToClassList3();
		}
		else if(!StringOper.equals(SMSSZ[position],"title"))
		{//此處判斷如果值等於標題，則什麼都不做		
			// Any other value is treated as a tb_Withdraw id and opens the edit screen.
			ToClassList(WithdrawEdit.class,GoodsID+"",SMSSZ[position]);
		}
	}	
	
	public void BindingLayout()
	{			
        CountButton=(Button)findViewById(R.id.CountButton);
        SearchButton=(Button)findViewById(R.id.SearchButton);
        
        StartDateTV=(TextView)findViewById(R.id.StartDateTV);
        EndDateTV=(TextView)findViewById(R.id.EndDateTV);
        TextView02=(TextView)findViewById(R.id.TextView02);
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                // Taken when the dialog is first built, so the picker starts on that day rather
                // than on the label's date.
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    	
                        // DatePicker months start at zero, so a picked month of 7 is shown and
                        // stored as 8.
                        if(Type==1){
                        	StartDateTV.setText(year+"年"+(month+1)+"月"+dayOfMonth+"日");
                        	
                        	year2=year;month2=(month+1);day2=dayOfMonth;}
                        else{                      	
                        	EndDateTV.setText(year+"年"+(month+1)+"月"+dayOfMonth+"日");
                        	
                        	year3=year;month3=(month+1);day3=dayOfMonth;}
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case TIME_DIALOG:
                calendar = Calendar.getInstance();
                dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                 
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						 
					}
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                break;
        }
        return dialog;
    }
	
	
	public void count()
	{  
        String[] StartDateSZ=StartDateTV.getText().toString().replace("年","-").replace("月","-").replace("日","").split("-");//日期處理：2013年8月9日->2013-8-9。					
        String[] EndDateSZ=EndDateTV.getText().toString().replace("年","-").replace("月","-").replace("日","").split("-");//先拆分年月日 
        
        // For "2013年8月9日" this gives "20130809". It is spliced into the SQL as a bare number, and
        // the yyyyMMdd order makes numeric comparison follow date order.
        String StartDate=StartDateSZ[0]+TimeOper.EnsureLength(StartDateSZ[1])+TimeOper.EnsureLength(StartDateSZ[2]);//調用TimeOper類別的靜態方法EnsureLength保障字串有兩位，參數1為要保障的字串，如果對夠兩位則返回本身，如果只有一位，則前面補0，即1變成01
        String EndDate=EndDateSZ[0]+TimeOper.EnsureLength(EndDateSZ[1])+TimeOper.EnsureLength(EndDateSZ[2]);
        
		int recordCount=0;                  //記錄數
		
		double TotalQuantity=0;              //合計數量
		double TotalProfit=0;     		   //合計淨利潤
		double TotalTotalPrice=0;            //合計總價
		double PurchaseTotalPrice=0;         //合計採購總成本
        
        // A GoodsID replaces the UserID filter. The keyword filter is added only when no GoodsID
        // is set and Key is not empty, and the date range is then added in every case.
        String where="where UserID="+UserID;
        if(GoodsID>0)
        {
        	where="where GoodsID="+GoodsID;
        }
        else{
        	if(!StringOper.equals(Key,""))
        	{
        		String safeKey=String.valueOf(Key).replace("'","''");//轉義單引號，防止破壞查詢語句
	        	where=where+" and (UpdateTime like '%"+safeKey+"%' or Name like '%"+safeKey+"%' or Quantity like '%"+safeKey+"%' or Place like '%"+safeKey+"%' or Price like '%"+safeKey+"%' or Describe like '%"+safeKey+"%' or Unit like '%"+safeKey+"%')";
        	}
        }
        
        where=where+" and DateInt>="+StartDate+" and DateInt<="+EndDate;
        
    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);		
		Cursor cursor = SO.PublicSelect("Quantity,Price,TotalPrice,Profit,PurchasePrice","tb_Withdraw",where,"order by id desc");//默認排序為id倒序
			    
		while(cursor.moveToNext())
	    	{	
			recordCount++;                   
			
			double Quantity=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Quantity")));
			TotalQuantity+=Quantity;
			
			double Profit=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Profit")));
			TotalProfit+=Profit;
			
			double TotalPrice=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("TotalPrice")));
			TotalTotalPrice+=TotalPrice;
			
			// Cost is taken as sales minus profit and recomputed on every row, so the last pass
			// covers all rows. For example, 150 in sales and 40 in profit give 110; with no rows
			// it stays 0.
			PurchaseTotalPrice=TotalTotalPrice-TotalProfit;
	    	}
		
		// Each total goes through its string form and the "#.00" pattern, so it is rounded to two
		// decimals before display.
		TotalProfit=IntOper.DoubleLengthLimit(TotalProfit+"", "#.00");//保留兩位小數
		TotalTotalPrice=IntOper.DoubleLengthLimit(TotalTotalPrice+"", "#.00");
		PurchaseTotalPrice=IntOper.DoubleLengthLimit(PurchaseTotalPrice+"", "#.00");
		
		TotalQuantity=IntOper.DoubleLengthLimit(TotalQuantity+"", "#.00");
		
		// The summary shows profit, sales, cost, quantity and the record count in one label.
		TextView02.setText("利润: "+TotalProfit+"元      卖出总价: "+TotalTotalPrice+"元\n购入成本: "+PurchaseTotalPrice+"元      出库数量："+TotalQuantity+"\n"+recordCount+"条出库记录");
            	    										
		// Closed only after the loop; the totals are already held in local variables.
		cursor.close(); //关闭游标，游标是比较费资源的
		SO.closeButDoNotDelete();//关闭数据库，但不删除库
	}
	
	public void List()
	{
		String[] StartDateSZ=StartDateTV.getText().toString().replace("年","-").replace("月","-").replace("日","").split("-");//日期處理：2013年8月9日->2013-8-9。	
		String[] EndDateSZ=EndDateTV.getText().toString().replace("年","-").replace("月","-").replace("日","").split("-");//先拆分年月日  
        
        String StartDate=StartDateSZ[0]+TimeOper.EnsureLength(StartDateSZ[1])+TimeOper.EnsureLength(StartDateSZ[2]);//調用TimeOper類別的靜態方法EnsureLength保障字串有兩位，參數1為要保障的字串，如果對夠兩位則返回本身，如果只有一位，則前面補0，即1變成01
        String EndDate=EndDateSZ[0]+TimeOper.EnsureLength(EndDateSZ[1])+TimeOper.EnsureLength(EndDateSZ[2]);

        // Must match the WHERE clause in count(), or the totals and the list would cover different
        // records.
        String where="where UserID="+UserID;
        if(GoodsID>0)
        {
        	where="where GoodsID="+GoodsID;
        }
        else{
        	if(!StringOper.equals(Key,""))
        	{
        		String safeKey=String.valueOf(Key).replace("'","''");//轉義單引號，防止破壞查詢語句
	        	where=where+" and (UpdateTime like '%"+safeKey+"%' or Name like '%"+safeKey+"%' or Quantity like '%"+safeKey+"%' or Place like '%"+safeKey+"%' or Price like '%"+safeKey+"%' or Describe like '%"+safeKey+"%' or Unit like '%"+safeKey+"%')";
        	}
        }
        
        where=where+" and DateInt>="+StartDate+" and DateInt<="+EndDate;			
        
		int recordCount=0;  //記錄條數
        //接下面顯示查詢出的列表
    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);		
		// Newest first; the order fixes which records survive the 498-row cap.
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID","tb_Withdraw",where,"order by id desc");//默認排序為id倒序
		
	    List<Map<String,Object>> lists = new ArrayList<Map<String,Object>>(); 
	    
	    while(cursor.moveToNext())
    	{	    
	    	// Each id is stored at the same index as the row map added just below, which keeps
	    	// taps and ids aligned.
	    	SMSSZ[recordCount]=cursor.getString(cursor.getColumnIndex("id"));
	    	
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	
	    	// Keeps only the part of UpdateTime before the first space, so "2013-08-09 10:20"
	    	// shows as "2013-08-09", followed by name, "出库", quantity and unit.
	    	map.put("TextView01",cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ")[0]+"  "+cursor.getString(cursor.getColumnIndex("Name"))+"出库"+cursor.getString(cursor.getColumnIndex("Quantity"))+cursor.getString(cursor.getColumnIndex("Unit")));
	    	lists.add(map);
		    	
	    	recordCount++;
	    	// Stops once 498 records are read (498 > 500 - 3), leaving indexes 498 and 499 for the
	    	// two link markers.
	    	if(recordCount>SMSSZ.length-3)
	    	{
	    		break;
	    	}
    	}

	    
        
//      浏览次数存于本地preferences，每次显示列表就自增，超过一定次数后，列表最下方出现广告链接。
       
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this,"BrowseFrequency","0"));
		// Counts every List() call, including each press of the Count button.
		BrowseFrequency++;
	    PreferencesOper.SetPreferences(this,"BrowseFrequency",BrowseFrequency+"");//更新浏览次数。
	      
	    // The link rows are added only after the 20000th call and only when records exist. Their
	    // markers send taps to ToClassList3b and ToClassList3.
	    if(BrowseFrequency>=20000&&recordCount>0)//如果达到20000次则显示广告链接
	    {    
	    	SMSSZ[recordCount]="AD1";
	    	Map<String, Object> map = new HashMap<String, Object>();     	
	    	map.put("TextView01","                  其他功能"); 
	    	lists.add(map);      	
		    recordCount++;
		    
		    SMSSZ[recordCount]="AD2";      	    	
	    	Map<String, Object> map2 = new HashMap<String, Object>();     	
	    	map2.put("TextView01","                  上网必备");         	
	    	lists.add(map2);    	
	    	
		    recordCount++;
	    }
	   					    
		// Binds each map's "TextView01" value to the TextView01 view in the list_row2 layout.
		SimpleAdapter adapter = new SimpleAdapter(this,lists,R.layout.list_row2,new String[]{"TextView01"},//從而設置自定義列表樣式
				new int[]{R.id.TextView01});		
	    
		// Each call replaces the whole adapter and sets the click listener again, so a refresh
		// drops the old rows.
		setListAdapter(adapter);
		
	    listView = getListView();
        listView.setOnItemClickListener(this);
     	
		cursor.close(); //关闭游标，游标是比较费资源的
		SO.closeButDoNotDelete();//关闭数据库，但不删除库
		
		// Link rows are added only when records exist, so 0 here means no record matched the
		// filters.
		if(recordCount==0)
		{
			PublicClass2.ShowAlertDialog(WithdrawList.this,"暂无相关出库记录!\n请在物品分类管理中添加出库。。。");
		}	    	
	}	
}
