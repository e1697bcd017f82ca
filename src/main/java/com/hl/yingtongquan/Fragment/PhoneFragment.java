/*
 * Placeholder tab page: it inflates frag_phone and hides the header. Every lifecycle and callback
 * method is empty, so it loads nothing and reacts to no clicks.
 */
package com.hl.yingtongquan.Fragment;

import android.view.View;

import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.R;

/**
 * The customer-service tab. MainActivity places the call itself and never shows this page.
 */
public class PhoneFragment extends BaseFragment {

    @Override
    public int initLayoutId() {
        return R.layout.frag_phone;
    }

    @Override
    public void initView() {
        // Hiding the header is the only change; the layout shows as inflated.
        hideHeader();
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
