/*
 * Formats prices to two fixed decimals through one shared instance, which the holder class creates
 * on the first getInstance call.
 */
package com.lc.pusihuiapp.util;

import java.text.DecimalFormat;

public class UtilFormat {
    private DecimalFormat d;

    private static class UtilFormatHolder {
        static final UtilFormat INSTANCE = new UtilFormat();
    }

    private UtilFormat() {
        d = new DecimalFormat("0.00");
    }

    public String formatPrice(Object price) {
        // The "0.00" pattern always gives two decimals: 0.5 gives "0.50". The argument must be a
        // Number, or DecimalFormat throws IllegalArgumentException.
        return d.format(price);
    }

    public static UtilFormat getInstance() {
        return UtilFormatHolder.INSTANCE;
    }
}
