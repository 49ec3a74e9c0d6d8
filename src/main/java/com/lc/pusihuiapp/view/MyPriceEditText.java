/*
 * Restricts an edit field to amounts with a single InputFilter. The filter rebuilds the text the
 * edit would produce and then keeps, rewrites or refuses the edit.
 */
package com.lc.pusihuiapp.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount field: digits with at most two decimals; a leading "." becomes "0.".
 */
public class MyPriceEditText extends AppCompatEditText {

    public MyPriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The field as it would read after the edit: the kept text before the change, the
                // inserted characters, then the kept text after it.
                String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Covers a short result whose only point is at the start; e.g. typing "." into an
                // empty field returns "0.", and pasting ".5" returns "0.5".
                if (text.startsWith(".") && text.indexOf('.', 1) < 0 && text.length() <= 3) {
                    return "0" + source.subSequence(start, end);
                }
                int point = text.indexOf('.');
                // Refuse the edit when it would leave a second point or a third decimal.
                if (point >= 0 && (text.indexOf('.', point + 1) >= 0 || text.length() - point - 1 > 2)) {
                    return "";
                }
                // Null keeps the edit as typed.
                return null;
            }
        }});
    }
}
