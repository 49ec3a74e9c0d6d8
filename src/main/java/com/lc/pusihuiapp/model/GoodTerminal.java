/*
 * Terminal goods entry with name, id, service period, expiry text and two award flags.
 */
package com.lc.pusihuiapp.model;

public class GoodTerminal {

    public String goods_name;
    public String activate_aging;
    public int is_arrive_award;
    public String goods_id;
    public int is_active_award;
    public String expire_time;
}
