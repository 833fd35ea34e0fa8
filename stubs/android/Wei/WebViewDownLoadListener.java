// Stand-in for the unavailable helper library android.Wei: replaces its WebViewDownLoadListener
// (hands WebView download links to the system via ACTION_VIEW).
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class WebViewDownLoadListener implements DownloadListener {
    private final Context ctx;

    public WebViewDownLoadListener(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
