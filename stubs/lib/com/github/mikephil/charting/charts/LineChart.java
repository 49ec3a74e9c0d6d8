/* Stand-in for the chart library's LineChart (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line through the entries in order, with a circle on each point when the data set asks.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private final Path mPath = new Path();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<? extends Entry> entries() {
        return mData.getDataSet().getEntries();
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineDataSet set = mData.getDataSet();
        mPath.reset();
        for (Entry e : set.getEntries()) {
            if (mPath.isEmpty()) {
                mPath.moveTo(px(e.getX()), py(e.getY()));
            } else {
                mPath.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        mPaint.setColor(set.getColor());
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (set.isDrawCirclesEnabled()) {
            for (Entry e : set.getEntries()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(4), mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(2), mPaint);
            }
        }
    }
}
