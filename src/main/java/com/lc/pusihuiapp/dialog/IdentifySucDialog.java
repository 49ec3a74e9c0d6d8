package com.lc.pusihuiapp.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lc.pusihui.common.dialog.AbsDialogFragment;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;

/**
 * Shown once the verification form is accepted; "我知道了" closes it together with the screen
 * that showed it. canCancel returns false, so the button is the way out.
 */
public class IdentifySucDialog extends AbsDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.tv_known).setOnClickListener(v -> {
            dismiss();
            getActivity().finish();
        });
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_identify_suc;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.dp2px(270f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
