/*
 * Shows the user and service agreement by loading the bundled page.html into a WebView. The
 * progress bar is hidden at start and nothing here changes it, and the screen handles no clicks or
 * requests.
 */
package com.hl.yingtongquan_shop.Activity.Login;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;

/**
 * 用户协议的界面,服务协议的界面
 */
@SuppressLint("Registered")
public class XieYiActivity extends BaseActivity {
    private WebView web;
    private ProgressBar bar;
    private String type = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_xieyi;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_xieyi, 0);
        web = getView(R.id.web_wvView);
        bar = getView(R.id.web_pbBar);
        bar.setVisibility(View.GONE);
        web = getView(R.id.web_wvView);
        // The asset URL reads from the app's packaged assets, so the page shows without a network
        // request.
        web.loadUrl("file:///android_asset/page.html");
    }

    @Override
    public void initData() {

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
