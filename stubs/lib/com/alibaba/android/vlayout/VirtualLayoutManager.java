/* Stand-in for the virtual-layout library's VirtualLayoutManager (not served by any registry here): only the members this app calls. */
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid of SPANS spans per row. The DelegateAdapter built on it gives every item its span: a full
 * row in a linear section, SPANS / n in a grid section of n columns.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    static final int SPANS = 60;

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        super(context, SPANS, orientation, false);
    }
}
