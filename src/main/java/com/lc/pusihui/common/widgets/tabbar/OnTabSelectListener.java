/*
 * Callback asked before a tab is selected; returning true lets TabBottomLayout move the highlight
 * to that index.
 */
package com.lc.pusihui.common.widgets.tabbar;

public interface OnTabSelectListener {

    boolean onTabSelect(int index);
}
