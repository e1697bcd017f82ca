/*
 * Shows a web page in an X5WebView inside the fragment. initView takes the address from the
 * DETAILMORE argument, passes it through ComUtil_user.checkPath and loads it. Load progress goes
 * from the WebChromeClient callback to a Handler as the message's what value. The handler then
 * shows the progress bar at that value, or hides it at 0 and 100. The other lifecycle hooks are
 * empty.
 */
package com.hl.yingtongquan.Fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.X5WebView;
import com.hy.frame.util.MyLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class GoodDetailMoreFragment extends BaseFragment {

    private ProgressBar bar;
    private String url;
    private X5WebView mX5WebView;
    private Handler handler;

    @Override
    public int initLayoutId() {
        return R.layout.act_x5_web;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            url = getArguments().getString("DETAILMORE");
        }

        hideHeader();
        setHeaderLeft(R.mipmap.ico_back_white);

        url = ComUtil_user.checkPath(context, url);
        MyLog.e("url=" + url);

        mX5WebView = getView(R.id.x5_webview);
        bar = getView(R.id.web_pbBar);
        // Created only once, so a repeated initView reuses the existing handler.
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // 进度为0或100时隐藏进度条
                    if (bar != null) {
                        if (msg.what == 0 || msg.what == 100) {
                            bar.setVisibility(View.GONE);
                        } else {
                            bar.setVisibility(View.VISIBLE);
                            bar.setProgress(msg.what);
                        }
                    }
                    return false;
                }
            });
        }
        //开启硬件加速
        initHardwareAccelerate();
        mX5WebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyLog.i(newProgress + "");
                if (handler != null) {
                    // The progress value travels as the message's what, for example 45 sets the
                    // bar to 45 and 100 hides it.
                    handler.sendEmptyMessage(newProgress);
                }
            }
        });

        mX5WebView.loadUrl(url);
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

    /**
     * Sets the hardware acceleration flag on the hosting activity's whole window when the parsed
     * SDK level is 11 or higher. Any exception, from parsing or a missing activity, is caught and
     * ignored, so the page still loads.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }
}
