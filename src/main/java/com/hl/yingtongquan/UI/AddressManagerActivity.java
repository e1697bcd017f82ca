/*
 * Lists the user's saved addresses and lets them set a default, delete, edit or add one.
 * requestData posts MYADDRESS, and onRequestSuccess stores the returned list in datas, which both
 * the adapter and the row callbacks index by position. An empty list or a failed load hides the
 * list and shows the "no data" text. Row taps and the default icon post DEFAULTADDRESS, and the
 * delete action posts DELADDRESS. Edit and the add button open AddressAddActivity with request
 * code 999, and its RESULT_OK triggers a reload. When opened with string C_FLAG "1", setting a
 * default returns RESULT_OK and closes the screen, so it acts as an address picker.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.AddressAdapter;
import com.hl.yingtongquan.Bean.AddressBean;
import com.hl.yingtongquan.Common.BaseActivity;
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

public class AddressManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener {

    private RefreshRecyclerView recyclerView;
    private List<AddressBean> datas;
    private AddressAdapter adapter;
    private TextView txtno;
    /**
     * "1" selects picker mode. The field starts as an empty string, so the equals call in the
     * DEFAULTADDRESS branch never runs on null.
     */
    private String flag = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_addaddress;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.address_manager, 0);
        // getBundle may be null and the key may be missing; either way flag keeps its empty
        // default.
        if (getBundle() != null && getBundle().get("C_FLAG") != null) {
            flag = getBundle().getString("C_FLAG");
        }

        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
        txtno = getView(R.id.txt_no);

        datas = new ArrayList<>();
        setOnClickListener(R.id.settings_btnAdd);


    }

    @Override
    public void initData() {
        requestData();

    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();

        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {

            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));

        }
        getClient().setShowDialog(true);

        // onRequestSuccess treats getObj() of this response as a List<AddressBean>.
        getClient().post(R.string.MYADDRESS, params, AddressBean.class, true);

    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Refreshing is cleared for every successful request, so a pull-to-refresh spinner stops
        // whichever request finished.
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {

            case R.string.DEFAULTADDRESS:
                // In picker mode the caller receives RESULT_OK with no data attached. Otherwise
                // the list reloads to show the new default.
                if (flag.equals("1")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    requestData();
                }


                break;
            case R.string.DELADDRESS:
                // The reload is started before the toast; the deleted row disappears only once
                // MYADDRESS returns.
                requestData();
                MyToast.show(context, "删除成功");

                break;

            case R.string.MYADDRESS:

                // datas is replaced, not merged, so positions used by the row callbacks refer to
                // the latest list.
                datas = (List<AddressBean>) result.getObj();
                if (datas.size() != 0) {
                    updateUI();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtno.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {

        // Only default and delete failures reach the base handler; a failed list load is handled
        // here by showing the empty state.
        switch (result.getRequestCode()) {

            case R.string.DEFAULTADDRESS:
            case R.string.DELADDRESS:
                super.onRequestError(result);
                break;
            case R.string.MYADDRESS:
                recyclerView.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                txtno.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void updateUI() {
        recyclerView.setVisibility(View.VISIBLE);
        txtno.setVisibility(View.GONE);
        showCView();
        // The adapter is created once with the first list and afterwards refreshed with each new
        // one.
        if (adapter == null) {
            adapter = new AddressAdapter(context, datas);
            adapter.setListener(this);
            adapter.setDividerSize(2);
            recyclerView.setAdapter(adapter);

        } else {
            adapter.refresh(datas);

        }
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.settings_btnAdd:

                bundle.putInt("C_FLAG", 1);
                // 999 is the request code that onActivityResult checks; add and edit share it.
                startActForResult(AddressAddActivity.class, bundle, 999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            switch (resultCode) {

                case RESULT_OK:
                    requestData();
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {

        requestData();

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            // Tapping a row and tapping its default icon both set that address as the default.
            case R.id.lly:

                MyLog.e("点击");
                defadderssRequest(position);

                break;
            case R.id.user_addr_i_imgDef:

                defadderssRequest(position);
                break;
            case R.id.nav_edit:

                // Edit passes the bean under C_FLAG2 with C_FLAG 2, which AddressAddActivity reads
                // as edit mode.
                bundle.putParcelable("C_FLAG2", datas.get(position));
                bundle.putInt("C_FLAG", 2);
                startActForResult(AddressAddActivity.class, bundle, 999);

                break;
            case R.id.nav_del:
                delRequest(datas.get(position).getAddress_id());
                break;
        }

    }

    private void defadderssRequest(int position) {
        AjaxParams params = new AjaxParams();
        // This request reads the token with the activity context, while the list and delete
        // requests use NoHttp's context.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }

        params.put("address_id", datas.get(position).getAddress_id());
        // Default and delete post without the loading dialog; only the list load shows it.
        getClient().setShowDialog(false);

        getClient().post(R.string.DEFAULTADDRESS, params, String.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports every touch that reaches the activity itself as unhandled.
        return false;
    }


    private void delRequest(String id) {
        AjaxParams params = new AjaxParams();
        // The id is sent under aid, the same key AddressAddActivity uses for edits.
        params.put("aid", id);
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));

        }
        getClient().setShowDialog(false);
        getClient().post(R.string.DELADDRESS, params, String.class);

    }

}
