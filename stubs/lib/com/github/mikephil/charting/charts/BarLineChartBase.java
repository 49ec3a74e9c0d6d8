/* Stand-in for the chart library's BarLineChartBase (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A chart with an x axis and left/right y axes. The data is scaled into the area inside the axis
 * labels: x from the lowest to the highest entry, y from the axis minimum (else the lower of 0
 * and the lowest value) to the highest value. The x axis is labelled every granularity step, the
 * y axes at their bottom, middle and top.
 */
public abstract class BarLineChartBase<T> extends Chart<T> {
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBorders;
    private boolean mDrawGridBackground;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** The entries of mData. */
    protected abstract List<? extends Entry> entries();

    /** Room added on both ends of the x range. */
    protected float xPadding() {
        return 0;
    }

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        List<? extends Entry> entries = entries();
        if (entries.isEmpty()) {
            drawNoData(canvas);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        mXMin = xMin - xPadding();
        mXMax = xMax + xPadding();
        if (mXMax == mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        // Both y axes share this one range, and only the left axis's set minimum is read, so a
        // minimum set on the right axis has no effect; in the library each y axis keeps its own
        // minimum and range.
        Float axisMin = mAxisLeft.getAxisMinimum();
        mYMin = axisMin != null ? axisMin : Math.min(0, yMin);
        mYMax = Math.max(yMax, mYMin);
        if (mYMax == mYMin) {
            mYMax = mYMin + 1;
        }
        float text = mTextPaint.getTextSize();
        boolean xLabels = mXAxis.isEnabled();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(labelRoom(mAxisLeft), text * (xLabels && !bottom ? 2 : 1),
                getWidth() - labelRoom(mAxisRight), getHeight() - text * (xLabels && bottom ? 2 : 1));
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setColor(0xFFBDBDBD);
        mPaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(0xFF000000);
        if (xLabels) {
            float lineY = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float step = mXAxis.getGranularity();
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
                float at = px(x);
                canvas.drawText(mXAxis.getFormattedLabel(x), at, bottom ? mContent.bottom + text * 1.5f : mContent.top - text * 0.5f, mTextPaint);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(at, mContent.top, at, mContent.bottom, mPaint);
                }
            }
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT, -text / 2);
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT, text / 2);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mContent, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        drawData(canvas);
    }

    private float labelRoom(YAxis axis) {
        float text = mTextPaint.getTextSize();
        return axis.isEnabled() ? mTextPaint.measureText(axis.getFormattedLabel(mYMax)) + text : text;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) {
            return;
        }
        canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mPaint);
        mTextPaint.setTextAlign(align);
        // The library's y axes place a configurable number of labels, six by default, at rounded
        // intervals, rather than these three fixed positions.
        for (int i = 0; i <= 2; i++) {
            float y = mYMin + (mYMax - mYMin) * i / 2;
            canvas.drawText(axis.getFormattedLabel(y), lineX + labelShift, py(y) + mTextPaint.getTextSize() / 3, mTextPaint);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContent.left, py(y), mContent.right, py(y), mPaint);
            }
        }
    }
}
