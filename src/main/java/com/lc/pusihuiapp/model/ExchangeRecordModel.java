package com.lc.pusihuiapp.model;

public class ExchangeRecordModel {
    /**
     * integral_order_id : 1
     * integral_name : 恢复工具
     * price : 1
     * integral_id : 29
     * integral : 1
     * used_point : 0
     * type : 2
     * describe : 实物商品积分兑换：淘宝钻石vip淘礼金1
     * origin_point : 10
     * parameter : 0
     * create_time : 2018-11-28 11:40:12
     */

    public int integral_order_id;
    public String integral_name;
    public String price;
    public int integral_id;
    public int integral;
    public int used_point;
    public int type;
    public String describe;
    public int origin_point;
    public int parameter;
    public String create_time;
    /**
     * manage_describe is a String here, but IntegralDetailedModel declares the same key as Object.
     */
    public String manage_describe;//描述
}
