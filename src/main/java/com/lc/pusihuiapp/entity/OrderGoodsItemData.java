/*
 * Serializable goods line inside an order listing. Unlike OrderDetailsGoodsItemData, it carries
 * sale_after_status and holds discount_price as a float instead of a string.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class OrderGoodsItemData implements Serializable {
    /*"order_attach_id": 1,
                    "order_goods_id": 1,
                    "order_id": 1,
                    "goods_id": 30,
                    "products_id": 48,
                    "goods_name": "样品测试商品",
                    "goods_attr": 54,
                    "attr": "测试属性,54",
                    "original_price": "0.00",
                    "single_price": "0.01",
                    "quantity": 1,
                    "discount_price": "1.00",
                    "subtotal_price": "0.01",
                    "is_distribution": 0,
                    "is_distributor": 1,
                    "store_id": 1,
                    "quantity": 1*/
    public String order_goods_id;
    public String order_attach_id;
    public String goods_id;
    public String products_id = "";
    public String goods_name;
    /**
     * products_id and goods_attr start empty, and the remaining strings start null.
     */
    public String goods_attr = "";
    public String attr;
    //商品状态
    public String status;
    public String sale_after_status;
    public String file;
    public String original_price;
    public String single_price;
    /**
     * This is a float while original_price and single_price stay text, so mixing them needs a
     * conversion first.
     */
    public float discount_price;
    public int quantity;
    public int is_distribution;
    public int is_distributor;
    public int order_attach_status;
    public String sub_freight_price;
}
