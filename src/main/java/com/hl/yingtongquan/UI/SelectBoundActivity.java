/*
 * Lists coupons handed in by the caller and returns the chosen one as an activity result. The
 * coupon list arrives as a parcelable list in the starting bundle, and without it the screen
 * finishes at once. A tap sends back the coupon's bonus id and amount with RESULT_OK and closes,
 * so the caller reads them in its result handler.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.view.View;

import com.hl.yingtongquan.Adapter.CouponAdapter;
import com.hl.yingtongquan.Bean.CouponBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;

//选择优惠券界面
public class SelectBoundActivity extends BaseActivity implements IAdapterListener {
    private RefreshRecyclerView recyclerView;
    private CouponAdapter adapter;
    private ArrayList<CouponBean> datas;

    @Override
    public int initLayoutId() {
        return R.layout.act_selectbound;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_selectyouhui, 0);
        datas = new ArrayList<>();
        // The bundle and the list must both be present; otherwise finish() is called and
        // recyclerView stays null.
        if (getBundle() != null && getBundle().getParcelableArrayList("C_FLAG") != null) {
            datas = getBundle().getParcelableArrayList("C_FLAG");
            recyclerView = getView(R.id.recycle_refresh);

        } else {
            finish();
        }

    }

    @Override
    public void initData() {
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // An empty list shows the no-data view and never builds the adapter.
        if (HyUtil.isEmpty(datas)) {
            showNoData();
        } else {
            if (adapter == null) {
                adapter = new CouponAdapter(context, datas);
                adapter.setDividerSize(30);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.refresh(datas);
            }
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int viewId, Object obj, int position) {
        Intent intent = new Intent();
        // Result keys reuse the input key names: C_FLAG carries the bonus id, C_FLAG2 the coupon's
        // type money.
        intent.putExtra("C_FLAG", datas.get(position).getBonus_id());
        intent.putExtra("C_FLAG2", datas.get(position).getType_money());
        setResult(RESULT_OK, intent);
        finish();

    }
}
