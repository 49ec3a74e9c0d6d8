/*
 * Builds, but does not show, a loading dialog that cannot be cancelled, with optional custom text.
 * The caller must show it and later dismiss it.
 */
package com.lc.pusihui.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lc.pusihui.common.R;

/**
 * 描述：工具类
 */

public class DialogUtil {
    public static Dialog loadingDialog(Context context, String hint) {
        Dialog dialog = new Dialog(context, R.style.Transparent_Dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty hint keeps whatever text the layout defines; the one-argument overload
        // passes "" to get this.
        if (!TextUtils.isEmpty(hint)) {
            TextView text = dialog.findViewById(R.id.text);
            if (text != null) {
                text.setText(hint);
            }
        }
        return dialog;
    }

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, "");
    }
}
