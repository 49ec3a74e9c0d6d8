/* Stand-in for the virtual-layout library's BaseLayoutHelper (not served by any registry here): only the members this app calls. */
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A section of full-width rows with padding around the whole section and a bottom margin after it.
 */
public abstract class BaseLayoutHelper extends LayoutHelper {
    int paddingLeft, paddingTop, paddingRight, paddingBottom, marginBottom;

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    @Override
    protected int getSpanSize(int position, int count, int spans) {
        return spans;
    }

    @Override
    protected void getItemOffsets(Rect out, int position, int count) {
        out.set(paddingLeft, position == 0 ? paddingTop : 0, paddingRight, position == count - 1 ? paddingBottom + marginBottom : 0);
    }
}
