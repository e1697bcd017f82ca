/*
 * Shows a bottom panel for one GoodDeailBean: its image, price, spec names and a list of
 * GoodSpecListBean rows with minus and plus controls. setBean must run before initView, because
 * updateUI reads the bean at once. A row tap proposes a new quantity to EnsureListener through
 * jianshao or add. notifys later writes that quantity back into the bean and redraws the list.
 * Confirm sums all row quantities and calls ensure only when the sum is non-zero.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.Spec_GoodAdapter;
import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.Bean.GoodSpecListBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class Spec_GoodDialog extends BaseDialog   implements IAdapterListener {
    private ImageView img_pic;
    private TextView txt_money;
    private TextView txt_type;
    private TextView txt_guige1;
    private TextView txt_guige2;
    GoodDeailBean bean;
    private ListView my_list;
    private Spec_GoodAdapter adapter;
    private EnsureListener listener;
    /**
     * These fields hold the pending change shared by onViewClick and notifys: the row index, the
     * proposed quantity and the spec id. The next row tap replaces them.
     */
    int postion = 0;
    int nums;
    String sepcid;
    public Spec_GoodDialog(Context context) {
        super(context);

    }

    public void setBean(GoodDeailBean bean) {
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
        txt_money.setText(HyUtil.isNoEmpty(bean.getPrice()) ? bean.getPrice() : "0");
        // The spec names are used as returned, with no empty check, in both the prompt and the two
        // labels.
        txt_type.setText(String.format("请选择%1$s%2$s", bean.getSpec_name_1(), bean.getSpec_name_2()));
        txt_guige1.setText(bean.getSpec_name_1());
        txt_guige2.setText(bean.getSpec_name_2());

        if (adapter == null) {
            adapter = new Spec_GoodAdapter(getContext(), bean.get_spec());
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
                int number=0;
                // For example, row quantities 0, 2 and 1 give 3, so ensure is called and the
                // dialog closes; all zeros leave it open with a toast.
                for(int i=0;i<bean.get_spec().size();i++){
                    if(bean.get_spec().get(i).getQuantity()!=0){
                      number+=bean.get_spec().get(i).getQuantity();
                    }
                }
                if(number==0){
                    MyToast.show(getContext(), "还没有添加商品哦");
                }else {

                    listener.ensure();
                    dismiss();
                }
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
        // The new quantity is based on the row's stored value, so 2 becomes 1 on minus or 3 on
        // plus; the bean itself only changes in notifys.
        nums = bean.get_spec().get(position).getQuantity();
       sepcid = bean.get_spec().get(position).getSpec_id();
        postion = position;
        switch (id) {
            case R.id.txt_jianshao:
                nums--;
                // Minus at 0 yields -1, which is reset to 0 with a toast and no listener call.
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
        GoodSpecListBean specbean = bean.get_spec().get(postion);
        specbean.setQuantity(nums);
        // Writes nums into the spec at postion, then hands the list to the adapter to redraw.
        bean.get_spec().set(postion, specbean);
        adapter.refresh(bean.get_spec());
    }
    public interface EnsureListener {
        void jianshao(int num,String specId);
        void add(int num,String specId);
        void ensure();
    }
}
