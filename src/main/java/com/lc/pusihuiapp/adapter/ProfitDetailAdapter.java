/*
 * Lists profit entries, turning each entry's string type code into an earnings category label and
 * showing its price after a yuan sign.
 */
package com.lc.pusihuiapp.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.ProfitStatisticsModel;

import java.util.List;

public class ProfitDetailAdapter extends BaseQuickAdapter<ProfitStatisticsModel.ProfitModel, BaseViewHolder> {
    public ProfitDetailAdapter(List<ProfitStatisticsModel.ProfitModel> list) {
        super(R.layout.item_profit_detail, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProfitStatisticsModel.ProfitModel item) {
        // Codes 1 to 12 each map to one label; type "5" shows 团队分润 and "10" shows 提现. type must be
        // non-null, since a switch on a null String throws NullPointerException, and any unlisted
        // code leaves tv unchanged by this method.
        switch (item.type){
            case "1":
                helper.setText(R.id.tv, "直营分润");
                break;
            case "2":
                helper.setText(R.id.tv, "推荐收益");
                break;
            case "3":
                helper.setText(R.id.tv, "达标奖励");
                break;
            case "4":
                helper.setText(R.id.tv, "激活奖励");
                break;
            case "5":
                helper.setText(R.id.tv, "团队分润");
                break;
            case "6":
                helper.setText(R.id.tv, "服务费");
                break;
            case "7":
                helper.setText(R.id.tv, "补发奖励");
                break;
            case "8":
                helper.setText(R.id.tv, "流量费");
                break;
            case "9":
                helper.setText(R.id.tv, "分钱返佣");
                break;
            case "10":
                helper.setText(R.id.tv, "提现");
                break;
            case "11":
                helper.setText(R.id.tv, "平台补发");
                break;
            case "12":
                helper.setText(R.id.tv, "平台扣费");
                break;
        }
        // price is printed as received after the ¥ sign, so a price of 12.50 shows ¥12.50.
        helper.setText(R.id.item_goods_price_tv, "¥" + item.price);
    }
}
