// Stand-in for the unavailable helper library android.Wei: replaces its ScreenOper
// (screen orientation check).
package android.Wei;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenOper {
    public static boolean IfVerticalScreen(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
