/*
 * Builds a three-cell quantity stepper in code and turns taps into requests rather than changes.
 * The minus and plus cells read the shown number, work out the wanted value and pass it to the
 * registered callback, which must call setNumber for the new value to show. With no callback set,
 * taps do nothing. The number lives only as the text of the middle cell.
 */
package com.lc.pusihuiapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pusihui.common.utils.DisplayUtil;

/**
 * Quantity stepper "- n +". A tap does not change the number itself: it reports the number the
 * tap asks for (n + 1, or n - 1 while n is above 1) and the callback decides with setNumber.
 */
public class CalculateView extends LinearLayout {

    private final TextView numberTv;
    private OnCalculateCallBack onCalculateCallBack;

    public CalculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minusTv = addCell("-", 28);
        numberTv = addCell("1", 44);
        TextView plusTv = addCell("+", 28);
        minusTv.setOnClickListener(v -> {
            // Parses the middle cell's text, so setNumber must be given a plain integer string or
            // this tap throws NumberFormatException.
            int number = Integer.parseInt(getNubmer());
            // At 1 the tap is swallowed, so delNum never receives a value below 1; at 3 it
            // receives 2.
            if (number > 1 && onCalculateCallBack != null) {
                onCalculateCallBack.delNum(number - 1);
            }
        });
        plusTv.setOnClickListener(v -> {
            if (onCalculateCallBack != null) {
                onCalculateCallBack.addNum(Integer.parseInt(getNubmer()) + 1);
            }
        });
    }

    /**
     * Each call appends one bordered cell 28 dp tall, so the call order in the constructor fixes
     * the left-to-right layout.
     */
    private TextView addCell(String text, int widthDp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F5F5F5"));
        bg.setStroke(1, Color.parseColor("#EEEEEE"));
        tv.setBackground(bg);
        addView(tv, new LayoutParams(DisplayUtil.dp2px(widthDp), DisplayUtil.dp2px(28)));
        return tv;
    }

    public void setNumber(String number) {
        numberTv.setText(number);
    }

    public String getNubmer() {
        return numberTv.getText().toString();
    }

    public void setOnCalculateCallBack(OnCalculateCallBack onCalculateCallBack) {
        this.onCalculateCallBack = onCalculateCallBack;
    }

    public interface OnCalculateCallBack {
        void addNum(int number);

        void delNum(int number);
    }
}
