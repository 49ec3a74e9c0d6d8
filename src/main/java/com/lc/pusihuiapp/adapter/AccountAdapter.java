/*
 * Binds saved settlement accounts to item_account_layout rows in a BaseQuickAdapter list, and
 * registers the delete and edit icons as child click targets for the owning screen.
 */
package com.lc.pusihuiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.AccountModel;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<AccountModel, BaseViewHolder> {
    public AccountAdapter(List<AccountModel> data) {
        super(R.layout.item_account_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountModel item) {
        // Type 1 is labelled WeChat, 2 Alipay, and any other value bank card; the default badge is
        // visible only when is_default is 1.
        helper.setText(R.id.item_goods_name_tv, item.name)
                .setText(R.id.tv_phone, item.phone)
                .setText(R.id.tv_type, item.type==1?"结算方式：微信" :(item.type==2?"结算方式：支付宝":"结算方式：银行卡"))
        .setText(R.id.tv_account,"结算账号：" + item.account)
        .setText(R.id.tv_bank,"银行：" + item.bank)
        .setGone(R.id.tv_default,item.is_default == 1?true:false)
        //设置子view的点击事件(根据子view的id进行设置)
        .addOnClickListener(R.id.address_del_img)
        .addOnClickListener(R.id.address_edit_img);
    }

}
