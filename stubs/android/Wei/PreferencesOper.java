// Stand-in for the unavailable helper library android.Wei: replaces its PreferencesOper
// (one private SharedPreferences store of Strings, written synchronously).
package android.Wei;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesOper {
    private static SharedPreferences store(Context ctx) {
        return ctx.getSharedPreferences("android.Wei", Context.MODE_PRIVATE);
    }

    public static String GetPreferences(Context ctx, String key, String def) {
        return store(ctx).getString(key, def);
    }

    public static void SetPreferences(Context ctx, String key, String value) {
        store(ctx).edit().putString(key, value).commit();
    }
}
