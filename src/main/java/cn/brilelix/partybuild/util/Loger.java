package cn.brilelix.partybuild.util;

import android.util.Log;

/**
 * Log helper with the app's tag.
 */
public class Loger {
    private static final String TAG = "partybuild";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void d(Object msg) {
        Log.d(TAG, "" + msg);
    }
}
