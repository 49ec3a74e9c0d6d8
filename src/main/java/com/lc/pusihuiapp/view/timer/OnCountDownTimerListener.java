package com.lc.pusihuiapp.view.timer;

/**
 * Told when a countdown view reaches zero.
 */
public interface OnCountDownTimerListener {
    void onFinish();
}
