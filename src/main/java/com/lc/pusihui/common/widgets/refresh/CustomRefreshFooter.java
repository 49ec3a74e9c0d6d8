/*
 * Builds a load-more footer for SmartRefreshLayout: a hint text, a down arrow and a progress
 * spinner stacked vertically, with visibility switched as the layout reports state. The
 * constructor creates all three children once and starts in the idle look, with text and arrow
 * shown and the spinner gone. onStateChanged swaps the text and visibility for pull, release and
 * loading, and onFinish shows a success or failure message. The drag and animator callbacks are
 * empty, so pulling distance does not change anything on screen.
 */
package com.lc.pusihui.common.widgets.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.lc.pusihui.common.R;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshFooter extends LinearLayoutCompat implements RefreshFooter {
    private TextView textView;
    private ImageView ivArrow;
    private ProgressBar ivProgress;

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in the order text, arrow, spinner, so that is their top-to-bottom order
     * in this vertical layout.
     */
    public CustomRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayoutCompat.VERTICAL);
        setMinimumHeight(DisplayUtil.dp2px(60f));

        textView = new TextView(context);
        textView.setText("加载更多");
        textView.setTextColor(ContextCompat.getColor(context, R.color.textColor2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.mipmap.arrow_down);

        ivProgress = new ProgressBar(context);
        // The spinner tint is a fixed ARGB color parsed from a hex string, not a theme resource.
        ivProgress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FF1A9037")));

        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(ivArrow, DisplayUtil.dp2px(12f), DisplayUtil.dp2px(9f));
        ((MarginLayoutParams) ivArrow.getLayoutParams()).topMargin = DisplayUtil.dp2px(6f);
        addView(ivProgress, DisplayUtil.dp2px(20f), DisplayUtil.dp2px(20f));

        // Same look as the None and PullUpToLoad branches of onStateChanged, so the footer is
        // correct before any state arrives.
        textView.setVisibility(VISIBLE);
        ivArrow.setVisibility(VISIBLE);
        ivProgress.setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content as it is pulled up, rather than stay
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Only the result text stays visible; the arrow is hidden too, so the user sees a bare
        // message while the footer closes.
        ivProgress.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        ivArrow.setVisibility(GONE);
        if (success)
            textView.setText("加载完成");
        else textView.setText("加载失败");
        // SmartRefreshLayout waits this many milliseconds before closing the footer, so the result
        // text stays up for half a second.
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports that the footer handles the no-more-data flag, though no view is changed here.
        return true;
    }

    /**
     * 状态改变
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as the finish states, leave the views as they are, which keeps
        // the text set by onFinish on screen while the footer closes.
        switch (newState) {
            case None:
            case PullUpToLoad: {
                textView.setText("加载更多");
                textView.setVisibility(VISIBLE);
                ivArrow.setVisibility(VISIBLE);
                ivProgress.setVisibility(GONE);
            }
            break;
            // The text keeps its old string while hidden, so every branch that shows it again sets
            // the string first.
            case Loading:
                textView.setVisibility(GONE);
                ivProgress.setVisibility(VISIBLE);
                ivArrow.setVisibility(GONE);
                break;
            case ReleaseToLoad: {
                textView.setText("释放加载更多");
                textView.setVisibility(VISIBLE);
                ivArrow.setVisibility(VISIBLE);
                ivProgress.setVisibility(GONE);
            }
            break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

}
