/* Stand-in for the chart library's LineData (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.data;

/**
 * A line chart's data: one data set.
 */
public class LineData {
    private final LineDataSet mDataSet;

    public LineData(LineDataSet dataSet) {
        mDataSet = dataSet;
    }

    public LineDataSet getDataSet() {
        return mDataSet;
    }
}
