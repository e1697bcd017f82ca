/*
 * Shows the wallet balance and routes to the recharge, finance and money-detail screens. initData
 * posts the DETAIL request with the token, and the success callback writes the returned user money
 * into txt_money, defaulting to "0.00". The recharge and finance screens receive the balance text
 * read back from txt_money and are started with request code 999. An OK result from either
 * triggers a fresh balance request.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.UserBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

/*
 * 我的钱包
 */
public class MywalltActivity extends BaseActivity {
	private TextView txt_money;
	/**
	 * Holds the last DETAIL response; only its money field is read here.
	 */
	private UserBean info;
	@Override
	public int initLayoutId() {
		return R.layout.act_mywallt;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.me_mybag, R.string.tab_mingxi);
		txt_money = getView(R.id.txt_money);
		setOnClickListener(R.id.lly_recharge);
		setOnClickListener(R.id.lly_finiance);
	}
	
	@Override
	public void onRightClick() {
		super.onRightClick();
		startAct(MoneyDetailActivity.class);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		switch (result.getRequestCode()) {
		case R.string.DETAIL:
			if(result.getObj()!=null){
				info = (UserBean) result.getObj();
				txt_money.setText(HyUtil.isNoEmpty(info.getUser_money())?info.getUser_money():"0.00");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestError(ResultInfo result) {
		super.onRequestError(result);
	}

	@Override
	public void initData() {
		requestData();
	}

	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		if(HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))){
			params.put("token", ComUtil_user.getUserToken(context));
		}
		getClient().setShowDialog(true);
		getClient().post(R.string.DETAIL, params, UserBean.class);
	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.lly_recharge:
			// The balance is taken from the label, so before DETAIL returns, the extra is whatever
			// text the label holds.
			bundle.putString("C_FLAG", txt_money.getText().toString());
			startActForResult(RechargeActivity.class, bundle, 999);
			break;
		case R.id.lly_finiance:
			bundle.putString("C_FLAG", txt_money.getText().toString());
			startActForResult(FiniaceActivity.class, bundle, 999);
			break;

		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both child screens share request code 999. A cancelled result leaves the shown balance
		// unchanged.
		if(requestCode == 999 && resultCode == RESULT_OK){
			requestData();
		}
	}
}
