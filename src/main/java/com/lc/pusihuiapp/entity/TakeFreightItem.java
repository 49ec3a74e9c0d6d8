/*
 * One pickup point of a store: its name, contact, hours from start_hours to end_hours, week, and
 * an address split into province, city, area and address. isSelected starts false and marks the
 * chosen point.
 */
package com.lc.pusihuiapp.entity;

public class TakeFreightItem {
    public String take_id;
    public String store_id;
    public String take_name;
    public String contacts_name;
    public String contacts_phone;
    public String start_hours;
    public String end_hours;
    public String week;
    public String province;
    public String city;
    public String area;
    public String address;
    public boolean isSelected;

    @Override
    public String toString() {
        // Prints all thirteen fields with strings quoted; StoreFreight's toString uses it to show
        // its pickup list.
        return "TakeFreightItem{" +
                "take_id='" + take_id + '\'' +
                ", store_id='" + store_id + '\'' +
                ", take_name='" + take_name + '\'' +
                ", contacts_name='" + contacts_name + '\'' +
                ", contacts_phone='" + contacts_phone + '\'' +
                ", start_hours='" + start_hours + '\'' +
                ", end_hours='" + end_hours + '\'' +
                ", week='" + week + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
