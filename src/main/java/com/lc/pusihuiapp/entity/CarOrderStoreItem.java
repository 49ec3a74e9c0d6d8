/*
 * Per-store order section holding the store's goods lines, freight, coupon and invoice. list and
 * invoice start non-null, while freight and coupon start null.
 */
package com.lc.pusihuiapp.entity;

import java.util.ArrayList;
import java.util.List;

public class CarOrderStoreItem {
    public int distribution_type = 3;
    public String take_id = "";
    public String take_name = "";
    public String take_address = "";
    public String message = "";
    public String order_type = "1";
    public String store_id = "";
    public String store_name = "";
    public String total_price = "";
    public String logo = "";
    public double freight_price;
    public int is_added_value_tax;//是否支持增值税发票 0 否 1 是
    public int total_number;
    public StoreFreight freight;
    public List<CarGoodItem> list = new ArrayList<>();
    //红包相关
    public String member_coupon_id = "";
    /**
     * Held as text and defaults to "0.0" rather than to empty.
     */
    public String coupon_price = "0.0";
    public OrderCouponItemData coupon;

    public Invoice invoice = new Invoice();
}
