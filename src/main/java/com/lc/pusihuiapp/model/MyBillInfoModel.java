/*
 * One row of a bill or earnings list: a member's name, avatar, amounts, rank id and profit level,
 * all kept as strings.
 */
package com.lc.pusihuiapp.model;

public class MyBillInfoModel {
    public String name;
    //	头像
    public String avatar;
    public String price;
    public String money;
    public String member_rank_id;
    //	收益层级等级
    public String profit_level;


}
