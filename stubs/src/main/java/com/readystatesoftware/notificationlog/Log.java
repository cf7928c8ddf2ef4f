// Stand-in for notificationlog (not served by any registry): delegates to android.util.Log.
package com.readystatesoftware.notificationlog;

public class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
