/*
 * Shows a message given at construction with ensure and cancel actions. Ensure calls the
 * EnsureListener and closes the dialog; cancel calls the CancleListener, if one is set, and closes
 * it.
 */
package com.hl.yingtongquan_shop.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class WarnDialog extends BaseDialog {
    private String msg;
    private TextView txtmsg;
    private EnsureListener listener;
    private CancleListener cancleListener;

    public void setCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    /**
     * msg is shown once initView runs, and listener is called each time ensure is tapped.
     */
    public WarnDialog(Context context,String msg,EnsureListener listener) {
        super(context);
        this.msg=msg;
        this.listener=listener;
    }

    public interface  EnsureListener{
        void ensure();
    }

    public interface  CancleListener{
        void cancle();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_shop_warn;
    }

    @Override
    protected void initWindow() {
        // Passes 0 as the gravity, where TypeDialog passes Gravity.BOTTOM.
        windowDeploy(-1,-2,0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        txtmsg=getView(R.id.txt_msg);
        txtmsg.setText(msg);
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_ensure:
                listener.ensure();
                dismiss();
                break;
            case R.id.txt_cancle:
                // The cancel listener is optional; without it, cancel only dismisses the dialog.
                if(cancleListener!=null){
                    cancleListener.cancle();
                }
                dismiss();
                break;
        }
    }
}
