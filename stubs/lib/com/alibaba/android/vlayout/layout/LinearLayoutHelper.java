/* Stand-in for the virtual-layout library's LinearLayoutHelper (not served by any registry here): only the members this app calls. */
package com.alibaba.android.vlayout.layout;

/**
 * One item per row, stacked vertically.
 */
public class LinearLayoutHelper extends BaseLayoutHelper {
}
