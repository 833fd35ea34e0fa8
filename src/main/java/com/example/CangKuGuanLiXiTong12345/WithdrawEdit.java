/*
 * An Android screen for viewing and changing one stock withdrawal. On creation it reads the row
 * from tb_Withdraw whose id came in the launch extras and fills the form. It keeps the original
 * quantity and goods id in fields, and the date and time in six int fields that the picker dialogs
 * update. Saving validates the quantity, then Edit recomputes total and profit and moves the
 * goods' Stock in tb_Doods by the quantity difference. It then rewrites the withdrawal row and
 * ends the process. Startup also counts visits in preferences, labels nine buttons from a random
 * index array and wires menu items.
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
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.Calendar;

/**
 * Form activity that edits an existing withdrawal; the parent PublicClass2 also supplies
 * ShowAlertDialog and NotDisplay0 used here.
 */
public class WithdrawEdit extends PublicClass2
{
	private Button SWGJButton;
	private Button CountButton;
	private Button	Button01;
	private TextView UnitTV;
	private TextView	WithdrawDateTV;
	private TextView	WithdrawTimeTV;
	private EditText NameET;
	private EditText QuantityET;
	private EditText PriceET;
	private EditText PurchasePriceET;
	private EditText TotalPriceET;
	private EditText ProfitET;
	private EditText PlaceET;
	private EditText DescribeET;
	
	private Button ButtonAD1;
	private Button ButtonAD2;
	private Button ButtonAD3;
	private Button ButtonAD4;
	private Button ButtonAD5;
	private Button ButtonAD6;
	private Button ButtonAD7;
	private Button ButtonAD8;
	private Button ButtonAD9;
	private Button ButtonAD10;
	
	private RelativeLayout adView;
	
	int ig = 0;
	/**
	 * Ids handed to showDialog and matched in onCreateDialog; they only need to differ from each
	 * other.
	 */
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1; 
	
	/**
	 * Date and time of the record, loaded in onCreate, changed by the picker listeners and read by
	 * Edit to build UpdateTime. The dialogs and Edit treat Month as 1-based, so 12 means December.
	 */
	int Year = 0;
	int Month = 0;
	int Day = 0;
	
	int Hour = 0;
	int Minute = 0;
	int Second = 0;
	
	private Calendar c=null;
	
	/**
	 * Row id read from the launch extras with default 0; both the load query and the final update
	 * filter on it.
	 */
	private int WithdrawID = 0;
	/**
	 * Quantity text as loaded, kept so Edit can work out how far the new quantity moves the goods'
	 * stock.
	 */
	private String OriginalQuantity = "";
	private String GoodsID = "";
	
	@Override
	protected void onResume() { 
		super.onResume(); 
		StatService.onResume(this);
		// When the login check fails, the screen is removed through ActivityStack.
		if (!(PublicClass.IfLogin2(WithdrawEdit.this))) {
			ActivityStack.DelSingle(WithdrawEdit.this);
		}
	} 
	
	@Override
	protected void onPause() { 
		super.onPause(); 
		StatService.onPause(this);
	}
	
	@Override
	public void onBackPressed(){
		// Back is routed through ActivityStack instead of the default handler, so the stack's own
		// bookkeeping stays in step.
		ActivityStack.DelSingle(WithdrawEdit.this);
	}
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		// Window flags are set before setContentView so the layout is laid out full screen from
		// the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    
        super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_edit1);
		
		BindingLayout();
		
		PublicClass.SetTable(this);
		
		this.setTitle("查看出库-仓库管理系统");
		
		// Must run before the select below, because the query uses this id.
		WithdrawID = StringOper.getActivityString(WithdrawEdit.this, "WithdrawID", 0);
		
		ActivityStack.Add(this);
		
		//广告
		int	BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(WithdrawEdit.this, "BrowseFrequency", "0"));
		// The counter in preferences grows by one on each creation of this screen and is saved
		// back at once. Below 20000 the feed area is removed and SWGJButton is hidden but keeps
		// its space.
		BrowseFrequency++;
		PreferencesOper.SetPreferences(WithdrawEdit.this, "BrowseFrequency", BrowseFrequency + "");
		if (BrowseFrequency < 20000) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.INVISIBLE);
		}
		
		SqliteOper SO = new SqliteOper(WithdrawEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);

		// Loads the withdrawal row. When no row matches, the fields stay empty and the six date
		// and time parts stay 0.
		Cursor cursor = SO.PublicSelect("GoodsID,Profit,TotalPrice,PurchasePrice,Name,Unit,UpdateTime,Quantity,Place,Describe,Price","tb_Withdraw", "where id=" + WithdrawID ,"order by id desc");
		
		if (cursor.moveToNext())
		{
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			QuantityET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("Quantity"))));
			// Stores the raw stored text, not the formatted text shown in QuantityET, so Edit
			// compares against the exact stored value.
			OriginalQuantity = cursor.getString(cursor.getColumnIndex("Quantity"));
			GoodsID = cursor.getString(cursor.getColumnIndex("GoodsID"));
			PlaceET.setText(StringOper.ZeroToString(cursor.getString(cursor.getColumnIndex("Place")),""));
			DescribeET.setText(StringOper.ZeroToString(cursor.getString(cursor.getColumnIndex("Describe")),""));
			PriceET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("Price"))));
			PurchasePriceET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("PurchasePrice"))));
			TotalPriceET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("TotalPrice"))));
			ProfitET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("Profit"))));
			Time t = TimeOper.StringToTime(cursor.getString(cursor.getColumnIndex("UpdateTime")));				
			Year =  t.year;
			Month =  t.month;
			Day =  t.monthDay;
			Hour =  t.hour;
			Minute =  t.minute;
			Second =  t.second;
			
			// Shown without zero padding, so month 3 and day 7 display as ...-3-7. Edit adds the
			// padding only when saving.
			WithdrawDateTV.setText(Year +"-"+Month +"-"+Day);
			WithdrawTimeTV.setText(Hour +":"+Minute +":"+Second);
		}
		cursor.close();
		
		SO.closeButDoNotDelete();
		
		CountButton.setText("保存修改");
		
		WithdrawDateTV.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showDialog(DATE_DIALOG);
			}
		});

		WithdrawTimeTV.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showDialog(TIME_DIALOG);
			}
		});
		
		SWGJButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ToClassList3();
			}
		});
		
		CountButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Only a negative quantity is refused; zero passes, which is the value Button01's
				// note tells users to enter for mistaken records.
				if (StringOper.ToDouble(QuantityET.getText().toString()) < 0)
				{
					MessageOper.LocatableMessage(WithdrawEdit.this, "\n\n请输入物品出库数量！\n\n", 0, 200, 1);
				}
				else
				{
					Edit();
				}
			}
		});
		
		Button01.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Tells the user to set the quantity to 0 and explain it in the description when a
				// withdrawal was recorded by mistake, for example as a duplicate.
				ShowAlertDialog(WithdrawEdit.this, "如遇到出库失误导致数据重复等人为错误,"
										+ "请将出库数量设为 0 并在相关描述中加以说明。。。");
			}
		});
		
		// Nine indexes drawn from 0 to 30; each labels one feed button and picks the feed that its
		// click opens. ButtonAD10 gets no label here.
		int[] randomSZ = IntOper.randomArray(0, 30, 9);
		
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
		
		ButtonAD1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[0]));
			}
		});
		
		ButtonAD2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[1]));
			}
		});
		
		ButtonAD3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[2]));
			}
		});
		
		ButtonAD4.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[3]));
			}
		});
		
		ButtonAD5.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[4]));
			}
		});
		
		ButtonAD6.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[5]));
			}
		});
		
		ButtonAD7.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[6]));
			}
		});
		
		ButtonAD8.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[7]));
			}
		});
		
		ButtonAD9.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(WithdrawEdit.this, PublicClass.GetFeedsPy(randomSZ[8]));
			}
		});
		
		ButtonAD10.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Opens a recommendation page in UrlShow instead of a feed.
				ActivityOper.Skip(WithdrawEdit.this, UrlShow.class, "Url", "http://www.apps.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The same preferences counter as in onCreate is bumped again, so each visit that builds
		// the menu counts twice.
		int	BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(WithdrawEdit.this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(WithdrawEdit.this, "BrowseFrequency", BrowseFrequency + "");
		if (BrowseFrequency >= 0) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.main, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		// Options1 does the same as SWGJButton. Options2 opens a recommendation page in UrlShow.
		switch (item.getItemId())
		{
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
	
	/**
	 * Must run right after setContentView and before any field is used, since every view field
	 * starts null until this lookup.
	 */
	public void BindingLayout()
	{
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		Button01 = (Button)findViewById(R.id.Button01);
		UnitTV = (TextView)findViewById(R.id.UnitTV);
		WithdrawDateTV = (TextView)findViewById(R.id.WithdrawDateTV);
		WithdrawTimeTV = (TextView)findViewById(R.id.WithdrawTimeTV);
		
		NameET = (EditText)findViewById(R.id.NameET);
		QuantityET = (EditText)findViewById(R.id.QuantityET);
		PriceET = (EditText)findViewById(R.id.PriceET);
		PurchasePriceET = (EditText)findViewById(R.id.PurchasePriceET);
		TotalPriceET = (EditText)findViewById(R.id.TotalPriceET);
		ProfitET = (EditText)findViewById(R.id.ProfitET);
		PlaceET = (EditText)findViewById(R.id.PlaceET);
		DescribeET = (EditText)findViewById(R.id.DescribeET);
		
		ButtonAD1 = (Button)findViewById(R.id.ButtonAD1);
		ButtonAD2 = (Button)findViewById(R.id.ButtonAD2);
		ButtonAD3 = (Button)findViewById(R.id.ButtonAD3);
		ButtonAD4 = (Button)findViewById(R.id.ButtonAD4);
		ButtonAD5 = (Button)findViewById(R.id.ButtonAD5);
		ButtonAD6 = (Button)findViewById(R.id.ButtonAD6);
		ButtonAD7 = (Button)findViewById(R.id.ButtonAD7);
		ButtonAD8 = (Button)findViewById(R.id.ButtonAD8);
		ButtonAD9 = (Button)findViewById(R.id.ButtonAD9);
		ButtonAD10 = (Button)findViewById(R.id.ButtonAD10);
		
		adView = (RelativeLayout)findViewById(R.id.adView);
	}
	
	public void ToClassList3()
	{
		
		// Passes an apk download address plus the package and activity names to ApkOper.
		ApkOper.installUrlApk(WithdrawEdit.this,"https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.example.YiErSanLingLiuWangZhiDaQuan","MainActivity");
	
	}
	
	public void ToClassList3b()
	{
	
			ActivityOper.Skip(WithdrawEdit.this, UrlShow.class, "Url", "http://www.apps.example/cktuijian.html", "", "", "Task");
		
	}
	
	public void Edit()
	{
		// Builds the stored timestamp as year-month-day hour:minute:second, with each part after
		// the year passed through EnsureLength.
		String UpdateTime = Year + "-"+ TimeOper.EnsureLength(Month)+"-"+ TimeOper.EnsureLength(Day) + " "
						+ TimeOper.EnsureLength(Hour)+":"+ TimeOper.EnsureLength(Minute) +":"+TimeOper.EnsureLength(Second);
		
		// The date half of UpdateTime with its hyphens removed, saved in the DateInt column.
		String DateInt = UpdateTime.split(" ")[0].replace("-","");
		
		// 单引号转义，避免破坏SQL语句
		String Describe = DescribeET.getText().toString().replace("'", "''");
		
		double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
		// Both prices go through the two-decimal pattern first, so total and profit are computed
		// from the limited values.
		double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(), "#.00");
		double PurchasePrice = IntOper.DoubleLengthLimit(PurchasePriceET.getText().toString(), "#.00");
		// Example: price 12.5, purchase price 10, quantity 4 gives a total of 50 and a profit of
		// (12.5 - 10) * 4 = 10.
		double TotalPrice = Price * Quantity;
		double Profit = (Price - PurchasePrice) * Quantity;
		
		String Place = PlaceET.getText().toString().replace("'", "''");
		
		SqliteOper SO = new SqliteOper(WithdrawEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		
		double QuantityDB = Quantity;
		
		double OriginalQuantityDB = StringOper.ToDouble(OriginalQuantity);
		
		// Positive when the withdrawal grows and negative when it shrinks. Changing 3 to 5 gives
		// 2; changing 5 to 1 gives -4.
		double Differ = QuantityDB - OriginalQuantityDB;
		
		double Stock = 0;
		
		// If no goods row matches, Stock stays 0.
		Cursor cursor = SO.PublicSelect("Stock", "tb_Doods", "where id=" + GoodsID ,"order by id desc");
		
		if (cursor.moveToNext())
		{
			Stock = StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
		}
		cursor.close();
		
		// Stock is checked only when the quantity grows. With stock 1 and a change from 3 to 5,
		// Differ is 2, so the save is refused and the screen stays open.
		if (QuantityDB > OriginalQuantityDB && Stock < Differ)
		{
			double Differ2 = IntOper.DoubleLengthLimit(Differ+"", "#.00");
			ShowAlertDialog(WithdrawEdit.this, "库存不足，库存少于"+ Differ2 + UnitTV.getText().toString());
			SO.closeButDoNotDelete();
		}
		else
		{
			// A negative Differ gives "Stock - -4.0", which SQLite evaluates as adding 4 back to
			// stock.
			SO.PublicUpdate("tb_Doods", "set Stock=Stock - " + Differ, "where id=" + GoodsID);
		
			// Every value is written as a quoted literal. Name and Unit are not part of this
			// update, so edits to them are not saved.
			SO.PublicUpdate("tb_Withdraw", "set Quantity="+ "'"+Quantity + "'"+",DateInt = " + "'"+DateInt + "'"+",UpdateTime = " + "'"+UpdateTime + "'"+",Profit = " + "'"+Profit + "'"+",TotalPrice = " + "'"+TotalPrice + "'"+",PurchasePrice = " + "'"+PurchasePrice + "'"+",Describe = " + "'"+Describe + "'"+",Price = " + "'"+Price + "'"+",Place = " + "'"+Place + "'" , "where id=" + WithdrawID);
		
			SO.closeButDoNotDelete();
			
			// After saving, the activity finishes and System.exit(0) ends the whole process.
			finish();
			System.exit(0);
		}
	
	}
	
	/**
	 * Activity.showDialog calls this only the first time for each id and reuses that dialog
	 * afterwards, so the picker's start values come from the fields as they were on first open.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {   
	    Dialog dialog = null; 
	    switch(id)
	    {   
	        case DATE_DIALOG:   
	            c=Calendar.getInstance();
	            // Calendar months run 0 to 11, so the 1-based Month is lowered by one here. The
	            // listener below raises the picked month by one again.
	            c.set(Year, Month-1, Day, Hour, Minute, Second);
	            dialog = new DatePickerDialog( 
	        this, 
	        new DatePickerDialog.OnDateSetListener() 
	        { 
	            public void onDateSet(DatePicker dp, int year, 
	                    int month,int dayOfMonth) 
	            { 
	                WithdrawDateTV.setText(year+"-"+(month+1)+"-"+dayOfMonth);
	                Year = year;
	                Month = month + 1;
	                Day = dayOfMonth;
	            } 
	        }, 
	        c.get(Calendar.YEAR), // 传入年份 
	        c.get(Calendar.MONTH), // 传入月份 
	        c.get(Calendar.DAY_OF_MONTH) // 传入天数 
	                    ); 
	            break;
	                
	        case TIME_DIALOG:	        
	            c=Calendar.getInstance();
	            c.set(Year, Month-1, Day, Hour, Minute, Second);
	            dialog = new TimePickerDialog( 
	        this, 
	        new TimePickerDialog.OnTimeSetListener() 
	        { 
	            public void onTimeSet(TimePicker view, int hourOfDay, 
	                    int minute) 
	            { 
	                // The picker has no seconds, so the loaded Second is shown and kept unchanged.
	                WithdrawTimeTV.setText(hourOfDay+":"+minute+":"+Second);
	                Hour = hourOfDay;
	                Minute = minute;
	                
	            } 
	        }, 
	        c.get(Calendar.HOUR_OF_DAY), // 传入小时 
	        c.get(Calendar.MINUTE), // 传入分钟 
	        false // 是不是24小时显示 
	                    ); 
	            break;
	    }   
	    return dialog; 
	} 

	/**
	 * Asks whether to delete. On yes it deletes the row with the given id and ends the process; on
	 * no the dialog only closes.
	 */
	protected void AlertDialog(final String id)
	{
		new AlertDialog.Builder(this).setTitle("是否删除这条记录？").setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("是", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						del(id);
						
						finish();
						System.exit(0);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					// 点击“否”后不做任何操作
					}
				}).show();
	}
	
	/**
	 * Removes only the tb_Withdraw row with this id and leaves tb_Doods as it is. Any exception,
	 * including one from opening the database, is caught and ignored.
	 */
	protected void del(String id)
	{
		try
		{
			SqliteOper SO = new SqliteOper(WithdrawEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
	
			SO.PublicDelete("tb_Withdraw", "where id=" + id);

			SO.closeButDoNotDelete();
		}
		catch (Exception e)
		{

		}
	}
}
