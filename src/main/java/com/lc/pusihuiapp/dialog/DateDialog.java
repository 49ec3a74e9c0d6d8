/*
 * Builder makes a DateBaseDialog and puts three equal NumberPickers into its content row. Changes
 * to year and month both call refreshDays, which rebuilds the day range for the new month, so the
 * day column stays valid. Confirm and cancel dismiss the dialog first and then call the optional
 * OnListener. Confirm passes the raw picker values, where 0 means "全部".
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year / month / day picker. Month 0 ("全部") picks a whole year and day 0 a whole month.
 */
public class DateDialog {

    public static class Builder {

        private final DateBaseDialog dialog;
        private final NumberPicker yearPicker, monthPicker, dayPicker;
        private OnListener listener;

        /**
         * Years run from startYear to this year; the dialog opens on this month as a whole.
         */
        public Builder(Context context, int startYear) {
            dialog = new DateBaseDialog(context);
            Calendar now = Calendar.getInstance();
            yearPicker = addPicker(context);
            yearPicker.setMinValue(startYear);
            yearPicker.setMaxValue(now.get(Calendar.YEAR));
            yearPicker.setValue(now.get(Calendar.YEAR));
            monthPicker = addPicker(context);
            setValues(monthPicker, 12, "月");
            // Calendar.MONTH counts from 0, so March is 2 and becomes value 3, the "3月" label.
            monthPicker.setValue(now.get(Calendar.MONTH) + 1);
            dayPicker = addPicker(context);
            // Called once here so the day column has a range before the dialog shows.
            refreshDays();
            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays());
            monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays());

            dialog.cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
            dialog.confirmTv.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    // Month 0 and day 0 mean the whole picked year; a month with day 0 means that
                    // whole month.
                    listener.onSelected(dialog, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                }
            });
        }

        private NumberPicker addPicker(Context context) {
            NumberPicker picker = new NumberPicker(context);
            // Keeps the picker's text field from taking focus, so no keyboard opens and values
            // change only through the picker itself.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Width 0 with weight 1 splits the row into three equal columns.
            dialog.contentLayout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        /**
         * Values 0..max shown as "全部", "1" + unit, ... The old labels are dropped first, as the
         * picker checks them against the new range.
         */
        private static void setValues(NumberPicker picker, int max, String unit) {
            String[] labels = new String[max + 1];
            labels[0] = "全部";
            for (int i = 1; i <= max; i++) {
                labels[i] = i + unit;
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setDisplayedValues(labels);
        }

        /**
         * Days follow the picked year and month (none while the month is "全部"); a day past the
         * new month's end falls back to its last day.
         */
        private void refreshDays() {
            // Read before setValues changes the range, so the old day can be kept or clamped
            // below.
            int day = dayPicker.getValue();
            int max = 0;
            if (monthPicker.getValue() > 0) {
                Calendar calendar = Calendar.getInstance();
                // clear() drops the current time fields so only the set year, month and day 1
                // count; the month is 0-based, hence the minus one.
                calendar.clear();
                calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                // For example, February gives 28, or 29 in a leap year, and a 31-day month gives
                // 31.
                max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            setValues(dayPicker, max, "日");
            // Day 31 becomes 28 when February of a non-leap year is picked; month 0 gives max 0,
            // so the day is 0.
            dayPicker.setValue(Math.min(day, max));
        }

        public Builder setTitle(CharSequence title) {
            dialog.titleTv.setText(title);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            dialog.confirmTv.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            dialog.cancelTv.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public DateBaseDialog show() {
            dialog.show();
            return dialog;
        }
    }

    public interface OnListener {
        void onSelected(DateBaseDialog dialog, int year, int month, int day);

        void onCancel(DateBaseDialog dialog);
    }
}
