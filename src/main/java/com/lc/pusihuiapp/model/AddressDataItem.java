/*
 * Serializable address with contact name and phone, region parts from province down to street, the
 * detail address, and map coordinates with their location text.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class AddressDataItem implements Serializable {

    public String address;
    public String phone;
    public String name;
    public String member_address_id;
    public String province;
    public String city;
    public String area;
    public String street;
    public int is_default;
    public boolean isSelected;
    public double lat; // 纬度
    public double lng; // 经度
    public String location_address;

}
