/*
 * Centred list of shops from which the user picks one. A row tap and the adapter's own name tap
 * both send the row position to the listener and close the dialog. The list is fixed at
 * construction: the adapter is created on the first view setup, and a later setup only refreshes
 * it with the same list.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hl.yingtongquan.Adapter.RedShopAdapter;
import com.hl.yingtongquan.Bean.RedBagShopBean;
import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;

import java.util.List;

public class RedSelectDialog extends BaseDialog {
    private List<RedBagShopBean> datas;
    /**
     * Called without a null check on both tap paths, so a non-null listener has to be given.
     */
    private getShopnameListener listener;
    private ListView listView;
    private RedShopAdapter adapter;


    public RedSelectDialog(Context context, List<RedBagShopBean> datas, getShopnameListener listener) {
        super(context);
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_redselect;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-2f, -2f, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {


        listView = getView(R.id.list);
        if (adapter == null) {

            adapter = new RedShopAdapter(getContext(), datas);
            listView.setAdapter(adapter);
            // The adapter makes the shop name take the tap, so a tap on it picks the shop too.
            adapter.setListener((id, item, position) -> {
                listener.getString(position);
                dismiss();
            });
        } else {
            adapter.refresh(datas);
        }
        // Handles taps on the row itself and reports the same position as the adapter path.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                listener.getString(position);
                dismiss();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {


    }


    public interface getShopnameListener {

        void getString(int position);

    }
}
