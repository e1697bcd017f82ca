/*
 * Shows a bottom-anchored panel from dlg_shopgoods with a price line and a commit text, and
 * registers taps on the cart area and on the commit text. A ShopdetailListner can be stored and
 * read back through the getter and setter.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Interface.ShopdetailListner;
import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

public class ShopdetailDialog extends BaseDialog {
    private TextView txt_price;
    private TextView txt_commit;
    private ShopdetailListner dialogListner;
    public ShopdetailListner getDialogListner() {
        return dialogListner;
    }

    public void setDialogListner(ShopdetailListner dialogListner) {
        this.dialogListner = dialogListner;
    }

    public ShopdetailDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_shopgoods;
    }

    @Override
    protected void initWindow() {
        // The panel is full width with wrap-content height and pinned to the screen bottom; back
        // press or an outside tap closes it.
        windowDeploy(-1, -2, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.lly_shopcar);
        txt_price = getView(R.id.txt_price);
        txt_commit = getViewAndClick(R.id.txt_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }

}
