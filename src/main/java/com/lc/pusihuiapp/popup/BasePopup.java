package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow over the given layout, as wide as the screen and filling the space below its anchor;
 * subclasses find their views through getContentView().
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
