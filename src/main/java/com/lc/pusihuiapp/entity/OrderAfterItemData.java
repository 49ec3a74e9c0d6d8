/*
 * Serializable after-sale row for one ordered goods item, with a nested refund record and a store
 * record that both start null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class OrderAfterItemData implements Serializable {

    public String goods_name;
    public String file;
    public String attr;
    public String single_price;
    /**
     * quantity is the only numeric field.
     */
    public int quantity;//商品数量
    public String status;
    public String store_id;
    public String goods_attr;
    public String order_goods_id;
    public String distribution_type;
    //商品状态，菜单跳转为1，其他为0
    public String order_attach_status;

    public OrderGoodsRefund order_goods_refund_list;
    public StoreDataInfo order_goods_refund_store;

    /**
     * Inner, non-static classes, so each instance belongs to an enclosing OrderAfterItemData.
     */
    public class OrderGoodsRefund implements Serializable {
        public String order_goods_id;
        public String status;
        public String order_goods_refund_id;
    }

    public class StoreDataInfo implements Serializable {
        public String logo;
        public String store_id;
        public String store_name;
    }
}
