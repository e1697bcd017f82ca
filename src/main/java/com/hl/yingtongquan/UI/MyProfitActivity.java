/*
 * Shows the signed-in user's profit page: a list of profit records plus a user summary with
 * avatar, name, invite count and total earnings. initData posts the token-bearing MYPROFIT
 * request. Both the success and error callbacks unpack a MyProfitBean: they swap the record list
 * into datas for updateUI and, when present, store the user block in userBean for updateUser and
 * the header's right button. The invite icon doubles as a VIP badge, and once user data arrives it
 * is tappable only when is_vip is "0".
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MyProfitAdapter;
import com.hl.yingtongquan.Bean.MyProfitBean;
import com.hl.yingtongquan.Bean.MyProfitResultBean;
import com.hl.yingtongquan.Bean.MyProfitUserBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的收益
 */
public class MyProfitActivity extends BaseActivity {
	/**
	 * The invite code sent from the header button is read from userBean. userBean is filled only
	 * when a response carries a user block; until then the button does nothing.
	 */
	private ImageView imghead, imginvite;
	private TextView txt_name, txt_invitenum, txt_totalmoney, txt_nodata;
	private ListView mylist;
	private MyProfitAdapter adapter;
	private List<MyProfitResultBean> datas;
	private MyProfitUserBean userBean;

	@Override
	public int initLayoutId() {
		return R.layout.act_myprofit;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.tab_myprofit, R.string.tab_myprofitright);
		imghead = getView(R.id.img_head);
		txt_name = getView(R.id.txt_name);
		txt_invitenum = getView(R.id.txt_invitenum);
		txt_totalmoney = getView(R.id.txt_totalmoney);
		mylist = getView(R.id.my_list);
		txt_nodata = getView(R.id.txt_nodata);
		imginvite = getViewAndClick(R.id.invite);
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		if (userBean == null) return;
		Bundle bundle = new Bundle();
		bundle.putString("C_FLAG", userBean.getCode());
		startAct(InviteActivity.class, bundle);
	}

	@Override
	public void initData() {
		datas = new ArrayList<MyProfitResultBean>();
		requestData();
	}

	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		// The token is added only when one is stored and non-empty, so a signed-out user sends the
		// request without it.
		if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
			params.put("token", ComUtil_user.getUserToken(context));
		}
		getClient().setShowDialog(true);
		getClient().post(R.string.MYPROFIT, params, MyProfitBean.class);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		switch (result.getRequestCode()) {
		case R.string.MYPROFIT:
			if (result.getObj() != null) {
				MyProfitBean bean = (MyProfitBean) result.getObj();
				if (bean.getResult() != null) {
					datas = bean.getResult();
				} else {
					datas = new ArrayList<MyProfitResultBean>();
				}
				// updateUI runs before the user block is checked, so the list refreshes even when
				// the response carries no user data.
				updateUI();
				if (bean.getUser() != null) {
					userBean = bean.getUser();
					updateUser();
				}
			}
			break;
		default:
			break;
		}
	}

	private void updateUser() {
		ComUtil_user.displayHead(context, imghead, userBean.getHead());
		// When is_vip is "0", the icon shows the invite picture and can be tapped. Any other value
		// shows the VIP badge and makes the icon unclickable, so taps on it no longer reach
		// onViewClick.
		if (userBean.getIs_vip().equals("0")) {
			imginvite.setImageResource(R.mipmap.ico_invite);
			imginvite.setClickable(true);
			imginvite.setFocusable(true);
		} else {
			imginvite.setImageResource(R.mipmap.vip);
			imginvite.setClickable(false);
			imginvite.setFocusable(false);
		}
		// Empty fields fall back to dashes. For example, a totalnum of "5" reads 共邀请5个, while an
		// empty one reads 共邀请--个.
		txt_name.setText(HyUtil.isNoEmpty(userBean.getUser_name()) ? userBean
				.getUser_name() : "--");
		txt_invitenum.setText(HyUtil.isNoEmpty(userBean.getTotalnum()) ? "共邀请"
				+ userBean.getTotalnum() + "个" : "共邀请--个");
		txt_totalmoney.setText(HyUtil.isNoEmpty(userBean.getTotalmoney()) ? "共赚取"
				+ userBean.getTotalmoney() + "元" : "共赚取--元");
	}

	@Override
	public void onRequestError(ResultInfo result) {
		// An error response that still carries a MyProfitBean is rendered exactly like a success.
		// With no object, the screen keeps whatever it showed before.
		if (result.getObj() != null) {
			MyProfitBean bean = (MyProfitBean) result.getObj();
			if (bean.getResult() != null) {
				datas = bean.getResult();
			} else {
				datas = new ArrayList<MyProfitResultBean>();
			}
			updateUI();
			if (bean.getUser() != null) {
				userBean = bean.getUser();
				updateUser();
			}
		}
	}

	@Override
	public void updateUI() {
		if (datas.size() == 0 || datas == null) {
			txt_nodata.setVisibility(View.VISIBLE);
			mylist.setVisibility(View.GONE);
		} else {
			txt_nodata.setVisibility(View.GONE);
			mylist.setVisibility(View.VISIBLE);
		}
		// The adapter is built once around the first list. Later calls hand the replacement list
		// to refresh instead of creating a new adapter.
		if (adapter == null) {
			adapter = new MyProfitAdapter(context, datas);
			mylist.setAdapter(adapter);
		} else {
			adapter.refresh(datas);
		}

	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.invite:
			startAct(InviteMoreActivity.class);
			break;

		default:
			break;
		}

	}

}
