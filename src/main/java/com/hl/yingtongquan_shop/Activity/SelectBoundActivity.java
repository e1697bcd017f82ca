/*
 * Shows the coupon list handed in through the start bundle and returns the one the user taps, with
 * no network request. The tap sends back the coupon's bonus_id and type_money as "C_FLAG" and
 * "C_FLAG2" with RESULT_OK, then closes the screen.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.CouponAdapter;
import com.hl.yingtongquan_shop.Bean.CouponBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;

/**
 * 优惠券选择
 */

@SuppressLint("Registered")
public class SelectBoundActivity extends BaseActivity implements IAdapterListener {

  private ArrayList<CouponBean> datas;
  private CouponAdapter adapter;

  private RefreshRecyclerView recyclerView;

  @Override
  public int initLayoutId() {
    return R.layout.act_selectbound;
  }

  @Override
  public void initView() {
    initHeaderBack(R.string.tab_selectyouhui, 0);
    datas = new ArrayList<>();
    // Without a list the screen finishes and recyclerView stays unset. datas is then the empty
    // list, so updateUI takes the no-data branch and never touches the view.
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
    if (HyUtil.isEmpty(datas)) {
      showNoData();
    } else {
      // The adapter is created once; later calls refresh it with the same datas list.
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
    // position indexes datas, the same list the adapter was built from.
    Intent intent = new Intent();
    intent.putExtra("C_FLAG", datas.get(position).getBonus_id());
    intent.putExtra("C_FLAG2", datas.get(position).getType_money());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

}
