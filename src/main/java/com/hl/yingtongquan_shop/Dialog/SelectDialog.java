/*
 * Shows a wheel picker of strings and reports the chosen index to an EnsureListener when confirm
 * is pressed. The list and the listener are supplied through setters, and the wheel's selection
 * callback keeps position current. Cancel, back press or an outside touch close the dialog without
 * any callback.
 */
package com.hl.yingtongquan_shop.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.View.Wheel.LoopView;
import com.hl.yingtongquan.View.Wheel.OnItemSelectedListener;
import com.hy.frame.common.BaseDialog;

import java.util.List;

public class SelectDialog extends BaseDialog {
    private EnsureListener listener;
    /**
     * Starts at 0, so confirming without scrolling reports the first entry; with three items,
     * scrolling to the last sets 2 and confirm passes 2.
     */
    private int position;
    private List<String> datas;

    public void setListener(EnsureListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public SelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_select;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-2, -2, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {
        LoopView loopView = getView(R.id.loopView);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });

        // The wheel gets datas as it stands when initData runs, so setDatas has to be called
        // before that.
        loopView.setItems(datas);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                // A listener must be set through setListener before confirm is pressed.
                listener.Ensure(position);
                dismiss();
                break;
        }
    }

    public interface EnsureListener {
        void Ensure(int position);
    }

}
