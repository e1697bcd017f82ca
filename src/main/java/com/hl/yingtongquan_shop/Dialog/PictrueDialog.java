/*
 * Shows a bottom dialog with three buttons and reports the tapped one to an optional
 * ConfirmDlgListener. init stores the listener, and initView wires the three button ids to
 * onViewClick. onViewClick dismisses the dialog first and then calls the matching listener method
 * with this dialog.
 */
package com.hl.yingtongquan_shop.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

/**
 * Asks for the picture's source: camera, gallery or cancel.
 */
public class PictrueDialog extends BaseDialog {
    /**
     * Null until init is called; every callback checks it before use.
     */
    private ConfirmDlgListener listener;

    public PictrueDialog(Context context) {
        super(context);
    }

    /**
     * The listener is optional. Without it, the buttons only close the dialog.
     */
    public void init(ConfirmDlgListener listener) {
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_pictrue;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.BOTTOM);
        // Back or a touch outside also closes the dialog without going through a button, so no
        // listener method runs.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.pictrue_btnCamera);
        setOnClickListener(R.id.pictrue_btnPhoto);
        setOnClickListener(R.id.pictrue_btnCancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // Every button closes the dialog before its callback runs.
        dismiss();
        // An id outside the three cases just leaves the dialog closed.
        switch (v.getId()) {
            case R.id.pictrue_btnCamera:
                if (listener != null)
                    listener.onDlgCameraClick(this);
                break;
            case R.id.pictrue_btnPhoto:
                if (listener != null)
                    listener.onDlgPhotoClick(this);
                break;
            case R.id.pictrue_btnCancel:
                if (listener != null)
                    listener.onDlgCancelClick(this);
                break;
        }
    }

    /**
     * Each method receives the dialog after it has already been dismissed.
     */
    public interface ConfirmDlgListener {
        public void onDlgCameraClick(PictrueDialog dlg);

        public void onDlgPhotoClick(PictrueDialog dlg);

        public void onDlgCancelClick(PictrueDialog dlg);
    }
}
