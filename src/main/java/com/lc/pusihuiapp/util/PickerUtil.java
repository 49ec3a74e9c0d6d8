/*
 * Shows date and date-time wheel pickers built with the pickerview library's TimePickerBuilder,
 * and every picker gets the same styling and Chinese labels. Each method's submit callback reads
 * the chosen Date into a Calendar, zero-pads the fields and joins them into a dash-and-colon
 * string. It then hands that string to OnDateSelectListener.onDateSelect. The boolean array given
 * to setType picks which of the year, month, day, hour, minute and second wheels appear, and each
 * method's string holds only the fields of the wheels it shows. No state is kept between calls,
 * and each call builds and shows a new picker.
 */
package com.lc.pusihuiapp.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.lc.pusihuiapp.R;

import java.util.Calendar;

public class PickerUtil {
    ///显示日期选择器 年月
    public static void showDataPicker(Context context, OnDateSelectListener listener) {
        // Shows only the year and month wheels, so the result is "yyyy-MM": March 2024 gives
        // "2024-03".
        TimePickerView pvTime = new TimePickerBuilder(context, (date, v) -> {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12.
            int mMonth = calendar.get(Calendar.MONTH) + 1;
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            // Months below 10 get a leading zero: 3 becomes "03", and 11 stays "11".
            String month = (mMonth > 9 ? "" : "0") + mMonth;

            String dateStr = calendar.get(Calendar.YEAR) + "-"
                    + month;

            // The listener is called without a null check, so callers must pass one.
            listener.onDateSelect(dateStr);
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .setBgColor(ContextCompat.getColor(context, R.color.white))
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.black))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(context, R.color.main_color))
                .setTitleText("选择日期")
                .setTitleColor(ContextCompat.getColor(context, R.color.black))
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(context.getResources().getColor(R.color.background))
                .build();
        pvTime.show();
    }

    ///显示日期选择器 年月/年月日
    public static void showDataPicker(Context context,boolean isMonth,boolean isDay , OnDateSelectListener listener) {
        // The year wheel is always shown, and isMonth and isDay switch the month and day wheels.
        // The string holds the shown wheels: 5 March 2024 gives "2024", "2024-03" or "2024-03-05".
        TimePickerView pvTime = new TimePickerBuilder(context, (date, v) -> {

            // Calendar.getInstance uses the device's default time zone, so the fields are read in
            // local time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int mMonth = calendar.get(Calendar.MONTH) + 1;
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            String month = (mMonth > 9 ? "" : "0") + mMonth;

            String dateStr = calendar.get(Calendar.YEAR) + (isMonth ? "-" + month : "")
                    + (isDay ? (mDay > 9 ? "-" : "-0") + mDay : "");

            listener.onDateSelect(dateStr);
        }).setType(new boolean[]{true, isMonth, isDay, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setBgColor(ContextCompat.getColor(context, R.color.white))
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.black))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(context, R.color.main_color))
                .setTitleText("选择日期")
                .setTitleColor(ContextCompat.getColor(context, R.color.black))
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(context.getResources().getColor(R.color.background))
                .build();
        pvTime.show();
    }

    ///显示日期选择器 年月日
    public static void showDataPicker2(Context context, OnDateSelectListener listener) {
        // Always shows year, month and day, and gives "yyyy-MM-dd". This matches
        // showDataPicker(context, true, true, listener), which builds the same wheels and the same
        // string.
        TimePickerView pvTime = new TimePickerBuilder(context, (date, v) -> {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int mMonth = calendar.get(Calendar.MONTH) + 1;
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            String month = (mMonth > 9 ? "" : "0") + mMonth;
            // Days are padded the same way as months: 5 becomes "05".
            String day = (mDay > 9 ? "" : "0") + mDay;

            String dateStr = calendar.get(Calendar.YEAR) + "-"
                    + month + "-" + day;

            listener.onDateSelect(dateStr);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setBgColor(ContextCompat.getColor(context, R.color.white))
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.black))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(context, R.color.main_color))
                .setTitleText("选择日期")
                .setTitleColor(ContextCompat.getColor(context, R.color.black))
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(context.getResources().getColor(R.color.background))
                .build();
        pvTime.show();
    }

    ///显示日期选择器 年月日时分秒
    public static void showDataPicker3(Context context, OnDateSelectListener listener){
        // Shows all six wheels and gives "yyyy-MM-dd HH:mm:ss": 5 March 2024 at 9:07:03 gives
        // "2024-03-05 09:07:03".
        TimePickerView pvTime = new TimePickerBuilder(context, (date, v) -> {
            // Goes through UtilsLog, so the raw Date is printed only while UtilsLog.DEBUG_MODE is
            // true.
            UtilsLog.e("date="+date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int mMonth = calendar.get(Calendar.MONTH) + 1;
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            // HOUR_OF_DAY is the 24-hour field, so 2 pm gives 14 rather than 2.
            int mHour = calendar.get(Calendar.HOUR_OF_DAY);
            int mMinute = calendar.get(Calendar.MINUTE);
            int mSecond = calendar.get(Calendar.SECOND);

            String month = (mMonth > 9 ? "" : "0") + mMonth;
            String day = (mDay > 9 ? "" : "0") + mDay;
            String hour = (mHour > 9 ? "" : "0") + mHour;
            String minute = (mMinute > 9 ? "" : "0") + mMinute;
            String second = (mSecond > 9 ? "" : "0") + mSecond;

            String dateStr = calendar.get(Calendar.YEAR) + "-"
                    + month + "-" + day + " " + hour + ":" + minute + ":"+second;

            listener.onDateSelect(dateStr);
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setBgColor(ContextCompat.getColor(context, R.color.white))
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(context, R.color.black))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(context, R.color.main_color))
                .setTitleText("选择日期")
                .setTitleColor(ContextCompat.getColor(context, R.color.black))
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(context.getResources().getColor(R.color.background))
                .build();
        pvTime.show();
    }

    /**
     * Gets the formatted string, and its layout depends on which show method opened the picker.
     */
    public interface OnDateSelectListener{
        void onDateSelect(String date);
    }
}
