/*
 * Base dialog using R.style.Dialog, optionally sliding in from the bottom, that closes on an
 * outside touch and stretches to full screen width with content height.
 */
package com.lc.pusihuiapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lc.pusihuiapp.R;

/**
 * 对话框基类
 *
 */

public class BaseDialog extends Dialog {

    // 默认使用底部弹出动画
    public BaseDialog(Context mContext) {
        this(mContext, true);
    }

    /**
     * Always applies R.style.Dialog; the boolean only decides the window animation.
     */
    public BaseDialog(Context mContext, boolean width) {
        super(mContext, R.style.Dialog);

        if (width) {
            // true 时使用底部弹出动画
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width ends up as the display width in pixels, overriding the MATCH_PARENT set just
        // before; zero decor padding lets content reach both screen edges.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.horizontalMargin = 0f;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
    }
}
