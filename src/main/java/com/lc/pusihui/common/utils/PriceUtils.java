package com.lc.pusihui.common.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Prices shown with a leading "¥" in a smaller size than the figure.
 */
public class PriceUtils {

    /**
     * "¥" + price, the sign at sizeSp and the figure at the view's own size.
     */
    public static CharSequence displayPrice(String price, int sizeSp) {
        SpannableString s = new SpannableString("¥" + price);
        s.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Like displayPrice, and the decimal part (from the point on) is at sizeSp too.
     */
    public static CharSequence displayPrice2(String price, int sizeSp) {
        SpannableString s = (SpannableString) displayPrice(price, sizeSp);
        int dot = s.toString().indexOf('.');
        if (dot > 0) {
            s.setSpan(new AbsoluteSizeSpan(sizeSp, true), dot, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** Strikes the text through, for an original price. */
    public static void strikeThrTxt(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
