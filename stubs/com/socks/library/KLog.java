/* Stand-in for the KLog library (com.socks.library.KLog), which no registry serves:
   the two calls the app makes, logged through android.util.Log. */
package com.socks.library;

import android.util.Log;

public class KLog {

    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(int msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
