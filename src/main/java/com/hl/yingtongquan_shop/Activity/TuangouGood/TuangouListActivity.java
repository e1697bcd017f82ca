/*
 * Lists the current group buys. It posts GROUPBUY with no parameters and keeps the returned list,
 * creating the adapter on the first result and refreshing it afterwards. Tapping an item's
 * lly_tuangouclick view opens TuangouGoodActivity with the item's act id and name, the two extras
 * that screen requires.
 */
package com.hl.yingtongquan_shop.Activity.TuangouGood;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.MainTuangouGoodAdapter;
import com.hl.yingtongquan_shop.Bean.MainGoodTuangouBean;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动-团购
 */
public class TuangouListActivity extends BaseActivity implements IAdapterListener {

    private ListView my_list;
    private MainTuangouGoodAdapter tuangouadapter;
    /**
     * Replaced by each response; adapter positions index into it when an item is tapped.
     */
    private List<MainGoodTuangouBean.ResultBean> tuangoudatas = new ArrayList<>();

    @Override
    public int initLayoutId()
    {
        return R.layout.act_tuangou;
    }

    @Override
    public void initView()
    {
        initHeaderBack(R.string.tab_groupby, 0);
        my_list=getView(R.id.my_list);
    }

    @Override
    public void initData()
    {
        requestData();
    }

    @Override
    public void requestData()
    {
        AjaxParams params=new AjaxParams();
        // The list loads without a blocking dialog.
        getClient().setShowDialog(false);
        getClient().post(R.string.GROUPBUY, params, MainGoodTuangouBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result)
    {
        super.onRequestSuccess(result);
        switch (result.getRequestCode())
        {
            case R.string.GROUPBUY:
                if(result.getObj()!=null){
                    MainGoodTuangouBean bean=(MainGoodTuangouBean)result.getObj();
                    if(bean.getResult()!=null){
                        // The list is only redrawn when the response carries a result list.
                        tuangoudatas=bean.getResult();
                        updateUI();
                    }else {
                        tuangoudatas=new ArrayList<>();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result)
    {
        super.onRequestError(result);
    }

    @Override
    public void updateUI()
    {
        // The first call creates the adapter and registers this activity as its click listener;
        // later calls pass the new list to refresh.
        if (tuangouadapter == null)
        {
            tuangouadapter = new MainTuangouGoodAdapter(context, tuangoudatas);
            tuangouadapter.setListener(this);
            my_list.setAdapter(tuangouadapter);
        }
        else
        {
            tuangouadapter.refresh(tuangoudatas);
        }
    }

    @Override
    public void onViewClick(View v) {}

    /**
     * Positions come from the adapter, which was given the same list, so
     * tuangoudatas.get(position) is the tapped item.
     */
    @Override
    public void onViewClick(int id, Object obj, int position)
    {
        Bundle bundle=new Bundle();
        switch (id)
        {
            case R.id.lly_tuangouclick:
                // C_FLAG carries the act id and C_FLAG2 the act name that becomes the detail
                // screen's title.
                bundle.putString("C_FLAG",tuangoudatas.get(position).getAct_id());
                bundle.putString("C_FLAG2",tuangoudatas.get(position).getAct_name());
                startAct(TuangouGoodActivity.class,bundle);
                break;
        }
    }

}
