/* Stand-in for the popup library's XPopup (not served by any registry here): only the members this app calls. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Entry point: {@code new XPopup.Builder(context).asCustom(popup).show()}.
 */
public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        /** The popup itself, ready for show(). */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
