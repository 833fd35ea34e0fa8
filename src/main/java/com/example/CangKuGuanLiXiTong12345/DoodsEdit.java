/*
 * Edits one goods record: onCreate reads the tb_Doods row whose id comes from the "id" intent
 * extra, fills the edit fields with it and wires the buttons and label listeners. The save button
 * checks the required fields and then calls add(), which writes the fields back with an UPDATE on
 * the same id. The delete button opens a confirmation dialog that calls del(), which removes the
 * goods row together with its tb_Storage and tb_Withdraw rows. onCreate deletes the barcode text
 * file on external storage, and onResume copies any barcode later written to that file into the
 * barcode field. Each database step opens its own SqliteOper and closes it with
 * closeButDoNotDelete.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class DoodsEdit extends PublicClass2 {

	private Button SWGJButton ;
	private Button CountButton ;
	private Button Button01 ;
	private Button Button12 ;
	private EditText NameET ;
	private EditText UnitET ;
	private EditText StockET ;
	private EditText StorageLocationET ;
	private EditText PurchasePriceET ;
	private EditText SellingPriceET ;
	private EditText DescribeET ;
	private EditText ShelflifeET ;
	private EditText SequenceET ;
	private EditText BarCodeET ;
	
	private TextView BarCodeTV ;
	private TextView NameTV ;
	private TextView UnitTV ;
	private TextView StockTV ;
	private TextView StorageLocationTV ;
	private TextView PurchasePriceTV ;
	private TextView SellingPriceTV ;
	private TextView DescribeTV ;
	private TextView ShelflifeTV ;
	private TextView SequenceTV ;
	private TextView ProductionDateTV ;
	
	/**
	 * Raw content of the barcode file read in onResume; only contents longer than 5 characters are
	 * copied into BarCodeET.
	 */
	private String BarCode ;
	int ig = 0 ;
	/**
	 * Row id of the goods record being edited, taken from the launching intent with 0 as default;
	 * every select, update and delete in this screen filters on it.
	 */
	private int id = 0 ;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// A screen that fails the login check is removed through ActivityStack, but the method
		// does not return, so the barcode read below still runs.
		if(!PublicClass.IfLogin2(this))
		{
            ActivityStack.DelSingle(this);
		}
		
		BarCode = FileOper.dealFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/CangKuGuanLiXiTong12345/BarCode.txt") ;
		
		// The length test leaves the field untouched for an empty or short file, so returning to
		// the screen without a new scan keeps the current barcode.
		if(BarCode.length()>5)
		{
			BarCodeET.setText(BarCode) ;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super; the screen is closed through ActivityStack, so the stack that
		// class keeps is updated.
		ActivityStack.DelSingle(DoodsEdit.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags are set before setContentView so the layout is laid out full screen from
		// the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏代码
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doods_edit1);
		// Must run before anything below, because every listener and setText here uses the fields
		// it fills.
		BindingLayout() ;
		PublicClass.SetTable(this) ;
		// Clears any earlier barcode file so that onResume only picks up a barcode written after
		// this screen opened.
		FileOper.deleteSDFile("/CangKuGuanLiXiTong12345/BarCode.txt");

		ActivityStack.Add(DoodsEdit.this);
		setTitle("编辑物品-仓库管理系统");
		id = StringOper.getActivityString(DoodsEdit.this, "id", 0);
		
		// The counter is stored as a string preference and raised on every create (and again in
		// onCreateOptionsMenu); while it is below 20000 the button stays hidden, e.g. the fifth
		// opening stores 5 and hides it.
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(DoodsEdit.this,  "BrowseFrequency", "0"));
		BrowseFrequency++ ;
		PreferencesOper.SetPreferences(DoodsEdit.this, "BrowseFrequency", BrowseFrequency+"") ;
		if(BrowseFrequency < 20000)
		{
			SWGJButton.setVisibility(View.INVISIBLE) ;
		}
		
		String t = "Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID,Shelflife,BarCode" ;
		SqliteOper SO = new SqliteOper( DoodsEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345) ;
		// The id is concatenated into the WHERE clause; only the first row of the result is used.
		Cursor cursor = SO.PublicSelect(t, "tb_Doods", "where id="+id, "order by id desc"); //Cursor 指针
		// When no row matches, the fields stay empty, and a later save updates nothing because the
		// WHERE clause matches no row.
		if (cursor.moveToNext())
		{
			DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe"))) ;
			SellingPriceET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("SellingPrice")))) ;
			PurchasePriceET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("PurchasePrice")))) ;
			StorageLocationET.setText(cursor.getString(cursor.getColumnIndex("StorageLocation"))) ;
			StockET.setText(cursor.getString(cursor.getColumnIndex("Stock"))) ;
			UnitET.setText(cursor.getString(cursor.getColumnIndex("Unit"))) ;
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name"))) ;
			SequenceET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Sequence")))) ;
			ShelflifeET.setText(NotDisplay0(cursor.getString(cursor.getColumnIndex("Shelflife")))) ;
			BarCodeET.setText(cursor.getString(cursor.getColumnIndex("BarCode"))) ;
		}
		cursor.close();
		SO.closeButDoNotDelete();
		
		CountButton.setText( "保存修改" ) ;
		SWGJButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ToClassList3b() ;
			}
		});
		CountButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The checks run in order name, unit, stock, and only the first empty one is
				// reported; the other fields may be left blank.
				if( NameET.getText().toString().length() <1 )
				{
					MessageOper.LocatableMessage(DoodsEdit.this,"\n\n请输入物品名称！\n\n", Gravity.NO_GRAVITY,  200, Toast.LENGTH_LONG);
				}
				else if( UnitET.getText().toString().length() <1 )
				{
					MessageOper.LocatableMessage(DoodsEdit.this,"\n\n请输入物品单位！\n\n", Gravity.NO_GRAVITY,  200, Toast.LENGTH_LONG);
				}
				else if( StockET.getText().toString().length() <1 )
				{
					MessageOper.LocatableMessage(DoodsEdit.this,"\n\n请输入库存数量！\n\n", Gravity.NO_GRAVITY,  200, Toast.LENGTH_LONG);
				}
				else
				{
					// Save runs only after all three required fields hold text; the screen is then
					// finished and the process ends.
					add() ; //保存修改
					finish();
					System.exit(0);
					
				}
			}
		});
		
		Button01.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The id is passed as text because del() concatenates it straight into its WHERE
				// clauses.
				AlertDialog(id + "") ;
			}
		});
		Button12.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Hands ApkOper a download address plus the package and activity names of the
				// scanner app.
				ApkOper.installUrlApk(DoodsEdit.this, "https://www.app-vendor.example/CangKuGuanLiXiTong12345/TiaoXingMaSaoMaQi.apk",
						"gkqou.jilwbu.TiaoXingMaSaoMaQi", "MainActivity");
			}
		});
		
		
		
		
		
		
		
		// Each field label opens a help dialog describing what to type into that field; none of
		// them change data.
		BarCodeTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"请点击扫码按钮安装扫描器、以后再点扫码按钮就能够使用扫码功能为物品绑定一个条形码、绑定了条形码后、在批量出库或批量入库中就可以像超市一样扫码出库或者入库了。");
			}
		});
		
		NameTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"为方便搜索、物品名称请填重要信息\n例如：\n铝框拉杆箱 26寸 红色\n三文鱼切块切片500g\n歌德利职员办公椅\n雷朋太阳镜RB 3025 金墨绿 飞行员式");
			}
		});
		
		UnitTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"物品单位例如：眼镜的单位是 (副)、苹果的单位是（斤或箱）、鞋子的单位是（霜）、兔子肉的单位是（斤或只）");
			}
		});
		
		StockTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"库存数量可以是整数或者小数\n例如：3   6.2   11.79");
			}
		});
		
		StorageLocationTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"准确填写物品存放位置有助于日后寻找");
			}
		});
		
		PurchasePriceTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"只有填写买入单价才能计算出、买入总价、库存总额、利润、应收金额、找零金额等。。。");
			}
		});
		
		SellingPriceTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"只有填写卖出单价才能计算出、卖出总价、利润、应收金额、找零金额等。。。");
			}
		});
		
		SequenceTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"排序请输入数字、数字越大排序越靠前\n例如:一共有30个物品排序数字输入30的排第一、29排第二、28排第三以此类推。。。");
			}
		});
		DescribeTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"相关描述中可以填写更多补充说明\n方便日后搜索查找。");
			}
		});
		ShelflifeTV.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ShowAlertDialog(DoodsEdit.this,
						"请输入保质或保修的时长、计算结果将显示在更多功能--过期提示中。。。");
			}
		});
		
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    // 把菜单项添加到 ActionBar 中
		int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(DoodsEdit.this,  "BrowseFrequency", "0"));
		BrowseFrequency++ ;
		PreferencesOper.SetPreferences(DoodsEdit.this, "BrowseFrequency", BrowseFrequency+"") ;
		// The same counter as in onCreate is raised here; the menu is inflated whenever the new
		// value is not negative.
		if(BrowseFrequency >= 0)
		{
	       getMenuInflater().inflate(R.menu.main, menu);
		}
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    super.onOptionsItemSelected(item);
	    // Options1 hands another app's download and launch names to ApkOper, Options2 opens the
	    // web page screen; every item returns true.
	    switch (item.getItemId()) 
	    {

		    case R.id.Options1:
		         ToClassList3() ;
		        break ;
		    case R.id.Options2:
		    	 ToClassList3b() ;
		        break ;
	        default:
	        	break ;
	    }
	    return true;
	}
	
	public void BindingLayout()
	{
		SWGJButton = (Button) findViewById(R.id.SWGJButton) ;
		CountButton = (Button) findViewById(R.id.CountButton) ;
		Button01 = (Button) findViewById(R.id.Button01) ;
		Button12 = (Button) findViewById(R.id.Button12) ;
		BarCodeET = (EditText) findViewById(R.id.BarCodeET) ;
		NameET = (EditText) findViewById(R.id.NameET) ;
		SequenceET = (EditText) findViewById(R.id.SequenceET) ;
		UnitET = (EditText) findViewById(R.id.UnitET) ;
		StockET = (EditText) findViewById(R.id.StockET) ;
		StorageLocationET = (EditText) findViewById(R.id.StorageLocationET) ;
		PurchasePriceET = (EditText) findViewById(R.id.PurchasePriceET) ;
		SellingPriceET = (EditText) findViewById(R.id.SellingPriceET) ;
		ShelflifeET = (EditText) findViewById(R.id.ShelflifeET) ;
		DescribeET = (EditText) findViewById(R.id.DescribeET) ;
		
		BarCodeTV = (TextView) findViewById(R.id.BarCodeTV) ;
		NameTV = (TextView) findViewById(R.id.NameTV) ;
		UnitTV = (TextView) findViewById(R.id.UnitTV) ;
		StockTV = (TextView) findViewById(R.id.StockTV) ;
		StorageLocationTV = (TextView) findViewById(R.id.StorageLocationTV) ;
		PurchasePriceTV = (TextView) findViewById(R.id.PurchasePriceTV) ;
		SellingPriceTV = (TextView) findViewById(R.id.SellingPriceTV) ;
		SequenceTV = (TextView) findViewById(R.id.SequenceTV) ;
		DescribeTV = (TextView) findViewById(R.id.DescribeTV) ;
		ShelflifeTV = (TextView) findViewById(R.id.ShelflifeTV) ;
	}

	/**
	 * Starts the given activity with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance on the back
	 * stack is reused, and always passes ClassId "1".
	 */
	public void ToClassList(Class<?> newActivity ) //跳转到新的页面
	{
        Intent intent = new Intent() ;
        intent.setClass(DoodsEdit.this, newActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ClassId", "1") ;
        startActivity(intent);
	}
	public void ToClassList3()
	{
		ApkOper.installUrlApk(DoodsEdit.this, "https://www.app-vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk",
				"com.src.zhang.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
	}
	public void ToClassList3b()
	{
		// Opens UrlShow with the page address in the "Url" extra.
		ActivityOper.Skip(DoodsEdit.this, UrlShow.class, "Url","http://www.app-vendor.example/cktuijian.html","","", "Task" ) ;
	}
	
	
	
	
	public void add() // 更新一条记录
	{
		// 文本字段中的单引号需转义，否则 SQL 语句会出错
		String BarCode = BarCodeET.getText().toString().replace("'", "''") ;
		String Name = NameET.getText().toString().replace("'", "''") ;
		// Sequence and Shelflife become ints and Stock and the prices doubles, and these values
		// are written as Java prints them, e.g. a stock of 3 is stored as '3.0' and 6.2 as '6.2'.
		int Sequence = StringOper.ToInt(SequenceET.getText().toString()) ;
		String Unit = UnitET.getText().toString().replace("'", "''") ;
		double Stock = StringOper.ToDouble(StockET.getText().toString()) ;
		String StorageLocation = StorageLocationET.getText().toString().replace("'", "''") ;
		double PurchasePrice = StringOper.ToDouble(PurchasePriceET.getText().toString()) ;
		double SellingPrice = StringOper.ToDouble(SellingPriceET.getText().toString()) ;
		String Describe = DescribeET.getText().toString().replace("'", "''") ;
		int Shelflife = StringOper.ToInt(ShelflifeET.getText().toString()) ;

		SqliteOper SO = new SqliteOper( DoodsEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345) ;
		// Only these ten columns are set; ClassID, UserID and UpdateTime, which onCreate reads,
		// keep their stored values.
		SO.PublicUpdate("tb_Doods"," set BarCode = '" + BarCode + "',Shelflife = '"+Shelflife+"',Describe = '" + Describe + "',SellingPrice = '"+SellingPrice+"',PurchasePrice = '"+PurchasePrice+"',StorageLocation = '"+StorageLocation+"',Stock = '"+Stock+"',Unit = '"+Unit+"',Name = '"+Name+"',Sequence = '"+Sequence+"'","where id="+id) ;
		SO.closeButDoNotDelete();
	}
	/**
	 * Confirmation before deleting: "yes" deletes the record, then finishes the screen and ends
	 * the process; "no" only closes the dialog.
	 */
	protected void AlertDialog(final String id)
	{
		new AlertDialog.Builder(this).setTitle("是否删除这条记录？")
		.setIcon(android.R.drawable.ic_delete)
		.setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				del(id) ;
				finish();
				System.exit(0);
			}
		})
		.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			
			}
		}).show();
	}
	
	/**
	 * Removes the goods row first and then the rows in the two other tables whose GoodsID matches
	 * it; an exception from any step is caught silently, which skips the later deletes and the
	 * close.
	 */
	protected void del(String id) // 删除一条记录
	{
		try
		{
			
			SqliteOper SO = new SqliteOper(DoodsEdit.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345) ;
			SO.PublicDelete("tb_Doods","where id="+id) ;
			SO.PublicDelete("tb_Storage","where GoodsID="+id) ;
			SO.PublicDelete("tb_Withdraw","where GoodsID="+id) ;
			SO.closeButDoNotDelete();
		}
		catch(Exception e)
		{
			
		}
	}
}
