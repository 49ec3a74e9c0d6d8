/*
 * Binds each MyBillInfoModel to an item_my_bill row with the name, member rank, profit level,
 * money and price, and loads the avatar through ImgLoader with avatar_default passed as the
 * default image.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.MyBillInfoModel;

import java.util.List;

public class BillDetailAdapter extends BaseQuickAdapter<MyBillInfoModel, BaseViewHolder>{

    public BillDetailAdapter(List<MyBillInfoModel> data) {
        super(R.layout.item_my_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBillInfoModel item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_member_rank_id, item.member_rank_id)
                .setText(R.id.tv_profit_level, item.profit_level)
                .setText(R.id.tv_money, item.money)
                .setText(R.id.tv_price, item.price);
        ImgLoader.display(mContext, item.avatar, helper.getView(R.id.riv_avatar), R.mipmap.avatar_default);
    }
}
