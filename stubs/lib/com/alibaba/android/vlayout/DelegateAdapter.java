/* Stand-in for the virtual-layout library's DelegateAdapter (not served by any registry here): only the members this app calls. */
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its sub-adapters one after another, each laid out by the LayoutHelper it creates. Positions
 * and view types are mapped to the sub-adapter that owns them, and their change notices are passed on.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    /** Global view type = index here; kept across clear() so old holders are never handed to new adapters. */
    private final List<Pair<Adapter, Integer>> types = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int i = index(position);
                return helpers.get(i).getSpanSize(position - offset(i), adapters.get(i).getItemCount(), VirtualLayoutManager.SPANS);
            }
        });
    }

    public void addAdapter(Adapter adapter) {
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(offset(adapters.indexOf(adapter)) + positionStart, itemCount);
            }
        };
        adapter.registerAdapterDataObserver(observer);
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        observers.add(observer);
        notifyDataSetChanged();
    }

    /** Removes every sub-adapter. */
    public void clear() {
        for (int i = 0; i < adapters.size(); i++) adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        adapters.clear();
        helpers.clear();
        observers.clear();
        notifyDataSetChanged();
    }

    /** Index of the sub-adapter holding the global position. */
    private int index(int position) {
        int i = 0;
        while (position >= adapters.get(i).getItemCount()) position -= adapters.get(i++).getItemCount();
        return i;
    }

    /** Global position of the first item of sub-adapter i. */
    private int offset(int i) {
        int offset = 0;
        for (int j = 0; j < i; j++) offset += adapters.get(j).getItemCount();
        return offset;
    }

    @Override
    public int getItemCount() {
        return offset(adapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        int i = index(position);
        Pair<Adapter, Integer> key = Pair.create(adapters.get(i), adapters.get(i).getItemViewType(position - offset(i)));
        int type = types.indexOf(key);
        if (type < 0) {
            types.add(key);
            type = types.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Adapter, Integer> key = types.get(viewType);
        return key.first.onCreateViewHolder(parent, key.second);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = index(position);
        adapters.get(i).onBindViewHolder(holder, position - offset(i));
    }

    /** Adds the paddings, margins and gaps of the sections' LayoutHelpers. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) return;
                int i = index(position);
                helpers.get(i).getItemOffsets(outRect, position - offset(i), adapters.get(i).getItemCount());
            }
        });
    }

    /** A section of a DelegateAdapter. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
