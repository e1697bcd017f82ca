// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BaseView {
    private static final int MATCH = LinearLayout.LayoutParams.MATCH_PARENT;
    private static final int WRAP = LinearLayout.LayoutParams.WRAP_CONTENT;
    final LinearLayout root;
    final LinearLayout header;
    final FrameLayout imgLeft;
    final TextView txtTitle;
    final FrameLayout imgRight;
    final TextView txtRight;
    final FrameLayout content;
    final TextView txtNoData;

    BaseView(Context c) {
        float dp = c.getResources().getDisplayMetrics().density;
        int bar = (int) (48 * dp);
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(c);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The header takes the theme's primary colour when the theme has one.
        TypedValue tv = new TypedValue();
        boolean themed = c.getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT;
        header.setBackgroundColor(themed ? tv.data : 0xFF333333);
        imgLeft = icon(c, bar);
        txtTitle = new TextView(c);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(18);
        txtTitle.setSingleLine();
        txtTitle.setGravity(Gravity.CENTER);
        header.addView(txtTitle, new LinearLayout.LayoutParams(0, MATCH, 1));
        imgRight = icon(c, bar);
        txtRight = new TextView(c);
        txtRight.setTextColor(Color.WHITE);
        txtRight.setTextSize(15);
        txtRight.setGravity(Gravity.CENTER);
        txtRight.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        txtRight.setVisibility(View.GONE);
        header.addView(txtRight, new LinearLayout.LayoutParams(WRAP, MATCH));
        root.addView(header, new LinearLayout.LayoutParams(MATCH, bar));
        FrameLayout body = new FrameLayout(c);
        content = new FrameLayout(c);
        body.addView(content, new FrameLayout.LayoutParams(MATCH, MATCH));
        txtNoData = new TextView(c);
        txtNoData.setText("暂无数据");
        txtNoData.setGravity(Gravity.CENTER);
        txtNoData.setVisibility(View.GONE);
        body.addView(txtNoData, new FrameLayout.LayoutParams(MATCH, MATCH));
        root.addView(body, new LinearLayout.LayoutParams(MATCH, 0, 1));
    }

    /** A header icon button: the icon, and over it its word (the placeholder art has none). */
    private FrameLayout icon(Context c, int bar) {
        FrameLayout cell = new FrameLayout(c);
        cell.setVisibility(View.GONE);
        ImageView img = new ImageView(c);
        img.setScaleType(ImageView.ScaleType.CENTER);
        cell.addView(img, new FrameLayout.LayoutParams(MATCH, MATCH));
        TextView word = new TextView(c);
        word.setTextColor(Color.BLACK);
        word.setTextSize(11);
        word.setGravity(Gravity.CENTER);
        cell.addView(word, new FrameLayout.LayoutParams(MATCH, MATCH));
        header.addView(cell, new LinearLayout.LayoutParams(bar, MATCH));
        return cell;
    }

    void setHeaderLeft(int icon) {
        setIcon(imgLeft, icon);
    }

    /** 0 hides the right icon. */
    void setHeaderRight(int icon) {
        setIcon(imgRight, icon);
    }

    /** 0 hides the icon; else it shows with its word, the string named "word_" + the icon's name (none: no word). */
    private static void setIcon(FrameLayout cell, int icon) {
        cell.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        if (icon != 0) {
            Resources res = cell.getResources();
            ((ImageView) cell.getChildAt(0)).setImageResource(icon);
            int word = res.getIdentifier("word_" + res.getResourceEntryName(icon), "string", cell.getContext().getPackageName());
            ((TextView) cell.getChildAt(1)).setText(word == 0 ? "" : res.getString(word));
        }
    }

    void setHeaderRightTxt(int text) {
        if (text == 0) {
            txtRight.setVisibility(View.GONE);
        } else {
            txtRight.setText(text);
            txtRight.setVisibility(View.VISIBLE);
        }
    }

    void showNoData() {
        content.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
    }

    void showCView() {
        txtNoData.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    /** The intent startAct/startActForResult send: the class, plus the bundle's extras when there is one. */
    static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
