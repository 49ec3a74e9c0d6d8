/* Stand-in for the chart library's Legend (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in draws none. */
public class Legend extends ComponentBase {
}
