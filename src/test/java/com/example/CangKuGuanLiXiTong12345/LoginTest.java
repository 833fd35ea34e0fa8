/*
 * Drives the log-in flow under Robolectric and checks the toasts, the stored tb_User row and the
 * next activity started after each click. The AppTestSupport helpers carry the shared steps. logIn
 * seeds a stored user, start and follow open screens, and toast and query read results back. The
 * tests follow the order a user meets the screens: register, log in, the home buttons, then the
 * back dialog on the log-in screen.
 */
package com.example.CangKuGuanLiXiTong12345;

import static com.example.CangKuGuanLiXiTong12345.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.example.CangKuGuanLiXiTong12345.Batch.Storage.BatchStorageList;
import com.example.CangKuGuanLiXiTong12345.Batch.Withdraw.BatchWithdrawList;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void startShowsTheLogInScreen() {
		// Built through the full lifecycle with no stored log-in, so the form stays in front and
		// nothing else is started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.NameET).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void registerChecksItsFieldsAndStoresTheUserLowerCased() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.Button01);
		Activity register = follow(main);
		assertTrue(register instanceof Register);

		// Each click fills one more field, so the checks run in a fixed order: name, then
		// password, then confirm, then whether the two passwords match.
		click(register, R.id.button1);
		assertEquals("请输入用户名！", toast());
		setText(register, R.id.NameET, "Alice");
		click(register, R.id.button1);
		assertEquals("请输入密码！", toast());
		setText(register, R.id.PasswordET, "Secret");
		click(register, R.id.button1);
		assertEquals("请输入确认密码！", toast());
		// The confirm value differs from "Secret" only in letter case and is still rejected, so
		// the match check is case sensitive even though the stored value is lower-cased.
		setText(register, R.id.ConfirmPasswordET, "secret");
		click(register, R.id.button1);
		assertEquals("确认密码输入错误！", toast());

		setText(register, R.id.ConfirmPasswordET, "Secret");
		click(register, R.id.button1);
		assertEquals("用户注册成功！", toast());
		// Both "Alice" and "Secret" were typed with capitals, yet the row is found under 'alice'
		// with password 'secret', so both are stored lower-cased.
		assertEquals("secret", query("Password", "tb_User", "where Name='alice'"));

		// Same fields again: the row written by the previous step now exists, so the
		// duplicate-name check fires instead.
		click(register, R.id.button1);
		assertEquals("这个用户名已经被注册，请更换用户名！", toast());
	}

	@Test
	public void logInChecksTheFieldsAndThePasswordThenOpensHome() {
		logIn("bob", "pw1");
		// Clearing the stored "PasswordET" preference stops the next start from going straight
		// home, while the saved name still prefills the form as "bob".
		android.Wei.PreferencesOper.SetPreferences(RuntimeEnvironment.getApplication(), "PasswordET", "");
		MainActivity main = start(MainActivity.class);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("bob", ((android.widget.EditText) main.findViewById(R.id.NameET)).getText().toString());

		setText(main, R.id.NameET, "");
		click(main, R.id.button1);
		assertEquals("请输入用户名！", toast());
		// "Bob" and later "PW1" still log in as bob/pw1, so letter case does not matter here; "pw"
		// is rejected even though it is a prefix of the real password.
		setText(main, R.id.NameET, "Bob");
		click(main, R.id.button1);
		assertEquals("请输入密码！", toast());
		setText(main, R.id.PasswordET, "pw");
		click(main, R.id.button1);
		assertEquals("用户名或密码错误！", toast());
		assertNull(shadowOf(main).getNextStartedActivity());

		setText(main, R.id.PasswordET, "PW1");
		click(main, R.id.button1);
		assertEquals("登录成功！", toast());
		assertTrue(follow(main) instanceof Type);

		// reopening the app while the stored log-in is valid goes straight home
		Intent again = shadowOf(start(MainActivity.class)).getNextStartedActivity();
		assertEquals(Type.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		logIn("carol", "pw");
		Type home = start(Type.class);
		// targets and buttons are parallel arrays, so entry i of one must stay paired with entry i
		// of the other.
		Class<?>[] targets = {ClassList.class, StorageList.class, WithdrawList.class, BatchStorageList.class,
				BatchWithdrawList.class, Search.class, Statistics.class, PasswordEdit.class, Authorization.class, Type2.class};
		int[] buttons = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05,
				R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09, R.id.Button10};
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(targets[i].getName(), next.getComponent().getClassName());
			// Only the Search target carries the SearchType extra "Doods"; every other intent must
			// carry none.
			assertEquals(targets[i] == Search.class ? "Doods" : null, next.getStringExtra("SearchType"));
		}
	}

	@Test
	public void homeClosesWhenNobodyIsLoggedIn() {
		// No logIn ran in this test, so home finishes itself as soon as it starts.
		Type home = start(Type.class);
		assertTrue(home.isFinishing());
	}

	@Test
	public void backOnTheLogInScreenAsksAndTheCloseButtonEndsTheApp() {
		MainActivity main = start(MainActivity.class);
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Button01 in the dialog's own view dismisses it and leaves the activity running; Button02
		// further down finishes it.
		dialog.getWindow().findViewById(R.id.Button01).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.Button02).performClick();
		assertTrue(main.isFinishing());
	}
}
