/*
 * Builds a pull-to-refresh header for SmartRefreshLayout that is only a centered 80dp image
 * playing a frame-by-frame animation. initView assembles an AnimationDrawable from a fixed list of
 * drawables once per instance. onStartAnimator starts the loop when the refresh animation begins,
 * and onFinish stops it and asks for a 500 ms close delay. The drag callbacks are empty, so while
 * the user pulls, the image stays on whichever frame it last showed.
 */
package com.lc.pusihui.common.widgets.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.pusihui.common.R;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    private Context mContext;
    private ImageView mProgressView;
    private AnimationDrawable mProgressDrawable;

    public CustomRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called by every constructor; the context is kept so the child ImageView can be created from
     * it.
     */
    private void initView(Context context) {
        this.mContext = context;
        setGravity(Gravity.CENTER);
        mProgressDrawable = new AnimationDrawable();
        // The list holds 23 frames; at 20 ms each, one pass of the animation takes 23 × 20 = 460
        // ms.
        int[] refreshDrawables = {R.drawable.header_load1, R.drawable.header_load2,
                R.drawable.header_load3, R.drawable.header_load4,
                R.drawable.header_load5, R.drawable.header_load6,
                R.drawable.header_load7, R.drawable.header_load8,
                R.drawable.header_load9, R.drawable.header_load10,
                R.drawable.header_load11, R.drawable.header_load12,
                R.drawable.header_load13, R.drawable.header_load14,
                R.drawable.header_load15, R.drawable.header_load17,
                R.drawable.header_load18, R.drawable.header_load19,
                R.drawable.header_load20, R.drawable.header_load21,
                R.drawable.header_load22, R.drawable.header_load23,
                R.drawable.header_load24,
        };
        // Frames play in array order, and an AnimationDrawable loops by default, so the sequence
        // repeats until stop is called.
        for (int resId : refreshDrawables) {
            Drawable drawable = this.getResources().getDrawable(resId);
            mProgressDrawable.addFrame(drawable, 20);
        }
        mProgressView = new ImageView(mContext);
        mProgressView.setImageDrawable(mProgressDrawable);
        // The image is 80dp square, larger than the 60dp minimum height set below.
        addView(mProgressView, DisplayUtil.dp2px(80), DisplayUtil.dp2px(80));

        setMinimumHeight(DisplayUtil.dp2px(60));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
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
        // Starts the frame loop at the moment the layout begins its refresh animation.
        mProgressDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Freezes on the current frame; the returned 500 is the delay in milliseconds before
        // SmartRefreshLayout closes the header.
        mProgressDrawable.stop();
        return 500;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Nothing in this class hides the image, so these branches only keep it visible.
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case Refreshing:
                mProgressView.setVisibility(View.VISIBLE);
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
