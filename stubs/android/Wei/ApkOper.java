// Stand-in for the unavailable helper library android.Wei: replaces its ApkOper
// (check for a companion app, launch it, or download and install it).
package android.Wei;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ApkOper {
    public static boolean isAvilible(Context ctx, String pkg) {
        try {
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installUrlApk(Context ctx, String apkUrl, String pkg, String activity) {
        if (isAvilible(ctx, pkg)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + "." + activity));
            if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            PreferencesOper.SetPreferences(ctx, "DownloadApkUrl", apkUrl);
            ctx.startService(new Intent(ctx, DownloadService.class));
        }
    }
}
