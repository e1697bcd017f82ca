// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hy.http.MyHttpClient;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String C_FLAG = "C_FLAG", C_FLAG2 = "C_FLAG2";
    protected Context context;
    private BaseView base;
    private MyHttpClient client;

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).addActivity(this);
        }
        base = new BaseView(this);
        setContentView(base.root);
        getLayoutInflater().inflate(initLayoutId(), base.content, true);
        base.imgLeft.setOnClickListener(v -> onLeftClick());
        base.imgRight.setOnClickListener(v -> onRightClick());
        base.txtRight.setOnClickListener(v -> onRightClick());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).removeActivity(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (base != null) {
            base.txtTitle.setText(title);
        }
    }

    public void hideHeader() {
        base.header.setVisibility(View.GONE);
    }

    public void setHeaderLeft(@DrawableRes int icon) {
        base.setHeaderLeft(icon);
    }

    public void setHeaderRight(@DrawableRes int icon) {
        base.setHeaderRight(icon);
    }

    public void setHeaderRightTxt(@StringRes int text) {
        base.setHeaderRightTxt(text);
    }

    public void onLeftClick() {
        finish();
    }

    public void onRightClick() {
    }

    public void showNoData() {
        base.showNoData();
    }

    public void showCView() {
        base.showCView();
    }

    public <T extends View> T getView(@IdRes int id) {
        return findViewById(id);
    }

    public <T extends View> T getViewAndClick(@IdRes int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(@IdRes int id) {
        findViewById(id).setOnClickListener(this);
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseApplication> T getApp() {
        return (T) getApplication();
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        startActivity(BaseView.intent(context, cls, bundle));
    }

    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseView.intent(context, cls, bundle), requestCode);
    }
}
