package com.lc.pusihui.common.utils;

import java.math.BigDecimal;

/**
 * Turns a number sent by the server as text into display text.
 */
public class NumParseUtil {

    /**
     * Plain notation without trailing zeros ("12.50" gives "12.5", "3.00" gives "3"); null, an
     * empty string or text that is not a number give "0".
     */
    public static String parse(String num) {
        try {
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
