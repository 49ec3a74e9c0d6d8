/*
 * Serializable store record; store_name starts empty, other strings null, coordinates zero.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class OrderStoreInfo implements Serializable {
    public String store_id;
    public String store_name="";
    public String logo;
    public String phone;
    public float lat;
    public float lng;
}
