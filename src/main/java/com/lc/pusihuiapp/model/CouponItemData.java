/*
 * One coupon as listed to the user, with type and condition codes, quantities, time fields and a
 * claimed state, nearly all kept as strings.
 */
package com.lc.pusihuiapp.model;

public class CouponItemData {

    public String coupon_id;
    public String title;
    public String file;

    /**
     * 0、商品，1、满减券，2、商品代金券，3、运营券
     */
    public String type;

    /**
     * 使用条件 0、无条件，1、满赠，2、满减
     */
    public String cond;
    public String exchange_num;
    public String total_num;
    public String limit_num;
    public String start_time;
    public String end_time;
    public String receive_start_time;

    /**
     * 与开始时间的间隔时间
     */
    public String distance_start_time;
    public String classify_str;
    public String actual_price;
    public String member_state;
    public String full_subtraction_price;

    /**
     * The only boolean field; it starts false on each new instance.
     */
    public boolean isSelected;
}
