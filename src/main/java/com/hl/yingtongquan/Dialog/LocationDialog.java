/*
 * Small loading dialog that spins an image with a rotate animation while it is shown. It has no
 * buttons and can be cancelled with back or an outside tap.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class LocationDialog extends BaseDialog {


    private ImageView img_load;

    public LocationDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_location;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-2f, -2f, 0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {


        img_load = getView(R.id.img_load);

        Animation operatingAnim = AnimationUtils.
                loadAnimation(getContext(), R.anim.lcoation_image_rotate);
        // Linear interpolation keeps the rotation at a steady speed instead of easing in and out.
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
