/*
 * An Android screen that edits one customer row of the tb_SMS table in a bundled SQLite database.
 * onCreate binds the views, loads the row whose id arrives with the launching intent into the text
 * fields, and remembers its area, class and grade ids so that SetClassId, SetGradeId and SetAreaId
 * can fill and preselect three spinners from tb_Class, tb_Grade and tb_Area. Spinner picks copy
 * the chosen id into ClassId, GradeId and AreaId, which Add writes back together with the text
 * fields once the name and phone checks pass and no other row holds the same mobile number. Extra
 * buttons and menu items open a companion app, a recommendation page or randomly chosen feed
 * entries, and a preferences counter decides whether some promotion views are shown.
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
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

import java.util.ArrayList;
import java.util.List;

public class CustomerEdit extends PublicClass2  {
	/**
	 * Buttons bound in BindingLayout: save, dial, two promotion actions and ten feed buttons, of
	 * which the first nine get random feed entries in onCreate.
	 */
	private Button
	SWGJButton,
	CountButton,
	InstallButton,
	DialButton,
	ButtonAD1,
	ButtonAD2,
	ButtonAD3,
	ButtonAD4,
	ButtonAD5,
	ButtonAD6,
	ButtonAD7,
	ButtonAD8,
	ButtonAD9,
	ButtonAD10;
	private TextView
	DateTimeTV;
	private EditText 
	NameET,
	QQET,
	AddressET,
	WeChatET,
	DescriptionET,
	MobilePhoneET;
	private Spinner			ClassIdS;
	private ArrayAdapter<String>	ClassIdAA;
	private Spinner			GradeIdS;
	private ArrayAdapter<String>	GradeIdAA;
	private Spinner			AreaIdS;
	private ArrayAdapter<String>	AreaIdAA;
	int
	ig=0,
	year2=0,
	month2=0,
	day2=0,
	Hour2=0,
	Minute2=0;
	private RelativeLayout adView;
	/**
	 * Primary key of the customer being edited, read from the launching intent; every query and
	 * the update in Add match on it.
	 */
	private String id;
	private List<String> ClassIdL = new ArrayList<String>();
	/**
	 * Maps spinner position to tb_Class id: slot 0 holds "0" for the placeholder entry and rows
	 * fill slots from 1, so position p in ClassIdL and ClassIdSZ[p] describe the same class.
	 */
	private String[] ClassIdSZ=new String [1000];
	/**
	 * Class id currently chosen in the spinner and written by Add; ClassId2 is the value loaded
	 * from the record and is used only to preselect.
	 */
	private String ClassId="0";
	private String ClassId2="0";
	private List<String> GradeIdL = new ArrayList<String>();
	/**
	 * Same position-to-id mapping as ClassIdSZ, for tb_Grade.
	 */
	private String[] GradeIdSZ=new String [1000];
	private String GradeId="0";
	private String GradeId2="0";
	private List<String> AreaIdL = new ArrayList<String>();
	/**
	 * Same position-to-id mapping as ClassIdSZ, for tb_Area.
	 */
	private String[] AreaIdSZ=new String [1000];
	private String AreaId="0";
	private String AreaId2="0";
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the statistics library; onPause sends the matching pause event.
        StatService.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    public void onBackPressed(){
    	// Back skips the default handling and only calls ActivityStack.DelSingle with this
    	// activity.
    	ActivityStack.DelSingle(this);
	  }
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar has to be removed before setContentView adds content, which is why this
		// runs ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_edit);
		// Binding must come before the visibility changes and listener setup below, which would
		// otherwise hit null fields.
		BindingLayout();
		ActivityStack.Add(this);
		setTitle("添加客户");
		// Persistent view counter shared with onCreateOptionsMenu; each call of either adds one
		// and saves it back as text.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(CustomerEdit.this, "BrowseFrequency", BrowseFrequency+"");
		// promotion views stay hidden until the screen has been opened often enough
		if(BrowseFrequency<20000){
		SWGJButton.setVisibility(View.GONE);
		InstallButton.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		}
		// Key "id" with default "0"; if no row has that id the cursor is empty, the fields stay
		// blank and the spinners keep their placeholders.
		id=StringOper.getActivityString(this, "id", "0");
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		Cursor cursor = SO.PublicSelect("id,AreaId,ClassId,GradeId,Name,MobilePhone,Address,QQ,WeChat,Year,Month,Day,DateTime,Description","tb_SMS", "where id='"+Escape(id)+"'", "");
		if (cursor.moveToNext()) {
		try{
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			// NotDisplay0 is applied to the numeric contact fields only, so a stored zero
			// placeholder is kept out of the text boxes.
			MobilePhoneET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("MobilePhone"))));
			AddressET.setText(cursor.getString(cursor.getColumnIndex("Address")));
			QQET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("QQ"))));
			WeChatET.setText(PublicClass2.NotDisplay0(cursor.getString(cursor.getColumnIndex("WeChat"))));
			DescriptionET.setText(cursor.getString(cursor.getColumnIndex("Description")));
			DateTimeTV.setText(cursor.getString(cursor.getColumnIndex("DateTime")));
			
			// These three ids must be read before the Set methods run, because each Set method
			// compares its rows against them to pick the starting spinner position.
			ClassId2=cursor.getString(cursor.getColumnIndex("ClassId"));
			GradeId2=cursor.getString(cursor.getColumnIndex("GradeId"));
			AreaId2=cursor.getString(cursor.getColumnIndex("AreaId"));
			
		}catch(Exception e){}
		}cursor.close();
		SO.closeButDoNotDelete();
		// Each Set method opens and closes its own database connection after this one has been
		// closed.
		SetClassId();
		SetGradeId();
		SetAreaId();
		 SWGJButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToClassList3() ;
				}
			});
			CountButton.setOnClickListener(new View.OnClickListener() {
				@Override 
				public void onClick(View v) {
				// Validation is by length only: an empty name or a phone shorter than 11
				// characters shows an alert and nothing is saved; 11 or more characters goes on to
				// Add.
				if(NameET.getText().toString().length()<1){PublicClass2.ShowAlertDialog(CustomerEdit.this, "请输入客户姓名！");}
				else if(MobilePhoneET.getText().toString().length()<11)
				{PublicClass2.ShowAlertDialog(CustomerEdit.this, "请输入手机号码！");}
				else{Add();}
					
					
				}
			});
			
			InstallButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToClassList3b();
				}
			});
			
			DialButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
				// The number is taken from the edit box as typed, not from the saved record;
				// ACTION_CALL dials directly, which Android allows only with the call-phone
				// permission.
				Uri uri = Uri.parse("tel:"+MobilePhoneET.getText().toString());
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);}
			});
			// Nine indices are drawn by IntOper.randomArray with the bounds 0 and 30; the array is
			// final so the click listeners below can capture it, and button n both shows and opens
			// the entry at slot n-1.
			final  int randomSZ[]=IntOper.randomArray(0, 30, 9);
			 ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0])) ;
			 ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1])) ;
			 ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2])) ;
			 ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3])) ;
			 ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4])) ;
			 ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5])) ;
			 ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6])) ;
			 ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7])) ;
			 ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8])) ;
			 ButtonAD1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[0]));
					}
				});
				ButtonAD2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[1]));
					}
				});
				ButtonAD3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[2]));
					}
				});
				ButtonAD4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[3]));
					}
				});
				ButtonAD5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[4]));
					}
				});
				ButtonAD6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[5]));
					}
				});
				ButtonAD7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[6]));
					}
				});
				ButtonAD8.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[7]));
					}
				});
				ButtonAD9.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicClass.ShowFeeds(CustomerEdit.this, PublicClass.GetFeedsPy(randomSZ[8]));
					}
				});
				 ButtonAD10.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tenth button does not use the random slots and always opens the
							// fixed recommendation page in UrlShow.
							ActivityOper.Skip(CustomerEdit.this, UrlShow.class, "Url", "http://www.appmaker.example/tuijian.html?package=GengDuo", "", "", "Task");
						}
					});
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Opening the menu also adds one to the same view counter that onCreate increments.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
		BrowseFrequency++;
		PreferencesOper.SetPreferences(CustomerEdit.this, "BrowseFrequency", BrowseFrequency+"");
		if(BrowseFrequency>=0){
		 getMenuInflater().inflate(R.menu.main,menu);
		}
		
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch(item.getItemId()){
		
		// Both menu entries repeat actions also bound to buttons: Options1 matches SWGJButton and
		// Options2 matches InstallButton.
		case R.id.Options1:	    	ToClassList3();
			break;
		case R.id.Options2:	    	ToClassList3b();
			break;
		}
		return true;
	}
	 public void BindingLayout(){
	    	 SWGJButton=(Button)findViewById(R.id.SWGJButton);
	    	 CountButton=(Button)findViewById(R.id.CountButton);
	    	 InstallButton=(Button)findViewById(R.id.InstallButton);
	    	 DialButton=(Button)findViewById(R.id.DialButton);
	    	 NameET=(EditText)findViewById(R.id.NameET);
	    	 MobilePhoneET=(EditText)findViewById(R.id.MobilePhoneET);
	    	 AddressET=(EditText)findViewById(R.id.AddressET);
	    	 QQET=(EditText)findViewById(R.id.QQET);
	    	 WeChatET=(EditText)findViewById(R.id.WeChatET);
	    	 DescriptionET=(EditText)findViewById(R.id.DescriptionET);
	    	 DateTimeTV=(TextView)findViewById(R.id.DateTimeTV);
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
		public void ToClassList(Class<?> cls) {
			Intent intent=new Intent();
			intent.setClass(CustomerEdit.this,cls);
			// CLEAR_TOP brings an existing instance of the target to the front and removes
			// activities above it instead of stacking a new copy; the target receives ClassId "1".
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ClassId","1");
			startActivity(intent);
		}
			public void ToClassList3() {
				String PackageName="com.src.maker.YiErSanLingLiuWangZhiDaQuan";
				String MainActivity="com.src.maker.YiErSanLingLiuWangZhiDaQuan.MainActivity";
				// launch the companion app if installed, otherwise download it
				if(ApkOper.isAvilible(CustomerEdit.this, PackageName)){
					Intent i=new Intent() ;
					ComponentName cn= new ComponentName(PackageName, MainActivity) ;
					i.setComponent(cn);
					// A negative request code makes Android treat this like startActivity, so no
					// result is delivered back to this screen.
					startActivityForResult(i, -1) ;
				}else{
					// When ApkOper.isAvilible reports the package missing, the APK is fetched from
					// the given URL through ApkOper.installUrlApk instead.
					ApkOper.installUrlApk(this,"https://www.appmaker.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", PackageName, "MainActivity");
				}
			}
			public void ToClassList3b() {
			     ActivityOper.Skip(CustomerEdit.this, UrlShow.class, "Url", "http://www.appmaker.example/cktuijian.html", "", "", "Task");
			}
			// doubles single quotes so text can sit inside an SQL string literal
			private static String Escape(String s){
				// Example: O'Neil becomes O''Neil, which SQLite reads back as the original text
				// inside '...'.
				return s.replace("'", "''");
			}
			public void Add(){
				SqliteOper SO = new SqliteOper(CustomerEdit.this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
				// Fetches every row that already uses the typed mobile number; the current row
				// itself may be among them.
				Cursor cursor = SO.PublicSelect("id", "tb_SMS", "where MobilePhone='"+Escape(MobilePhoneET.getText().toString())+"'", "order by id asc");
				// another customer already has this mobile number: save nothing
				boolean Taken=false;
				// Only rows with a different id count; editing id 5 when the only match is row 5
				// leaves Taken false, while matches 5 and 8 set it true.
				while(cursor.moveToNext()){if(!StringOper.equals(cursor.getString(0), id)){Taken=true;}}
				if(Taken){MessageOper.LocatableMessage(CustomerEdit.this, "\n\n客户已存在\n\n", 0, 200, 1);}
				else{
					  // The three spinner ids go in without Escape since they come from the
					  // database id arrays; all user-typed text is escaped before being placed in
					  // quotes.
					  SO.PublicUpdate("tb_SMS", "set AreaId='"+AreaId+"',ClassId='"+ClassId+"',GradeId='"+GradeId+"',Name='"+Escape(NameET.getText().toString())+
								"',MobilePhone='"+Escape(MobilePhoneET.getText().toString())+"',Address='"+Escape(AddressET.getText().toString())+"',QQ='"+Escape(QQET.getText().toString())+
								"',WeChat='"+Escape(WeChatET.getText().toString())+"',Description='"+Escape(DescriptionET.getText().toString())+"'", "where id='"+Escape(id)+"'");
					  MessageOper.LocatableMessage(CustomerEdit.this, "\n\n已修改\n\n", 0, 200, 1);}
				// The cursor and connection are closed on both the duplicate and the update path.
				cursor.close();
				SO.closeButDoNotDelete();
			}
			public void SetClassId(){
				// Index 0 is the placeholder prompt mapped to id "0"; ig counts the next free slot
				// and ig2 stays 0 unless a row matches ClassId2.
				ClassIdL.add("请选择客户状态");ClassIdSZ[0]="0";int ig=1;int ig2=0;
				SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
				Cursor cursor = SO.PublicSelect("id,Name", "tb_Class", "where 1=1", "order by id asc");
				while (cursor.moveToNext()) {
				try{ 
					ClassIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
					ClassIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
					// Example: rows (3,"A") and (7,"B") with ClassId2 "7" give list [prompt,A,B],
					// ids ["0","3","7"] and ig2 = 2.
					if(ClassIdSZ[ig].equals(ClassId2)){ig2=ig;}
					ig++;
					}catch(Exception e){}}
					cursor.close();
				    SO.closeButDoNotDelete();
				    // The spinner is looked up here rather than in BindingLayout, so it is usable
				    // only after this method runs.
				    ClassIdS = (Spinner) findViewById(R.id.ClassIdS);
					ClassIdAA= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ClassIdL);
					ClassIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
					ClassIdS.setAdapter(ClassIdAA);
					// Selection is set before the listener is attached; ClassId keeps "0" until
					// the listener reports a position.
					ClassIdS.setSelection(ig2);
					ClassIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	                    // The list position indexes the id array built above; position 0 yields
	                    // "0", the placeholder id.
	                    ClassId=ClassIdSZ[arg2];
	                    // The pick is also saved to preferences under "ClassId".
	                    PreferencesOper.SetPreferences(CustomerEdit.this, "ClassId", ClassId);
	                    arg0.setVisibility(View.VISIBLE);
	                    }
	                    public void onNothingSelected(AdapterView<?> arg0) {
	                    arg0.setVisibility(View.VISIBLE);
	                    }
	                    });
					// Focus changes in either direction only force the spinner visible.
					ClassIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	                    public void onFocusChange(View v, boolean hasFocus) {
	                    v.setVisibility(View.VISIBLE);
	                    }
	                  });
			}
			public void SetGradeId(){
				// Same build as SetClassId over tb_Grade: placeholder at 0, row ids from slot 1,
				// preselection from GradeId2.
				GradeIdL.add("请选择客户等级");GradeIdSZ[0]="0";int ig=1;int ig2=0;
				SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
				Cursor cursor = SO.PublicSelect("id,Name", "tb_Grade", "where 1=1", "order by id asc");
				while (cursor.moveToNext()) {
				try{
					GradeIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
					GradeIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
					if(GradeIdSZ[ig].equals(GradeId2)){ig2=ig;}
					ig++;
					}catch(Exception e){}}
					cursor.close();
				    SO.closeButDoNotDelete();
				    GradeIdS = (Spinner) findViewById(R.id.GradeIdS);
				    GradeIdAA= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,GradeIdL);
				    GradeIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
				    GradeIdS.setAdapter(GradeIdAA);
				    GradeIdS.setSelection(ig2);
				    GradeIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	                    // Picks store the grade id used by Add and also save it to preferences
	                    // under "GradeId".
	                    GradeId=GradeIdSZ[arg2];
	                    PreferencesOper.SetPreferences(CustomerEdit.this, "GradeId", GradeId);
	                    arg0.setVisibility(View.VISIBLE);
	                    }
	                    public void onNothingSelected(AdapterView<?> arg0) {
	                    arg0.setVisibility(View.VISIBLE);
	                    }
	                    });
					GradeIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	                    public void onFocusChange(View v, boolean hasFocus) {
	                    v.setVisibility(View.VISIBLE);
	                    }
	                  });
			}
			public void SetAreaId(){
				// Same build as SetClassId over tb_Area: placeholder at 0, row ids from slot 1,
				// preselection from AreaId2.
				AreaIdL.add("请选择所属区域");AreaIdSZ[0]="0";int ig=1;int ig2=0;
				SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
				Cursor cursor = SO.PublicSelect("id,Name", "tb_Area", "where 1=1", "order by id asc");
				while (cursor.moveToNext()) {
				try{
					AreaIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
					AreaIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
					if(AreaIdSZ[ig].equals(AreaId2)){ig2=ig;}
					ig++;
					}catch(Exception e){}}
					cursor.close();
				    SO.closeButDoNotDelete();
				    AreaIdS = (Spinner) findViewById(R.id.AreaIdS);
				    AreaIdAA= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,AreaIdL);
				    AreaIdAA.setDropDownViewResource(android.R.layout.simple_list_item_checked);
				    AreaIdS.setAdapter(AreaIdAA);
				    AreaIdS.setSelection(ig2);
				    AreaIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	                    // Picks store the area id used by Add and also save it to preferences
	                    // under "AreaId".
	                    AreaId=AreaIdSZ[arg2];
	                    PreferencesOper.SetPreferences(CustomerEdit.this, "AreaId", AreaId);
	                    arg0.setVisibility(View.VISIBLE);
	                    }
	                    public void onNothingSelected(AdapterView<?> arg0) {
	                    arg0.setVisibility(View.VISIBLE);
	                    }
	                    });
					AreaIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	                    public void onFocusChange(View v, boolean hasFocus) {
	                    v.setVisibility(View.VISIBLE);
	                    }
	                  });
			}
}
