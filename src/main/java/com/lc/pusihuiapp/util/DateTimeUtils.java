/*
 * Formats and parses dates for display and requests, mostly with a new SimpleDateFormat per call
 * in the default locale and time zone. String helpers render the current moment or a given Date in
 * patterns such as yyyy-MM-dd and yyyy-MM-dd HH:mm. Parse helpers turn such strings back into
 * epoch milliseconds, and the Calendar getters read single fields of the current local time.
 */
package com.lc.pusihuiapp.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String getToday() {
        // Year, month and day are separated by dots instead of the dashes used by getTodayStr.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }
    public static String getTodayStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }
    public static String getYYStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    public static String getTimeFormat(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String getTodayYYYYMM() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }
    /**
     * Parses the Chinese-style year/month/day label with hour and minute and returns its epoch
     * millis as a decimal string. On a ParseException it prints the trace and returns null.
     */
    public static String getTime(String string) {
        String s = null;
        SimpleDateFormat recordTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date stat_time = recordTime.parse(string);
            s = String.valueOf(stat_time.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * 获取long类型的时间戳
     * @param time time
     */
    public static long getLongTime(String time)
            throws ParseException {
        // Seconds and milliseconds come out as zero. Text that does not match the pattern throws
        // ParseException to the caller instead of being caught.
        String pettern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pettern);
        return format.parse(time).getTime();
    }

    /**
     * 当前时间的 时间戳
     */
    public static long getNowLongTime()
            throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting to the minute and parsing back truncates the current time; for example,
        // 10:15:42.500 becomes the millis of 10:15:00.000 on the same day.
        String time = format.format(new Date());
        return getStringLongTime(time);
    }

    /**
     * 的到制定格式的时间戳
     */
    public static long getStringLongTime(String time)
            throws ParseException {
        String pettern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pettern);
        return format.parse(time).getTime();
    }

    /**
     * 获取long类型的时间戳
     * @param time time
     */
    public static long getLongTime2(String time)
            throws ParseException {
        // Only year and month are read, so the result is local midnight on the first day of that
        // month.
        String pettern = "yyyy-MM";
        SimpleDateFormat format = new SimpleDateFormat(pettern);
        return format.parse(time).getTime();
    }


    /**
     * 获取年
     */
    public static int getYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取月
     */
    public static int getMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for January to December.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日
     */
    public static int getDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取 时
     */
    public static int getHour() {
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY is the 24-hour field, 0–23, so 15:00 returns 15.
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取分
     */
    public static int getMinute() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.MINUTE);
    }

    /**
     * 获取系统当前时间，单位毫秒
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间 时间格式为  yyyy-MM-dd HH:mm
     */
    public static String getCurrentTime() {
        // Uses the same pattern that getStringLongTime parses, so the string can be fed back to
        // it.
        return getFormatedDateTime(System.currentTimeMillis());
    }

    /**
     * 获取当前时间 以时间格式+位移差  为  yyyy-MM-dd HH:mm
     */
    public static String getFormatedDateTime(long timeMillis) {
        SimpleDateFormat sf = null;
        String redundTime = "";
        try {
            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The + 0 leaves the instant unchanged. If formatting throws, the empty string set
            // above is returned instead.
            redundTime = sf.format(new Date(timeMillis + 0));
        } catch (Exception e) {
            return redundTime;
        }
        return redundTime;
    }

    public static String getTodayMM() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }
    public static String getYYMMDD(Date date) {

        // Each of these Date formatters logs the instant's millis before formatting it.
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    public static String getYYMMDDHHmm(Date date) {

        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
    public static String getMMDD(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(date);
    }

    public static String getYY(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    public static String getMM(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(date);
    }
    public static String getDD(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    public static long getLongTime(Date date) {
        Log.e("getLongTime()", "choice date millis: " + date.getTime());
        return date.getTime();
    }

    public static long dateToStamp(String s) throws ParseException {
        long res;
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // The string carries no time, so the result is local midnight of that day; unparsable text
        // throws ParseException.
        Date date = simpleDateFormat.parse(s);
        res = date.getTime();
        return res;
    }


    public static String getTodayAddDay(int day) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next or previous month and year as needed; for
        // example, one day after a year's last day gives the next year's first day. Negative
        // values count back.
        c.add(Calendar.DAY_OF_YEAR, day);
        Date d = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        return format.format(d);

    }

}
