/* Stand-in for the virtual-layout library's LayoutHelper (not served by any registry here): only the members this app calls. */
package com.alibaba.android.vlayout;

import android.graphics.Rect;

/**
 * How one section of a DelegateAdapter is laid out: the spans of each item and the space around it.
 */
public abstract class LayoutHelper {

    /** Spans out of {@code spans} taken by item {@code position} of a section of {@code count} items. */
    protected abstract int getSpanSize(int position, int count, int spans);

    /** Sets the space around item {@code position} of a section of {@code count} items. */
    protected abstract void getItemOffsets(Rect out, int position, int count);
}
