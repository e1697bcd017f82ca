/*
 * Subclasses the X5 SDK's WebView with pass-through constructors, so layouts can declare it by
 * this package's name.
 */
package com.hl.yingtongquan_shop.View;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The goods description page, on the X5 WebView.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
