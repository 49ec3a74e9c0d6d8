/* Stand-in for MagicIndicator's CommonNavigator (not served by any registry here): only the members this app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of title views from the adapter with the adapter's indicator laid over it. In adjust
 * mode the titles share the width; otherwise they keep their own width and the row scrolls.
 */
public class CommonNavigator extends FrameLayout {
    /** The pagers' SCROLL_STATE_IDLE. */
    private static final int IDLE = 0;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private int mSelected;
    private int mScrollState = IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * This stub throws on a null adapter, because it registers the observer unconditionally. It
     * also leaves a navigator that is already built showing its old titles until the adapter's
     * notifyDataSetChanged or the next attach. MagicIndicator's own CommonNavigator accepts null
     * and rebuilds when a new adapter is set.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mAdapter == adapter) {
                    build();
                }
            }
        });
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * An index with no title throws IndexOutOfBoundsException in this stub, and so does any call
     * before the titles are built. The library's version reads the title container's child and
     * gives null instead.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        return mTitles.get(index);
    }

    /** Called by MagicIndicator#setNavigator: builds the titles. */
    public void onAttachToMagicIndicator() {
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        mScrollView = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout box = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            View view = (View) title;
            mTitles.add(title);
            views.add(view);
            row.addView(view, mAdjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        box.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(views);
            box.addView((View) mIndicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (mAdjustMode) {
            addView(box, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(box, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(mScrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (!mTitles.isEmpty()) {
            settle(Math.min(mSelected, mTitles.size() - 1));
        }
    }

    /** Shows index as the settled selection: title states, indicator and scroll position. */
    private void settle(int index) {
        mSelected = index;
        int count = mTitles.size();
        if (index >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == index) {
                title.onEnter(i, count, 1f, false);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, false);
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(index, 0f, 0);
        }
        if (mScrollView != null) {
            View view = (View) mTitles.get(index);
            mScrollView.smoothScrollTo(view.getLeft() + view.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
        }
    }

    public void onPageSelected(int position) {
        if (mScrollState == IDLE) {
            settle(position);
            return;
        }
        // A swipe is still running: switch the colours now, the rest when it stops.
        mSelected = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mScrollState == IDLE) {
            if (positionOffset == 0f) {
                settle(position);
            }
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitles.size();
        if (position + 1 < count) {
            mTitles.get(position).onLeave(position, count, positionOffset, true);
            mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == IDLE) {
            settle(mSelected);
        }
    }
}
