/*
 * Centred notice that shows a money amount passed in by the caller. It closes with its confirm
 * button, back or an outside tap.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class RedReceiveDialog extends BaseDialog {
    private TextView txt_money;
    private String money;

    public RedReceiveDialog(Context context, String money) {
        super(context);
        this.money = money;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.dlg_redreceive;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_ensure);
        txt_money = getView(R.id.txt_money);
        // The text is set once when the view is built, so the amount shown does not change
        // afterwards.
        txt_money.setText(money);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.txt_ensure:
                dismiss();
                break;

            default:
                break;
        }

    }
}
