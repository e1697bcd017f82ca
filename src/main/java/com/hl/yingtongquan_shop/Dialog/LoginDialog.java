/*
 * Shows a full-window dialog from shop_dlg_login whose img_load image spins from the moment its
 * views are set up. It handles no clicks and returns no result, so callers only show and dismiss
 * it.
 */
package com.hl.yingtongquan_shop.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class LoginDialog extends BaseDialog {

    private ImageView img_load;

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.shop_dlg_login;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -1, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        img_load = getView(R.id.img_load);

        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lcoation_image_rotate);
        // A linear interpolator keeps the rotation speed constant instead of easing in and out on
        // each cycle.
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (operatingAnim != null) {
            img_load.startAnimation(operatingAnim);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }

}
