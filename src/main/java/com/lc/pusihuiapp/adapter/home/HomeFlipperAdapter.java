/*
 * Shows one vlayout row holding a vertical marquee of announcement titles. Each bind clears the
 * shared view list, inflates one item_flipper view per AdModel into it and hands the whole list to
 * the UPMarqueeView; tapping a title opens WebViewActivity on the article page for that model's
 * article_id, with an empty title.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pusihui.common.widgets.UPMarqueeView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.model.AdModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFlipperAdapter extends DelegateAdapter.Adapter<HomeFlipperAdapter.FlipperViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    private Context context;
    private final LayoutInflater layoutInflater;
    /**
     * The adapter owns this list, not the holder, and reuses it across binds; setData clears it
     * first, so a rebind with three ads yields three views, not six.
     */
    private List<View> viewList = new ArrayList<>();
    private List<AdModel> list = new ArrayList<>();

    public HomeFlipperAdapter(Context context, List<AdModel> list){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @NonNull
    @Override
    public FlipperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FlipperViewHolder(layoutInflater.inflate(R.layout.item_home_flipper,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FlipperViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.setData();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the list is empty; that row then hands an empty view list to
        // the marquee.
        return 1;
    }

    class FlipperViewHolder extends RecyclerView.ViewHolder {

        public UPMarqueeView upMarqueeView;

        public FlipperViewHolder(@NonNull View itemView) {
            super(itemView);
            this.upMarqueeView = itemView.findViewById(R.id.up_view);
        }

        public void setData(){
            viewList.clear();
            for (AdModel model : list) {
                // The marquee is passed as parent only for layout parameters; the view is not
                // attached here, since UPMarqueeView receives it through setViews.
                View view = layoutInflater.inflate(R.layout.item_flipper, upMarqueeView, false);
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(model.title);

                viewList.add(view);

                tv_title.setOnClickListener(v -> WebViewActivity.start(view.getContext(),
                        "https://api.shop.example/v2.0/html/article_view?article_id=" + model.article_id,
                        ""));
            }

            upMarqueeView.setViews(viewList);
        }
    }


}
