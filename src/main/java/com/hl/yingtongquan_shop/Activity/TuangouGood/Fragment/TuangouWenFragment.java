/*
 * Shows a web page in an X5 web view, taking its URL from the C_FLAG argument, with a progress bar
 * that follows the page load. WebChromeClient progress values are posted to a Handler as the
 * message code. The Handler shows the bar with that value, or hides it at 0 and 100. The other
 * lifecycle hooks do nothing.
 */
package com.hl.yingtongquan_shop.Activity.TuangouGood.Fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.View.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class TuangouWenFragment extends BaseFragment
{
    private X5WebView webView;
    /**
     * Empty by default, so a missing C_FLAG argument loads an empty URL.
     */
    private String url = "";
    private ProgressBar progressBar;
    private Handler handler;

    @Override
    public int initLayoutId()
    {
        return R.layout.fragment_gooddetailweb;
    }

    @Override
    public void initView()
    {
        hideHeader();
        if(getArguments()!=null && getArguments().getString("C_FLAG")!=null)
        {
            url=getArguments().getString("C_FLAG");
        }
        webView=getView(R.id.web);
        progressBar=getView(R.id.progress);
        // Created once per fragment instance and bound to the looper of the thread running
        // initView, so progress updates reach the bar on that thread.
        if (handler == null)
        {
            handler = new Handler(new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    if (progressBar!=null)
                    {
                        // For example a progress of 45 shows the bar at 45, while 100 (load
                        // finished) or 0 hides it.
                        if (msg.what == 0 || msg.what == 100)
                        {
                            progressBar.setVisibility(View.GONE);
                        } else
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(msg.what);
                        }
                    }
                    // Returning false lets the Handler's own handleMessage run as well, which does
                    // nothing for a plain Handler.
                    return false;
                }
            });
        }
        webView.getSettings().setUseWideViewPort(true);//使用户Html中的width属性
        webView.loadUrl(url);

        //进度条
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView webView, int newProgress)
            {
                if (handler != null)
                {
                    // The 0–100 progress is carried as msg.what.
                    handler.sendEmptyMessage(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s)
            {
                super.onReceivedTitle(webView, s);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void requestData()
    {

    }

    @Override
    public void updateUI()
    {

    }

    @Override
    public void onViewClick(View v)
    {

    }

    @Override
    public void sendMsg(int flag, Object obj)
    {

    }
}
