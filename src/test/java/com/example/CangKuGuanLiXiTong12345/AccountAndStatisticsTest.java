/*
 * Robolectric tests for the statistics, password-change and registration screens, each reached
 * from the home screen. fromHome starts Type, clicks one button and builds the activity it asked
 * for. Records are written straight into the main database through the AppTestSupport and
 * StockRecordsTest helpers before each screen is opened.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static com.example.CangKuGuanLiXiTong12345.StockRecordsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.PreferencesOper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statistics, change password and the registration code. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndStatisticsTest {
	/**
	 * Starts the home screen, clicks the given button and returns the activity that click started;
	 * follow fails when no activity was started.
	 */
	static Activity fromHome(int button) {
		Type home = start(Type.class);
		click(home, button);
		return follow(home);
	}

	@Test
	public void statisticsSumStockOutsStockInsAndTheStockForThePickedRange() {
		String uid = logIn("ann", "pw");
		PublicClass.SetTable(RuntimeEnvironment.getApplication());
		LocalDate T = today();
		String a = insert("tb_Doods", "Name,Unit,Stock,PurchasePrice,UserID", quoted("甲", "个", 4, 5, uid));
		insert("tb_Doods", "Name,Unit,Stock,PurchasePrice,UserID", quoted("乙", "个", 2, 10, uid));
		insert("tb_Doods", "Name,Unit,Stock,PurchasePrice,UserID", quoted("丙", "个", 50, 10, "999"));
		stockOut(a, "甲", 2, 8, 12, T, uid, "");
		stockOut(a, "甲", 1, 8, 12, T.minusDays(40), uid, "");
		stockOut("99", "丙", 9, 8, 12, T, "999", "");
		stockIn(a, "甲", 3, 15, T, uid, "");
		stockIn(a, "甲", 1, 5, T.minusDays(40), uid, "");
		Activity stats = fromHome(R.id.Button07);
		assertTrue(stats instanceof Statistics);
		assertEquals("请选择开始日期和结束日期\n\n然后点击执行统计。。。", toast());
		assertEquals("利润总额: 8.0元  \n卖出总价: 24.0元\n购入成本: 16.0元\n出库数量：2.0    1条出库记录", text(stats, R.id.TextView04));
		assertEquals("入库数量: 3.0    1条入库记录     \n买入总价: 15.0元", text(stats, R.id.TextView05));
		assertEquals("库存总数:6.0   库存总额: 40.0元\n请在物品分类管理中设置买入单价和卖出单价，方可准确计算结果。", text(stats, R.id.TextView06));

		// A range from 45 days ago to yesterday holds only the old records: 1 out at 8 and 12
		// gives 12, 8 and profit 4, and 1 in gives 5.
		pick(stats, R.id.StartDateTV, T.minusDays(45));
		pick(stats, R.id.EndDateTV, T.minusDays(1));
		click(stats, R.id.CountButton);
		assertEquals("利润总额: 4.0元  \n卖出总价: 12.0元\n购入成本: 8.0元\n出库数量：1.0    1条出库记录", text(stats, R.id.TextView04));
		assertEquals("入库数量: 1.0    1条入库记录     \n买入总价: 5.0元", text(stats, R.id.TextView05));
		assertEquals(View.VISIBLE, stats.findViewById(R.id.TextView06).getVisibility());
	}

	@Test
	public void bothRandomLayoutsOfStatisticsAndPasswordEditHoldEveryView() {
		Context ctx = RuntimeEnvironment.getApplication();
		int[] ads = {R.id.ButtonAD1, R.id.ButtonAD2, R.id.ButtonAD3, R.id.ButtonAD4, R.id.ButtonAD5,
				R.id.ButtonAD6, R.id.ButtonAD7, R.id.ButtonAD8, R.id.ButtonAD9, R.id.ButtonAD10, R.id.SWGJButton, R.id.CountButton};
		for (int layout : new int[] {R.layout.statistics1, R.layout.statistics1b, R.layout.password_edit1, R.layout.password_edit1b}) {
			View v = LayoutInflater.from(ctx).inflate(layout, null);
			boolean stats = layout == R.layout.statistics1 || layout == R.layout.statistics1b;
			for (int id : ads) assertTrue(v.findViewById(id) instanceof Button);
			assertTrue(v.findViewById(R.id.adView) instanceof RelativeLayout);
			int[] views = stats ? new int[] {R.id.StartDateTV, R.id.EndDateTV, R.id.TextView04, R.id.TextView05, R.id.TextView06}
					: new int[] {R.id.PasswordET, R.id.NewPasswordET, R.id.PasswordConfirmationET};
			for (int id : views) assertTrue(stats ? v.findViewById(id) instanceof TextView : v.findViewById(id) instanceof EditText);
			if (stats) assertTrue(v.findViewById(R.id.Button10) instanceof Button);
		}
	}

	@Test
	public void changingThePasswordChecksEachFieldStoresItLowerCasedAndTheNewOneLogsIn() {
		String uid = logIn("ann", "pw");
		Activity edit = fromHome(R.id.Button08);
		assertTrue(edit instanceof PasswordEdit);
		String[][] steps = {
				{"", "", "", "请输入原始密码（旧密码）！"},
				{"wrong", "", "", "原始密码输入错误！"},
				{"PW", "", "", "请输入新的密码！"},
				{"PW", "NewPw", "", "请输入新密码确认！"},
				{"PW", "NewPw", "newpw", "新密码确认   输入错误！"}};
		for (String[] s : steps) {
			setText(edit, R.id.PasswordET, s[0]);
			setText(edit, R.id.NewPasswordET, s[1]);
			setText(edit, R.id.PasswordConfirmationET, s[2]);
			click(edit, R.id.CountButton);
			assertEquals(s[3], toast());
		}
		// None of the rejected attempts may change the stored password.
		assertEquals("pw", query("Password", "tb_User", "where id=" + uid));
		setText(edit, R.id.PasswordConfirmationET, "NewPw");
		click(edit, R.id.CountButton);
		assertEquals("密码修改成功！请记住您的新密码！", hint().replace("\n", ""));
		assertEquals("newpw", query("Password", "tb_User", "where id=" + uid));

		// the stored log-in no longer holds, so the log-in screen stays; the new password (as typed) logs in
		MainActivity main = start(MainActivity.class);
		assertNull(shadowOf(main).getNextStartedActivity());
		setText(main, R.id.NameET, "ann");
		setText(main, R.id.PasswordET, "pw");
		click(main, R.id.button1);
		// The old password is refused, and the new one typed as "NewPw" logs in although "newpw"
		// is stored.
		assertEquals("用户名或密码错误！", toast());
		setText(main, R.id.PasswordET, "NewPw");
		click(main, R.id.button1);
		assertEquals("登录成功！", toast());
		assertTrue(follow(main) instanceof Type);
	}

	@Test
	public void registrationCodeOfAnotherDeviceIsRefusedAndUpgradeStartsTheDownload() {
		logIn("ann", "pw");
		Activity auth = fromHome(R.id.Button09);
		assertTrue(auth instanceof Authorization);
		assertEquals(PublicClass.GetDeviceId(auth), text(auth, R.id.DeviceIdET));
		assertFalse(text(auth, R.id.RegistrationCodeET).isEmpty());
		assertFalse(text(auth, R.id.RegistrationCode2ET).isEmpty());
		// the pre-filled codes belong to other devices
		assertFalse(clickExits(auth.findViewById(R.id.CountButton)));
		assertEquals("请联系客服授权注册码！", toast());
		assertFalse(auth.isFinishing());

		click(auth, R.id.Button01);
		// The upgrade button saves the APK address and starts the download service.
		assertEquals(UpdateManager.apkUrl, PreferencesOper.GetPreferences(auth, "DownloadApkUrl", ""));
		Intent service = shadowOf(auth).getNextStartedService();
		assertEquals(android.Wei.DownloadService.class.getName(), service.getComponent().getClassName());
	}
}
