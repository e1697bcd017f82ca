/*
 * Shows a web page in an X5WebView with a progress bar above it. The address comes from the
 * "C_FLAG" string argument, or a built-in default when there is none. An empty address shows a
 * placeholder text instead of the web view. Page-load progress from the WebChromeClient goes
 * through a Handler as the message's what value, which the callback uses to show or hide the bar.
 */
package com.hl.yingtongquan_shop.Activity.GoodDetail.Fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.View.X5WebView;
import com.hy.frame.util.MyLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 商品详情页
 */
public class GooddetailWenFragment extends BaseFragment {

    private X5WebView webView;
    //url
    private String url = "https://www.hao123.com";


    private ProgressBar progressBar;
    private Handler handler;


    /**
     * 页面布局
     *
     * @return
     */
    @Override
    public int initLayoutId() {
        return R.layout.fragment_shop_gooddetailweb;
    }

    /**
     * 页面所有控件初始化
     */
    @Override
    public void initView() {

        hideHeader();
        if (getArguments() != null && getArguments().getString("C_FLAG") != null) {
            url = getArguments().getString("C_FLAG");
        }
        TextView tv_null = getView(R.id.tv_null);

        webView = getView(R.id.web);
        // Only an exactly empty string counts as no page; the address is still loaded below.
        if (url.equals("")){
            tv_null.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }else {
            tv_null.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        MyLog.e("url="+url);
        progressBar= getView(R.id.progress);
        // The handler is created once and kept across initView calls.
        if (handler==null){
            handler=new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressBar!=null){
                        // Progress 45 shows the bar at 45; 0 or 100 hides it.
                        if (msg.what == 0 || msg.what == 100) {
                            progressBar.setVisibility(View.GONE);
                        }else {
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setProgress(msg.what);
                        }
                    }
                    // Returning false lets the Handler's own handleMessage run as well.
                    return false;
                }
            });
        }


        // Makes the page lay out against the viewport meta tag's width instead of the view width.
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (handler!=null){
                    // The message what value carries the 0–100 progress percentage.
                    handler.sendEmptyMessage(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
        webView.loadUrl(url);

    }


    /**
     * 初始化数据，用作初始化页面时默认展示
     */
    @Override
    public void initData() {

    }


    /**
     * 请求接口数据
     */
    @Override
    public void requestData() {
    }


    /**
     * 页面初始化刷新数据
     */
    @Override
    public void updateUI() {
    }

    /**
     * 页面控件点击事件监听
     *
     * @param v
     */
    @Override
    public void onViewClick(View v) {
    }

    /**
     * 其余子线程和子页面给该页面发消息
     *
     * @param flag
     * @param obj
     */
    @Override
    public void sendMsg(int flag, Object obj) {
    }
}
