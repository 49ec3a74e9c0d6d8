/* Stand-in for the chart library's Description (not served by any registry here): only the members this app calls. */
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in draws none. */
public class Description extends ComponentBase {
}
