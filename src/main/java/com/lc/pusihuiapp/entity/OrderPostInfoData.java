/*
 * Carries the fields for submitting an order for one goods item. Every string starts empty, the
 * quantity starts at "1" and goods_type at 1, so unset values go out as blanks rather than null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class OrderPostInfoData implements Serializable {
    public String price="";
    public int goods_type=1;
    public String goods_id="";
    public String number="1";
    public String store_id="";
    public String member_address_id="";
    public String products_id="";
    public String goods_name="";
    public String goods_attr="";
    public String attr="";
    public String cut_activity_id="";
    public String group_activity_id="";
    public String file="";
    public String order_type="";
    public String store_name="";

    @Override
    public String toString() {
        // Prints only the address, product, name, attribute, activity, file and order type fields;
        // price, goods_type, goods_id, number, store_id and store_name are left out.
        return "OrderPostInfoData{" +
                "member_address_id='" + member_address_id + '\'' +
                ", products_id='" + products_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_attr='" + goods_attr + '\'' +
                ", attr='" + attr + '\'' +
                ", cut_activity_id='" + cut_activity_id + '\'' +
                ", group_activity_id='" + group_activity_id + '\'' +
                ", file='" + file + '\'' +
                ", order_type='" + order_type + '\'' +
                '}';
    }
}
