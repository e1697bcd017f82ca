/*
 * Shows a centred warning message with cancel and confirm buttons. The message comes from the
 * constructor. Cancel closes the dialog without a callback, while confirm calls
 * EnsureListener.ensure before closing, so only confirmation reaches the caller.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;

public class WarnDialog extends  BaseDialog {
    private TextView txtcontent;
    private EnsureListener listener;
    private String content;
    public WarnDialog(Context context,String content,
                      EnsureListener listener) {
        super(context);
        this.listener = listener;
        this.content=content;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_warn;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.CENTER);
        // Back press and a tap outside both close the dialog, and neither one calls the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);
        txtcontent = getView(R.id.txt_content);
        // A message that HyUtil.isNoEmpty rejects is shown as "--" instead.
        txtcontent.setText(HyUtil.isNoEmpty(content)?content:"--");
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
            case R.id.txt_ensure:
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
