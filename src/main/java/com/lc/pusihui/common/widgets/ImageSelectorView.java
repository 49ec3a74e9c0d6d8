/*
 * Keeps the chosen pictures in selectList and shows them through a RecyclerView adapter whose item
 * count is the list size plus one "+" cell while under MAX. Each cell is built once by cell() with
 * three children in a fixed order, and bind() toggles them by position. Tapping "+" starts the
 * gallery for the rest of the allowance. The host must then hand its onActivityResult to
 * delegateResult, which appends the picks and redraws. Removing a picture with "×" also edits the
 * list and redraws.
 */
package com.lc.pusihui.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.ChooseImageUtils;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of chosen pictures, four to a row, ending in a "+" cell that opens the gallery for the
 * host activity (up to MAX pictures in all). The host passes its onActivityResult on through
 * delegateResult. Each picture has a "×" that takes it out again.
 */
public class ImageSelectorView extends FrameLayout {

    /**
     * The most pictures allowed; it also caps the item count and the number the gallery may
     * return.
     */
    private static final int MAX = 3;
    private static final int SPAN = 4;

    /**
     * Shared by the adapter, the click handlers and getSelectList; each change made here is
     * followed by notifyDataSetChanged so the grid matches the list.
     */
    private final List<LocalMedia> selectList = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public ImageSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new GridLayoutManager(context, SPAN));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(cell()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bind((FrameLayout) holder.itemView, position);
            }

            @Override
            public int getItemCount() {
                // With 2 pictures this gives 3 cells, the third being "+"; with 3 pictures it
                // gives 3 cells and no "+".
                return selectList.size() < MAX ? selectList.size() + 1 : MAX;
            }
        };
        rv.setAdapter(adapter);
        addView(rv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** An 80dp high cell: the picture (or "+") and the "×" in its top right corner. */
    private FrameLayout cell() {
        FrameLayout cell = new FrameLayout(getContext());
        // RecyclerView.LayoutParams are used because the cell is a RecyclerView child; the height
        // is fixed, while the width comes from the grid span.
        cell.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(80)));
        int pad = DisplayUtil.dp2px(4);
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(30);
        add.setTextColor(Color.parseColor("#999999"));
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The "+" is added after the image, so it would cover the image if both were visible; bind
        // shows only one of them.
        cell.addView(add, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView del = new TextView(getContext());
        del.setText("×");
        del.setTextColor(Color.WHITE);
        del.setGravity(Gravity.CENTER);
        del.setBackgroundColor(0x99000000);
        int d = DisplayUtil.dp2px(18);
        cell.addView(del, new LayoutParams(d, d, Gravity.TOP | Gravity.END));
        return cell;
    }

    private void bind(FrameLayout cell, int position) {
        // Children are read by index, so this relies on cell() adding the image, "+" and "×" in
        // that order.
        ImageView image = (ImageView) cell.getChildAt(0);
        View add = cell.getChildAt(1);
        View del = cell.getChildAt(2);
        // Only the cell just past the last picture is "+"; when the list is full, no position
        // equals its size.
        boolean isAdd = position == selectList.size();
        image.setVisibility(isAdd ? GONE : VISIBLE);
        add.setVisibility(isAdd ? VISIBLE : GONE);
        del.setVisibility(isAdd ? GONE : VISIBLE);
        if (isAdd) {
            // The context must be an Activity for this cast, and the gallery result goes to that
            // activity's onActivityResult. With 1 picture chosen, the gallery may return 2 more.
            add.setOnClickListener(v -> ChooseImageUtils.startImageSelector((Activity) getContext(),
                    PictureConfig.CHOOSE_REQUEST, MAX - selectList.size()));
        } else {
            ImgLoader.display(getContext(), selectList.get(position).getCompressPath(), image);
            del.setOnClickListener(v -> {
                // position is the value captured at bind time; notifyDataSetChanged rebinds every
                // cell, so each listener gets its current index again.
                selectList.remove(position);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /** Takes the gallery's result: the pictures chosen there are added to the grid. */
    public void delegateResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a gallery closed without OK, leave the list unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }
}
