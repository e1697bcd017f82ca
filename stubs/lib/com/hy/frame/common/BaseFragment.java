// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hy.http.MyHttpClient;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    private BaseView base;
    private MyHttpClient client;

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    public void sendMsg(int flag, Object obj) {
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        base = new BaseView(context);
        inflater.inflate(initLayoutId(), base.content, true);
        base.imgLeft.setOnClickListener(v -> getActivity().finish());
        initView();
        initData();
        return base.root;
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void hideHeader() {
        base.header.setVisibility(View.GONE);
    }

    public void setTitle(@StringRes int title) {
        base.txtTitle.setText(title);
    }

    public void setTitle(CharSequence title) {
        base.txtTitle.setText(title);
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

    /** Searches this fragment's own root, which exists before Fragment.getView() is set. */
    public <T extends View> T getView(@IdRes int id) {
        return base.root.findViewById(id);
    }

    public <T extends View> T getViewAndClick(@IdRes int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(@IdRes int id) {
        getView(id).setOnClickListener(this);
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseApplication> T getApp() {
        return (T) getActivity().getApplication();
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
