/*
 * Price, image and stock data for one product variant, identified by products_id within goods_id;
 * prices are strings and stock is an int.
 */
package com.lc.pusihuiapp.model;

public class GoodAttrResultData {
    public String products_id;
    public String goods_id;
    public String attr_shop_price;//原价
    public String attr_cut_price;//自砍价
    public String attr_group_price;//加价拼团
    public String attr_time_limit_price;//限时折扣
    public String attr_file;
    public String attr_file_img;

    /**属性库存数量*/
    public int attr_goods_number;

}
