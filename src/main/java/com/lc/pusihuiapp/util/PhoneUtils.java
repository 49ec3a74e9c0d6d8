package com.lc.pusihuiapp.util;

/**
 * Phone number helpers.
 */
public class PhoneUtils {

    /**
     * Hides the middle four digits of an 11-digit number, e.g. 13812345678 becomes 138****5678.
     * Shorter values come back unchanged.
     */
    public static String getAsteriskPhone(String phone) {
        if (TextUtil.isNull(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
