/*
 * Each one-argument method forwards to its two-argument form with the BookReader tag. The message
 * becomes text through String.valueOf, so a null message logs as "null" instead of throwing.
 */
package com.book.reader.utils;

import android.util.Log;

/**
 * android.util.Log with a default tag; messages may be any object.
 */
public class LogUtils {

    private static final String TAG = "BookReader";

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
