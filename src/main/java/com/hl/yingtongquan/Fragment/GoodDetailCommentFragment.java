/*
 * Loads the comments of one goods and shows them, or a no-data view when there are none. initView
 * reads the id and finds the views, and initData sends one COMMENTGOODS post. Both callbacks
 * replace datas before updateUI switches visibility and feeds the adapter. The adapter is created
 * on the first update and refreshed after that.
 */
package com.hl.yingtongquan.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hl.yingtongquan.Adapter.MyCommentAdapter;
import com.hl.yingtongquan.Bean.MyCommentBean;
import com.hl.yingtongquan.Bean.MyCommentResultBean;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one goods, whose id comes as the "DETAILCOMMENT" argument.
 */
public class GoodDetailCommentFragment extends BaseFragment {

    private ListView my_list;
    private LinearLayout lly_nodata;
    private MyCommentAdapter adapter;
    private List<MyCommentResultBean> datas = new ArrayList<>();
    private String id = "";//商品id

    @Override
    public int initLayoutId() {
        return R.layout.frag_goodcomment;
    }

    @Override
    public void initView() {
        hideHeader();
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, and that null replaces the empty
            // default.
            id = getArguments().getString("DETAILCOMMENT");
        }
        my_list = getView(R.id.my_list);
        lly_nodata = getView(R.id.lly_nodata);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("goods_id", id);
        // Turns on the client's loading dialog for this request.
        getClient().setShowDialog(true);
        // The class argument names the type that onRequestSuccess later casts result.getObj() to.
        getClient().post(R.string.COMMENTGOODS, params, MyCommentBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.COMMENTGOODS://商品评论列表
                // An empty list arrives as null, which shows the no-data view.
                datas = new ArrayList<>();
                if (result.getObj() != null) {
                    MyCommentBean bean = (MyCommentBean) result.getObj();
                    if (bean.getResult() != null) {
                        datas = bean.getResult();
                    }
                }
                updateUI();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
            // No comments answer as an error, which shows the no-data view.
            case R.string.COMMENTGOODS:
                datas = new ArrayList<>();
                updateUI();
                break;
            default:
                // Every other request code goes to the base class handling.
                super.onRequestError(result);
                break;
        }
    }

    @Override
    public void updateUI() {
        if (HyUtil.isNoEmpty(datas)) {
            my_list.setVisibility(View.VISIBLE);
            lly_nodata.setVisibility(View.GONE);
        } else {
            my_list.setVisibility(View.GONE);
            lly_nodata.setVisibility(View.VISIBLE);
        }
        // The first call builds the adapter on datas. Later calls pass the new list to refresh,
        // because datas is replaced, not cleared.
        if (adapter == null) {
            adapter = new MyCommentAdapter(context, datas);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }
}
