/* Stand-in for the popup library's CenterPopupView (not served by any registry here): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * A popup in the middle of the screen.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
