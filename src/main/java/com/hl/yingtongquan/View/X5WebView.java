/*
 * Extends the SDK WebView and forwards its two constructors; the second is the one layout
 * inflation calls with XML attributes, and nothing is overridden.
 */
package com.hl.yingtongquan.View;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view on the X5 engine, placed in layouts.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
