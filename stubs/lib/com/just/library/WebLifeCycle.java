// Stand-in for AgentWeb 1.x/2.0 (com.just.library, not served by any registry): only the members this project
// calls. onDestroy takes the WebView out of its parent and destroys it, as AgentWeb's clearing of the WebView does.
package com.just.library;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onDestroy() {
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
