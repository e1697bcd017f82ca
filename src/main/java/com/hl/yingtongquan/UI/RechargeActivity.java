/*
 * Lets the user pick a preset top-up amount or type one, then pays it through WeChat Pay or
 * Alipay. initView reads the amount passed under "C_FLAG" (closing the screen when it is absent),
 * wires the five preset buttons and the input box, and registers the WeChat result receiver that
 * onDestroy unregisters. The amount to pay lives in selectmoeny: a preset click sets it, while
 * typing in or tapping the box empties it so the confirm button reads the box instead. Confirm
 * opens a dialog whose choice sends an order request, and onRequestSuccess hands the reply to the
 * Alipay builder or to PayUtils on a new thread.
 */
package com.hl.yingtongquan.UI;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.RechargeBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.PayMoneyDialog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.Utils.PayUtils;
import com.hl.yingtongquan.Utils.alipay.Alipay;
import com.hl.yingtongquan.wxapi.WXPayEntryActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class RechargeActivity extends BaseActivity {

	private TextView txt50;
	private TextView txt100;
	private TextView txt200;
	private TextView txt500;
	private TextView txt1000;
	private TextView recharge_txtMoney;
	//默认为五十
	private String selectmoeny = "50"; 
	private EditText editenter;
	/**
	 * Amount received under "C_FLAG", shown in recharge_txtMoney; it is never sent with a payment
	 * request.
	 */
	private String money;
	/** 获取getOrder_id*/
	private RechargeBean bean;

	@Override
	public int initLayoutId() {
		return R.layout.act_recharge;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.recharge, 0);
		// WXPayEntryActivity broadcasts the WeChat answer as text.
		registerReceiver(wxReceiver, new IntentFilter(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS));
		// Without "C_FLAG" the screen closes and none of the views below are fetched, so txt50 and
		// the other view fields stay null; initData relies on that.
		if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
			recharge_txtMoney = getView(R.id.recharge_txtMoney);
			money = getBundle().getString("C_FLAG");
			// A blank string shows as "0" rather than as empty text.
			recharge_txtMoney.setText(HyUtil.isNoEmpty(money) ? money : "0");
			txt50 = getViewAndClick(R.id.recharge_txtMoneyFifty);
			txt100 = getViewAndClick(R.id.recharge_txtMoneyoneh);
			txt200 = getViewAndClick(R.id.recharge_txtMoneytwoh);
			txt500 = getViewAndClick(R.id.recharge_txtMoneyfiveh);
			txt1000 = getViewAndClick(R.id.recharge_txtMoneyonet);
			// The box is registered for clicks so that tapping it selects the custom amount (see
			// the recharge_editMoneyenter case in onViewClick).
			editenter = getViewAndClick(R.id.recharge_editMoneyenter);
			
			setOnClickListener(R.id.pay_way_btnConfirm);
			
			//只显示输入框的两位小数
			editenter.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable edt) {

					String temp = edt.toString();
					// Typing in the box makes the typed amount the one paid.
					if (temp.length() > 0) selectmoeny = "";

					int posDot = temp.indexOf(".");
					// A missing dot (-1) or a dot at index 0 leaves the text as typed.
					if (posDot <= 0) return;
					if (temp.length() - posDot - 1 > 2)
					{
						// Example: "12.345" has posDot 2 and 6 - 2 - 1 = 3 decimals, so delete(5,
						// 6) drops the final '5' to give "12.34". The delete fires
						// afterTextChanged again, so a pasted "1.2345" is cut one character per
						// pass until two decimals remain.
						edt.delete(posDot + 3, posDot + 4);
					}
				}
			});
		} else {
			finish();
		}
		
	}

	/**
	 * Created when the activity is constructed, so it exists before initView registers it, even on
	 * the path where the screen closes early.
	 */
	private BroadcastReceiver wxReceiver = new WXPayEntryActivity.AnswerReceiver();

	@Override
	protected void onDestroy() {
		// The receiver is registered in initView before the bundle check, so this call is always
		// paired with a registration, including when initView finishes the screen.
		unregisterReceiver(wxReceiver);
		super.onDestroy();
	}

	@Override
	public void initData() {
		// Highlights the 50 option to match selectmoeny's default "50"; a screen that closed in
		// initView has no views to highlight.
		if (txt50 == null) return;
		change(0);
	}

	@Override
	public void requestData() {
	}

	@Override
	public void updateUI() {

	}

	@Override
	public void onViewClick(View v) {
		// Each preset first updates the highlight with change() and then records its amount;
		// change() clears the box, which leaves selectmoeny as it was because the watcher ignores
		// empty text.
		switch (v.getId()) {
		case R.id.recharge_txtMoneyFifty:
			change(0);
			selectmoeny = "50";
			break;
		case R.id.recharge_txtMoneyoneh:
			change(1);
			selectmoeny = "100";
			break;
		case R.id.recharge_txtMoneytwoh:
			change(2);
			selectmoeny = "200";
			break;
		case R.id.recharge_txtMoneyfiveh:
			change(3);
			selectmoeny = "500";
			break;
		case R.id.recharge_txtMoneyonet:
			change(4);
			selectmoeny = "1000";
			break;
		// Tapping the box selects the custom amount: all presets lose their highlight and the
		// empty selectmoeny makes confirm read the box text.
		case R.id.recharge_editMoneyenter:
			change(5);
			selectmoeny = "";
			break;
			//点击确定
		case R.id.pay_way_btnConfirm:
			// Once read here, the typed amount stays in selectmoeny until the box is edited or
			// another option is clicked.
			if (selectmoeny.equals("")) {
				selectmoeny=editenter.getText().toString();
				//如果 编辑框为空
				if(HyUtil.isEmpty(selectmoeny)){
					MyToast.show(context, "请输入或者选择金额");
					break;
				}
			}
			
			// Both callbacks send whatever selectmoeny holds when the user picks a method in the
			// dialog.
			PayMoneyDialog dialog = new PayMoneyDialog(context, new PayMoneyDialog.PayListener() {
				
				@Override
				public void wxpay() {
					wxRequest();
				}
				
				@Override
				public void alipay() {
					aliRequest();
				}
			});
			dialog.show();
			
			break;
		default:
			break;
		}

	}
	//微信
	private void wxRequest() {
		// 记录用户支付
		AjaxParams params = new AjaxParams();
		// type 2 marks the WeChat order; the reply is parsed into RechargeBean and handled in the
		// WXPAYINDEX branch of onRequestSuccess.
		params.put("price", selectmoeny);
		params.put("token", ComUtil_user.getUserToken(context));
		params.put("type", 2);
		// The string resource id passed to get() comes back as the request code that
		// onRequestSuccess switches on.
		getClient().setShowDialog(true);
		getClient().get(R.string.WXPAYINDEX, params, RechargeBean.class);

	}
	//支付宝
	private void aliRequest() {
		AjaxParams params = new AjaxParams();
		params.put("price", selectmoeny);
		params.put("token", ComUtil_user.getUserToken(context));
		// type 1 marks the Alipay order; the reply is read as a plain String, which aliPay hands
		// to the Alipay builder unchanged.
		params.put("type", 1);
		getClient().setShowDialog(true);
		getClient().get(R.string.ALIPAYINDEX, params, String.class);
		
	}
	
	
	@Override
	public void onRequestError(ResultInfo result) {
		super.onRequestError(result);
		
	}

	/**
	 * 支付宝、微信下单返回
	 */
	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		// The request code equals the resource id given to getClient().get() in wxRequest or
		// aliRequest; a null reply object is ignored in both branches.
		switch (result.getRequestCode()) {
		case R.string.ALIPAYINDEX:
			if (result.getObj() !=null) {
				String s=(String) result.getObj();
				aliPay(s);
			}
			
			break;

		case R.string.WXPAYINDEX:
			if (result.getObj()!=null) {
				bean=(RechargeBean) result.getObj();
				// bean is assigned before the thread starts, so networkTask reads this reply's
				// order id, price and notify value.
				new Thread(networkTask).start();
			}
			break;
		default:
			break;
		}
		
	}
	//本地请求
	Runnable networkTask = new Runnable() {
		
		// Runs on the thread started in onRequestSuccess and passes the order id, price and notify
		// value from the server reply, plus a fixed description, to PayUtils.getWXHttp.
		@Override
		public void run() {
			// 通过微信支付工具类的getWXHttp方法将生成微信所要的各参数(后台拿到数据后生成生成的)
			PayUtils.getWXHttp(getApplicationContext(),bean.getOrder_id(),bean.getPrice(),bean.getNotify(),"充值");
		}
	};
	
	/**
	 * 切换金额选中状态
	 * @param position
	 */
	public void change(int position) {
		// Positions 0 to 4 highlight the matching preset (50, 100, 200, 500, 1000), reset the
		// other four and empty the box; 5 resets all five and keeps the typed text. The cursor is
		// shown only for 0 and 5.
		switch (position) {
		case 0:
			txt50.setBackgroundResource(R.mipmap.ico_recharge_y);
			txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
			editenter.setCursorVisible(true);
			// Emptying the box runs the TextWatcher, which leaves selectmoeny alone for empty
			// text, so the caller's later assignment decides the amount.
			editenter.setText("");
			editenter.setHint("输入金额");
			break;
		case 1:
			txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt100.setBackgroundResource(R.mipmap.ico_recharge_y);
			txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
			editenter.setCursorVisible(false);
			editenter.setText("");
			editenter.setHint("输入金额");
			break;
		case 2:
			txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt200.setBackgroundResource(R.mipmap.ico_recharge_y);
			txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
			editenter.setCursorVisible(false);
			editenter.setText("");
			editenter.setHint("输入金额");
			break;
		case 3:
			txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt500.setBackgroundResource(R.mipmap.ico_recharge_y);
			txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
			editenter.setCursorVisible(false);
			editenter.setText("");
			editenter.setHint("输入金额");
			break;
		case 4:
			txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt1000.setBackgroundResource(R.mipmap.ico_recharge_y);
			editenter.setCursorVisible(false);
			editenter.setText("");
			editenter.setHint("输入金额");
			break;
		case 5:
			txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
			txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
			// The box text is not cleared here, so an amount already typed is kept as the custom
			// choice.
			editenter.setCursorVisible(true);

		default:
			break;
		}

	}

	//支付宝支付
	private void aliPay(String s) {
		// s is the order string returned by the ALIPAYINDEX request, passed to the builder
		// unchanged.
		Alipay.Builder builder = new Alipay.Builder(this);
        builder.setStr(s);
        builder.setmPayCallBackListener(new Alipay.Builder.PayCallBackListener() {
            @Override
            public void onPayCallBack(int state, String resultStatus, String orderNumber) {
            	// "9000" shows the success toast, sets RESULT_OK and closes the screen; "8000"
            	// only shows the pending toast and keeps the screen open; any other status shows
            	// the failure toast.
            	if (resultStatus.equals("9000")) {
            		MyToast.show(context, "充值成功");
            		setResult(RESULT_OK);
            		finish();
				}else if(resultStatus.equals("8000")){
					MyToast.show(context, "充值结果确认中");
				}else {
					MyToast.show(context, "充值失败");
				}
            }
        });
        builder.pay();
	}
}
