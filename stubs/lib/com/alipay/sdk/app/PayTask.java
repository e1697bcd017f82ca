// Stand-in for the Alipay client SDK (com.alipay.sdk, not served by any registry): only the member the project's
// pay helpers (Utils.pay.PayUtil, Utils.alipay.Alipay) call, PayTask.payV2. Payment is not rebuilt and Alipay is
// never reached: the answer is unpaid (resultStatus 6001, cancelled) unless a test has called
// answerPaidForTest(true) (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: makes the next payments answer paid (true) or unpaid (false, the default). */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Returns at once without opening any payment screen, unlike Alipay's payV2, which blocks
     * while the user pays.
     */
    public PayTask(Activity activity) {
    }

    /** Alipay's answer: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", paid ? "9000" : "6001");
        answer.put("result", paid ? orderInfo : "");
        answer.put("memo", paid ? "" : "用户取消");
        return answer;
    }
}
