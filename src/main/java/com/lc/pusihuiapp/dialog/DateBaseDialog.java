/*
 * Builds its layout in code: a vertical root holding a 48dp bar of three TextViews over an empty
 * row. The fields are package-visible so DateDialog can fill the row and attach the click
 * handlers.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;

/**
 * Bottom sheet with a cancel / title / confirm bar over an empty row that a picker dialog fills.
 */
public class DateBaseDialog extends BaseDialog {

    final TextView cancelTv, titleTv, confirmTv;
    final LinearLayout contentLayout;

    public DateBaseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LinearLayout bar = new LinearLayout(context);
        root.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(48));
        // Bar order is cancel, title, confirm; only the title has weight, so it takes the width
        // the two side texts leave.
        cancelTv = addText(bar, R.color.gray666, 0);
        titleTv = addText(bar, R.color.black333, 1);
        confirmTv = addText(bar, R.color.main_color, 0);
        contentLayout = new LinearLayout(context);
        root.addView(contentLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
        // Set after setContentView, this pins the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView addText(LinearLayout bar, int colorId, float weight) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(ContextCompat.getColor(getContext(), colorId));
        tv.setPadding(DisplayUtil.dp2px(16), 0, DisplayUtil.dp2px(16), 0);
        // A weighted view gets width 0 so that the weight alone decides its width; unweighted
        // views wrap their text.
        bar.addView(tv, new LinearLayout.LayoutParams(weight > 0 ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, weight));
        return tv;
    }
}
