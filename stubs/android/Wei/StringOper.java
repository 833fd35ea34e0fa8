// Stand-in for the unavailable helper library android.Wei: replaces its StringOper
// (null-safe string comparison, parsing that never throws, and intent String extras).
package android.Wei;

import android.app.Activity;
import android.app.ListActivity;

public class StringOper {
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int ToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double ToDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String ZeroToString(String s, String repl) {
        return s == null || s.equals("0") ? repl : s;
    }

    public static String banVoidStr(String s, String repl) {
        return s == null || s.isEmpty() ? repl : s;
    }

    public static int getActivityString(Activity activity, String key, int def) {
        String value = activity.getIntent().getStringExtra(key);
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static String getActivityString(Activity activity, String key, String def) {
        String value = activity.getIntent().getStringExtra(key);
        return value == null ? def : value;
    }

    public static int getListActivityString(ListActivity activity, String key, int def) {
        return getActivityString(activity, key, def);
    }

    public static String getListActivityString(ListActivity activity, String key, String def) {
        return getActivityString(activity, key, def);
    }
}
