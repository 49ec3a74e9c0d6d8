/*
 * Small static helpers: a 500 ms double-click guard, string-to-int parsing that falls back to 0,
 * and a whole-number percentage.
 */
package com.lc.pusihuiapp.util;

import android.util.Log;

import java.text.NumberFormat;

public class Utils {
    /**
     * Time of the last click let through, shared by every caller in the process.
     */
    private static long lastClickTime;

    //是否快速点击两次
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click does not update lastClickTime. With clicks at 1000 and 1300 ms, the
        // second is blocked, and a third at 1550 ms passes.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //string 转 int
    public static int parseInt(String num) {
        // Null, empty, non-numeric or out-of-range input gives 0, the same as the input "0".
        return canParseInt(num) ? Integer.parseInt(num) : 0;
    }

    //判断string 是否可以转 int
    public static boolean canParseInt(String num) {
        boolean result = false;
        try {
            Integer.parseInt(num);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    //计算百分比
    public static int getPrograss(float part, float whole) {
        int result = 0;

        //创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        //设置精确到小数点后0位
        numberFormat.setMaximumFractionDigits(0);

        // For example, part 1 and whole 3 give 33.33…, which is formatted to "33".
        float ratio = part / whole;
        float percent = ratio * 100;
        // A whole of 0 makes the ratio NaN or infinite, and the method then returns 0.
        if (Float.isNaN(percent) || Float.isInfinite(percent)) {
            return result;
        }
        String formatted = numberFormat.format(percent);

        Log.e("num1和num2的百分比为:", formatted + "%");
        // The formatted text is parsed back into an int: 1 of 3 gives "33", which becomes 33.
        result = Integer.valueOf(formatted);

        return result;
    }
}
