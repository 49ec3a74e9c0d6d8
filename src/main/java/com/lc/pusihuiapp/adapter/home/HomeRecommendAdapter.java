/*
 * Shows one fixed row of three entry images on a vlayout page. Two of them open web pages in
 * WebViewActivity and the third opens the points shop. The click listeners are set once in the
 * view holder constructor and read homeModel at tap time, so onBindViewHolder has nothing to bind.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.PointsShopActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.model.HomeModel;

public class HomeRecommendAdapter extends DelegateAdapter.Adapter<HomeRecommendAdapter.RecommendVh> {
    private HomeModel homeModel;

    public HomeRecommendAdapter(HomeModel model) {
        // The model is kept by reference, so later taps see any updates to its policy and
        // Value_added fields.
        this.homeModel = model;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecommendVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_home, parent, false));
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeRecommendAdapter.RecommendVh holder, int position) {

    }

    class RecommendVh extends RecyclerView.ViewHolder {
        public RecommendVh(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.iv_sczc).setOnClickListener(v -> {
                // TextUtils.isEmpty treats both null and an empty string as missing. In that case
                // a fixed article page is opened instead of the model's address, titled 市场政策
                // either way.
                if (TextUtils.isEmpty(homeModel.policy)) {
                    WebViewActivity.start(itemView.getContext(), "https://app.shop.example/v2.0/html/article_view?article_id=88", "市场政策");
                } else {
                    WebViewActivity.start(itemView.getContext(), homeModel.policy, "市场政策");
                }
            });
            itemView.findViewById(R.id.iv_zzxm).setOnClickListener(v -> {
                // Uses the same fallback rule as the policy entry, with Value_added and its own
                // fixed article page.
                if (TextUtils.isEmpty(homeModel.Value_added)) {
                    WebViewActivity.start(itemView.getContext(), "https://app.shop.example/v2.0/html/article_view?article_id=89", "增值项目");
                } else {
                    WebViewActivity.start(itemView.getContext(), homeModel.Value_added, "增值项目");
                }
            });
            itemView.findViewById(R.id.iv_jfsc).setOnClickListener(v -> {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), PointsShopActivity.class));
            });
        }
    }
}
