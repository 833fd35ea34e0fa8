// Plain stand-in for the Baidu analytics SDK (com.baidu.mobstat.StatService):
// replaces its page-session tracking calls; nothing is recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onResume(Context ctx) {
    }

    public static void onPause(Context ctx) {
    }
}
