/*
 * Wraps the WeChat open SDK payment entry point in a lazily created singleton. The first
 * getInstance call builds one shared IWXAPI on CommonAppContext.sInstance and registers the app id
 * with it. After that, pay forwards a PayReq that the caller has already filled in straight to the
 * SDK.
 */
package com.lc.pusihui.common.pay;

import com.lc.pusihui.common.CommonAppContext;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay {
    private static WeChatPay instance;

    private static IWXAPI msgApi;

    private static final String appId = "YOUR_WECHAT_APP_ID";

    private WeChatPay() {
        // Because msgApi is static and checked for null, the API object is created and registered
        // at most once per process.
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, null);
            msgApi.registerApp(appId);
        }
    }

    public static WeChatPay getInstance() {
        if (instance == null) {
            synchronized (WeChatPay.class) {
                if (instance == null) {
                    instance = new WeChatPay();
                }
            }
        }
        return instance;
    }

    public void pay(PayReq req) {
        msgApi.sendReq(req);
    }
}
