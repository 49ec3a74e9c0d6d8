/* Stand-in for the virtual-layout library's GridLayoutHelper (not served by any registry here): only the members this app calls. */
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

/**
 * spanCount equal columns, with vGap between rows and hGap between columns inside the padding.
 */
public class GridLayoutHelper extends BaseLayoutHelper {
    private final int spanCount, vGap, hGap;
    private boolean autoExpand = true;

    /** itemCount is not needed: the section's adapter gives the count. */
    public GridLayoutHelper(int spanCount, int itemCount, int vGap, int hGap) {
        this.spanCount = spanCount;
        this.vGap = vGap;
        this.hGap = hGap;
    }

    /** When on (the default), the items of a short last row widen to fill it. */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    /** Columns of the row holding position. */
    private int columns(int position, int count) {
        int rest = count % spanCount;
        return autoExpand && rest > 0 && position >= count - rest ? rest : spanCount;
    }

    @Override
    protected int getSpanSize(int position, int count, int spans) {
        return spans / columns(position, count);
    }

    /** Splits padding and gaps so every cell of a row keeps the same content width. */
    @Override
    protected void getItemOffsets(Rect out, int position, int count) {
        int n = columns(position, count), column = position % spanCount;
        int share = (paddingLeft + paddingRight + (n - 1) * hGap) / n;
        out.left = paddingLeft + column * (hGap - share);
        out.right = share - out.left;
        out.top = position < spanCount ? paddingTop : vGap;
        out.bottom = position >= (count - 1) / spanCount * spanCount ? paddingBottom + marginBottom : 0;
    }
}
