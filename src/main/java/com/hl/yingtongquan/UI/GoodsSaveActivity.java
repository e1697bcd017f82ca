/*
 * Shows the signed-in user's saved goods in a refreshable list and lets them tick items and delete
 * them. requestData posts MYSAVE with the stored token. onRequestSuccess copies the returned list
 * into datas, and updateUI either builds the GoodsSaveAdapter once or refreshes it. The header's
 * right button toggles edit mode, which shows the delete button and the adapter's check boxes;
 * ticking a row flips that bean's select flag through the adapter callback. The delete button
 * sends either a delete-all request or a comma-joined id list, and both successes reload the list
 * through requestData.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.GoodsSaveAdapter;
import com.hl.yingtongquan.Bean.GoodResBean;
import com.hl.yingtongquan.Bean.GoodSaveBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.MainActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class GoodsSaveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener {

    private RefreshRecyclerView recyclerView;

    private List<GoodResBean> datas;
    private GoodSaveBean saveBean;
    private GoodsSaveAdapter adapter;

    /**
     * Counts right-button presses: odd values mean edit mode is on and even values mean it is off,
     * so press 1 shows the delete button and press 2 hides it again.
     */
    private int flag = 0;
    private TextView txt_data;
    private Button btn_delete;


    @Override
    public int initLayoutId() {
        return R.layout.act_goodssave;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.tab_mysave, R.string.tab_rightedit);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);

        btn_delete = getViewAndClick(R.id.btn_delete);

        txt_data = getViewAndClick(R.id.txt_data);
    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        // Edit mode can only be toggled while there are items; with an empty list the press is
        // ignored and flag keeps its value.
        if (datas.size() != 0) {
            flag++;
            if (flag % 2 == 1) {
                btn_delete.setVisibility(View.VISIBLE);
                adapter.setShow(true);//显示
            } else {
                btn_delete.setVisibility(View.GONE);
                adapter.setShow(false);
            }
            updateUI();

        }
    }


    @Override
    public void initData() {
        // requestData is sent before datas is assigned, so datas starts as an empty list here and
        // is replaced when the MYSAVE reply arrives.
        requestData();
        datas = new ArrayList<>();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The token is added only when the stored user token is non-empty; otherwise the request
        // is posted without it.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }
        getClient().setShowDialog(true);
        getClient().post(R.string.MYSAVE, params, GoodSaveBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.MYSAVE:
                if (result.getObj() != null) {
                    saveBean = (GoodSaveBean) result.getObj();
                    txt_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // When res is null, datas keeps its previous contents and updateUI is not
                    // called.
                    if (saveBean.getRes() != null) {
                        datas = saveBean.getRes();
                        updateUI();
                    }
                } else {
                    txt_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case R.string.CANCLEGOOD:
                MyToast.show(context, "删除成功");
                // After either kind of delete succeeds, the whole list is fetched again instead of
                // rows being removed locally.
                requestData();
                break;
            case R.string.DELETEALLSAVE:
                MyToast.show(context, "删除成功");
                requestData();
                break;

        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.MYSAVE:
                // A failed load is treated as an empty list, so updateUI shows the empty-state
                // text view.
                datas = new ArrayList<>();
                updateUI();
                break;

        }
    }

    @Override
    public void updateUI() {
        // A null list and an empty list both show txt_data, which opens MainActivity when clicked.
        if ((datas == null) || (datas.size() == 0)) {
            txt_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txt_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is created on the first non-empty data and reused afterwards; refresh
            // hands it the current datas list.
            if (adapter == null) {
                adapter = new GoodsSaveAdapter(context, datas);
                adapter.setListener(this);
                adapter.setDividerSize(2);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.refresh(datas);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_data:
                startAct(MainActivity.class);
                break;
            case R.id.btn_delete:
                index = 0;
                rec_id = "";
                temprec = new ArrayList<>();
                // Counts the selected rows and collects their rec_id values in list order.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isSelect()) {
                        index++;
                        temprec.add(datas.get(i).getRec_id());
                    }
                }

                // When every row is selected, one delete-all request is sent instead of a list of
                // ids; for example, 3 of 3 selected goes to deleteAllrequest. With an empty list,
                // index and size are both 0, so this branch is taken too.
                if (index == datas.size()) {//全都选上
                    deleteAllrequest();
                } else {
                    // With no row selected, nothing is sent.
                    if (HyUtil.isNoEmpty(temprec)) {
                        for (String s : temprec) {
                            rec_id = rec_id + s + ",";
                        }
                        // Strips the trailing comma: selected ids 5 and 9 build "5,9," which
                        // becomes "5,9".
                        rec_id = rec_id.substring(0, rec_id.length() - 1);
                        delRequest(rec_id);

                    }
                }

                break;

        }
    }

    /**
     * Scratch state for the delete button: index counts the selected rows, rec_id holds the joined
     * id string and temprec holds the collected ids. All three are reset on each press.
     */
    private int index = 0;

    private String rec_id;
    private List<String> temprec;

    private void deleteAllrequest() {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }
        // Both delete requests run without the progress dialog; the reply is read as a plain
        // String and only its request code is used.
        getClient().setShowDialog(false);
        getClient().post(R.string.DELETEALLSAVE, params, String.class);
    }


    private void delRequest(String id) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }
        // id carries the comma-separated rec_id list built in onViewClick.
        params.put("id", id);
        getClient().setShowDialog(false);
        getClient().post(R.string.CANCLEGOOD, params, String.class);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            // -1 is the adapter's code for a tap on the whole row. It opens GooddetailActivity
            // with the row's goods_id in C_FLAG and "goods" in C_FLAG2.
            case -1://点击条目
                Bundle bundle = new Bundle();
                bundle.putString(C_FLAG, datas.get(position).getGoods_id());
                bundle.putString(C_FLAG2, "goods");
                startAct(GooddetailActivity.class, bundle);

                break;
            case R.id.lly_check:
                GoodResBean bean = (GoodResBean) obj;
                // Flips the tapped bean's select flag, writes the bean back at the same position
                // and redraws through updateUI so the new check state shows.
                bean.setSelect(!bean.isSelect());
                MyLog.e(bean.isSelect());
                datas.set(position, bean);
                updateUI();

                break;

        }
    }

}
