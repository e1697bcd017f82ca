/*
 * Lists the current flash sales. initData posts SPIKE with no parameters and no dialog. A non-null
 * result list replaces miaoshadatas, and updateUI then builds the adapter on the first reply or
 * refreshes it after. Taps on a row or its grab button open MiaoshaGooddetailActivity with the
 * sale's act_id and act_name.
 */
package com.hl.yingtongquan_shop.Activity.MiaoshaGood;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.MainmiaoshaGoodAdapter;
import com.hl.yingtongquan_shop.Bean.MainGoodMiiaoshaBean;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class MiaoshaListActivity extends BaseActivity implements IAdapterListener {
    private List<MainGoodMiiaoshaBean.ResultBean> miaoshadatas = new ArrayList<>();
    private MainmiaoshaGoodAdapter miaoshaadapter;
    private ListView my_list;

    @Override
    public int initLayoutId() {
        return R.layout.act_miaosha_list;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_spike, 0);
        my_list = getView(R.id.my_list);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(false);
        getClient().post(R.string.SPIKE, params, MainGoodMiiaoshaBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.SPIKE:
                if (result.getObj() != null) {
                    MainGoodMiiaoshaBean bean = (MainGoodMiiaoshaBean) result.getObj();
                    if (bean.getResult() != null) {
                        // The list is replaced, not merged, so positions in later clicks index the
                        // newest reply.
                        miaoshadatas = bean.getResult();
                        updateUI();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {

        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // The adapter is built and attached once; later replies only refresh its data.
        if (miaoshaadapter == null) {
            miaoshaadapter = new MainmiaoshaGoodAdapter(context, miaoshadatas);
            miaoshaadapter.setListener(this);
            my_list.setAdapter(miaoshaadapter);
        } else {
            miaoshaadapter.refresh(miaoshadatas);
        }
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.txt_btngrab:
            // The grab button and the row do the same thing. Both extras must be non-null, or the
            // detail page closes at once.
            case R.id.lly_miaoshaclick:
                bundle.putString("C_FLAG", miaoshadatas.get(position).getAct_id());
                bundle.putString("C_FLAG2", miaoshadatas.get(position).getAct_name());
                startAct(MiaoshaGooddetailActivity.class, bundle);
                break;
        }
    }
}
