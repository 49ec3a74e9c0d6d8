package com.lc.pusihui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.R;

/**
 * Base of the app's fragments: the fragment's layout (getLayoutId) under a title bar without a
 * back arrow, hidden until the fragment sets a title or an icon. Subclasses build their views in
 * onViewCreated.
 */
public abstract class AbsFragment extends Fragment {

    /** The whole fragment view: title bar and layout. */
    protected View rootView;
    /** The view made by the last getEmptyView(). */
    protected View emptyView;
    private View titleBar;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_base_layout, container, false);
        titleBar = rootView.findViewById(R.id.common_title_bar);
        rootView.findViewById(R.id.common_title_back).setVisibility(View.GONE);
        inflater.inflate(getLayoutId(), (FrameLayout) rootView.findViewById(R.id.common_content));
        return rootView;
    }

    private View showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        return titleBar;
    }

    public void setTitle(String title) {
        ((TextView) showTitleBar().findViewById(R.id.common_title_text)).setText(title);
    }

    /** A see-through title bar laid over the top of the layout instead of above it. */
    public void setTitleTransparent() {
        showTitleBar().setBackgroundColor(0);
        View content = rootView.findViewById(R.id.common_content);
        ((RelativeLayout.LayoutParams) content.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        content.requestLayout();
        titleBar.bringToFront();
    }

    /** The icon action at the right end of the title bar. */
    public void setRightImg(int imgRes, View.OnClickListener listener) {
        setImg(R.id.common_title_right_img, imgRes, listener);
    }

    /** A second icon action, left of the first. */
    public void setRightImg2(int imgRes, View.OnClickListener listener) {
        setImg(R.id.common_title_right_img2, imgRes, listener);
    }

    private void setImg(int id, int imgRes, View.OnClickListener listener) {
        ImageView iv = showTitleBar().findViewById(id);
        iv.setImageResource(imgRes);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
    }

    /** Shows or hides the red dot on the right icon (something unread). */
    public void setRightView(boolean show) {
        titleBar.findViewById(R.id.common_title_dot).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A new empty-list view (a grey centred text) for a list adapter; also kept in emptyView.
     */
    public View getEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, new FrameLayout(requireContext()), false);
        return emptyView;
    }

    /** Gives the adapter a new empty view, shown while it has no rows. */
    public void setEmptyView(BaseQuickAdapter adapter) {
        adapter.setEmptyView(getEmptyView());
    }
}
