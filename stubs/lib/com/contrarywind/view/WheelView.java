/* Stand-in for the wheel view library's WheelView (not served by any registry here): only the members this app calls. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Shows the current item between two divider lines with two neighbours above and below. A
 * vertical drag moves by as many items as it covers; a tap on a neighbour moves to it. Each move
 * by the user is reported to the OnItemSelectedListener.
 */
public class WheelView extends View {
    public enum DividerType { WRAP }

    private static final int VISIBLE = 5;
    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic;
    private int mCurrent;
    private DividerType mDividerType;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final float mItemHeight;
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(18 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFD5D5D5);
        mItemHeight = 40 * density;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        mCurrent = Math.max(0, Math.min(mCurrent, count() - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int index) {
        mCurrent = index;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** The item index at offset steps from the current one, or -1 past the ends. */
    private int indexAt(int steps) {
        int count = count();
        int index = mCurrent + steps;
        if (mCyclic && count > 0) {
            return (index % count + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count() == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int step = -VISIBLE / 2; step <= VISIBLE / 2; step++) {
            int index = indexAt(step);
            if (index >= 0) {
                mTextPaint.setColor(step == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
                canvas.drawText(String.valueOf(mAdapter.getItem(index)), getWidth() / 2f,
                        centerY + step * mItemHeight + baseline, mTextPaint);
            }
        }
        float left = 0;
        float right = getWidth();
        if (mDividerType == DividerType.WRAP) {
            float half = mTextPaint.measureText(String.valueOf(mAdapter.getItem(mCurrent))) / 2 + mItemHeight / 4;
            left = getWidth() / 2f - half;
            right = getWidth() / 2f + half;
        }
        canvas.drawLine(left, centerY - mItemHeight / 2, right, centerY - mItemHeight / 2, mDividerPaint);
        canvas.drawLine(left, centerY + mItemHeight / 2, right, centerY + mItemHeight / 2, mDividerPaint);
    }

    /**
     * Moves only when the finger lifts, jumping a whole number of items with no animation or
     * fling. The library's wheel instead scrolls with the finger and keeps flinging after release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dragged = event.getY() - mDownY;
            int steps = Math.abs(dragged) > mItemHeight / 2 ? -Math.round(dragged / mItemHeight)
                    : Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
            int index = indexAt(steps);
            if (index < 0) {
                index = steps < 0 ? 0 : count() - 1;
            }
            if (index != mCurrent && index >= 0) {
                mCurrent = index;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(index);
                }
            }
        }
        return true;
    }
}
