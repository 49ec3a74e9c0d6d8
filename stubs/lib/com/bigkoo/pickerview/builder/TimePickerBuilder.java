/* Stand-in for the picker view library's TimePickerBuilder (not served by any registry here): only the members this app calls. */
package com.bigkoo.pickerview.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds a bottom dialog with a cancel button, a title, a confirm button and one wheel for each
 * field switched on by setType (year, month, day, hour, minute, second). The wheels start at the
 * current time; confirm hands the picked date to the listener.
 */
public class TimePickerBuilder {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Lowest Calendar value of each field, how many values it has, and what to add to show it. */
    private static final int[] MIN = {1900, 0, 1, 0, 0, 0};
    private static final int[] COUNT = {201, 12, 31, 24, 60, 60};
    private static final int[] SHOWN = {0, 1, 0, 0, 0, 0};
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType = {true, true, true, false, false, false};
    private String[] mLabels = {"", "", "", "", "", ""};
    private int mBgColor = 0xFFFFFFFF;
    private String mCancelText = "取消";
    private int mCancelColor = 0xFF000000;
    private String mSubmitText = "确定";
    private int mSubmitColor = 0xFF000000;
    private String mTitleText = "";
    private int mTitleColor = 0xFF000000;
    private WheelView.DividerType mDividerType;
    private int mDividerColor = 0xFFD5D5D5;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mLabels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        mBgColor = color;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        mSubmitText = text;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        mTitleText = text;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        mTitleColor = color;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        mDividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public TimePickerView build() {
        Calendar start = Calendar.getInstance();
        // Shows the picker in a plain Dialog at the bottom of the window. The library instead, by
        // default, adds its picker to the activity's decor view rather than opening a dialog.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mBgColor);
        LinearLayout bar = new LinearLayout(mContext);
        TextView cancel = text(mCancelText, mCancelColor);
        TextView title = text(mTitleText, mTitleColor);
        TextView submit = text(mSubmitText, mSubmitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(mContext);
        WheelView[] wheels = new WheelView[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (mType[i]) {
                WheelView wheel = new WheelView(mContext);
                wheel.setDividerType(mDividerType);
                wheel.setDividerColor(mDividerColor);
                wheel.setAdapter(items(i, COUNT[i]));
                wheel.setCurrentItem(start.get(FIELDS[i]) - MIN[i]);
                wheels[i] = wheel;
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        WheelView dayWheel = wheels[2];
        if (dayWheel != null) {
            // The day wheel holds as many days as the picked month has.
            Runnable fitDays = () -> dayWheel.setAdapter(items(2, picked(start, wheels).getActualMaximum(Calendar.DAY_OF_MONTH)));
            fitDays.run();
            for (int i = 0; i < 2; i++) {
                if (wheels[i] != null) {
                    wheels[i].setOnItemSelectedListener(index -> fitDays.run());
                }
            }
        }
        root.addView(row);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            mListener.onTimeSelect(picked(start, wheels).getTime(), v);
            dialog.dismiss();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new TimePickerView(dialog);
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(mContext);
        int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private ArrayWheelAdapter<String> items(int field, int count) {
        List<String> items = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            items.add((MIN[field] + k + SHOWN[field]) + mLabels[field]);
        }
        return new ArrayWheelAdapter<>(items);
    }

    /** The start time with every shown wheel's value put in; the day is kept within the month. */
    private static Calendar picked(Calendar start, WheelView[] wheels) {
        Calendar picked = (Calendar) start.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                picked.set(FIELDS[i], MIN[i] + wheels[i].getCurrentItem());
            }
        }
        int day = wheels[2] != null ? MIN[2] + wheels[2].getCurrentItem() : start.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return picked;
    }
}
