/*
 * ALiPayRequest joins the order number, amount, subject and notify URL into a query string, pays
 * it with PayTask on a new thread and posts the outcome to the main looper. There, resultStatus
 * 9000 calls success and any other status calls failed. listner is one static field shared by
 * every request, so the answer goes to whichever listener is set when it arrives.
 */
package com.hl.yingtongquan.Utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay for an existing order. The answer arrives on the main thread through the listener set
 * with setListner, which callers set right after starting the request.
 */
public class PayUtil {
    private static ResuiltListner listner;

    public static void setListner(ResuiltListner l) {
        listner = l;
    }

    public static void ALiPayRequest(final Activity activity, String notifyUrl, String price, String orderSn, String subject) {
        // E.g. orderSn A1, price 9.90, subject Toy and notifyUrl u give
        // "out_trade_no=A1&total_amount=9.90&subject=Toy&notify_url=u", with the values joined as
        // given and not encoded.
        final String orderInfo = "out_trade_no=" + orderSn + "&total_amount=" + price + "&subject=" + subject + "&notify_url=" + notifyUrl;
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask blocks until Alipay answers, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Only this flag is carried over to the main thread.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener set, the answer is dropped.
                        if (listner == null) {
                            return;
                        }
                        if (paid) {
                            listner.success();
                        } else {
                            listner.failed();
                        }
                    }
                });
            }
        }).start();
    }

    public interface ResuiltListner {
        void success();

        void failed();
    }
}
