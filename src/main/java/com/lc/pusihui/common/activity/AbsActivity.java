package com.lc.pusihui.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.pusihui.common.R;

/**
 * Base of the app's screens. The screen's layout (getLayoutId) sits under a title bar with a back
 * arrow that closes the screen; the bar stays hidden until the screen sets a title, its
 * background or a right-hand action. Then main() builds the screen.
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;
    /** The view made by the last getEmptyView(). */
    protected View emptyView;
    private String emptyText = "暂无数据";
    private View titleBar;

    protected abstract int getLayoutId();

    protected abstract void main(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.common_base_layout);
        titleBar = findViewById(R.id.common_title_bar);
        findViewById(R.id.common_title_back).setOnClickListener(v -> finish());
        getLayoutInflater().inflate(getLayoutId(), (FrameLayout) findViewById(R.id.common_content));
        main(savedInstanceState);
    }

    private View showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        return titleBar;
    }

    public void setTitle(String title) {
        ((TextView) showTitleBar().findViewById(R.id.common_title_text)).setText(title);
    }

    /** Title from a string resource. */
    public void setTitleNameBarHightNull(int titleRes) {
        ((TextView) showTitleBar().findViewById(R.id.common_title_text)).setText(titleRes);
    }

    /** resId is a colour or a drawable resource. */
    public void setTitleBackground(int resId) {
        showTitleBar().setBackgroundResource(resId);
    }

    /** A text action at the right of the title bar (view tv_right). */
    public void setTitleRight(String text, View.OnClickListener listener) {
        TextView tv = showTitleBar().findViewById(R.id.tv_right);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(listener);
    }

    /** An icon action at the right of the title bar. */
    public void setRightImg(int imgRes, View.OnClickListener listener) {
        ImageView iv = showTitleBar().findViewById(R.id.common_title_right_img);
        iv.setImageResource(imgRes);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
    }

    /** Text for the empty views made from now on and for the current one. */
    public void setEmptyViewWithStr(String text) {
        emptyText = text;
        if (emptyView != null) {
            ((TextView) emptyView).setText(text);
        }
    }

    /**
     * A new empty-list view (a grey centred text) for a list adapter; also kept in emptyView.
     */
    public View getEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, new FrameLayout(this), false);
        ((TextView) emptyView).setText(emptyText);
        return emptyView;
    }
}
