/*
 * Shows the red packets tied to a code, plus a scrolling record of who has claimed them. initView
 * takes the code from the bundle, sets up a horizontal list and immediately posts REDBAGINDEX. The
 * reply fills datas for the RedAdapter and recdatas for the VerticalScrollTextView. Tapping a
 * packet's lly_click area posts REDBAGGRAB with the user token, the packet id and the same code,
 * then shows the returned amount in a RedReceiveDialog.
 */
package com.hl.yingtongquan.UI;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hl.yingtongquan.Adapter.RedAdapter;
import com.hl.yingtongquan.Bean.RedBean;
import com.hl.yingtongquan.Bean.RedRecodBean;
import com.hl.yingtongquan.Bean.RedResultBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.RedReceiveDialog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.View.VerticalScrollTextView;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class HongbaoListActivity extends BaseActivity implements IAdapterListener {
    VerticalScrollTextView mSampleView;
    private RecyclerView recyclerView;
    private RedAdapter adapter;
    /**
     * The initial value is replaced in initView by the bundle's C_FLAG string; the activity
     * finishes when that string is missing.
     */
    private String code="Gd5vygGuZrcF";
    private List<RedResultBean> datas = new ArrayList<>();
    private List<RedRecodBean> recdatas = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.act_hongbaolist;

    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_hongbaolist, 0);
        // Leaves before any view is looked up, so nothing is requested without a code.
        if (getBundle() == null || getBundle().getString(C_FLAG) == null) {
            finish();
            return;
        }
        code = getBundle().getString(C_FLAG);
        recyclerView = getView(R.id.recycle_refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mSampleView = getView(R.id.sampleView1);
        MyLog.e("code="+code);
        // The request is made here rather than in initData, which is left empty.
        requestData();

    }

    private void updateText() {
        // Inserts a placeholder record when nobody has claimed yet, so the scrolling text always
        // has a line to show.
        if (HyUtil.isEmpty(recdatas)) {
            RedRecodBean sen = new RedRecodBean(0, "暂时没有人领取红包");
            recdatas.add(0, sen);
        }
        mSampleView.setList(recdatas);
        mSampleView.updateUI();
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("code", code);
        getClient().setShowDialog(true);
        getClient().post(R.string.REDBAGINDEX, params, RedBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.REDBAGINDEX:
                if (result.getObj() != null) {
                    RedBean red = (RedBean) result.getObj();
                    datas = red.getResult();
                    // A missing record list becomes an empty one, which updateText turns into the
                    // placeholder line.
                    if (red.getRecord() != null) {
                        recdatas = red.getRecord();
                    } else {
                        recdatas = new ArrayList<>();
                    }
                    updateUI();
                    updateText();
                }
                break;
            case R.string.REDBAGGRAB:
                if (result.getObj()!=null){
                    String money=(String)result.getObj();
                    // An empty amount string is shown as "0.00"; a null reply shows no dialog.
                    RedReceiveDialog dialog=new RedReceiveDialog(context,HyUtil.isNoEmpty(money)?money:"0.00");
                    dialog.show();
                }

                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);

        switch (result.getRequestCode()) {

            case R.string.REDBAGINDEX:
                // On a failed load, the claim list is still drawn with only the placeholder line;
                // the packet list is left as it was.
                recdatas = new ArrayList<>();
                updateText();
                break;
        }

    }

    @Override
    public void updateUI() {

        if (adapter == null) {
            adapter = new RedAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.lly_click:

                grabRequest(position);
                break;
        }
    }

    private void grabRequest(int position) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil_user.getUserToken(context));
        // position indexes datas, the same list the adapter was given or refreshed with.
        params.put("hid", datas.get(position).getId());
        params.put("code", code);
        getClient().setShowDialog(true);
        getClient().post(R.string.REDBAGGRAB, params, String.class);
    }
}
