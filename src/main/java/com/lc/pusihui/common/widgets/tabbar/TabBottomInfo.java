/*
 * Display data for one tab: a label, two icon resource ids, two colors and a mutable isSelect flag
 * that TabBottomLayout flips as selection moves.
 */
package com.lc.pusihui.common.widgets.tabbar;

import androidx.fragment.app.Fragment;

public class TabBottomInfo {

    public String name;
    public int selectedImgResId;
    public int unselectedImgResId;
    public int tintColor;
    public int defaultColor;
    public boolean isSelect;
    public Class<? extends Fragment> fragment;

    /**
     * The unselected icon comes before the selected one in the argument order. The fragment field
     * is not set here.
     */
    public TabBottomInfo(String name, int unselectedImgResId, int selectedImgResId, int tintColor, int defaultColor,
                         boolean isSelect) {
        this.name = name;
        this.unselectedImgResId = unselectedImgResId;
        this.selectedImgResId = selectedImgResId;
        this.tintColor = tintColor;
        this.defaultColor = defaultColor;
        this.isSelect = isSelect;
    }
}
