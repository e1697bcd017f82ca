/*
 * Web page screen on X5WebView. initView reads the title and URL from the bundle and wires a
 * progress bar, then initData loads the URL.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.ProgressBar;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.View.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page at the bundle's "C_FLAG" URL, titled with "C_FLAG_TITLE".
 */
public class X5WebActivity extends BaseActivity {
    private X5WebView mX5WebView;
    private ProgressBar bar;
    /**
     * Stays empty unless the bundle carries C_FLAG.
     */
    private String url = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_x5_web;
    }

    @Override
    public void initView() {
        setHeaderLeft(R.mipmap.ico_back_white);
        if (getBundle() != null) {
            // Without a title key the header title is left unchanged.
            if (getBundle().getString("C_FLAG_TITLE") != null) {
                setTitle(getBundle().getString("C_FLAG_TITLE"));
            }
            if (getBundle().getString("C_FLAG") != null) {
                url = getBundle().getString("C_FLAG");
            }
        }
        mX5WebView = getView(R.id.x5_webview);
        bar = getView(R.id.web_pbBar);
        // Attached in initView, ahead of the load in initData, so progress from the first load
        // reaches the bar.
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows only while the page loads (1 to 99).
                if (newProgress == 0 || newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    // setProgress takes newProgress as given, so the bar's own max decides how
                    // full it looks.
                    bar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void initData() {
        mX5WebView.loadUrl(url);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
