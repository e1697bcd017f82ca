/*
 * Static page screen: a WebView loads the bundled xieyi.html from the assets folder directly in
 * initView. The progress bar is hidden, and nothing in the class shows it again.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;

/**
 * 用户协议的界面: the agreement page shipped in the app's assets.
 */
public class XieYiActivity extends BaseActivity {
    private WebView web;
    private ProgressBar bar;

    @Override
    public int initLayoutId() {
        return R.layout.act_xieyi;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_xieyi, 0);
        web = getView(R.id.web_wvView);
        bar = getView(R.id.web_pbBar);
        // No progress client is attached, so the bar stays hidden.
        bar.setVisibility(View.GONE);
        web.loadUrl("file:///android_asset/xieyi.html");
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
