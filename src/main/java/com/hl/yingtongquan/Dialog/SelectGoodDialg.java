/*
 * Shows a checklist of HangYeBean entries and returns the chosen ones as comma-joined id and name
 * strings. Each row's lly_gouxuan click comes back through the IAdapterListener callback, which
 * flips that entry's select flag in datas and redraws the list. On confirm the dialog walks datas
 * in order. It calls EnsureListener.Ensure and closes only if at least one entry is picked;
 * otherwise it shows a toast and stays open.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.hl.yingtongquan.Adapter.GoodSelectAdapter;
import com.hl.yingtongquan.Bean.HangYeBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.MyToast;

import java.util.List;

public class SelectGoodDialg extends BaseDialog implements IAdapterListener {
    private EnsureListener listener;
    private GoodSelectAdapter adapter;
    private List<HangYeBean> datas;
    private ListView my_list;
    private String id;


    public void setListener(EnsureListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<HangYeBean> dataList) {
        datas = dataList;
    }

    public SelectGoodDialg(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_goodselect;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        my_list = getView(R.id.my_list);
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {

        updateUI();
    }

    /**
     * Builds the adapter on the first call and registers this dialog for row clicks; later calls
     * only hand the adapter the current list.
     */
    private void updateUI() {
        if (adapter == null) {
            adapter = new GoodSelectAdapter(getContext(), datas);
            adapter.setListener(this);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }


    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                StringBuilder sb = new StringBuilder();
                StringBuilder sbname = new StringBuilder();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isSelect()) {
                        // The separator test looks only at sb, and both builders get a comma
                        // together, so ids and names stay in matching positions. For example,
                        // picked ids 3 and 7 with names A and B give "3,7" and "A,B".
                        if (sb.length() > 0) {
                            sb.append(",");

                            sbname.append(",");
                        }
                        sb.append(datas.get(i).getId());
                        sbname.append(datas.get(i).getName());
                    }
                }
                if (sb.length() > 0) {
                    listener.Ensure(sb.toString(),sbname.toString());
                    dismiss();
                } else {
                    MyToast.show(getContext(), "请选择商品名称");
                }

                break;
        }

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
       switch (id){
           case R.id.lly_gouxuan:
               // The selection state lives in the beans themselves, so the confirm step reads it
               // straight from datas.
               datas.get(position).setSelect(!datas.get(position).isSelect());
               adapter.refresh(datas);
               break;

       }
    }

    public interface EnsureListener {
        void Ensure(String ids,String names);
    }
}
