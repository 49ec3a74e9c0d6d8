/*
 * Carries a chosen coupon's price, member coupon id and store id; the constructor overwrites the
 * "0.00" and empty defaults.
 */
package com.lc.pusihuiapp.event;

public class CouponOrderEvent {

    public String coupon_price="0.00";
    public String member_coupon_id="";
    public String store_id="";

    public CouponOrderEvent(String coupon_price, String member_coupon_id, String store_id) {
        this.coupon_price = coupon_price;
        this.member_coupon_id = member_coupon_id;
        this.store_id = store_id;
    }
}
