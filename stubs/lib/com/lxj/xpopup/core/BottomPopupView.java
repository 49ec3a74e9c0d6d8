/* Stand-in for the popup library's BottomPopupView (not served by any registry here): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * A popup across the full width at the bottom of the screen.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
        gravity = Gravity.BOTTOM;
    }
}
