/*
 * Holds one order entry as deserialized data: its store, goods lines, prices, delivery, payment
 * and status fields, with no logic. The store and goods list start as empty objects, so they are
 * not null unless overwritten.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderItemData  implements Serializable {
    public OrderStoreInfo store_list=new OrderStoreInfo();
    public String order_attach_id;
    public String order_attach_number;
    public String is_invoice;
    public String subtotal_price;
    public String subtotal_freight_price;
    public String distribution_type;
    public int number;
    public int dada;
    public int is_service;
    public String express_number;
    public String express_value;
    public int pay_type;
    public List<OrderGoodsItemData> order_goods_list=new ArrayList<>();
    public String store_id;
    public String status;
    public String create_time;
}
