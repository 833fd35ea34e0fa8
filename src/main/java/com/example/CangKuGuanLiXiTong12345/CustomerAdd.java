/*
 * Shows a full-screen form for adding one customer to an SQLite database file: text fields for
 * name, mobile phone, address, QQ, WeChat and description, plus three spinners filled from
 * tb_Class, tb_Grade and tb_Area. Each spinner's listener turns the chosen position into a row id
 * held in ClassId, GradeId or AreaId. Add later writes those ids and the text into tb_SMS, after
 * checking that the phone number is not already stored. A BrowseFrequency counter in preferences,
 * incremented on create and on menu creation, decides whether the install and ad controls stay
 * visible.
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
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.ArrayList;
import java.util.List;


/**
 * ShowAlertDialog, used by the save button's check, is not declared here, so it comes from
 * PublicClass2 or its ancestors.
 */
public class CustomerAdd extends PublicClass2
{
	private RelativeLayout adView;
	private EditText NameET,MobilePhoneET,WeChatET,QQET,AddressET,DescriptionET;
	private Button CountButton,InstallButton;
	private Spinner ClassIdS,GradeIdS,AreaIdS;
	
	private Button ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10,SWGJButton;
	
	private ArrayAdapter<String> ClassIdAA;
    private List<String> ClassIdL=new ArrayList<String>();
    /**
     * Maps spinner position to tb_Class id: slot 0 is "0" for the prompt entry, and slots from 1
     * hold row ids in query order, so the slots stay in step with ClassIdL.
     */
    private String[] ClassIdSZ=new String[1000]; 
    /**
     * ClassId is the id that Add saves, "0" until a real entry is picked; ClassId2 is the id
     * SetClassId looks for when choosing the starting position.
     */
    private String ClassId="0",ClassId2="0";
	
	private ArrayAdapter<String> GradeIdAA;
    private List<String> GradeIdL=new ArrayList<String>();
    /**
     * Same position-to-id layout as ClassIdSZ, for tb_Grade.
     */
    private String[] GradeIdSZ=new String[1000]; 
    private String GradeId="0",GradeId2="0";
	
	private ArrayAdapter<String> AreaIdAA;
    private List<String> AreaIdL=new ArrayList<String>();
    /**
     * Same position-to-id layout as ClassIdSZ, for tb_Area.
     */
    private String[] AreaIdSZ=new String[1000]; 
    private String AreaId="0",AreaId2="0";
	
	int ig=0;
	int year2=0;   
	int month2=0; 
	int day2=0;   
	int Hour2=0;   
	int Minute2=0;   
	
	@Override  
	protected void onResume() 
	{
        super.onResume();
        // Reports the resume to the StatService statistics library; onPause below sends the
        // matching pause.
        StatService.onResume(this);
    }
	@Override   
    protected void onPause() 
    {
        super.onPause();
        StatService.onPause(this);
    }
	@Override
	public void onBackPressed() 
	{
		// Hands this activity to ActivityStack.DelSingle without calling super, so the default
		// back handling does not run; onCreate registered the activity with ActivityStack.Add.
		ActivityStack.DelSingle(this);
	}
	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    // Window features must be requested before setContentView adds content, so this call and
	    // the fullscreen flag come first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.customer_add); 
	    
	    // BindingLayout fills the button, text and ad view fields; every listener and visibility
	    // call below dereferences them, so it must run before those calls.
	    BindingLayout();
	    
	    ActivityStack.Add(this);
	    setTitle("添加客户");
	    
	  	// Each call opens and closes its own SqliteOper, fills one spinner and installs its
	  	// listener.
	  	SetClassId();
	  	SetGradeId();
	  	SetAreaId();
		
	  	// The counter is stored as a string, read with default "0", incremented and written back;
	  	// on a first launch it becomes 1, which is below 20000, so SWGJButton, InstallButton and
	  	// adView are hidden.
	  	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(CustomerAdd.this,"BrowseFrequency","0"));
	  	BrowseFrequency+=1;PreferencesOper.SetPreferences(CustomerAdd.this,"BrowseFrequency",BrowseFrequency+"");
		
	  	if(BrowseFrequency<20000)
	  	{
	  		SWGJButton.setVisibility(View.GONE);
	  		InstallButton.setVisibility(View.GONE);
	  		adView.setVisibility(View.GONE);
		}
	  	
	  	SWGJButton.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					ToClassList3();
				}
		    }
		);
	  	
	    CountButton.setOnClickListener
	    (
	    	new Button.OnClickListener()
	    	{ 
				public void onClick(View v)
				{
		    		// Only lengths are checked: the name needs at least one character and the
		    		// phone at least eleven, so a ten-character number is refused and any
		    		// eleven-character text passes; Add runs only when both checks pass.
		    		if(NameET.getText().toString().length()<1)
		    		{
		    			ShowAlertDialog(CustomerAdd.this,"请输入客户姓名！");
		    		}
		    		else if(MobilePhoneET.getText().toString().length()<11)
		    		{
		    			ShowAlertDialog(CustomerAdd.this,"请输入手机号码！");
		    		}
		    		else
		    		{
		    			Add();
		    		}
				}
			}
		);
	    
	    
	  	InstallButton.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					ToClassList3b();
				}
		    }
		);
	    
	  	
	    // Each of ButtonAD1 to ButtonAD9 uses one element of randomSZ, taking its label from
	    // GetFeedsName and its click target from GetFeedsPy with that same element, so label and
	    // target match. The anonymous listeners capture randomSZ, so it must not be reassigned.
	    int[] randomSZ=IntOper.randomArray(0,30,9);
	    
	    ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
	    ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
	    ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
	    ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
	    ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
	    ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
	    ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
	    ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
	    ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
	    
	    ButtonAD1.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[0]));
				}
		    }
		);
		
	    ButtonAD2.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[1]));
				}
		    }
		);
		
	    ButtonAD3.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[2]));
				}
		    }
		);
		
	    ButtonAD4.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[3]));
				}
		    }
		);
		
	    ButtonAD5.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[4]));
				}
		    }
		);
		
	    ButtonAD6.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[5]));
				}
		    }
		);
		
	    ButtonAD7.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[6]));
				}
		    }
		);
		
	    ButtonAD8.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[7]));
				}
		    }
		);
		
	    ButtonAD9.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					PublicClass.ShowFeeds(CustomerAdd.this,PublicClass.GetFeedsPy(randomSZ[8]));
				}
		    }
		);
		
	    ButtonAD10.setOnClickListener
		(
			new Button.OnClickListener()
			{ 
				public void onClick(View v) 
				{
					// Unlike the first nine buttons, this one opens a fixed page in UrlShow rather
					// than using a random index.
					ActivityOper.Skip(CustomerAdd.this,UrlShow.class, "Url","http://www.appmaker.example/tuijian.html?package=GengDuo","","","Task");
				}
		    }
		);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Increments the same BrowseFrequency counter as onCreate, so each menu creation also
		// counts; the menu is inflated whenever the new count is zero or more.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(CustomerAdd.this,"BrowseFrequency","0"));
		BrowseFrequency+=1;PreferencesOper.SetPreferences(CustomerAdd.this,"BrowseFrequency",BrowseFrequency+"");
		if(BrowseFrequency>=0)
		{
			getMenuInflater().inflate(R.menu.main, menu);
		}
		
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item)
	{   
		// Options1 and Options2 run the same actions as SWGJButton and InstallButton; any other
		// item is ignored, and true is still returned.
		super.onOptionsItemSelected(item);

		switch(item.getItemId()) 
		{				
			case R.id.Options1:
				ToClassList3();
				break;	
			case R.id.Options2:
				ToClassList3b();
				break;
		}	
    
		return true;
	}
	
	public void BindingLayout()
	{
		SWGJButton=(Button)findViewById(R.id.SWGJButton);
		CountButton=(Button)findViewById(R.id.CountButton);
		InstallButton=(Button)findViewById(R.id.InstallButton);
		
		NameET=(EditText)findViewById(R.id.NameET);
		MobilePhoneET=(EditText)findViewById(R.id.MobilePhoneET);
		AddressET=(EditText)findViewById(R.id.AddressET);
		QQET=(EditText)findViewById(R.id.QQET);
		WeChatET=(EditText)findViewById(R.id.WeChatET);
		DescriptionET=(EditText)findViewById(R.id.DescriptionET);
		ButtonAD1=(Button)findViewById(R.id.ButtonAD1);
		ButtonAD2=(Button)findViewById(R.id.ButtonAD2);
		ButtonAD3=(Button)findViewById(R.id.ButtonAD3);
		ButtonAD4=(Button)findViewById(R.id.ButtonAD4);
		ButtonAD5=(Button)findViewById(R.id.ButtonAD5);
		ButtonAD6=(Button)findViewById(R.id.ButtonAD6);
		ButtonAD7=(Button)findViewById(R.id.ButtonAD7);
		ButtonAD8=(Button)findViewById(R.id.ButtonAD8);
		ButtonAD9=(Button)findViewById(R.id.ButtonAD9);
		ButtonAD10=(Button)findViewById(R.id.ButtonAD10);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}

	
	/**
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is brought
	 * forward and the activities above it are finished; it also passes the extra ClassId as "1".
	 */
	public void ToClassList(Class<?> cls)
    {
    	Intent intent=new Intent();  
		intent.setClass(this,cls);
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId","1");
		startActivity(intent);
    }
	
    public void ToClassList3()
    {
    	// Passes a download URL, a package name and an activity name to ApkOper.installUrlApk;
    	// SWGJButton and the menu item Options1 both lead here.
    	ApkOper.installUrlApk(CustomerAdd.this,"https://www.appmaker.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk","com.src.developer.YiErSanLingLiuWangZhiDaQuan","MainActivity");
    }
    
    public void ToClassList3b()
    {
    	// Opens UrlShow with the page address under the extra key "Url"; InstallButton and the
    	// menu item Options2 both lead here.
    	ActivityOper.Skip(CustomerAdd.this, UrlShow.class, "Url", "http://www.appmaker.example/cktuijian.html", "","","Task");
    }
    
    // Doubles single quotes so user text can sit inside a quoted SQL literal
    private static String EscapeSql(String text)
    {
    	// For example, O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside single
    	// quotes.
    	return text.replace("'", "''");
    }
    
    public void Add()
	{
		// android.text.format.Time counts months from 0, hence the +1; no field is zero-padded, so
		// a time of 9 hours, 7 minutes and 3 seconds is stored as 9:7:3.
		Time t = new Time(); 
	    t.setToNow(); 
	    int Year=t.year;
	    int Month=t.month+1;
	    int Day=t.monthDay;
	    String DateTime=Year+"-"+Month+"-"+Day+" "+t.hour+":"+t.minute+":"+t.second;
		    
		// Each method here opens the helper with the same folder, file name and raw resource, and
		// closes it itself with closeButDoNotDelete.
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		// Duplicates are detected by mobile phone alone: any row with the same escaped number
		// makes moveToNext true and skips the insert, while equal names are allowed.
		Cursor cursor =SO.PublicSelect("id","tb_SMS",
				"where MobilePhone='"+EscapeSql(MobilePhoneET.getText().toString())+"'",
				"order by id asc");
		if(cursor.moveToNext())
		{	MessageOper.LocatableMessage(this,"\n\n客户已存在\n\n",0,200,1);}
		else
		{
			// The column and value lists are matched by position, so they must stay in the same
			// order. The three spinner ids go in as held in their fields, "0" when the prompt is
			// selected, and Day, Month and Year are stored beside the full DateTime string.
			SO.PublicInsert( "tb_SMS",
					"GradeId,ClassId,AreaId,DateTime,Day,Month,Year,Name,MobilePhone,Address,QQ,WeChat,Description",
					"'"+GradeId+"','"+ClassId+"','"+AreaId+"','" +DateTime+"','" +Day+"','" +Month+"','" +Year+"','" +EscapeSql(NameET.getText().toString())+"','" +EscapeSql(MobilePhoneET.getText().toString())+"','" +EscapeSql(AddressET.getText().toString())+"','" +EscapeSql(QQET.getText().toString())+"','" +EscapeSql(WeChatET.getText().toString())+"','" +EscapeSql(DescriptionET.getText().toString())+"'" );	
			MessageOper.LocatableMessage(this,"\n\n已添加\n\n",0,200,1);
		}
		// Runs on both branches, so the cursor is released before its helper is closed.
		cursor.close();
		SO.closeButDoNotDelete();
	}
    
    public void SetClassId()
	{
		// Position 0 is the prompt, so rows start at 1; ig2 stays 0, selecting the prompt, unless
		// a row id equals ClassId2.
		int ig=1;
		int ig2=0;
		ClassIdL.add("请选择客户状态");
		ClassIdSZ[0]="0";
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		Cursor cursor =SO.PublicSelect("id,Name","tb_Class",
				"where 1=1",
				"order by id asc");
		// Names go into ClassIdL and ids into ClassIdSZ at the same index, so spinner position k
		// maps to ClassIdSZ[k]; for example, rows with ids 3 and 7 become positions 1 and 2.
		while(cursor.moveToNext())
		{
			try 
			{
				ClassIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				ClassIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(ClassIdSZ[ig].equals(ClassId2))
				{
					ig2=ig;
				}
				ig++;
			}
			catch (Exception e){}
		}cursor.close();
		SO.closeButDoNotDelete();
		
		ClassIdS=(Spinner)findViewById(R.id.ClassIdS);
		// The adapter shows ClassIdL as filled above: the prompt first, then the rows in id order.
		ClassIdAA=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ClassIdL);
		ClassIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		
		ClassIdS.setAdapter(ClassIdAA);
		ClassIdS.setSelection(ig2);
		ClassIdS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() 
		{   
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{   	
				// arg2 is the chosen position, turned into a tb_Class id through ClassIdSZ, and
				// the prompt at position 0 yields "0"; the id is also saved under the preference
				// key ClassId.
				ClassId=ClassIdSZ[arg2];
				PreferencesOper.SetPreferences(CustomerAdd.this,"ClassId",ClassId);
				arg0.setVisibility(View.VISIBLE);   
			}   
			public void onNothingSelected(AdapterView<?> arg0) 
			{    
				arg0.setVisibility(View.VISIBLE);   
			}   
		}); 
		ClassIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
				v.setVisibility(View.VISIBLE);
			}
		});
	}    
    
    public void SetGradeId()
	{
		// Same scheme as SetClassId, over tb_Grade: slot 0 is the prompt, and ig2 picks the row
		// whose id equals GradeId2, or else the prompt.
		int ig=1;
		int ig2=0;
		GradeIdL.add("请选择客户等级");
		GradeIdSZ[0]="0";
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		Cursor cursor =SO.PublicSelect("id,Name","tb_Grade",
				"where 1=1",
				"order by id asc");
		while(cursor.moveToNext())
		{
			try 
			{
				GradeIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				GradeIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(GradeIdSZ[ig].equals(GradeId2))
				{
					ig2=ig;
				}
				ig++;
			}
			catch (Exception e){}
		}cursor.close();
		SO.closeButDoNotDelete();
		
		GradeIdS=(Spinner)findViewById(R.id.GradeIdS);
		GradeIdAA=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GradeIdL);
		GradeIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		
		GradeIdS.setAdapter(GradeIdAA);
		GradeIdS.setSelection(ig2);
		GradeIdS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() 
		{   
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{   	
				// Stores the tb_Grade id for the chosen position, "0" for the prompt, in GradeId
				// for Add and in the GradeId preference.
				GradeId=GradeIdSZ[arg2];
				PreferencesOper.SetPreferences(CustomerAdd.this,"GradeId",GradeId);
				arg0.setVisibility(View.VISIBLE);   
			}   
			public void onNothingSelected(AdapterView<?> arg0) 
			{    
				arg0.setVisibility(View.VISIBLE);   
			}   
		}); 
		GradeIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
				v.setVisibility(View.VISIBLE);
			}
		});
	}    
    
    public void SetAreaId()
	{
		// Same scheme again, over tb_Area; ig2 marks the row matching AreaId2.
		int ig=1;
		int ig2=0;
		AreaIdL.add("请选择所属区域");
		AreaIdSZ[0]="0";
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		Cursor cursor =SO.PublicSelect("id,Name","tb_Area",
				"where 1=1",
				"order by id asc");
		while(cursor.moveToNext())
		{
			try 
			{
				AreaIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				// The id goes at the same index as the name just added, keeping AreaIdSZ aligned
				// with the spinner positions.
				AreaIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(AreaIdSZ[ig].equals(AreaId2))
				{
					ig2=ig;
				}
				ig++;
			}
			catch (Exception e){}
		}cursor.close();
		SO.closeButDoNotDelete();
		
		AreaIdS=(Spinner)findViewById(R.id.AreaIdS);
		AreaIdAA=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,AreaIdL);
		AreaIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		
		AreaIdS.setAdapter(AreaIdAA);
		AreaIdS.setSelection(ig2);
		AreaIdS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() 
		{   
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{   	
				// Converts the chosen position to a tb_Area id for Add and saves it under the
				// AreaId preference; position 0 gives "0".
				AreaId=AreaIdSZ[arg2];
				PreferencesOper.SetPreferences(CustomerAdd.this,"AreaId",AreaId);
				arg0.setVisibility(View.VISIBLE);   
			}   
			public void onNothingSelected(AdapterView<?> arg0) 
			{    
				arg0.setVisibility(View.VISIBLE);   
			}   
		}); 
		AreaIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
				v.setVisibility(View.VISIBLE);
			}
		});
	}
}
