/* Stand-in for the chart library's BarChart (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Bars from zero (or the axis minimum) to each value, barWidth x units wide around the entry's x.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    @Override
    protected List<? extends Entry> entries() {
        return mData.getDataSet().getEntries();
    }

    @Override
    protected float xPadding() {
        return mFitBars ? mData.getBarWidth() / 2 : 0;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        float base = py(Math.max(mYMin, Math.min(0, mYMax)));
        mPaint.setColor(mData.getDataSet().getColor());
        for (Entry e : entries()) {
            float top = py(e.getY());
            canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), mPaint);
        }
    }
}
