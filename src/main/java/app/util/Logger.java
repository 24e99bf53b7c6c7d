/*
 * Thin wrappers over android.util.Log that write a message only when the private DEBUG flag is
 * true.
 */
package app.util;

import android.util.Log;

import ads.text.XorCipher;

public class Logger {
    /**
     * Nothing in this class assigns DEBUG, so it keeps its default false.
     */
    private static boolean DEBUG;
    private static String TAG = XorCipher.xorToString(new byte[]{}, "");

    public static void v(String message) {
        if(DEBUG) {
            Log.v(TAG, message);
        }
    }

    public static void v(String tag, String message) {
        if(DEBUG) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if(DEBUG) {
            Log.d(tag, message);
        }
    }

    /**
     * The one-argument d and e pass an empty tag, while v(String) uses TAG.
     */
    public static void d(String message) {
        if(DEBUG) {
            Log.d("", message);
        }
    }

    public static void e(String message) {
        if(DEBUG) {
            Log.e("", message);
        }
    }

    public static void e(String tag, String message) {
        if(DEBUG) {
            Log.e(tag, message);
        }
    }
}
