package com.lc.pusihuiapp.util;

import android.content.Context;
import android.text.Html;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * True for null, blank text and the literal "null" that some responses carry.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * before + value in the given colour + after, e.g. "已砍" + red "40.00" + "元".
     */
    public static CharSequence getHtmlTextview(Context context, String color, String before, String value, String after) {
        return Html.fromHtml(before + "<font color='" + color + "'>" + value + "</font>" + after);
    }
}
