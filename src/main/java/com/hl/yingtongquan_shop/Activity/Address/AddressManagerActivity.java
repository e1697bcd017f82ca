/*
 * Lists the user's saved addresses and lets them refresh, add, edit, delete or choose the default.
 * The list comes from MYADDRESS and is held in datas. Delete and default requests send the id of
 * the item at the tapped position, and each success reloads the list. Add and edit open
 * AddressAddActivity with request code 999, and a RESULT_OK answer triggers a reload. When started
 * with "C_FLAG" equal to "1", choosing the default also returns that AddressBean to the caller and
 * closes.
 */
package com.hl.yingtongquan_shop.Activity.Address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.AddressAdapter;
import com.hl.yingtongquan_shop.Bean.Address.AddressBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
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

@SuppressLint("Registered")
public class AddressManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,IAdapterListener{
    private RefreshRecyclerView recyclerView;
    private List<AddressBean> datas;
    private AddressAdapter adapter;
    private TextView txtno;
    /**
     * Index of the last tapped row. It is stored before a default request so the success handler
     * can look up the same item.
     */
    private int position;
    /**
     * Starts as "" rather than null, so flag.equals("1") is safe when no flag was passed.
     */
    private String flag = "";
    @Override
    public int initLayoutId() {
        return R.layout.act_addaddress;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_addressmanager,0);
        // The key is tested with get() first, so flag keeps "" instead of taking a null when the
        // key is missing.
        if (getBundle()!=null&&getBundle().get("C_FLAG")!=null){
            flag=getBundle().getString("C_FLAG");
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
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext())))
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        getClient().setShowDialog(true);
        // The success handler treats this result as a List of AddressBean.
        getClient().post(R.string.MYADDRESS, params,AddressBean.class,true);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // The refresh spinner is stopped for every successful request code, not only the list
        // load.
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()){
            case R.string.MYADDRESS:
                datas = (List<AddressBean>)result.getObj();
                // An empty list hides the recycler and shows txtno. Only a non-empty list goes
                // through updateUI, which shows the recycler again.
                if (datas.size()!=0){
                    updateUI();
                }else {
                    recyclerView.setVisibility(View.GONE);
                    txtno.setVisibility(View.VISIBLE);
                }
                break;
            case R.string.DELADDRESS:
                // After a delete the whole list is fetched again rather than the item being
                // removed locally.
                requestData();
                MyToast.show(context,"删除成功");
                break;
            case R.string.DEFAULTADDRESS:
                // In picking mode the chosen item goes back under "C_FLAG". For example, tapping
                // row 2 stores position 2, posts the default request for datas.get(2), and on
                // success returns datas.get(2). In every other mode the list is reloaded so the
                // new default shows.
                if (flag.equals("1")){
                    Intent intent = new Intent();
                    intent.putExtra("C_FLAG",datas.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    requestData();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // A failed list load shows the empty view without calling super. Delete and default
        // failures go to the base handler. Any other request code is ignored.
        switch (result.getRequestCode()){
            case R.string.MYADDRESS:
                recyclerView.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                txtno.setVisibility(View.VISIBLE);
                break;
            case R.string.DELADDRESS:
                super.onRequestError(result);
                break;
            case R.string.DEFAULTADDRESS:
                super.onRequestError(result);
                break;
        }

    }

    @Override
    public void updateUI() {
        recyclerView.setVisibility(View.VISIBLE);
        txtno.setVisibility(View.GONE);
        showCView();
        // The adapter is built once and bound to the recycler; later loads pass the new list to
        // refresh.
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
        switch (v.getId()) {
            case R.id.settings_btnAdd:
                Bundle bundle = new Bundle();
                // Flag 1 opens the form in add mode. Code 999 is the value that onActivityResult
                // matches.
                bundle.putInt("C_FLAG",1);
                startActForResult(AddressAddActivity.class,bundle,999);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 999:
                switch (resultCode){
                    case RESULT_OK:
                        requestData();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }


    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        // Saved before the switch so a later DEFAULTADDRESS success reads the same index.
        this.position = position;
        switch (id){
            // Tapping the row and tapping the default icon both send the same set-default request.
            case R.id.lly:
                MyLog.e("点击");
                defadderssRequest(position);
                break;
            case R.id.user_addr_i_imgDef:
                defadderssRequest(position);
                break;
            case R.id.nav_edit:
                // The bean goes under "C_FLAG2" with flag 2, which the form treats as edit mode.
                bundle.putParcelable("C_FLAG2",datas.get(position));
                bundle.putInt("C_FLAG",2);
                startActForResult(AddressAddActivity.class,bundle,999);
                break;
            case R.id.nav_del:
                delRequest(datas.get(position).getAddress_id());
                break;
        }
    }

    private void defadderssRequest(int position) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context)))
            params.put("token",ComUtil.getUserToken(context));
        // This endpoint takes the id as "address_id", while the delete request sends it as "aid".
        params.put("address_id",datas.get(position).getAddress_id());
        // Default and delete run without the progress dialog, unlike the list load.
        getClient().setShowDialog(false);
        getClient().post(R.string.DEFAULTADDRESS,params,String.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports every touch that reaches the activity as unhandled.
        return false;
    }

    private void delRequest(String aid) {
        AjaxParams params = new AjaxParams();
        params.put("aid", aid);
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext())))
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        getClient().setShowDialog(false);
        getClient().post(R.string.DELADDRESS, params, String.class);
    }
}
