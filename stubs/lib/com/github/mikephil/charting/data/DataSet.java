/* Stand-in for the chart library's DataSet (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Entries and their colour. The label names the set in a legend, which is not drawn here.
 */
public abstract class DataSet<T extends Entry> {
    private final List<T> mEntries;
    private int mColor = 0xFF8CEAFF;

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
