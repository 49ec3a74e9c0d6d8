/*
 * Shows a dropdown grid of level options, three per row, and reports the one the user taps.
 * Tapping an item makes it the only selected model, refreshes the grid, passes the model to the
 * caller's callback and closes the popup. Tapping the popwin_view area just closes it.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.DelegateLevelAdapter;
import com.lc.pusihuiapp.model.DelegateLevelModel;

import java.util.List;

public class TabPopup extends BasePopup {
    RecyclerView recyclerView ;
    View popwin_view;
    private DelegateLevelAdapter delegateLevelAdapter;

    public TabPopup(Context context, List<DelegateLevelModel> list,OnItemClickCallBack onItemClickCallBack) {
        super(context, R.layout.popup_level_new);
        setFocusable(true);
        // Outside-touchable plus a non-null background drawable lets a touch outside the window
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        recyclerView  = getContentView().findViewById(R.id.popwin_rec);
        popwin_view  = getContentView().findViewById(R.id.popwin_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        delegateLevelAdapter = new DelegateLevelAdapter(list);
        recyclerView.setAdapter(delegateLevelAdapter);

        delegateLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked model is flagged first, then every other row is cleared, so exactly
                // one isSelect stays true. For example, tapping position 2 of 5 leaves only item 2
                // selected.
                DelegateLevelModel item = delegateLevelAdapter.getItem(position);
                item.isSelect = true;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (i != position)
                        ((DelegateLevelModel)adapter.getItem(i)).isSelect = false;

                }
                delegateLevelAdapter.notifyDataSetChanged();
                onItemClickCallBack.onItemClick(item);
                dismiss();
            }
        });
        popwin_view.setOnClickListener(v -> dismiss());

    }
    /**
     * Implemented by the caller to receive the chosen model. It is called once per item tap, after
     * the grid refresh and just before the popup closes.
     */
    public interface OnItemClickCallBack{
        void onItemClick(DelegateLevelModel model);
    }

}
