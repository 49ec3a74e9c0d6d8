package com.lc.pusihuiapp.model;

public class ActiveModel {
    public String arrive_name;
    public String price;//奖励流量
    public String create_time;//获得流量时间
    public String activate_time;//激活时间
    /**
     * arrive_stage is the only int. Every other field here is a String.
     */
    public int arrive_stage;//达到阶段
    public String price_des;//到账流量字符串
    public String create_time_des;//到账时间字符串
}
