// Stand-in for the unavailable helper library android.Wei: replaces its MessageOper
// (a toast shown at a given offset).
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MessageOper {
    public static void LocatableMessage(Context ctx, String text, int x, int y, int duration) {
        Toast toast = Toast.makeText(ctx, text, duration);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
        toast.show();
    }
}
