/*
 * Centered dialog fragment of fixed size, 270 by 210 dp, whose only control is a cancel icon that
 * dismisses it. Its layout, style and size come through AbsDialogFragment hooks, and its view is
 * bound inside setWindowAttributes.
 */
package com.lc.pusihuiapp.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lc.pusihui.common.dialog.AbsDialogFragment;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;

public class SignSucDialog extends AbsDialogFragment {
    private ImageView ivCancel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_suc;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.dp2px(270f);
        params.height = DisplayUtil.dp2px(210f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Binding runs from this hook, so the cancel listener exists only after the base class
        // applies the window attributes.
        initView();
    }

    private void initView() {
        ivCancel = findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
