/*
 * Shows a web page whose URL comes in the "C_FLAG" argument, with a progress bar above it. The web
 * chrome client forwards each progress value to a Handler as the message's what field, and the
 * Handler shows or hides the bar. The URL stays "" when no argument is given.
 */
package com.hl.yingtongquan_shop.Activity.MiaoshaGood.Fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.View.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * A simple {@link Fragment} subclass.
 */
public class MiaoshaWenFragment extends BaseFragment {
    private X5WebView webView;
    private String url = "";
    private ProgressBar progressBar;
    private Handler handler;

    public MiaoshaWenFragment() {
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_gooddetailweb;
    }

    @Override
    public void initView() {
        hideHeader();
        if (getArguments() != null) {
            if (getArguments().getString("C_FLAG") != null) {
                url = getArguments().getString("C_FLAG");
            }
        }
        webView = getView(R.id.web);
        progressBar = getView(R.id.progress);
        // The Handler is created only once per fragment instance, so a second initView reuses it.
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressBar != null) {
                        // A progress of 0 or 100 hides the bar; any other value, such as 45, shows
                        // it at that value.
                        if (msg.what == 0 || msg.what == 100)
                            progressBar.setVisibility(View.GONE);
                        else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(msg.what);
                        }
                    }
                    return false;
                }
            });
        }
        // Wide viewport lets the page's own viewport width decide its layout width.
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (handler != null) {
                    handler.sendEmptyMessage(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
        // This load runs after the chrome client is attached, so its progress reaches the bar.
        webView.loadUrl(url);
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

    @Override
    public void sendMsg(int flag, Object obj) {

    }
}
