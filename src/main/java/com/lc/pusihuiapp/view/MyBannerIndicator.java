/*
 * Draws a banner indicator from values kept in the inherited config. setCount stores the bar count
 * and asks for a new layout, and setCurrentPosition stores the highlighted index and redraws.
 * onMeasure sizes the view to fit the bars exactly, and onDraw places them left to right using the
 * same widths and gaps.
 */
package com.lc.pusihuiapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Row of rounded bars, the current one wider and in the selected colour. The owner feeds it
 * with setCount and setCurrentPosition instead of attaching it to the banner.
 */
public class MyBannerIndicator extends BaseIndicator {

    private final RectF rect = new RectF();

    public MyBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        config.setIndicatorSize(count);
        requestLayout();
    }

    public void setCurrentPosition(int position) {
        config.setCurrentPosition(position);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = config.getIndicatorSize();
        // One selected bar plus count - 1 normal bars, each normal bar paired with a gap; e.g. 3
        // bars with normal 10, selected 20 and space 5 give 2 * 15 + 20 = 50. The incoming measure
        // specs are ignored.
        int width = count == 0 ? 0
                : (count - 1) * (config.getNormalWidth() + config.getIndicatorSpace()) + config.getSelectedWidth();
        setMeasuredDimension(width, config.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        for (int i = 0; i < config.getIndicatorSize(); i++) {
            boolean selected = i == config.getCurrentPosition();
            int width = selected ? config.getSelectedWidth() : config.getNormalWidth();
            mPaint.setColor(selected ? config.getSelectedColor() : config.getNormalColor());
            rect.set(left, 0, left + width, config.getHeight());
            canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), mPaint);
            // The gap is also added after the last bar, which is harmless because the measured
            // width leaves that gap out.
            left += width + config.getIndicatorSpace();
        }
    }
}
