/*
 * Global throttle: canClick returns false for any call within 500 ms of the last accepted call,
 * and refused calls do not reset the timer.
 */
package com.lc.pusihui.common.utils;

public class ClickUtil {
    private static long sLastClickTime;

    public static boolean canClick() {
        long time = System.currentTimeMillis();
        // For example, a call at 1000 ms is accepted, one at 1300 is refused, and one at 1600 is
        // accepted because 600 ≥ 500.
        if (time - sLastClickTime < 500) {
            return false;
        }
        sLastClickTime = time;
        return true;
    }
}
