/*
 * Shows a centred prompt with a version label and two buttons, and reports either choice to
 * EnsureListener. Cancel calls cancle and confirm calls ensure, each followed by dismiss. The
 * listener and the version name come from the constructor and are used once the view exists.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class VersionDIalog  extends  BaseDialog{
    private String  versionname;
    private TextView txt_versionname;
    private EnsureListener listener;
    public VersionDIalog(Context context,EnsureListener listener,String versionname) {
        super(context);
        this.listener = listener;

        this.versionname = versionname;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_version;
    }

    @Override
    protected void initWindow() {
        // Only size and gravity are set here, so the cancel behaviour is left to BaseDialog.
        windowDeploy(-1, -2, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        txt_versionname = getView(R.id.txt_versionname);
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);

        // The version name is appended after a fixed label prefix.
        txt_versionname.setText("版本号："+versionname);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                listener.cancle();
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
        void cancle();
        void ensure();
    }
}
