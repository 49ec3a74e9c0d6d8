/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager. Each method
 * returns quietly when it gets no view or no manager. The View variants take the manager from the
 * view's own context, while the Context variant needs that context to be an Activity.
 */
package com.lc.pusihuiapp.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * desc   : 键盘隐藏和显示实现类
 */
public interface KeyboardAction {

    /**
     * 显示软键盘
     *
     * @param view                  目标 View
     */
    default void showKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager == null) return;
        // Flag 0 asks for a normal, non-forced show. The view passed in is the one the keyboard
        // will type into.
        manager.showSoftInput(view, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param view                  目标 View
     */
    default void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager == null) return;
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays up.
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    default void hideKeyboard(Context context) {
        System.out.println("收起键盘");
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Skips the hide when no input method is active.
        if (manager == null || !manager.isActive()) return;
        // The context must be an Activity, or the cast throws ClassCastException. The decor view's
        // window token names the window, so no focused view is needed.
        manager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 切换软键盘的显示和隐藏状态
     * @param view                  目标View
     */
    default void toggleSoftInput(View view) {
        if (view == null) return;
        InputMethodManager manager = ((InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager == null) return;
        // The toggle acts on the input method as a whole; the view only supplies a context for
        // finding the manager.
        manager.toggleSoftInput(0, 0);
    }
}
