// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A key/value row. XML: android:title = key text, android:summary = value text. */
public class KeyValueView extends LinearLayout {
    // Ascending attribute ids, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.summary};
    private final TextView txtKey;
    private final TextView txtValue;

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        txtKey = new TextView(context);
        txtValue = new TextView(context);
        txtValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        txtKey.setText(a.getText(0));
        txtValue.setText(a.getText(1));
        a.recycle();
        addView(txtKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(txtValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextView getTxtKey() {
        return txtKey;
    }

    public TextView getTxtValue() {
        return txtValue;
    }

    public CharSequence getValue() {
        return txtValue.getText();
    }

    public void setValue(CharSequence value) {
        txtValue.setText(value);
    }
}
