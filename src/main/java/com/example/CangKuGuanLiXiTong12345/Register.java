/*
 * User registration screen: onCreate binds the views, then wires button1 to check the three text
 * fields before add() writes a new row to tb_User in the bundled SQLite database. A visit counter,
 * BrowseFrequency, is kept as a string preference and raised both in onCreate and in
 * onCreateOptionsMenu; in onCreate it decides whether adView is hidden. Button02, Button03 and the
 * two menu items share ToClassList3 and ToClassList3b. ButtonAD1 to ButtonAD9 take their labels
 * and click targets from one index array built in each onCreate.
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
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.example.CangKuGuanLiXiTong12345.Browser.UrlShow;

public class Register extends PublicClass2 {
    private Button Button01;
    private Button Button02;
    private Button Button03;
    private Button ButtonAD1;
    private Button ButtonAD10;
    private Button ButtonAD2;
    private Button ButtonAD3;
    private Button ButtonAD4;
    private Button ButtonAD5;
    private Button ButtonAD6;
    private Button ButtonAD7;
    private Button ButtonAD8;
    private Button ButtonAD9;
    private EditText ConfirmPasswordET;
    private EditText NameET;
    private EditText PasswordET;
    private RelativeLayout adView;
    private Button button1;
    int ig = 0;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Runs on every resume, so the preference is set back to "false" each time this screen
        // returns to the foreground, not only at first launch.
        PreferencesOper.SetPreferences(this, "PhoneSoundRecordingService", "false");
    }

    @Override
    protected void onPause() {
        // StatService.onPause pairs with the StatService.onResume call in onResume, so each
        // visible period of this screen is opened and closed once.
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling (finishing the activity) does not run
        // here; leaving the screen depends on what ActivityStack.DelSingle does with this
        // activity.
        ActivityStack.DelSingle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flags are set before super.onCreate and setContentView, so they
        // are already on the window when the content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Must run before any setOnClickListener call below, since every button and text field is
        // a field that stays null until BindingLayout fills it.
        BindingLayout();
        PublicClass.SetTable(this);
        setTitle("注册用户-仓库管理系统");
        ActivityStack.Add(this);
        // The counter is stored as text, so it is read through StringOper.ToInt with "0" as the
        // default for a first run, raised by one and written back as a string; for example, a
        // stored "41" becomes "42" and adView stays hidden because 42 < 20000.
        int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
        BrowseFrequency++;
        PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
        if (BrowseFrequency < 20000) {
            adView.setVisibility(View.GONE);
        }
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each showing its own message;
                // for example, name "a", password "x" and confirmation "y" pass the three length
                // checks and stop at the mismatch branch, so add() runs only when all four pass.
                if (NameET.getText().toString().length() < 1) {
                    MessageOper.LocatableMessage(Register.this, "\n\n请输入用户名！\n\n", 0, 200, 1);
                } else if (PasswordET.getText().toString().length() < 1) {
                    MessageOper.LocatableMessage(Register.this, "\n\n请输入密码！\n\n", 0, 200, 1);
                } else if (ConfirmPasswordET.getText().toString().length() < 1) {
                    MessageOper.LocatableMessage(Register.this, "\n\n请输入确认密码！\n\n", 0, 200, 1);
                } else if (!StringOper.equals(PasswordET.getText().toString(), ConfirmPasswordET.getText().toString())) {
                    MessageOper.LocatableMessage(Register.this, "\n\n确认密码输入错误！\n\n", 0, 200, 1);
                } else {
                    add();
                }
            }
        });
        Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this activity and System.exit(0) then ends the whole process, so
                // other activities in the app close with it.
                finish();
                System.exit(0);
            }
        });
        Button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToClassList3();
            }
        });
        Button03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToClassList3b();
            }
        });
        // The same nine-entry array feeds both the labels and the click handlers, so ButtonAD1 to
        // ButtonAD9 each open the item whose name it shows; the array is final so the anonymous
        // listeners can capture it.
        final int[] randomSZ = IntOper.randomArray(0, 30, 9);
        ButtonAD1.setText(PublicClass.GetFeedsName(randomSZ[0]));
        ButtonAD2.setText(PublicClass.GetFeedsName(randomSZ[1]));
        ButtonAD3.setText(PublicClass.GetFeedsName(randomSZ[2]));
        ButtonAD4.setText(PublicClass.GetFeedsName(randomSZ[3]));
        ButtonAD5.setText(PublicClass.GetFeedsName(randomSZ[4]));
        ButtonAD6.setText(PublicClass.GetFeedsName(randomSZ[5]));
        ButtonAD7.setText(PublicClass.GetFeedsName(randomSZ[6]));
        ButtonAD8.setText(PublicClass.GetFeedsName(randomSZ[7]));
        ButtonAD9.setText(PublicClass.GetFeedsName(randomSZ[8]));
        ButtonAD1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[0]));
            }
        });
        ButtonAD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[1]));
            }
        });
        ButtonAD3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[2]));
            }
        });
        ButtonAD4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[3]));
            }
        });
        ButtonAD5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[4]));
            }
        });
        ButtonAD6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[5]));
            }
        });
        ButtonAD7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[6]));
            }
        });
        ButtonAD8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[7]));
            }
        });
        ButtonAD9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicClass.ShowFeeds(Register.this, PublicClass.GetFeedsPy(randomSZ[8]));
            }
        });
        ButtonAD10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOper.Skip(Register.this, UrlShow.class, "Url", "http://www.vendor.example/tuijian.html?package=GengDuo", "", "", "Task");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The counter is raised here as well, so opening the options menu also adds one to
        // BrowseFrequency on top of the rise in onCreate.
        int BrowseFrequency = StringOper.ToInt(PreferencesOper.GetPreferences(this, "BrowseFrequency", "0"));
        BrowseFrequency++;
        PreferencesOper.SetPreferences(this, "BrowseFrequency", BrowseFrequency + "");
        if (BrowseFrequency >= 0) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // These two menu items do the same work as Button02 and Button03, and the method
            // returns true for any item, handled or not.
            case R.id.Options1:
                ToClassList3();
                break;
            case R.id.Options2:
                ToClassList3b();
                break;
        }
        return true;
    }

    public void BindingLayout() {
        // Each cast must match the widget type in the register layout; a mismatch throws
        // ClassCastException at startup.
        button1 = (Button) findViewById(R.id.button1);
        Button01 = (Button) findViewById(R.id.Button01);
        Button02 = (Button) findViewById(R.id.Button02);
        Button03 = (Button) findViewById(R.id.Button03);
        NameET = (EditText) findViewById(R.id.NameET);
        PasswordET = (EditText) findViewById(R.id.PasswordET);
        ConfirmPasswordET = (EditText) findViewById(R.id.ConfirmPasswordET);
        ButtonAD1 = (Button) findViewById(R.id.ButtonAD1);
        ButtonAD2 = (Button) findViewById(R.id.ButtonAD2);
        ButtonAD3 = (Button) findViewById(R.id.ButtonAD3);
        ButtonAD4 = (Button) findViewById(R.id.ButtonAD4);
        ButtonAD5 = (Button) findViewById(R.id.ButtonAD5);
        ButtonAD6 = (Button) findViewById(R.id.ButtonAD6);
        ButtonAD7 = (Button) findViewById(R.id.ButtonAD7);
        ButtonAD8 = (Button) findViewById(R.id.ButtonAD8);
        ButtonAD9 = (Button) findViewById(R.id.ButtonAD9);
        ButtonAD10 = (Button) findViewById(R.id.ButtonAD10);
        adView = (RelativeLayout) findViewById(R.id.adView);
    }

    public void ToClassList3() {
        // The three arguments are an APK URL, the package name and the activity name inside that
        // package, passed as they are to ApkOper.installUrlApk.
        ApkOper.installUrlApk(this, "https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk", "com.src.sample.YiErSanLingLiuWangZhiDaQuan", "MainActivity");
    }

    public void ToClassList3b() {
        ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.vendor.example/cktuijian.html", "", "", "Task");
    }

    public void add() {
        // Name and password are lowercased before use, so "Admin" and "admin" count as the same
        // user name and the stored password is the lowercased text.
        String Name = NameET.getText().toString().toLowerCase();
        String Password = PasswordET.getText().toString().toLowerCase();
        // Quotes are doubled so the values stay SQL string literals
        String SqlName = Name.replace("'", "''");
        String SqlPassword = Password.replace("'", "''");
        // Opens the database file cangkuguanlixitong12345.db under the /CangKuGuanLiXiTong12345/
        // folder, with R.raw.cangkuguanlixitong12345 as the bundled database resource passed to
        // SqliteOper.
        SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
        // The lookup uses the same lowercased, escaped name that the insert writes, so the
        // duplicate check matches the stored form; any returned row means the name is taken.
        Cursor cu = SO.PublicSelect("id", "tb_User", "where Name='" + SqlName + "'", "order by id desc");
        if (cu.moveToNext()) {
            MessageOper.LocatableMessage(this, "\n\n这个用户名已经被注册，请更换用户名！\n\n", 0, 200, 1);
        } else {
            // Only Name and Password are given; the id used for ordering above is left for the
            // database to fill.
            SO.PublicInsert("tb_User", "Name,Password", "'" + SqlName + "','" + SqlPassword + "'");
            MessageOper.LocatableMessage(this, "\n\n用户注册成功！\n\n", 0, 200, 1);
        }
        // The cursor and the SqliteOper are closed after both branches, so a rejected duplicate
        // and a new insert each release the database before the method returns.
        cu.close();
        SO.closeButDoNotDelete();
    }
}
