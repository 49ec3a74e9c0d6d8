/*
 * Holds daily people, price and flow figures and a rank as strings; only the total people count is
 * an int.
 */
package com.lc.pusihuiapp.model;

public class AgentShareModel {
    public String day_people;
    public String day_price;
    public String day_flow_count;
    public String day_flow_price;
    public String my_rank;
    public int day_sum_people;//总人数
}
