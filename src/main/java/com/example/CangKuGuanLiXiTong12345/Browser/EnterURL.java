package com.example.CangKuGuanLiXiTong12345.Browser;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.CangKuGuanLiXiTong12345.PublicClass;
import com.example.CangKuGuanLiXiTong12345.PublicClass2;
import com.example.CangKuGuanLiXiTong12345.R;

public class EnterURL extends  PublicClass2
{

	private Button Button01,Button02,Button03,Button04,Button05;// 按钮
	private EditText EditText01;// 文本框
	private RelativeLayout adView;// 广告

	private Button ButtonAD1,ButtonAD2,ButtonAD3,ButtonAD4,ButtonAD5,ButtonAD6,ButtonAD7,ButtonAD8,ButtonAD9,ButtonAD10;// 底部的超链接

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
	}

	@Override
	public void onBackPressed()
	{
		// Back is handled only through ActivityStack.DelSingle, which matches the
		// ActivityStack.Add call in onCreate. Button05 uses the same call.
		ActivityStack.DelSingle(this);// 关闭一个Activity
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//隐藏状态栏和标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        // The window features must be requested before setContentView, so these calls come first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        //隐藏状态栏和标题栏
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_url);

		//绑定组建
        BindingLayout();
        
        //添加到Activity管理堆栈
        ActivityStack.Add(this);
        
        //显示广告
    	int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));//"0"为初始值
    	// This is the same "BrowseFrequency" key that CollectionList updates, so both screens add
    	// to one count.
    	BrowseFrequency=BrowseFrequency+1;
    	PreferencesOper.SetPreferences(this, "BrowseFrequency",BrowseFrequency+"");
    	
    	// Below the threshold, Button02 is set to INVISIBLE, so it keeps its space in the layout,
    	// while adView is set to GONE and takes no space.
    	if(BrowseFrequency<20000)
    	{
        	//Button
        	Button02.setVisibility(View.INVISIBLE);//用这个函数可以隐藏Button
        	
        	//RelativeLayout
        	adView.setVisibility(View.GONE);//用这个函数可以隐藏RelativeLayout
    	}
    	//显示广告
    	
        
        //显示输入历史名字
        EditText01.setText(PreferencesOper.GetPreferences(this, "UrlOrKey", ""));
        //显示输入历史名字

		//添加事件
		Button01.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                // Url has spaces and dots removed. It is used both to reject empty input and to
                // detect a dot by comparing it with Url2.
                String Url=EditText01.getText().toString().replace(" ", "").replace(".", "");
			
                // Url2 keeps the dots and drops only the spaces, so it is the text that is
                // actually searched, opened and saved.
                String Url2=EditText01.getText().toString().replace(" ", "");
                
			    // Input made only of spaces and dots, such as ". .", leaves Url empty and shows
			    // the prompt, and nothing is saved in that case.
			    if(StringOper.equals(Url, ""))
			    {     
			    	MessageOper.LocatableMessage(EnterURL.this, "\n\n请输入网址或者关键词！\n\n", 0, 200, 1);//LocatableMessage

			    }
			    else
			    {
			    	// For example, "hello world" becomes "helloworld" in both strings. They are
			    	// equal, so there is no dot and the text is searched as one word.
			    	if(StringOper.equals(Url, Url2)){//输入中没有点，按关键词搜索
					    	
			    		ToUrlShow("http://www.baidu.com/s?word=" + Uri.encode(Url2));//打开网址

			    	} else //输入中含有点，按网址打开
			    	{
			    		// The address keeps its case: paths and queries are case-sensitive.
			    		String Url3=Url2;
			    		
			    		if(StringOper.equals(Url3.replace("://", ""),Url3)){
					    	
				    		ToUrlShow("http://" + Url3);//打开网址

				    	} 
			    		else
			    		{
			    			ToUrlShow(Url3);//打开网址
			    		}			    		
					     
			    		
			    	}
			    	
					// The entry is saved only on the non-empty path, after navigation has started,
					// so an empty attempt never overwrites the last value.
					PreferencesOper.SetPreferences(EnterURL.this, "UrlOrKey", Url2);//记录输入的词
					
			    }

			}
		});
		
		Button02.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                
				// This fixed page is reachable only when Button02 is visible, which means the
				// counter has reached 20000.
				ToUrlShow("http://www.app-maker.example/cktuijian.html");//打开网址
				
			    						
			}
		});
		
		Button03.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                
				// The bookmark list opens with no extras, and it loads its rows itself in
				// onResume.
				ToClassList(CollectionList.class);//网址收藏夹
				
			    						
			}
		});
		
		Button04.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                
				ToClassList(BrowsingRecordList.class);//浏览记录
										
			}
		});
		
		Button05.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                ActivityStack.DelSingle(EnterURL.this);//输退		
			}
		});
        
        //显示10个广告
		final int[] randomSZ=IntOper.randomArray(0, 30, 9);
	    			
		// Only nine labels are set, one for each random index. ButtonAD10 keeps its layout text
		// and opens a fixed page instead.
		ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
		ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
		ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
		ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
		ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
		ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
		ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
		ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
		ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));

		ButtonAD1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[0]));				
			}
		});
		
		ButtonAD2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[1]));				
			}
		});

		ButtonAD3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[2]));				
			}
		});

		ButtonAD4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[3]));				
			}
		});

		ButtonAD5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[4]));				
			}
		});

		ButtonAD6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[5]));				
			}
		});

		ButtonAD7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[6]));				
			}
		});

		ButtonAD8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[7]));				
			}
		});

		ButtonAD9.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				PublicClass.ShowFeeds(EnterURL.this, PublicClass.GetFeedsPy(randomSZ[8]));				
			}
		});

		ButtonAD10.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ActivityOper.Skip(EnterURL.this, UrlShow.class, "Url", "http://www.app-maker.example/tuijian.html?package=GengDuo", "", "", "Task");
			}
		});
		//显示10个广告
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Building the menu also increments the shared counter, so the same visit can be counted
		// twice, once here and once in onCreate.
		int BrowseFrequency=StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));//"0"为初始值
    	BrowseFrequency=BrowseFrequency+1;
    	PreferencesOper.SetPreferences(this, "BrowseFrequency",BrowseFrequency+"");

    	// The menu is inflated whenever the incremented counter is zero or more, and true is
    	// returned in either case.
    	if(BrowseFrequency>=0)
        	getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	// ********** 自定义函数 Start **********
	/**
	 * 绑定组建
	 */
	public void BindingLayout()
	{
		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
		Button03 = (Button) findViewById(R.id.Button03);
		Button04 = (Button) findViewById(R.id.Button04);
		Button05 = (Button) findViewById(R.id.Button05);
		
		EditText01 = (EditText) findViewById(R.id.EditText01);

		ButtonAD1=(Button) findViewById(R.id.ButtonAD1);
		ButtonAD2=(Button) findViewById(R.id.ButtonAD2);
		ButtonAD3=(Button) findViewById(R.id.ButtonAD3);
		ButtonAD4=(Button) findViewById(R.id.ButtonAD4);
		ButtonAD5=(Button) findViewById(R.id.ButtonAD5);
		ButtonAD6=(Button) findViewById(R.id.ButtonAD6);
		ButtonAD7=(Button) findViewById(R.id.ButtonAD7);
		ButtonAD8=(Button) findViewById(R.id.ButtonAD8);
		ButtonAD9=(Button) findViewById(R.id.ButtonAD9);
		ButtonAD10=(Button) findViewById(R.id.ButtonAD10);
		adView= (RelativeLayout) findViewById(R.id.adView);

	}
		
	/**
	 * 跳转到列表页面
	  
	 */
	public void ToClassList(Class<?> cls) 
	{
		// Empty key and value strings are passed, so the target screen gets no payload.
		ActivityOper.Skip(this, cls, "", "", "", "", "Top");						
	}
	
	public void ToUrlShow(final String Url)
	{
		// The chosen address travels to UrlShow as the "Url" extra, with the same "Top" argument
		// that CollectionList uses for bookmark rows.
		ActivityOper.Skip(this, UrlShow.class, "Url", Url, "", "", "Top");
		
	}


	// ********** 自定义函数 End **********
}
