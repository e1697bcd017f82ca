// Stand-in for the Tencent X5 WebView (com.tencent.smtt.sdk, not served by any registry): only the members this
// project calls. The X5 WebView stand-in calls these from Android's own chrome client.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
