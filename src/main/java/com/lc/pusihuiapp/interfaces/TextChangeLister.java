/*
 * Moves focus to the next EditText as soon as one character is typed into the current box, so
 * input flows forward through a row of boxes.
 */
package com.lc.pusihuiapp.interfaces;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入监听
 */
public class TextChangeLister implements TextWatcher {
    private EditText thisEt,nextEt;//当前输入框，下一位输入框

    public TextChangeLister(EditText thisEt, EditText nextEt) {
        this.thisEt = thisEt;
        this.nextEt = nextEt;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is true only for one new character with nothing replaced, such as typing "5"
        // into an empty box. Pasting two characters or deleting does not move focus, and nextEt
        // must not be null.
        if (before == 0 && count == 1){
            thisEt.clearFocus();
            nextEt.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
