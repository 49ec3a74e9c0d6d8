/*
 * Mutable bundle of one goods item's selection state: ids, chosen attribute values, quantity,
 * purchase limits and group or cut flags. Most strings default to empty and attr starts as an
 * empty list, so readers get "" or an empty list instead of null.
 */
package com.lc.pusihuiapp.entity;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoAttrData {
    public String cart_id = "";
    public String goods_id = "";
    public String goods_name = "";
    public String store_id = "";
    public String store_name = "";
    public String order_type = "1";
    public int post_type = 1;
    public String file = "";
    public String cart_file = "";
    public String products_id = "";
    public String goods_attr = "";
    /**
     * The quantity to buy starts at 1 rather than 0.
     */
    public int car_number = 1;
    public String member_address_id = "";
    public String group_activity_id = "";

    public int goods_number;
    public String shop_price;//商品价格
    public int limit_purchase;//每单限购数量
    /**
     * The three limits are stored apart, and nothing here combines them.
     */
    public int limit_number;//每人限购数量
    public int buy_cum_limit;//剩余可购数量
    public int group_num;
    public boolean isOpenGroup;
    public boolean isCut;//商品是否可以砍价

    public List<AttributeData> attr = new ArrayList<>();
    //更改弹窗数据暂存
    public String goods_attr_set = "";

    public boolean isCar;//是否为详情中跳过去的
    public boolean isAdd;//是否加入购物车，否则直接跳去下单界面


    /**
     * Prints only the goods id, order type, the three limits, the group and cut flags and
     * goods_number.
     */
    @Override
    public String toString() {
        return "GoodsInfoAttrData{" +
                "goods_id='" + goods_id + '\'' +
                ", order_type='" + order_type + '\'' +
                ", limit_purchase=" + limit_purchase +
                ", limit_number=" + limit_number +
                ", buy_cum_limit=" + buy_cum_limit +
                ", isOpenGroup=" + isOpenGroup +
                ", isCut=" + isCut +
                ", goods_number=" + goods_number +
                '}';
    }
}
