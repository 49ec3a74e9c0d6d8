package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.OrderCouponItemData;
import com.lc.pusihuiapp.entity.StoreFreight;

import java.util.List;

/**
 * Holds the data for an order confirmation page: the goods line in ResultData, per-store freight
 * entries, available coupons, a coupon amount and the delivery address. Many int fields in
 * ResultData are 0/1 flags, with the meaning noted on each field.
 */
public class ConfirmOrderInfoResult extends BaseDataResult{

    public ResultData result;
    public List<StoreFreight> freight;
    public List<OrderCouponItemData> coupon;
    /**
     * coupon_price is a double while the goods prices are strings, so combining them needs the
     * strings parsed.
     */
    public double coupon_price;
    public AddressDataItem address;

    /**
     * Inner (non-static) class, so creating one in Java code needs an enclosing
     * ConfirmOrderInfoResult instance.
     */
    public class ResultData{
        public String goods_id;
        /**参与拼团，所传*/
        public String group_price;
        public String products_id;
        public String goods_name;
        public String original_price;
        /**0为点击进入，1为社群进入*/
        public int is_group;
        /**加价拼团*/
        public String attr_group_price;
        /**限时折扣*/
        public String attr_time_limit_price;
        /**规格属性*/
        public String goods_attr;
        public String goods_weight;
        public String attr_goods_weight;
        /**自砍到的金额*/
        public String cut_price;
        /**是否为快递有货商品，2为有货商品*/
        public int is_express;
        /**1代表是限时活动商品*/
        public int is_limit;
        /**折扣金额*/
        public String time_limit_price;
        public String store_id;
        /**1代表使用运费模板，0代表免邮、固定运费*/
        public int is_freight;
        public String freight_id;
        /**1代表乡镇商品*/
        public int is_city;
        /**1代表砍价，自砍价商品*/
        public int is_bargain;
        /**1代表增值税商品*/
        public int is_added_value_tax;
        /**是否为货到付款，1是*/
        public int is_pay_delivery;
        public String store_name;

    }
}
