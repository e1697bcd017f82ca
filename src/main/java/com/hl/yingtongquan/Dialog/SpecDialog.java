/*
 * Shows a bottom panel for one ShopdetailThreeBean: its image, price, spec names and a list of its
 * specs with minus and plus controls on each row. setBean must run before initView, since updateUI
 * reads the bean at once. A row tap records the row, its spec id and a proposed quantity, then
 * asks EnsureListener to apply it. The bean is not changed until the caller calls notifys, which
 * writes that pending quantity into the spec and redraws the list. The confirm and close buttons
 * both just close the dialog.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.SpecAdapter;
import com.hl.yingtongquan.Bean.ShopdetailThreeBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class SpecDialog extends BaseDialog implements IAdapterListener {
    private ImageView img_pic;
    private TextView txt_money;
    private TextView txt_type;
    private TextView txt_guige1;
    private TextView txt_guige2;
    ShopdetailThreeBean bean;
    private ListView my_list;
    private SpecAdapter adapter;
    private EnsureListener listener;
    /**
     * postion, nums and sepcid hold the last pending change between onViewClick and notifys, and a
     * second tap before notifys overwrites them.
     */
    int postion = 0;
    int nums;
    String sepcid;
    public SpecDialog(Context context) {
        super(context);

    }

    public void setBean(ShopdetailThreeBean bean) {
        this.bean = bean;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_spec;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        img_pic = getView(R.id.img_pic);
        txt_money = getView(R.id.txt_money);
        txt_type = getView(R.id.txt_type);
        setOnClickListener(R.id.img_cancle);
        txt_guige1 = getView(R.id.txt_guige1);
        txt_guige2 = getView(R.id.txt_guige2);
        my_list = getView(R.id.my_list);
        setOnClickListener(R.id.btn_ensure);
        updateUI();
    }

    private void updateUI() {
        ComUtil.displayImage(getContext(), img_pic, bean.getDefault_image());
        // An empty price shows as "0" and an empty spec name as an empty string, so the prompt
        // reads the fixed prefix followed by whichever names exist.
        txt_money.setText(HyUtil.isNoEmpty(bean.getPrice()) ? bean.getPrice() : "0");
        txt_type.setText(String.format("请选择%1$s%2$s", HyUtil.isNoEmpty(bean.getSpec_name_1()) ? bean.getSpec_name_1() : "",

                HyUtil.isNoEmpty(bean.getSpec_name_2()) ? bean.getSpec_name_2() : ""));
        txt_guige1.setText(HyUtil.isNoEmpty(bean.getSpec_name_1()) ? bean.getSpec_name_1() : "");
        txt_guige2.setText(HyUtil.isNoEmpty(bean.getSpec_name_2()) ? bean.getSpec_name_2() : "");
        if (adapter == null) {
            adapter = new SpecAdapter(getContext(), bean.get_spec());
            adapter.setListener(this);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(bean.get_spec());
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                dismiss();
                break;
            case R.id.img_cancle:
                dismiss();
                break;

        }

    }

    public void setListener(EnsureListener listener) {
        this.listener=listener;
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // The proposed quantity starts from the row's stored quantity, so 3 becomes 2 on minus or
        // 4 on plus.
        nums = bean.get_spec().get(position).getQuantity();
       sepcid = bean.get_spec().get(position).getSpec_id();
        postion = position;
        switch (id) {
            case R.id.txt_jianshao:
                nums--;
                // From 0, minus gives -1, so the dialog shows a toast, resets nums to 0 and
                // returns without calling the listener.
                if (nums < 0) {
                    MyToast.show(getContext(), "不能再减少了");
                    nums = 0;
                   return;
                }
                listener.jianshao(nums,sepcid);
                break;
            case R.id.txt_add:
                nums++;
                listener.add(nums,sepcid);
                break;
        }
    }
    public void notifys(){
        ShopdetailThreeBean.SpecBean specbean = bean.get_spec().get(postion);
        // Applies the quantity from the last row tap to the row at postion, so call it only after
        // that tap's change has been accepted.
        specbean.setQuantity(nums);
        bean.get_spec().set(postion, specbean);
        adapter.refresh(bean.get_spec());
    }
    public interface EnsureListener {
        void jianshao(int num,String specId);
        void add(int num,String specId);
    }
}
