/*
 * Builder collects the activity, the server's order string and a listener. pay runs PayTask.payV2
 * on a new thread and posts the outcome to the main looper. There the listener gets a paid flag,
 * the raw resultStatus and the out_trade_no read back from the order string. Every pay call starts
 * its own thread.
 */
package com.hl.yingtongquan.Utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay for an order string the server signed (recharge). The answer arrives on the main thread.
 */
public class Alipay {

    public static class Builder {
        private Activity activity;
        private String str;
        private PayCallBackListener mPayCallBackListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The order string from the server.
         */
        public Builder setStr(String str) {
            this.str = str;
            return this;
        }

        public Builder setmPayCallBackListener(PayCallBackListener listener) {
            this.mPayCallBackListener = listener;
            return this;
        }

        public void pay() {
            // Bound to the main looper, so the callback reaches the main thread whatever thread
            // called pay.
            final Handler handler = new Handler(Looper.getMainLooper());
            // PayTask blocks until Alipay answers, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The second argument asks Alipay to show its loading indicator while it
                    // works.
                    Map<String, String> result = new PayTask(activity).payV2(str, true);
                    // Only resultStatus is read from the result map.
                    final String status = result.get("resultStatus");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPayCallBackListener != null) {
                                // state 1 means paid, 0 anything else; the order number is the
                                // order string's out_trade_no.
                                mPayCallBackListener.onPayCallBack("9000".equals(status) ? 1 : 0, status, orderNumber());
                            }
                        }
                    });
                }
            }).start();
        }

        private String orderNumber() {
            // E.g. "app_id=1&out_trade_no=A100&total_amount=9" gives "A100"; a string without the
            // field gives null, and the value is not decoded.
            for (String pair : str.split("&")) {
                if (pair.startsWith("out_trade_no=")) {
                    return pair.substring("out_trade_no=".length());
                }
            }
            return null;
        }

        public interface PayCallBackListener {
            void onPayCallBack(int state, String resultStatus, String orderNumber);
        }
    }
}
