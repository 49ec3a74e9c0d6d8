/*
 * Builds a fixed-height bottom tab bar over this FrameLayout's first child. initTabList adds a
 * container pinned to the bottom, a thin divider line above it, and one TabBottom per info placed
 * side by side by left margin. It then pads the first child so its content can scroll clear of the
 * bar. A click asks the OnTabSelectListener and moves the highlight only when it returns true.
 * selectTab and defaultSelect keep currentSelect, the isSelect flags in the shared info list and
 * the tab views in step. initTabList must run before any selection or resize call, and the
 * listener must be set before defaultSelect.
 */
package com.lc.pusihui.common.widgets.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lc.pusihui.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TabBottomLayout extends FrameLayout {

    private final List<TabBottom> tabBottoms = new ArrayList<>();
    /**
     * Bar height in dp; the divider, the tab height and the content padding all derive from it.
     */
    private final int tabBottomHeight = 50;
    private final String topLineColor = "#e5e5e5";
    private final float topLineHeight = 0.5f;
    private int currentSelect = 0;

    private List<TabBottomInfo> mList;
    private OnTabSelectListener onTabSelectListener;

    private FrameLayout fl_tab_container;

    public TabBottomLayout(Context context) {
        this(context, null);
    }

    public TabBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#ffffff"));
        setClipChildren(false);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Takes a color resource id; does nothing before initTabList has created the container.
     */
    public void setContainerColor(int colorRes) {
        if (fl_tab_container != null) {
            fl_tab_container.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    public void setContainerAlpha(float alpha) {
        if (fl_tab_container != null) {
            fl_tab_container.setAlpha(alpha);
        }
    }

    //初始化bottom数据
    public void initTabList(List<TabBottomInfo> list) {
        // An empty list adds nothing, leaving mList null.
        if (list.isEmpty()) {
            return;
        }

        mList = list;

        fl_tab_container = new FrameLayout(getContext());
        fl_tab_container.setClipChildren(false);

        LayoutParams tabContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil.dp2px(tabBottomHeight));

        tabContainerLp.gravity = Gravity.BOTTOM;
        addView(fl_tab_container, tabContainerLp);

        addTobLine();

        // Uses the screen width, not this view's width. For example, 1080 px over 4 tabs gives 270
        // px each, with tab i at left margin i × 270; the integer division drops any remainder.
        int itemWidth = DisplayUtil.getScreenWidthPx() / list.size();
        for (int i = 0; i < list.size(); i++) {
            TabBottom item = new TabBottom(getContext());
            // 50 − 0.5 = 49.5 dp, so the tabs fill the container below the divider strip.
            LayoutParams lp = new LayoutParams(itemWidth, DisplayUtil.dp2px(tabBottomHeight - topLineHeight));
            lp.gravity = Gravity.BOTTOM;
            lp.leftMargin = i * itemWidth;
            fl_tab_container.addView(item, lp);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onTabSelectListener != null) {
                        // Clicks on the current tab are ignored, and with no listener set no click
                        // changes the selection.
                        if (currentSelect != index && onTabSelectListener.onTabSelect(index)) {
                            selectTab(index);
                        }
                    }
                }
            });

            // Tabs are appended in list order, so an index into tabBottoms matches the same index
            // in mList.
            item.setTabBottomInfo(list.get(i));
            tabBottoms.add(item);
        }

        fixContentPadding();
    }

    public void selectTab(int index) {

        // The old tab is cleared before the new one is set, so when index equals currentSelect the
        // tab ends up selected.
        mList.get(currentSelect).isSelect = false;
        tabBottoms.get(currentSelect).setTabBottomInfo(mList.get(currentSelect));

        mList.get(index).isSelect = true;
        tabBottoms.get(index).setTabBottomInfo(mList.get(index));

        currentSelect = index;
    }

    /**
     * Meant for the first selection: it does not clear any tab already flagged, and it calls the
     * listener whatever the listener returns.
     */
    public void defaultSelect(int index) {

        if (onTabSelectListener == null) {
            throw new IllegalStateException("Please call setOnTabSelectListener first!");
        }

        currentSelect = index;
        mList.get(index).isSelect = true;
        tabBottoms.get(index).setTabBottomInfo(mList.get(index));
        onTabSelectListener.onTabSelect(index);
    }

    /**
     * Index must be a valid tab. The content padding is reapplied with the fixed bar height, not
     * with the new height.
     */
    public void resetTabHeight(int index, int height) {

        List<TabBottom> items = tabBottoms;
        if (items != null) {
            items.get(index).resetHeight(height);
            fixContentPadding();
        }
    }

    private void fixContentPadding() {

        // Child 0 is whatever was added first, normally the content declared in XML; with no such
        // child it is the tab container itself.
        View content = getChildAt(0);
        if (content instanceof ViewGroup) {
            // A bottom padding equal to the bar height lets the last items scroll above the bar,
            // and turning off clipToPadding still lets content draw beneath it.
            content.setPadding(0, 0, 0, DisplayUtil.dp2px(tabBottomHeight));
            ((ViewGroup) content).setClipToPadding(false);
        }
    }

    private void addTobLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor(topLineColor));
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(topLineHeight));
        lineLp.gravity = Gravity.BOTTOM;
        // A bottom margin of 49.5 dp with a height of 0.5 dp places the line in the strip just
        // above the tabs. It is added after the container, so it draws on top.
        lineLp.bottomMargin = DisplayUtil.dp2px(tabBottomHeight - topLineHeight);
        addView(line, lineLp);
    }
}
