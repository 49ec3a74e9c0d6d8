/*
 * Fields for a self-delivery request on a terminal: goods, start and expiry times, activation
 * aging, machine serial, both award flags and member id, all as strings.
 */
package com.lc.pusihuiapp.model;

public class PosOneselfDeliveryParam {
    public String goods_id;
    public String start_time;
    public String expire_time;
    public String activate_aging;
    public String machine_sn;
    public String is_active_award;
    public String is_arrive_award;
    public String member_id;
}
