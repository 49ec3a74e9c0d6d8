/*
 * Formats and parses dates with SimpleDateFormat and reads current date fields from Calendar,
 * always in the default time zone and locale. Each method builds its own formatter, so no
 * formatter is shared between calls. Parsers either throw ParseException to the caller or, in
 * getTime, return null. Formatters that take a Date log its millisecond value first.
 */
package com.lc.pusihui.common.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class DateTimeUtils {


    // 日期格式转换
    public static String getToday() {
        // Gives today as year.month.day with dots; the sibling methods below differ only in their
        // pattern.
        long millis;
        millis = System.currentTimeMillis();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy.MM.dd");

        return sdf.format(new java.util.Date(millis));
    }
    public static String getTodayStr() {
        long millis;
        millis = System.currentTimeMillis();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(new java.util.Date(millis));
    }
    public static String getTodayYYYYMM() {
        long millis;
        millis = System.currentTimeMillis();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM");

        return sdf.format(new java.util.Date(millis));
    }

    public static String getTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Returns the parsed instant as a decimal millisecond string, or null when the text does
        // not match the pattern with its Chinese year, month and day markers.
        String d = null;
        try {
            Date date = format.parse(time);
            d = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * The result is local-time milliseconds at the start of the given minute; text that does not
     * match throws ParseException.
     */
    public static long getLongTime(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = format.parse(time);
        return date.getTime();
    }
    public static long getNowLongTime() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting and then reparsing drops seconds and milliseconds, so the value is the
        // current time truncated to the whole minute.
        String time = format.format(new Date());
        return getStringLongTime(time);
    }
    public static long getStringLongTime(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = format.parse(time);
        return date.getTime();
    }
    /**
     * Text with only a month parses to midnight on the first day of that month.
     */
    public static long getLongTime2(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Date date = format.parse(time);
        return date.getTime();
    }




    // 获取当前年份
    public static int getYear() {
        Calendar now = Calendar.getInstance();

        return now.get(Calendar.YEAR);
    }


    // 获取当前月份
    public static int getMonth() {
        Calendar now = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return now.get(Calendar.MONTH) + 1;
    }


    // 获取当前日期
    public static int getDay() {
        Calendar now = Calendar.getInstance();

        return now.get(Calendar.DATE);
    }

    // 获取当前小时
    public static int getHour() {
        Calendar now = Calendar.getInstance();

        // Uses the 24-hour clock, from 0 to 23.
        return now.get(Calendar.HOUR_OF_DAY);
    }


    // 获取当前分钟
    public static int getMinute() {
        Calendar now = Calendar.getInstance();

        return now.get(Calendar.MINUTE);
    }


    // 获取时间戳
    public static long getCurrentTimeMillis() {

        return System.currentTimeMillis();
    }


    // 获取当前的格式化时间
    public static String getCurrentTime() {

        return DateTimeUtils.getFormatedDateTime(System.currentTimeMillis());
    }


    // 根据毫秒数返回格式化时间
    public static String getFormatedDateTime(long timeMillis) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String rightTime;

        try {
            rightTime = sDateFormat.format(new java.util.Date(timeMillis));
        } catch (Exception e) {
            rightTime = "";
        }

        return rightTime;
    }

    public static String getTodayMM() {
        long millis;
        millis = System.currentTimeMillis();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("MM");

        return sdf.format(new java.util.Date(millis));
    }


    // 获取时间，格式为yyyy-MM-dd
    public static String getYYMMDD(Date date) {
        // A null date throws NullPointerException at this logging line, before any formatting.
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(date);
    }

    // 获取时间，格式为yyyy-MM-dd HH:mm
    public static String getYYMMDDHHmm(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return format.format(date);
    }


    // 获取时间，格式为MM/dd
    public static String getMMDD(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");

        return format.format(date);
    }


    // 获取时间，格式为yyyy
    public static String getYY(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        return format.format(date);
    }
    // 获取时间，格式为MM
    public static String getMM(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM");

        return format.format(date);
    }
    // 获取时间，格式为dd
    public static String getDD(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("dd");

        return format.format(date);
    }


    // 获取时间戳
    public static long getLongTime(Date date) {
        // Returns the instant unchanged after logging it; this is the Date overload of
        // getLongTime.
        Log.e("getLongTime()", "choice date millis: " + date.getTime());

        return date.getTime();
    }


    // 将指定的日期转换成时间戳
    public static long dateToStamp(String day) throws ParseException {
        // Parses to midnight at the start of the day; text that does not parse throws
        // ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(day);

        return date.getTime();
    }
}
