/*
 * Shows a wheel picker of delivery choices and, on confirm, reports the chosen text to an
 * EnsureListener. The entry "门店取货" gets special handling. The shopinfo flag, true by default,
 * decides whether picking that entry triggers the Shoplistener or only a toast. As in the plain
 * picker, position follows the wheel, and cancel or an outside touch closes the dialog without
 * callbacks.
 */
package com.hl.yingtongquan_shop.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.View.Wheel.LoopView;
import com.hl.yingtongquan.View.Wheel.OnItemSelectedListener;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.MyToast;

import java.util.List;

public class SelectPeisongDialog extends BaseDialog {
    private EnsureListener listener;
    private Shoplistener shoplistener;
    private boolean shopinfo=true;
    private int position;
    private List<String> datas;

    public void setShoplistener(Shoplistener shoplistener) {
        this.shoplistener = shoplistener;
    }

    public void setShopinfo(boolean shopinfo) {
        this.shopinfo = shopinfo;
    }

    public void setListener(EnsureListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public SelectPeisongDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_shop_select;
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

        loopView.setItems(datas);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:{
                String str =null;
                // For the "门店取货" entry str stays null, so Ensure gets null for it whether
                // ShopEnsure ran or the toast was shown. For example, with datas ["A", "门店取货"] at
                // position 1 and shopinfo false, the toast shows and then Ensure(null) is called;
                // position 0 calls Ensure("A").
                if (datas.get(position).equals("门店取货")) {
                    if (!shopinfo){
                        MyToast.show(getContext(),"附近没有门店，无法上门取货，默认选择物流配送");
                    }else {
                        // Reached only when shopinfo is true, so in that case a Shoplistener must
                        // be set before confirming.
                        shoplistener.ShopEnsure();
                    }
                }else{
                    str =datas.get(position);
                }

                listener.Ensure(str);
                dismiss();
                break;
            }
        }
    }

    public interface EnsureListener {
        void Ensure(String info);
    }
    public interface Shoplistener{
        void ShopEnsure();
    }

}
