// Stand-in for the unavailable helper library android.Wei: replaces its ResOper
// (resource id lookup by name).
package android.Wei;

import android.content.Context;

public class ResOper {
    public static int getResourceId(Context ctx, String name, String type, String pkg) {
        return ctx.getResources().getIdentifier(name, type, pkg);
    }
}
