/* Stand-in for the payment SDK's PayTask (not served by any registry here): only the members the app's AliPay class calls. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing is not available here: every payment comes back unpaid, as if the user had cancelled.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns resultStatus "6001" (cancelled, not paid), a memo and an empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
