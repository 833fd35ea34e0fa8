// Stand-in for the unavailable helper library android.Wei: replaces its ActivityStack
// (the app's own list of open activities).
package android.Wei;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void Add(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void DelSingle(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }
}
