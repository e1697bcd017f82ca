/*
 * Bottom sheet with two payment options and a cancel button. Each option calls the matching
 * listener method and then closes the dialog; cancel only closes it.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class PayMoneyDialog extends BaseDialog {

    private PayListener listener;

    public PayMoneyDialog(Context context,PayListener listener) {
        super(context);
        this.listener=listener;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.dlg_pay;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        setOnClickListener(R.id.ali_pay);
        setOnClickListener(R.id.wx_pay);
        setOnClickListener(R.id.cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.ali_pay:

                // The listener from the constructor is called without a null check, so a non-null
                // one has to be supplied.
                listener.alipay();
                dismiss();
                break;
            case R.id.wx_pay:
                listener.wxpay();
                dismiss();
                break;
            case R.id.cancle:
                dismiss();
                break;

            default:
                break;
        }

    }
    /**
     * Callbacks for the two payment choices; there is none for cancel.
     */
    public interface PayListener{
        void alipay();
        void wxpay();
    }
}
