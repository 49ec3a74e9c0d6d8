/*
 * Shows a confirmation dialog with an optional title, a message and confirm/cancel buttons, and
 * leaves what each button does to a subclass. The constructor inflates the layout and wires both
 * buttons to onClick. onClick calls onAffirm or onCancle and then dismisses in either case.
 * Setters can change the title, message and button text after construction.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lc.pusihuiapp.R;

/**
 * 确认提示框
 *
 */
public abstract class AffirmDialog extends BaseDialog implements View.OnClickListener{

    private TextView titleTv, contentTv, affirmTv, cancleTv;

    public AffirmDialog(Context context, String content ){
        this(context, content , true);
    }

    /**
     * animation is handed to BaseDialog, where true adds the bottom slide animation; a null
     * content keeps the layout's own text.
     */
    public AffirmDialog(Context context, String content , boolean animation){
        super(context, animation);
        setContentView(R.layout.dialog_affirm_layout);
        titleTv = (TextView) findViewById(R.id.affirm_title_tv);
        contentTv = (TextView) findViewById(R.id.affirm_content_tv);
        affirmTv = (TextView) findViewById(R.id.affirm_affirm_tv);
        cancleTv = (TextView) findViewById(R.id.affirm_cancel_tv);
        if(content != null){
            contentTv.setText(content);
        }
        affirmTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
    }

    /**
     * Gravity goes to the content view, not the title view.
     */
    public void setMessageGravity(int gravity) {
        contentTv.setGravity(gravity);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    public void setTitleGone() {
        titleTv.setVisibility(View.GONE);
    }

    public void setAffirmName(String affirmName){
        affirmTv.setText(affirmName);
    }

    /**
     * Unlike the constructor text, this enables clickable spans in the message and hides their
     * press highlight.
     */
    public void setContentMsg(CharSequence contentMsg){
        contentTv.setText(contentMsg);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(Color.TRANSPARENT);
    }

    public void setCancleName(String cancleName){
        cancleTv.setText(cancleName);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.affirm_affirm_tv:
                onAffirm();
                break;
            case R.id.affirm_cancel_tv:
                onCancle();
                break;
        }
        // Runs after the subclass callback, so onAffirm and onCancle run before dismiss is called.
        dismiss();
    }

    public abstract void onAffirm();
    public abstract void onCancle();
}
