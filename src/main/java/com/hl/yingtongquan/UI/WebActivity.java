/*
 * Shows a web page whose title and URL come from the launching bundle; without both keys the
 * activity finishes at once. A Handler turns WebChromeClient progress into the progress bar's
 * visibility and value. Cookies are cleared before the load, and each finished page has its images
 * capped to the screen width. MyWebViewClient handles every navigation itself. A share marker URL
 * runs the page's shareActivity() script and opens a WeChat/Moments share panel. A goods URL opens
 * GooddetailActivity, and any other URL loads in the same WebView.
 */
package com.hl.yingtongquan.UI;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.google.gson.Gson;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Method;

/**
 *  详情页面 WebView
 */
public class WebActivity extends BaseActivity {

    private WebView web;
    private ProgressBar bar;
    /**
     * Created once in initData; messages carry the page progress in what.
     */
    private Handler handler;

    @Override
    public int initLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initView() {
        web = this.getView(R.id.web_wvView);
        bar = this.getView(R.id.web_pbBar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {

        Bundle bundle = this.getBundle();
        // Both the title and the URL keys must be present; otherwise the else branch finishes the
        // activity.
        if (bundle != null && bundle.containsKey("C_FLAG_TITLE") && bundle.containsKey("C_FLAG")) {
            String title = bundle.getString("C_FLAG_TITLE");
            String url = bundle.getString("C_FLAG");

            MyLog.e(url);

            this.setTitle(title);
            this.setHeaderLeft(R.mipmap.ico_back_white);

            if (handler == null) {
                handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        if (bar != null) {
                            // Progress 0 or 100 hides the bar; for example 45 shows it with
                            // progress 45.
                            if (msg.what == 0 || msg.what == 100) {
                                bar.setVisibility(View.GONE);
                            } else {
                                bar.setVisibility(View.VISIBLE);
                                bar.setProgress(msg.what);
                            }
                        }
                        // Returning false lets the Handler go on to its own handleMessage, which
                        // does nothing here.
                        return false;
                    }
                });
            }
            WebSettings wbs = web.getSettings();
            wbs.setJavaScriptEnabled(true);
            wbs.setJavaScriptCanOpenWindowsAutomatically(true);
            wbs.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wbs.setAppCacheEnabled(true);
            wbs.setBlockNetworkImage(false);
            wbs.setDatabaseEnabled(true);
            wbs.setSaveFormData(false);
            wbs.setAllowFileAccess(true);
            wbs.setDomStorageEnabled(false);
            wbs.setCacheMode(WebSettings.LOAD_NO_CACHE);

            wbs.setGeolocationEnabled(true);
            wbs.setSupportZoom(true);

            wbs.setBuiltInZoomControls(true);
            wbs.setUseWideViewPort(true);
            wbs.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wbs.setLoadWithOverviewMode(true);

            // Clears every cookie held by the WebView cookie store before the page loads.
            this.clearCookies(this);

            web.setVerticalFadingEdgeEnabled(true);
            web.setVerticalScrollBarEnabled(false);
            web.setHorizontalScrollBarEnabled(false);

            web.setWebViewClient(new MyWebViewClient());
            web.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    MyLog.i("" + newProgress);
                    if (handler != null) {
                        // The progress is sent as an empty message whose what is the percentage,
                        // then handled by the callback above.
                        handler.sendEmptyMessage(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                }
            });
            web.loadUrl(url);


        } else {
            this.finish();
        }
    }

    @Override
    public void requestData() {


    }

    @Override
    public void updateUI() {

    }
    @SuppressLint("NewApi")
    private void hideZoom(){
        //关闭webview中缩放按钮
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            //3.0以上方法
            web.getSettings().setDisplayZoomControls(false);
        }else{
            //3.0以前通过反射隐藏缩放按钮
            setZoomControlHide(web);
        }
    }

    ZoomButtonsController zoomController;
    /**
     * Looks up WebView's getZoomButtonsController by reflection and stores the result in
     * zoomController; any exception is only printed, leaving the field unchanged.
     */
    public void setZoomControlHide(View view) {
        try {
            Class<?> webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod( "getZoomButtonsController" );
            zoomController = (ZoomButtonsController) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void closeSoftWare(){
        //关闭硬件加速
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * The injected script sets max-width 100% on every img element so wide images fit the view;
     * onPageFinished runs it after each load.
     */
    private void imgReset() {
        web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%';   " +
                "}" +
                "})()");
    }

    public static void clearCookies(Context context) {
        // The CookieSyncManager instance is created before CookieManager is used.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    /**
     * Reports the share outcome from the panel opened in getJs with a toast; start is ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.show(context,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(context,"分享失败");        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.show(context,"分享取消");
        }
    };

    private class MyWebViewClient extends WebViewClient {

        /**
         * 页面加载结束   图片自适应
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MyLog.e("url="+ url);
           if(url.contains("http://www.qwert.com")){

               getJs();

        }else if(url.contains("goods:8888")){
               // The id is everything after "goodsId="; for example a URL ending in goodsId=42
               // gives "42", and any text after that is kept too.
               int index = url.indexOf("goodsId=");
               String id = url.substring(index+8,url.length());
               MyLog.e(id);
               if(HyUtil.isNoEmpty(id)) {
                   Bundle bundle = new Bundle();
                   bundle.putString("C_FLAG", id);
                   bundle.putString("C_FLAG2", "goods");
                   startActForResult(GooddetailActivity.class, bundle, 999);
               }

           }else view.loadUrl(url);
               return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void getJs() {
        //此方法只能在4.4以上的安卓系统版本使用
        web.evaluateJavascript("shareActivity()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.e("TAG", "onReceiveValue value=" + value);
                // The value comes JSON-encoded, the string in quotes; "null" when the page returns none.
                value = new Gson().fromJson(value, String.class);
                if(HyUtil.isNoEmpty(value))
                {
                    // The value is split on a literal plus sign into name, image URL and page URL;
                    // for example "A+B+C" gives name A, image B and link C.
                    String[] arr=value.split("[+]");  //分割包含+号的字符串
                    // A share needs three non-empty parts; otherwise only a log line is written.
                    if(arr.length >= 3&&!HyUtil.isEmpty(arr[0])&&!HyUtil.isEmpty(arr[1])&&!HyUtil.isEmpty(arr[2])){
                        final String url = arr[2];  final  String imgurl=arr[1];
                        final String name=arr[0];
                        MyLog.e("imgurl="+imgurl);
                        MyLog.e("url="+url);
                        MyLog.e("name="+name);

                        UMImage image = new UMImage(WebActivity.this, imgurl);

                        // This local web is the share payload and hides the WebView field within
                        // this block.
                        UMWeb web = new UMWeb(url);
                        web.setTitle(name);
                        web.setThumb(image);
                        web.setDescription(getString(R.string.appnames));//描述
                        // The panel offers only WeChat and WeChat Moments; umShareListener reports
                        // the outcome.
                        new ShareAction(WebActivity.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener).open();
                    }else MyLog.e("分享失败");
                }
            }
        });
    }

}
