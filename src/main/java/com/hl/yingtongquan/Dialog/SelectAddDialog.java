/*
 * Shows a centred confirmation dialog with an address and two buttons. Cancel closes it without a
 * callback, and confirm calls EnsureListener.ensure and then closes it. The address and the
 * listener come in through the constructor and are only read once the view is built.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class SelectAddDialog extends BaseDialog {
    private EnsureListener listener;
    private TextView txtadd;
    private String address;
    public SelectAddDialog(Context context,String address,
                           EnsureListener listener) {
        super(context);
        this.address=address;
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_selectadd;
    }

    @Override
    protected void initWindow() {
        // The -1 and -2 arguments equal Android's match-parent and wrap-content layout values, so
        // the dialog spans the width and fits its content height.
        windowDeploy(-1, -2, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        txtadd = getView(R.id.txt_address);
        txtadd.setText(address);
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_sure);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_sure:
               // The listener must be non-null because it is called without a check, and it runs
               // before dismiss.
               listener.ensure();
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface EnsureListener {
        void ensure();
    }
}
