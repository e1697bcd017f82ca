/*
 * Receives WeChat SDK callbacks, broadcasts a pay result inside the app, then closes. The IWXAPI
 * made in onCreate handles the starting intent and any later one from onNewIntent. onResp maps the
 * result code to a message, and AnswerReceiver shows it as a toast.
 */
package com.hl.yingtongquan.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	public static String ACTION_PUSH_PAY_SUCCESS="ACTION_PUSH_PAY_SUCCESS";

	public static String ACTION_PUSH_PAY_FAILURE="ACTION_PUSH_PAY_FAILURE";


	private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		MyLog.d("onReq"+req);
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
			MyLog.d("支付::"+resp.errCode+" | "+resp.errStr);
			// 0 means success and -1 failure; any other code, e.g. -2, is reported as cancelled.
			if (resp.errCode == 0) {
				sendBroad("支付成功");
			}else if (resp.errCode == -1){
				sendBroad("支付失败");
			}else {
				sendBroad("取消支付");
			}
		}
		// Finishes after every response, whether or not it is a pay result.
		finish();
	}

	private void sendBroad(String flag){
		Intent intent=new Intent();
		intent.putExtra("C_FLAG",flag);
		// All three outcomes use this one action; receivers tell them apart only by C_FLAG.
		intent.setAction(ACTION_PUSH_PAY_SUCCESS);
		// Limited to this app's package, so only its own receivers get it.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/** Shows the answer sendBroad broadcasts on the screen that registered it. */
	public static class AnswerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyToast.show(context, intent.getStringExtra("C_FLAG"));
		}
	}
}
