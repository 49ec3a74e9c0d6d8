package com.lc.pusihui.common.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay checkout: hands the signed order string from the server to the Alipay SDK and reports
 * whether it was paid.
 */
public class AliPay {

    /** resultStatus of a paid order. */
    private static final String PAID = "9000";

    private static AliPay instance;

    public interface PayCallback {
        void onResult(boolean success);
    }

    public static AliPay getInstance() {
        if (instance == null) {
            instance = new AliPay();
        }
        return instance;
    }

    /**
     * The SDK call blocks, so it runs on a worker thread; the callback comes back on the main
     * thread, paid or not.
     */
    public void pay(Activity activity, String orderInfo, PayCallback callback) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            boolean paid = PAID.equals(result.get("resultStatus"));
            activity.runOnUiThread(() -> callback.onResult(paid));
        }).start();
    }
}
