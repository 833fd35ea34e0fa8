// Stand-in for the unavailable helper library android.Wei: replaces its FileOper
// (home-screen shortcut and small file helpers on external storage).
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileOper {
    public static void CreateShortcut(Context ctx, int nameRes, int iconRes, Class<?> cls) {
        if ("1".equals(PreferencesOper.GetPreferences(ctx, "ShortcutCreated", ""))) return;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(ctx, cls);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(nameRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(ctx, iconRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        ctx.sendBroadcast(shortcut);
        PreferencesOper.SetPreferences(ctx, "ShortcutCreated", "1");
    }

    public static void MemoryFileToSD(Context ctx, String dir, String file, int rawRes) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        try (InputStream in = ctx.getResources().openRawResource(rawRes);
             OutputStream out = new FileOutputStream(new File(folder, file))) {
            copy(in, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String dealFile(String absPath) {
        if (absPath == null) return "";
        try (InputStream in = new FileInputStream(absPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean deleteSDFile(String rel) {
        return new File(Environment.getExternalStorageDirectory().getPath() + rel).delete();
    }

    // Also used by SqliteOper and DownloadService.
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
