/*
 * Row for one cut activity. Prices and times are kept as strings, while group_num,
 * cut_member_counts and status are ints. No field has a default, so the strings start null.
 */
package com.lc.pusihuiapp.entity;

public class MyCutItem {


    /**
     * goods_id : 25
     * goods_name : 222
     * cut_price : 0.00
     * original_price : 0.01
     * present_price : 0.01
     * cut_activity_id : 1
     * end_time : 2019-10-18 18:00:00
     * attr : 瞧,39
     * goods_attr : 30,38
     * order_attach_id : 23
     * member_id : 8
     * group_num : 4
     * cut_member_counts : 8
     * status : 1
     */

    public String goods_id;
    public String goods_name;
    public String cut_price;
    public String original_price;
    public String present_price;
    public String cut_activity_id;
    public String end_time;
    public String attr;
    public String goods_attr;
    public String order_attach_id;
    public String member_id;
    public int group_num;
    public int cut_member_counts;
    /**
     * An int code from 1 to 7; the class does not check the range.
     */
    public int status;//1:正在拼团，2:拼团失败，3:拼团成功，4.申请退款5.已退款6。活动过期7，售后完成
    public String file;
    public String file_img;
}
