// Stand-in for NoHttp 1.x (com.yolanda.nohttp, not served by any registry): only the members this project calls.
// It only keeps the application Context; the app's Application calls initialize.
package com.yolanda.nohttp;

import android.content.Context;

public class NoHttp {

    private static Context context;

    public static void initialize(Context context) {
        NoHttp.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
