/*
 * Click listener that holds a CreateAccountActivity, two TextViews, an EditText and a
 * CountDownTextView, and on each click forwards them with the clicked view to the activity's
 * _lambda$main$0$CreateAccountActivity method.
 */
package com.lc.pusihuiapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.widgets.CountDownTextView;

public final class _$$Lambda$CreateAccountActivity$oO3eUBqix999ylsrjrSxAXb8S00 implements View.OnClickListener
{
    public final CreateAccountActivity activity;
    public final TextView textView1;
    public final TextView textView2;
    public final EditText editText;
    public final CountDownTextView countDownTextView;
    
    /**
     * The views are captured once, and the same instances are passed on every click.
     */
    public _$$Lambda$CreateAccountActivity$oO3eUBqix999ylsrjrSxAXb8S00(final CreateAccountActivity activity, final TextView textView1, final TextView textView2, final EditText editText, final CountDownTextView countDownTextView) {
        this.activity = activity;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.editText = editText;
        this.countDownTextView = countDownTextView;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity._lambda$main$0$CreateAccountActivity(this.textView1, this.textView2, this.editText, this.countDownTextView, view);
    }
}
