/*
 * Shows a fixed-size notice centred on screen, built from dialog_cut_price inside the
 * AbsDialogFragment framework; the cancel icon and the acknowledge button both just dismiss it.
 */
package com.lc.pusihuiapp.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.pusihui.common.dialog.AbsDialogFragment;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CutPriceDialog extends AbsDialogFragment {



    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tv = (TextView) findViewById(R.id.tv);
        CircleImageView civ = (CircleImageView) findViewById(R.id.civ);
        // Both handlers only dismiss; the dialog carries no result back to its caller.
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_known).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void setWindowAttributes( Window window) {
        WindowManager.LayoutParams attrib = window.getAttributes();
        // Size is given in dp and converted to pixels so the box keeps the same physical size
        // across screen densities.
        attrib.width= DisplayUtil.dp2px(253);
        attrib.height = DisplayUtil.dp2px(290);
        attrib.gravity = Gravity.CENTER;
        window.setAttributes(attrib);
    }

    @Override
    protected boolean canCancel() {
        // Reports the dialog as not cancelable to the base fragment.
        return false;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cut_price;
    }
}
