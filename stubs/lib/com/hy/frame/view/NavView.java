// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon and text. XML: android:src, android:text, android:textColor, android:textSize, android:checked,
 * android:orientation. The checked state is shown as the selected state (state_selected) of icon and text.
 * A click does not toggle it.
 */
public class NavView extends LinearLayout {
    // Ascending attribute ids, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.checked, android.R.attr.src, android.R.attr.text};
    private final ImageView icoKey;
    private final TextView txtKey;
    private boolean checked;

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        icoKey = new ImageView(context);
        txtKey = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        int size = a.getDimensionPixelSize(0, 0);
        if (size > 0) {
            txtKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        ColorStateList color = a.getColorStateList(1);
        if (color != null) {
            txtKey.setTextColor(color);
        }
        boolean initial = a.getBoolean(2, false);
        icoKey.setImageDrawable(a.getDrawable(3));
        txtKey.setText(a.getText(4));
        a.recycle();
        addView(icoKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(txtKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setChecked(initial);
    }

    public ImageView getIcoKey() {
        return icoKey;
    }

    public TextView getTxtKey() {
        return txtKey;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
