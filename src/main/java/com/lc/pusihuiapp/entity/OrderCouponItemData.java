/*
 * Serializable coupon row for an order, with prices and times as strings and an isSelected flag.
 * CarOrderStoreItem holds one in its coupon field.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class OrderCouponItemData implements Serializable {

    /*"title": "12",
                    "state": "1",
                    "start_time": "2019-10-10 00:00:00",
                    "end_time": "2019-11-28 00:00:00",
                    "full_subtraction_price": "1.00",
                    "store_id": 0,
                    "member_coupon_id": 1,
                    "actual_price": "1.00"*/

    public String title;
    public String state;
    public String start_time;
    public String end_time;
    public String full_subtraction_price;
    public String store_id;
    public String member_coupon_id;
    public String actual_price;
    /**
     * The only field that is not a string. It starts false.
     */
    public boolean isSelected;

}
