/* Stand-in for the chart library's ValueFormatter (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis value into its label.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
