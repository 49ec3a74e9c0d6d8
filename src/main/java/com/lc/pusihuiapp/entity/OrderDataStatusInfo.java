/*
 * Status summary of one order. state and status start empty, while subtotal_price and id start
 * null.
 */
package com.lc.pusihuiapp.entity;

public class OrderDataStatusInfo {
    public String state = "";
    public int order_type;
    public String subtotal_price;
    public int sale_after_status;
    public int distribution_type;//1店铺自提，2送货上门
    public String id;

    public String status = "";

}
