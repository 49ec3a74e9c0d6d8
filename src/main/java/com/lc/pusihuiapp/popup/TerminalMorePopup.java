/*
 * Shows a small menu of four entries that open the terminal swipe screen or the swipe-record
 * screen, each in mode 0 or 1. The popup itself is the single click listener: it routes each entry
 * by view id, then dismisses the popup whichever entry was tapped.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.SwipeRecordActivity;
import com.lc.pusihuiapp.activity.TerminalSwipeActivity;

public class TerminalMorePopup extends PopupWindow implements View.OnClickListener{
    private final View view;
    private Context context;

    @Override
    public void onClick(View v) {
        // tv_swipe and tv_back open TerminalSwipeActivity with modes 0 and 1; the two record
        // entries do the same for SwipeRecordActivity.
        switch (v.getId()){
            case R.id.tv_swipe:
                TerminalSwipeActivity.start(context,0);
                break;
            case R.id.tv_back:
                TerminalSwipeActivity.start(context,1);
                break;
            case R.id.tv_swipe_record:
                SwipeRecordActivity.start(context,0);
                break;
            case R.id.tv_back_record:
                SwipeRecordActivity.start(context,1);
                break;
            default:
                break;
        }
        dismiss();
    }
    public TerminalMorePopup(Context context) {
        super(context);
        // The context is kept because onClick needs it to start activities after construction.
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.popup_shop_page_more, null, false);
        view.findViewById(R.id.tv_swipe).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_swipe_record).setOnClickListener(this);
        view.findViewById(R.id.tv_back_record).setOnClickListener(this);
        view.findViewById(R.id.tv);
        setFocusable(true);

        setTouchable(true);
        // Width is fixed at 93 dp converted to pixels, so the menu keeps the same physical size on
        // every screen density.
        setWidth(DisplayUtil.dp2px(93));

        setOutsideTouchable(true);

        // A fully transparent background shows only the inflated layout, while outside touches can
        // still dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));

        setContentView(view);
    }
}
