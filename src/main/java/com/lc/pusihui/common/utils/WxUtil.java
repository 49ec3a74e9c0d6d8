package com.lc.pusihui.common.utils;

import android.graphics.Bitmap;

import com.lc.pusihui.common.CommonAppContext;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through the WeChat SDK; without the WeChat client it only says so.
 */
public class WxUtil {

    /** Same placeholder app id as WeChatPay. */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static WxUtil instance;

    private final IWXAPI api;

    private WxUtil() {
        api = WXAPIFactory.createWXAPI(CommonAppContext.sInstance, APP_ID);
        api.registerApp(APP_ID);
    }

    public static WxUtil getInstance() {
        if (instance == null) {
            instance = new WxUtil();
        }
        return instance;
    }

    /**
     * scene is SendMessageToWX.Req.WXSceneSession (0, a chat) or WXSceneTimeline (1, moments).
     */
    public void sharePicture(Bitmap bitmap, int scene) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("未安装微信");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // A small thumbnail, as the client limits its size.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
