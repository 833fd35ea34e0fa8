package com.example.CangKuGuanLiXiTong12345;

import static org.robolectric.Shadows.shadowOf;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: a logged-in user, the app's databases, toasts, hint dialogs and System.exit. */
public final class AppTestSupport {
	private AppTestSupport() {}

	/** Thrown in place of ending the JVM when the app calls System.exit. */
	public static final class ExitCalled extends SecurityException {}

	/** Registers a user the way Register stores it and logs in through PublicClass.IfLogin; returns the UserID. */
	public static String logIn(String name, String password) {
		SqliteOper SO = mainDb();
		SO.PublicInsert("tb_User", "Name,Password", "'" + name + "','" + password + "'");
		SO.closeButDoNotDelete();
		PublicClass.IfLogin(RuntimeEnvironment.getApplication(), name, password);
		return android.Wei.PreferencesOper.GetPreferences(RuntimeEnvironment.getApplication(), "UserID", "0");
	}

	public static SqliteOper mainDb() {
		return new SqliteOper(RuntimeEnvironment.getApplication(), "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
	}

	/** First column of the first row of a query on the main database, or null. */
	public static String query(String cols, String table, String where) {
		SqliteOper SO = mainDb();
		Cursor c = SO.PublicSelect(cols, table, where, "");
		String value = c.moveToNext() ? c.getString(0) : null;
		c.close();
		SO.closeButDoNotDelete();
		return value;
	}

	/** Inserts a row into the main database (values as SQL, e.g. "'苹果',3") and returns the new row's id. */
	public static String insert(String table, String cols, String values) {
		SqliteOper SO = mainDb();
		SO.PublicInsert(table, cols, values);
		SO.closeButDoNotDelete();
		return query("max(id)", table, "");
	}

	public static <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the screen that the given activity asked for, as Android would. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(cls, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps a list row (its id is its position) and lets the main looper run. */
	public static void tap(Activity list, int position) {
		((ListActivity) list).getListView().performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Clicks and reports whether the app called System.exit. */
	public static boolean clickExits(View v) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission perm) {}
			@Override public void checkPermission(Permission perm, Object context) {}
			@Override public void checkExit(int status) { throw new ExitCalled(); }
		});
		try {
			v.performClick();
			return false;
		} catch (ExitCalled e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}

	/** Presses one button (DialogInterface.BUTTON_...) of a confirm dialog; reports whether the answer called System.exit. */
	public static boolean answerExits(AlertDialog d, int which) {
		View press = new View(d.getContext()); // clickExits clicks a View; the answer runs on the looper
		press.setOnClickListener(v -> { d.getButton(which).performClick(); ShadowLooper.idleMainLooper(); });
		return clickExits(press);
	}

	/** The text a TextView (or EditText) shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** One SimpleAdapter key (such as "TextView02") of every list row, header included. */
	public static List<String> rows(Activity list, String key) {
		ListView lv = ((ListActivity) list).getListView();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add((String) ((Map<?, ?>) lv.getAdapter().getItem(i)).get(key));
		return out;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast().trim();
	}

	/** The text of the latest hint dialog (alert_dialog6). */
	public static String hint() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null) return null;
		return ((TextView) d.getWindow().findViewById(R.id.TextView01)).getText().toString();
	}
}
