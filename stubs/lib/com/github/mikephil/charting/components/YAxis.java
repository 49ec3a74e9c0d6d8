/* Stand-in for the chart library's YAxis (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
