/*
 * Moves focus back to the previous EditText when delete is pressed in an empty one, so the user
 * can step backwards through a row of input boxes.
 */
package com.lc.pusihuiapp.interfaces;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 回退监听
 */
public class MyOnKeyLister implements View.OnKeyListener{
    private EditText thisDt,upDt;

    public MyOnKeyLister(EditText thisDt, EditText upDt) {
        this.thisDt = thisDt;
        this.upDt = upDt;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_DEL){
                // Jumps back only when this box is already empty; upDt is null for the first box,
                // where nothing moves.
                if (upDt != null && thisDt.getText().toString().isEmpty()){
                    thisDt.clearFocus();
                    upDt.requestFocus();
                }
            }
        }
        // Returns false so the EditText still handles the key and a non-empty box deletes its
        // character as usual.
        return false;
    }

}
