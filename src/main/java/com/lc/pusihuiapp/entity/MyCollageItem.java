package com.lc.pusihuiapp.entity;

public class MyCollageItem {


    /**
     * goods_id : 38
     * goods_name : 长城东风牛头
     * group_member_counts : 1
     * attr : 长城,31
     * shop_price : 0.02
     * single_price : 1.00
     * member_id : 1
     * group_num : 13
     * order_attach_id : 33
     * group_activity_attach_id : 1
     * status : 1
     */

    public String goods_id;
    public String goods_name;
    public int group_member_counts;
    public String attr;
    public String shop_price;
    public String single_price;
    public String member_id;
    public int group_num;
    public String order_attach_id;
    public String group_activity_attach_id;
    /**
     * Codes 1 to 7. Only 1 is still running, and 2 and 6 are failure and expiry.
     */
    public int status;//1:正在拼团 2:拼团失败 3:拼团成功4:申请退款5，已退款6，拼团过期 7，售后完成
    public String file;
}
