// Stand-in for the unavailable helper library android.Wei: replaces its DownloadService
// (downloads the APK named by the "DownloadApkUrl" preference and opens the package installer).
package android.Wei;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = PreferencesOper.GetPreferences(this, "DownloadApkUrl", "");
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            try {
                String name = Uri.parse(url).getLastPathSegment();
                File file = new File(Environment.getExternalStorageDirectory(),
                        "Download/" + (name == null || name.isEmpty() ? "download.apk" : name));
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    FileOper.copy(in, out);
                } finally {
                    conn.disconnect();
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            } catch (Exception e) {
                // Download or installer start failed: nothing more to do.
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }
}
