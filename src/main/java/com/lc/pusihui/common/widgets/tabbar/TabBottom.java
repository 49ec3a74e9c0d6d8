/*
 * One bottom-bar tab, an icon and a label inflated from a layout, redrawn from a TabBottomInfo
 * each time its selection flag changes. The isSelect flag picks either the selected icon with the
 * tint color or the unselected icon with the default color.
 */
package com.lc.pusihui.common.widgets.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pusihui.common.R;

public class TabBottom extends RelativeLayout {

    private ImageView iv_image;
    private TextView tv_name;

    public TabBottom(Context context) {
        this(context, null);
    }

    public TabBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the children directly, so the layout must
        // contain views with ids iv_image and tv_name for the lookups below.
        LayoutInflater.from(context).inflate(R.layout.tab_bottom_item_layout, this);
        iv_image = findViewById(R.id.iv_image);
        tv_name = findViewById(R.id.tv_name);
    }

    public void setTabBottomInfo(TabBottomInfo tabBottomInfo) {
        setTabInfo(tabBottomInfo);
    }

    private void setTabInfo(TabBottomInfo tabBottomInfo) {

        // The name must not be null, since isEmpty is called on it. An empty name leaves the
        // label's text and color as they were.
        if (tabBottomInfo.isSelect) {
            iv_image.setImageResource(tabBottomInfo.selectedImgResId);
            if (!tabBottomInfo.name.isEmpty()) {
                tv_name.setText(tabBottomInfo.name);
                tv_name.setTextColor(tabBottomInfo.tintColor);
            }
        } else {
            iv_image.setImageResource(tabBottomInfo.unselectedImgResId);
            if (!tabBottomInfo.name.isEmpty()) {
                tv_name.setText(tabBottomInfo.name);
                tv_name.setTextColor(tabBottomInfo.defaultColor);
            }
        }
    }

    public ImageView getTabImage() {
        return iv_image;
    }

    public TextView getTabName() {
        return tv_name;
    }

    /**
     * Height is in pixels. Only the height of the current layout params is changed; without
     * params, full-width ones are set.
     */
    public void resetHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return;
        }
        // Setting the params again requests a layout, so the new height takes effect.
        params.height = height;
        setLayoutParams(params);
    }
}
