package com.lc.pusihuiapp.util;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money formatting. An empty amount counts as 0.
 */
public class MoneyUtils {

    private static final String SYMBOL = "¥";

    /**
     * "¥" and the amount without trailing zeros, e.g. "5.0" becomes "¥5" and "5.50" "¥5.5".
     */
    public static String getYMoney(String money) {
        return SYMBOL + toDecimal(money).stripTrailingZeros().toPlainString();
    }

    /**
     * "¥" and the amount with two decimals, e.g. "5" becomes "¥5.00".
     */
    public static String getYMoney2(String money) {
        return SYMBOL + toDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shrinks a leading "¥" to proportion of the text size.
     */
    public static CharSequence setSymbol(String money, float proportion) {
        SpannableString span = new SpannableString(money);
        if (money.startsWith(SYMBOL)) {
            span.setSpan(new RelativeSizeSpan(proportion), 0, SYMBOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Strikes the text through, for a former price.
     */
    public static void setLine(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Replaces every from with to, e.g. ("2024-03-01", "-", ".") gives "2024.03.01".
     */
    public static String ChangeLineToPoint(String text, String from, String to) {
        return TextUtil.isNull(text) ? "" : text.replace(from, to);
    }

    private static BigDecimal toDecimal(String money) {
        return TextUtil.isNull(money) ? BigDecimal.ZERO : new BigDecimal(money.trim());
    }
}
