/*
 * Lists the user's coupons under three tabs, each mapped to a status value sent with a paged
 * COUPON GET request. Tab clicks go through colorSelect, which repaints the tab bar, sets the
 * status and page 1, then calls initData to clear the list and request again. Pull-to-refresh
 * reloads page 1, and load-more increments PAGE_INDEX. The success callback replaces the list on
 * page 1 and appends on later pages, then opens or closes load-more by comparing PAGE_INDEX with
 * the server's total page count. updateUI toggles the empty message and feeds the list to a single
 * CouponAdapter.
 */
package com.hl.yingtongquan.UI;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.CouponAdapter;
import com.hl.yingtongquan.Bean.CouponBean;
import com.hl.yingtongquan.Bean.CouponInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的优惠券
 */
public class MyyouhuiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,IAdapterListener,RefreshRecyclerView.ILoadMoreListener{
	private RefreshRecyclerView recyclerView;
	private TextView txt_Unuse, txt_Importe, txt_Purchasing,txt_nodata;
	private View view_Unuse, view_Importe, view_Purchasing;
	private CouponAdapter adapter;
	private List<CouponBean> datas;
	/**
	 * Status sent to the server is "1", "2" or "3" for colorSelect tabs 0, 1 and 2. It starts at
	 * "1" to match the first tab.
	 */
	private String status = "1";
	
	/**
	 * Handed to the recycler as the load-more page size; the request itself sends only the page
	 * number.
	 */
	private int PAGE_SIZE = 10;
	/**
	 * One-based page number sent as "p". It is reset to 1 on refresh and on tab change.
	 */
	private int PAGE_INDEX = 1;
	
	@Override
	public int initLayoutId() {
		return R.layout.act_myyouhui;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.tab_youhui, 0);
		setOnClickListener(R.id.lly_Unuse);
		setOnClickListener(R.id.lly_Importe);
		setOnClickListener(R.id.lly_Purchasing);
		txt_Unuse = getView(R.id.txt_Unuse);
		txt_Importe = getView(R.id.txt_Importe);
		txt_Purchasing = getView(R.id.txt_Purchasing);
		view_Unuse = getView(R.id.view_Unuse);
		view_Importe = getView(R.id.view_Importe);
		view_Purchasing = getView(R.id.view_Purchasing);
		txt_nodata = getView(R.id.txt_nodata);
		recyclerView = 	getView(R.id.recycle_refresh);
		recyclerView.setOnRefreshListener(this);
		recyclerView.setLoadMoreListener(this, PAGE_SIZE);
	}

	@Override
	public void initData() {
		datas = new ArrayList<CouponBean>();
		requestData();
	}

	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		if(HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))){
			params.put("token", ComUtil_user.getUserToken(context));
		}
		params.put("p", PAGE_INDEX);
		params.put("status", status);
		getClient().setShowDialog(true);
		getClient().get(R.string.COUPON, params, CouponInfo.class);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		// The refresh spinner is stopped whatever the request code, here and in the error
		// callback.
		recyclerView.setRefreshing(false);
		switch (result.getRequestCode()) {
		case R.string.COUPON:
			if(result.getObj()!=null){
				CouponInfo info = (CouponInfo) result.getObj();
				int totalpage = Integer.parseInt(info.getTotalpage());
				if(info.getResult()!=null){
					List<CouponBean> beans = info.getResult();
					// Worked case: page 1 of 3 replaces datas and opens load-more. Page 3 of 3
					// appends and closes it, since 3 is not below 3.
					if(PAGE_INDEX<=1){
						datas = beans;
					}else{
						if(beans!=null){
							datas.addAll(beans);
						}
					}
					if(PAGE_INDEX<totalpage){
						recyclerView.openLoadMore();
					}else{
						recyclerView.closeLoadMore();
					}
					updateUI();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestError(ResultInfo result) {
		super.onRequestError(result);
		recyclerView.setRefreshing(false);
		// Any failure, including one while loading a later page, empties the list and shows the
		// no-data message.
		datas = new ArrayList<CouponBean>();
		updateUI();
	}

	@Override
	public void updateUI() {
		if(datas==null||datas.size()==0){
			txt_nodata.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}else{
			txt_nodata.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		if (adapter == null) {
			adapter = new CouponAdapter(context, datas);
			adapter.setDividerSize(30);
			adapter.setListener(this);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.refresh(datas);
		}

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.lly_Importe:
			colorSelect(1);
			break;
		case R.id.lly_Purchasing:
			colorSelect(2);
			break;
		case R.id.lly_Unuse:
			colorSelect(0);
			break;

		default:
			break;
		}

	}

	/**
	 * num picks the tab: 0 for lly_Unuse, 1 for lly_Importe, 2 for lly_Purchasing. Any other value
	 * only resets the tab colours, yet still reloads with the current status and page.
	 */
	public void colorSelect(int num) {
		initAll();
		switch (num) {
		case 0:
			txt_Unuse.setTextColor(getResources().getColor(R.color.red));
			view_Unuse.setBackgroundColor(getResources().getColor(R.color.red));
			status = "1";
			PAGE_INDEX = 1;
			break;
		case 1:
			txt_Importe.setTextColor(getResources().getColor(R.color.red));
			view_Importe.setBackgroundColor(getResources()
					.getColor(R.color.red));
			status = "2";
			PAGE_INDEX = 1;
			break;
		case 2:
			txt_Purchasing.setTextColor(getResources().getColor(R.color.red));
			view_Purchasing.setBackgroundColor(getResources().getColor(
					R.color.red));
			status = "3";
			PAGE_INDEX = 1;
			break;

		default:
			break;
		}
		// initData drops the old list before requesting, so coupons from the previous tab are not
		// kept.
		initData();
	}

	public void initAll() {
		txt_Unuse.setTextColor(getResources().getColor(R.color.black));
		txt_Importe.setTextColor(getResources().getColor(R.color.black));
		txt_Purchasing.setTextColor(getResources().getColor(R.color.black));
		view_Unuse.setBackgroundColor(getResources().getColor(R.color.white));
		view_Importe
				.setBackgroundColor(getResources().getColor(R.color.white));
		view_Purchasing.setBackgroundColor(getResources()
				.getColor(R.color.white));

	}

	@Override
	public void onViewClick(int id, Object obj, int position) {
		
	}

	@Override
	public void onRefresh() {
		PAGE_INDEX = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		getClient().setShowDialog(false);
		PAGE_INDEX++;
		requestData();
	}

}
