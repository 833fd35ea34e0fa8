package com.example.CangKuGuanLiXiTong12345;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (not a test; run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false):
 * launches MainActivity through its life-cycle and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		StringBuilder out = new StringBuilder("== " + screen.getTitle() + " ==\n");
		show(screen.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void show(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof EditText) {
			out.append("[").append(((EditText) v).getText().length() > 0 ? ((EditText) v).getText() : ((EditText) v).getHint()).append("]\n");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append("\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) show(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
