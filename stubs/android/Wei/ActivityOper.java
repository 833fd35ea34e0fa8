// Stand-in for the unavailable helper library android.Wei: replaces its ActivityOper
// (start an activity, passing String extras).
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityOper {
    public static void Skip(Context ctx, Class<?> cls, String k1, String v1, String k2, String v2, String mode) {
        Skip(ctx, cls, k1, v1, k2, v2, "", "", "", "", mode);
    }

    public static void Skip(Context ctx, Class<?> cls, String k1, String v1, String k2, String v2,
                            String k3, String v3, String k4, String v4, String mode) {
        Intent intent = new Intent(ctx, cls);
        String[] kv = {k1, v1, k2, v2, k3, v3, k4, v4};
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i] != null && !kv[i].isEmpty()) intent.putExtra(kv[i], kv[i + 1]);
        }
        if ("Top".equals(mode)) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
