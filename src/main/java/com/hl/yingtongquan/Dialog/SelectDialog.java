/*
 * Lets the user pick one string from a LoopView wheel and confirm it. setDatas must supply the
 * items and setListener the callback before the view is built, because initData hands datas to the
 * wheel and the confirm button calls the listener. The wheel's selection callback stores the
 * chosen index in position, and confirming passes that index to EnsureListener.Ensure.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.View.Wheel.LoopView;
import com.hl.yingtongquan.View.Wheel.OnItemSelectedListener;
import com.hy.frame.common.BaseDialog;

import java.util.List;

public class SelectDialog extends BaseDialog {

    private EnsureListener listener;
    private List<String> datas;
    /**
     * Stays 0 until the wheel reports a selection, so confirming without scrolling sends 0.
     */
    private int position;

    public void setListener(EnsureListener listener) {
        this.listener=listener;
    }

    public void setDatas(List<String> dataList) {
        datas = dataList;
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
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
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
                position=index;

            }
        });
        loopView.setItems(datas);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                // Cancel closes without a callback, and confirm reports the index before closing.
                // Ids other than these two match no case and are ignored.
                listener.Ensure(position);
                dismiss();
                break;
        }

    }
    public interface EnsureListener{
        void Ensure(int position);
    }
}
