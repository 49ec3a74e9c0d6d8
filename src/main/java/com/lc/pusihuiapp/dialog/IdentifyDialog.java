/*
 * Fills the AbsDialogFragment hooks: layout, style, a non-cancelable flag and window size. The
 * buttons are wired in onActivityCreated, once the view from getLayoutId exists.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lc.pusihui.common.dialog.AbsDialogFragment;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.IdentifyActivity;

/**
 * Asks an unverified user to verify the identity: "去认证" opens IdentifyActivity, "暂不认证"
 * only closes. canCancel returns false, so the two buttons are the ways out.
 */
public class IdentifyDialog extends AbsDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            // Started before dismiss, while the fragment is still attached and getActivity returns
            // its host.
            startActivity(new Intent(getActivity(), IdentifyActivity.class));
            dismiss();
        });
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_identify;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed at 300dp wide, with the height wrapping the content, centred on screen.
        params.width = DisplayUtil.dp2px(300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
