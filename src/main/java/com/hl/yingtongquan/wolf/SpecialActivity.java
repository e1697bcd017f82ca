/*
 * Shows web pages from a Welcome object in an AgentWeb view inside rl_root, switched by five
 * bottom tabs. Go swaps in a new AgentWeb for an address. ll1, ll3 and ll4 load the home, service
 * and kc addresses and record them in url, ll5 reloads url, and ll2 goes back. A spinner dialog
 * shows while a page loads.
 */
package com.hl.yingtongquan.wolf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hl.yingtongquan.R;
import com.just.library.AgentWeb;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends AppCompatActivity {
    private LinearLayout

            ll1, ll2, ll3, ll4, ll5;
    private RelativeLayout
            rl_root;
    private AgentWeb mAgentWeb;
    private List<String> mTitles = new ArrayList<>();
    /**
     * The last tab address loaded; onCreate, ll1, ll3 and ll4 set it, and ll5 reads it to reload.
     */
    private String url = "";

    private WebSettings mWebSettings;

    private static final String SELECT_ITEM = "bottomNavigationSelectItem";
    private Welcome data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // Needs a Welcome stored under "data"; if it is missing, data is null and the getData()
        // call at the end of onCreate throws NullPointerException.
        data = (Welcome) getIntent().getSerializableExtra("data");
        rl_root = findViewById(R.id.rl_root);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);


        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb = Go(data.getData().getHome_url());
                url = data.getData().getHome_url();
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back in the AgentWeb made by the last Go call.
                mAgentWeb.back();
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the HTML-escaped ampersand, e.g. "a=1&amp;b=2" becomes "a=1&b=2".
                mAgentWeb = Go(data.getData().getService_url().replaceAll("amp;",""));
                url = data.getData().getService_url().replaceAll("amp;","");
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb = Go(data.getData().getKc_url());
                url = data.getData().getKc_url();
            }
        });
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the last tab address, not a page reached by following links, since only
                // tab taps and onCreate update url.
                mAgentWeb = Go(url);
            }
        });
        // Loads the home page at start, so mAgentWeb is set before ll2 can call back on it.
        mAgentWeb = Go(data.getData().getHome_url());
        url = data.getData().getHome_url();
    }

    /**
     * Builds a fresh AgentWeb in rl_root for the given address and returns it. It also stores it
     * in mAgentWeb itself, so callers that assign the result store the same object. The parameter
     * hides the url field, which Go leaves unchanged.
     */
    private AgentWeb Go(String url) {
        // The page shown before is destroyed and taken out, so rl_root holds only the new one.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        rl_root.removeAllViews();
        // The web view fills rl_root in both directions.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_root, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 如果父控件为 RelativeLayout 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWeb.SecurityType.strict) //严格模式
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);//加载url


        return mAgentWeb;

    }

    /**
     * Created with the instance, before onCreate, so Go can pass it in on the first load.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Called for each page start, including redirects; the one dialog is reused.
            buildProgressDialog("加载中，请稍后...");
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override//进度条回调
        public void onProgressChanged(WebView view, int newProgress) {
            // Only full progress hides the dialog; a load that never reaches 100 leaves it up
            // until the user cancels it.
            if (newProgress == 100) {
                cancelProgressDialog();
            }
        }

    };

    /**
     * 加载进度条对象
     */
    private ProgressDialog progressDialog;

    /**
     * 显示progressDialog
     *
     * @param txt 描述性文字
     */
    public void buildProgressDialog(String txt) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(txt);
        // Cancelable, so a back press can close it if a page stalls.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 关闭progressDialog
     */
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
