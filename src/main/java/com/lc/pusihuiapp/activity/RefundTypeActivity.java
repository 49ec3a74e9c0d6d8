/*
 * Shows the goods being refunded and offers the service types allowed for them: refund only
 * (refundPriceLayout) and return with refund (refundGoodsLayout). The RefundItemData arrives as
 * the "refundItem" Serializable extra and must be present, because main reads its fields directly.
 * Which options appear depends on distribution_type and the status string. The chosen option sets
 * isSend, isGet and type on that same object and hands it to RefundActivity, and this screen stays
 * open underneath.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.RefundItemData;
import com.lc.pusihuiapp.util.ImageUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 选择退款类型
 */
public class RefundTypeActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout refundPriceLayout;//仅退款布局标识
    private LinearLayout refundGoodsLayout;//退货退款布局标识
    /**
     * Matched in pairs such as "2" and "2.1", which always take the same branch; equals is called
     * on it, so it must not be null.
     */
    private String status;
    private int distribution_type;
    private RoundedImageView goodsImg;
    private TextView goodsTitleTv;
    private TextView goodsAttrTv;
    private TextView goodsPriceTv;
    private TextView goodsNumberTv;
    private TextView typeMessageTv;

    private RefundItemData orderRefundItem;

    @Override
    protected void main(Bundle state) {
        setTitle("选择服务类型");

        // The same object is changed in onClick and sent on to RefundActivity, so the flags set
        // there travel with the item.
        orderRefundItem = (RefundItemData) getIntent().getSerializableExtra("refundItem");

        refundPriceLayout = findViewById(R.id.refund_price_layout);
        refundGoodsLayout = findViewById(R.id.refund_goods_layout);
        goodsImg = findViewById(R.id.refund_goods_img);
        goodsTitleTv = findViewById(R.id.refund_goods_title_tv);
        goodsAttrTv = findViewById(R.id.refund_goods_attr_tv);
        goodsPriceTv = findViewById(R.id.refund_goods_price_tv);
        goodsNumberTv = findViewById(R.id.refund_goods_number_tv);
        typeMessageTv = findViewById(R.id.refund_type_message_tv);

        refundPriceLayout.setOnClickListener(this);
        refundGoodsLayout.setOnClickListener(this);

        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(orderRefundItem.file), goodsImg, R.mipmap.glide_180_180);
        goodsTitleTv.setText(orderRefundItem.goods_name);
        // INVISIBLE rather than GONE keeps the attribute line's space in the layout when there is
        // no attribute.
        if (!TextUtils.isEmpty(orderRefundItem.attr)) {
            goodsAttrTv.setText(orderRefundItem.attr);
            goodsAttrTv.setVisibility(View.VISIBLE);
        } else {
            goodsAttrTv.setVisibility(View.INVISIBLE);
        }

        // 按配送方式和订单状态决定可选的服务类型
        status = orderRefundItem.status;
        distribution_type = orderRefundItem.distribution_type;
        Log.e("RefundTypeActivity status==", status);
        Log.e("RefundTypeActivity distribution_type==", distribution_type + "----");
        // With distribution_type 2, only refund-only is offered; status "2"/"2.1" shows wsdh2, any
        // other status ysdh. Otherwise "1"/"1.1" offers only return-with-refund, "2" to "4" and
        // their ".1" forms offer both, and any other status leaves both layouts and the message as
        // the XML sets them.
        if (distribution_type == 2) {
            if (status.equals("2.1") || status.equals("2")) {
                refundGoodsLayout.setVisibility(View.GONE);
                refundPriceLayout.setVisibility(View.VISIBLE);
                typeMessageTv.setText(R.string.wsdh2);
            } else {
                refundPriceLayout.setVisibility(View.VISIBLE);
                refundGoodsLayout.setVisibility(View.GONE);
                typeMessageTv.setText(R.string.ysdh);
            }
        } else {
            if (status.equals("1.1") || status.equals("1")) {
                refundPriceLayout.setVisibility(View.GONE);
                refundGoodsLayout.setVisibility(View.VISIBLE);
                typeMessageTv.setText(R.string.wsdh2);
            } else if (status.equals("2.1") || status.equals("2")) {
                refundPriceLayout.setVisibility(View.VISIBLE);
                refundGoodsLayout.setVisibility(View.VISIBLE);
                typeMessageTv.setText(R.string.wsdh2);
            } else if (status.equals("3.1") || status.equals("3")) {
                refundPriceLayout.setVisibility(View.VISIBLE);
                refundGoodsLayout.setVisibility(View.VISIBLE);
                typeMessageTv.setText(R.string.wsdh);
            } else if (status.equals("4.1") || status.equals("4")) {
                refundPriceLayout.setVisibility(View.VISIBLE);
                refundGoodsLayout.setVisibility(View.VISIBLE);
                typeMessageTv.setText(R.string.wsdh);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Return with refund always sets isSend and isGet to true and type to "2".
            case R.id.refund_goods_layout:
                orderRefundItem.isSend = true;
                orderRefundItem.isGet = true;
                orderRefundItem.type = "2";
                startActivity(new Intent(mContext, RefundActivity.class)
                        .putExtra("refundItem", orderRefundItem));
                break;
            case R.id.refund_price_layout:
                // For refund only, isSend is true when distribution_type is 2, false for status
                // "1"/"1.1", and true otherwise. Example: distribution_type 1 with status "1.1"
                // gives isSend false.
                if (distribution_type == 2) {
                    orderRefundItem.isSend = true;
                } else if (status.equals("1.1") || status.equals("1")) {
                    orderRefundItem.isSend = false;
                } else {
                    orderRefundItem.isSend = true;
                }

                // isGet is false only for status "2"/"2.1", whatever the distribution type.
                // Example: distribution_type 1 with status "2" gives isSend true, isGet false and
                // type "1".
                if (status.equals("2.1") || status.equals("2")) {
                    orderRefundItem.isGet = false;
                } else {
                    orderRefundItem.isGet = true;
                }

                orderRefundItem.type = "1";
                startActivity(new Intent(mContext, RefundActivity.class)
                        .putExtra("refundItem", orderRefundItem));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_type;
    }
}
