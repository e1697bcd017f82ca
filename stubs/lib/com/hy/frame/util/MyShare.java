// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences wrapper; getString answers null for an absent key. */
public class MyShare {
    private final SharedPreferences sp;

    public MyShare(Context context) {
        sp = context.getSharedPreferences("MyShare", Context.MODE_PRIVATE);
    }

    public static MyShare get(Context context) {
        return new MyShare(context);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
