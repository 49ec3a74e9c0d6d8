/*
 * Shows the home revenue card as a single vlayout row built from a HomeModel.Revenue object.
 * Binding formats the total, balance and team revenue into three text views. The view holder wires
 * a withdraw link to MyWalletActivity and a share link that captures the card layout as a bitmap
 * and passes it to WxUtil.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pusihui.common.utils.ClickUtil;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihui.common.utils.WxUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MyWalletActivity;
import com.lc.pusihuiapp.model.HomeModel;
import com.lc.pusihuiapp.util.ImageUtils;

public class ProfitAdapter extends DelegateAdapter.Adapter<ProfitAdapter.ProfitVh> {
    private final LayoutInflater from;
    private HomeModel.Revenue revenue;

    public ProfitAdapter(Context context, HomeModel.Revenue revenue) {
        // The inflater is taken once from the constructor's context and reused for each view
        // holder.
        this.from = LayoutInflater.from(context);
        this.revenue = revenue;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        return new LinearLayoutHelper();

    }

    @Override
    public ProfitVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfitVh(from.inflate(R.layout.item_home_profit, parent, false));
    }

    @Override
    public void onBindViewHolder(ProfitVh holder, int position) {
        // Each value is made into a string and run through NumParseUtil.parse. The balance and
        // team revenue are then also passed to PriceUtils.displayPrice with 10, while the total is
        // shown as parsed.
        holder.tv_sum.setText(NumParseUtil.parse(revenue.total_revenue + ""));
        holder.tv_yue.setText(PriceUtils.displayPrice(NumParseUtil.parse(revenue.balance + ""), 10));
        holder.tv_jy.setText(PriceUtils.displayPrice(NumParseUtil.parse(revenue.team_revenue + ""), 10));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ProfitVh extends RecyclerView.ViewHolder {
        public final TextView tv_sum;
        public final TextView tv_fx;
        public final TextView tv_tx;
        public final TextView tv_yue;
        public final TextView tv_jy;

        public ProfitVh(@NonNull View itemView) {
            super(itemView);
            tv_sum = itemView.findViewById(R.id.tv_sum);
            tv_fx = itemView.findViewById(R.id.tv_fx);
            tv_tx = itemView.findViewById(R.id.tv_tx);
            tv_yue = itemView.findViewById(R.id.tv_yue);
            tv_jy = itemView.findViewById(R.id.tv_jy);
            // This is the card's container, which is captured as a bitmap when sharing.
            ConstraintLayout cl = itemView.findViewById(R.id.cl);

            tv_tx.setOnClickListener(v -> {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), MyWalletActivity.class));
            });
            tv_fx.setOnClickListener(v -> {
                // Skips the tap when ClickUtil.canClick() reports false, before any bitmap is
                // made.
                if (!ClickUtil.canClick()) return;
                // The bitmap is drawn from cl at tap time, so it holds the figures bound most
                // recently.
                Bitmap bitmap = ImageUtils.createBitmapFromView(cl);
                WxUtil.getInstance().sharePicture(bitmap, 0);
            });
        }
    }
}
