/*
 * Serializable line of an order detail. Prices are kept as strings, while quantity, the
 * distribution flags and order_attach_status are ints.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class OrderDetailsGoodsItemData implements Serializable {

    /**
     * order_goods_id : 1
     * order_attach_id : 1
     * goods_id : 1
     * products_id : 1
     * goods_name : 1
     * goods_attr : 1
     * attr : 1
     * file : http://www.baidu.com
     * original_price : 1.00
     * single_price : 1.00
     * quantity : 1
     * discount_price : 1.00
     * subtotal_price : 1.00
     */

    public String order_goods_id;
    public String order_attach_id;
    public String goods_id;
    public String goods_name;
    public String goods_attr;
    public String attr;
    public String file;
    public String original_price;
    public String single_price;
    public int quantity;
    public String discount_price;
    public String subtotal_price;
    public int is_distribution;
    public int is_distributor;
    public int order_attach_status;
    public String sub_freight_price;
    /**
     * The only string that defaults to empty; the other strings start null.
     */
    public String products_id = "";
    /**
     * 商品状态
     * 订单类型，包括普通订单,拼团订单,砍价订单通用状态
     */
    public String status;
}
