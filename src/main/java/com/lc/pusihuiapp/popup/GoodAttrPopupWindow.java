/*
 * An XPopup bottom sheet whose content comes from the layout that getImplLayoutId returns;
 * onCreate wires the close icon once that view exists.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;

import com.lc.pusihuiapp.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet titled "选择规格"; its close icon dismisses it.
 */
public class GoodAttrPopupWindow extends BottomPopupView {

    public GoodAttrPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_good_attr;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
