/* Stand-in for the picker view library's TimePickerView (not served by any registry here): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;

/**
 * The date/time picker dialog made by TimePickerBuilder#build.
 */
public class TimePickerView {
    private final Dialog mDialog;

    public TimePickerView(Dialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }
}
