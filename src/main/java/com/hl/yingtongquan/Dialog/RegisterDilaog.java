/*
 * Centred dialog with a checkable shop list and cancel and confirm buttons. Tapping a shop's name
 * row flips its checked flag in the shared list and refreshes the adapter. Confirm joins the user
 * ids and shop names of all checked shops with commas and hands both strings to the listener. If
 * none is checked, it shows a toast instead.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.hl.yingtongquan.Adapter.RegsiterShopAdapter;
import com.hl.yingtongquan.Bean.ShopRegisterBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.refresh.DividerItemDecoration;

import java.util.List;

public class RegisterDilaog extends BaseDialog implements IAdapterListener {

    /**
     * The caller's own list. Check flags are written into these beans and the list, so the
     * selections remain in it after the dialog closes.
     */
    List<ShopRegisterBean> datas;
    private RegsiterShopAdapter adapter;
    EnsureListener listener;
    private RecyclerView recyclerView;

    public RegisterDilaog(Context context, List<ShopRegisterBean> datas, EnsureListener listener) {
        super(context);
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_regshop;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -2f, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);
        recyclerView = getView(R.id.refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        updateAdapter();
    }

    /**
     * Builds the adapter once and wires this dialog as its item listener; later calls only refresh
     * it.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new RegsiterShopAdapter(getContext(), datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);

        }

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
                String ids = "";
                String names = "";
                // Both strings follow list order and stay in step. Example: checked shops with ids
                // 3 and 7, named A and B, build "3,7," and "A,B,", which are then trimmed to "3,7"
                // and "A,B".
                for (ShopRegisterBean bean : datas) {
                    if (bean.isCheck()) {
                        ids += bean.getUser_id() + ",";
                        names += bean.getShopname() + ",";
                    }
                }
                // Only the ids string is checked: it stays empty when no shop is checked, and then
                // names is empty too.
                if (HyUtil.isEmpty(ids)) {
                    MyToast.show(getContext(), "请至少选择一个店铺");

                } else {
                    ids = ids.substring(0, ids.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    // Names come first and ids second, matching Enusre(name, id).
                    listener.Enusre(names, ids);
                    dismiss();
                }
                break;
            default:
                break;


        }
    }

//    切换店铺选中状态
    @Override
    public void onViewClick(int id, Object obj, int position) {
        ShopRegisterBean bean = (ShopRegisterBean) obj;
        switch (id) {
            case R.id.lly_shopname:
                bean.setCheck(!bean.isCheck());
                // The bean is written back at its position and the whole list is redrawn so the
                // check mark updates.
                datas.set(position, bean);
                adapter.refresh(datas);
                break;

            default:
                break;

        }

    }

    public interface EnsureListener {
        void Enusre(String name, String id);
    }
}
