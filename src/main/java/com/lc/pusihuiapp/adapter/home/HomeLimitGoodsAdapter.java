/*
 * Shows the limited-time goods section of a vlayout page as a single row that holds a horizontal
 * RecyclerView. Each bind builds a GoodAdapter over the shared list. Taps on a card open
 * GoodDetailActivity with that item's goods_id. The decoration field belongs to the outer adapter
 * and is reused by every row view holder to space the cards.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.model.GoodItem;
import com.lc.pusihuiapp.model.HomeModel;
import com.lc.pusihuiapp.util.MoneyUtils;

import java.util.List;

public class HomeLimitGoodsAdapter extends DelegateAdapter.Adapter<HomeLimitGoodsAdapter.LimitGoodVh> {
    /**
     * This is the model's LimitModel.list itself. The inner adapter reads it, and so does the
     * click handler when it looks up goods_id.
     */
    public List<GoodItem> list;
    private Context context;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The 10dp bottom margin separates this section from the next one on the page.
        layoutHelper.setMarginBottom(DisplayUtil.dp2px(10));
        return layoutHelper;
    }

    private RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every card gets 12dp on its left and 15dp below. Only the last card also gets 12dp
            // on its right, so with 3 cards only position 2 has both sides set and the row ends
            // with the same gap it starts with.
            outRect.left = DisplayUtil.dp2px(12);
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1){
                outRect.right = outRect.left;
            }
            outRect.bottom = DisplayUtil.dp2px(15);
        }
    };
    public HomeLimitGoodsAdapter(Context context, HomeModel.LimitModel limitList) {
        // limitList is read right away, so it must not be null. The list reference is kept, not
        // copied.
        list = limitList.list;
        this.context = context;
    }

    @Override
    public LimitGoodVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LimitGoodVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_limit_goods,parent,false));
    }

    @Override
    public void onBindViewHolder(LimitGoodVh holder, int position) {
        // A new GoodAdapter is built on every bind, so the horizontal list shows whatever list
        // holds at that moment.
        GoodAdapter goodAdapter = new GoodAdapter(list);
        holder.recyclerView.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position comes from the inner adapter and indexes the same list the
                // GoodAdapter was built on.
                GoodDetailActivity.launchActivity(context,list.get(position).goods_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    class LimitGoodVh extends RecyclerView.ViewHolder{
        public final RecyclerView recyclerView;

        public LimitGoodVh(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

            // Removing first keeps at most one copy of the shared decoration on this RecyclerView,
            // so the offsets are never applied twice.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }
    }

    public class GoodAdapter extends BaseQuickAdapter<GoodItem, BaseViewHolder> {

        public GoodAdapter(List<GoodItem> bean) {
            super(R.layout.item_good_layout, bean);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodItem bean) {
            // Fills one card: the image comes from bean.file, and both the limited-time price and
            // the shop price get a ¥ prefix. The shop price view then gets MoneyUtils.setLine
            // styling.
            ImgLoader.display(mContext, bean.file, (ImageView) helper.getView(R.id.iv));

            helper.setText(R.id.item_goods_name_tv, bean.goods_name)
                    .setText(R.id.item_goods_price_tv, "¥" + bean.time_limit_price)
                    .setText(R.id.tv_price2, "¥" + bean.shop_price);
            TextView tv_price2 = helper.getView(R.id.tv_price2);
            MoneyUtils.setLine(tv_price2);
        }
    }

}
