// Stand-in for the unavailable helper library android.Wei: replaces its NetworkOper
// (tells the user when there is no network connection).
package android.Wei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkOper {
    public static void GuideTheUser(Context ctx, int a, int x, int y) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            MessageOper.LocatableMessage(ctx, "\n\n网络未连接，请打开网络设置！\n\n", x, y, Toast.LENGTH_LONG);
        }
    }
}
