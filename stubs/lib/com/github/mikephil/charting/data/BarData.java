/* Stand-in for the chart library's BarData (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.data;

/**
 * A bar chart's data: one data set and the bar width in x units.
 */
public class BarData {
    private final BarDataSet mDataSet;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        mDataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return mDataSet;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
