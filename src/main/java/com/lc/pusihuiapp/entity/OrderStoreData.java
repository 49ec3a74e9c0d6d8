/*
 * Plain store record: id, float coordinates, logo, name and phone.
 */
package com.lc.pusihuiapp.entity;

public class OrderStoreData {
    public String store_id;
    public float lat;
    public float lng;
    public String logo;
    public String store_name;
    public String phone;

}
