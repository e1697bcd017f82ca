/*
 * Shows the goods that match a keyword passed under "C_FLAG" in a grid, with a no-data text when
 * nothing comes back. initData starts the GOODSINDEX request with the keyword and the user token;
 * a success replaces datas with the result (or an empty list), an error empties it, and both call
 * updateUI. updateUI toggles the grid and the no-data text and creates the adapter once,
 * refreshing it afterwards. Tapping a good opens GooddetailActivity with that good's id.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MainGoodListAdapter;
import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.Bean.GoodDetailInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity {

	private String keyword;
	private RefreshRecyclerView recyclerView;
	private List<GoodDeailBean> datas;
	private GridView gridview;
	private MainGoodListAdapter twoadapter;
	private TextView txtnodata;

	@Override
	public int initLayoutId() {
		return R.layout.act_searchlist;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.good_list, 0);
		if (getBundle() != null) {
			if (getBundle().getString("C_FLAG") != null) {
				keyword = getBundle().getString("C_FLAG");
			}
		}
		recyclerView = getView(R.id.recycle_refresh);
		txtnodata = getView(R.id.txt_nodata);
		gridview = getView(R.id.refresh_grid);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// datas is the same list handed to the adapter in updateUI, so the tapped position
				// indexes the shown good.
				bundle.putString("C_FLAG", datas.get(position).getGoods_id());
				bundle.putString("C_FLAG2","goods");
				startAct(GooddetailActivity.class, bundle);
			}
		});
	}

	@Override
	public void initData() {
		datas = new ArrayList<GoodDeailBean>();
		requestData();
	}

	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		// With no keyword in the bundle, String.valueOf turns the null into the text "null".
		params.put("keyword", String.valueOf(keyword));
		params.put("token", ComUtil_user.getUserToken(context));
		getClient().get(R.string.GOODSINDEX, params,
				GoodDetailInfo.class);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		switch (result.getRequestCode()) {
		case R.string.GOODSINDEX:
			if (result.getObj() != null) {
				GoodDetailInfo info = (GoodDetailInfo) result.getObj();
				// A reply without a result list still clears the grid, so old results never stay
				// on screen.
				if (info.getResult() != null) {
					datas = info.getResult();
					updateUI();
				} else {
					datas = new ArrayList<GoodDeailBean>();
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
		// A failed request shows the no-data text instead of keeping earlier results.
		datas = new ArrayList<GoodDeailBean>();
		updateUI();
	}

	@Override
	public void updateUI() {

		if (datas != null && datas.size() != 0) {
			txtnodata.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
			// The adapter is created on the first non-empty result and only refreshed afterwards.
			if (twoadapter == null) {
				twoadapter = new MainGoodListAdapter(context, datas);
				gridview.setAdapter(twoadapter);
			} else {
				twoadapter.refresh(datas);
			}
		} else {
			txtnodata.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewClick(View v) {

	}

}
