/*
 * Copies text to the system clipboard as an unlabelled plain-text clip and confirms with a toast.
 * It goes through the application-wide CommonAppContext instance, so callers need no context.
 */
package com.lc.pusihuiapp.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lc.pusihui.common.CommonAppContext;
import com.lc.pusihui.common.utils.ToastUtil;

/**
 * 剪切板工具类
 */
public class ClipBoardUtil {

    /**
     * 复制到剪切板并提示
     */
    public static void clipboard(String content) {
        ((ClipboardManager) CommonAppContext.sInstance.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, content));
        ToastUtil.show("复制成功");
    }

    public static void clear(Context context) {
    }

    public static String paste(Context context) {
        return "";
    }
}
