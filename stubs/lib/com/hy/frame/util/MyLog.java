// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.util;

import android.util.Log;

public final class MyLog {
    private static final String TAG = "MyLog";

    private MyLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Class<?> cls, Object msg) {
        Log.e(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(Class<?> cls, Object msg) {
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
