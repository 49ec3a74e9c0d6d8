/*
 * Per-store settings for an order submission: product, quantity, coupon, message, pickup point and
 * invoice. Strings start empty, distribution_type at 3, pay_type at 1, and invoice_set null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class StoreSetJsonData implements Serializable {
    public String store_id="";
    public String products_id="";
    public String goods_attr="";
    public String quantity="";
    public String member_shop_coupon_id="";
    public String message="";
    public int distribution_type=3;
    public String take_id="";
    public int pay_type=1;
    public InvioceSetJsonData invoice_set;
}
