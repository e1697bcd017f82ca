/*
 * Offers up to two payment choices, each shown only when its flag from the constructor is true.
 * initView hides txt1 when aliisexist is false and txt2 when weixinisexist is false. A tap on a
 * visible option calls click1 or click2 on ClickitemListener and then closes the dialog.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

/**
 * 支付方式选项
 */

public class SelectPayDialog extends BaseDialog {

    private ClickitemListener listener;
    private TextView txt1;
    private TextView txt2;
    private boolean aliisexist;
    private boolean weixinisexist;


    public SelectPayDialog(Context context, ClickitemListener listener, boolean aliisexist, boolean weixinisexist) {
        super(context);
        this.listener=listener;
        this.aliisexist = aliisexist;
        this.weixinisexist=weixinisexist;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.dlg_payway;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Taps on these views reach onViewClick by id. A view set to GONE cannot be tapped, so its
        // matching callback cannot fire.
        txt1 = getViewAndClick(R.id.txt1);
        txt2 = getViewAndClick(R.id.txt2);
        if(!aliisexist){
            txt1.setVisibility(View.GONE);
        }
        if(!weixinisexist){
            txt2.setVisibility(View.GONE);

        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt1:
                // The callback runs before dismiss.
                listener.click1();
                dismiss();
                break;
            case R.id.txt2:
                listener.click2();
                dismiss();
                break;
        }

    }
    public interface ClickitemListener{
        void click1();
        void click2();
    }
}
