/*
 * Asks for a value in a bottom sheet text field. Ensure trims the text; when it is empty it shows
 * a toast and stays open. Otherwise it passes the trimmed string unchanged to the subclass's
 * onSelect and closes.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.widget.EditText;

import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lxj.xpopup.core.BottomPopupView;

public abstract class RatePopupWindow extends BottomPopupView {

    public RatePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText et = findViewById(R.id.et);

        findViewById(R.id.tv_ensure).setOnClickListener(v -> {

            String rate = et.getText().toString().trim();
            if (rate.isEmpty()) {
                ToastUtil.show("请输入分润收益");
                return;
            }

            onSelect(rate);
            dialog.dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_rate;
    }

    public abstract void onSelect(String rate);
}
