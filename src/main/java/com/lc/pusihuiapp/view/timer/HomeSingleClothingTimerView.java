/*
 * Shows a countdown as three dark blocks separated by colons, built in code in hour, minute,
 * second order. setDownTime stores the remaining milliseconds and shows them at once.
 * startDownTimer runs a CountDownTimer from the stored value, updating the blocks about once a
 * second and telling the listener at zero. The end moment is kept on the elapsed-real-time clock:
 * detaching cancels the timer, and reattaching resumes from the time still left rather than from
 * the stored start.
 */
package com.lc.pusihuiapp.view.timer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pusihui.common.utils.DisplayUtil;

import java.util.Locale;

/**
 * Countdown shown as "HH : mm : ss". Hours are not wrapped at a day, so 50 hours show as "50".
 * setDownTime takes the remaining milliseconds; startDownTimer (re)starts from that value.
 */
public class HomeSingleClothingTimerView extends LinearLayout {

    private final TextView hourTv, minuteTv, secondTv;
    private long downTime;
    private CountDownTimer timer;
    /**
     * Moment on the SystemClock.elapsedRealtime clock when the current countdown reaches zero,
     * used to work out what is left after a detach.
     */
    private long endTime;
    /**
     * Set on detach only while a countdown had time left; reattaching restarts the timer only when
     * this is true.
     */
    private boolean pausedByDetach;
    private OnCountDownTimerListener downTimerListener;

    public HomeSingleClothingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = addBlock();
        addColon();
        minuteTv = addBlock();
        addColon();
        secondTv = addBlock();
        show(0);
    }

    private TextView addBlock() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(12);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(DisplayUtil.dp2px(20));
        tv.setPadding(DisplayUtil.dp2px(2), 0, DisplayUtil.dp2px(2), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#333333"));
        bg.setCornerRadius(DisplayUtil.dp2px(2));
        tv.setBackground(bg);
        addView(tv);
        return tv;
    }

    private void addColon() {
        TextView tv = new TextView(getContext());
        tv.setText(":");
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(DisplayUtil.dp2px(3), 0, DisplayUtil.dp2px(3), 0);
        addView(tv);
    }

    private void show(long millis) {
        // Integer division drops the part below a second, so 61999 ms shows as 00 : 01 : 01.
        long seconds = millis / 1000;
        hourTv.setText(String.format(Locale.getDefault(), "%02d", seconds / 3600));
        // seconds % 3600 / 60 keeps only the minutes within the current hour; e.g. 3725 s gives 01
        // : 02 : 05.
        minuteTv.setText(String.format(Locale.getDefault(), "%02d", seconds % 3600 / 60));
        secondTv.setText(String.format(Locale.getDefault(), "%02d", seconds % 60));
    }

    public void setDownTime(int downTime) {
        // A running timer does not pick this value up until startDownTimer is called again.
        this.downTime = downTime;
        show(downTime);
    }

    public void setDownTimerListener(OnCountDownTimerListener downTimerListener) {
        this.downTimerListener = downTimerListener;
    }

    /**
     * Stops a running countdown and starts a new one from the last setDownTime value.
     */
    public void startDownTimer() {
        startTimer(downTime);
    }

    private void startTimer(long millis) {
        // Cancelling first keeps two timers from updating the same blocks.
        if (timer != null) {
            timer.cancel();
        }
        pausedByDetach = false;
        // Recorded so that onDetachedFromWindow and onAttachedToWindow can work out the time left
        // from the clock.
        endTime = SystemClock.elapsedRealtime() + millis;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared so a later detach does not treat the finished countdown as paused.
                timer = null;
                show(0);
                if (downTimerListener != null) {
                    downTimerListener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedByDetach) {
            // Resumes with the time still left, clamped at zero; a zero start finishes at once and
            // tells the listener.
            startTimer(Math.max(0, endTime - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running timer is paused, so a view detached before starting or after finishing
        // stays stopped on reattach.
        if (timer != null) {
            timer.cancel();
            timer = null;
            // A countdown started with no time left has already finished inside start().
            pausedByDetach = endTime > SystemClock.elapsedRealtime();
        }
    }
}
