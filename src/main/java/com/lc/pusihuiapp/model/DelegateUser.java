package com.lc.pusihuiapp.model;

public class DelegateUser {

    /**
     * distribution_rule_id : 2
     * distribution_rule : 一级分销
     * team_activation : 0 //激活
     * partner : 0  //合伙人
     * sum_terminal : 20  //设备数
     * sum_price : 399.84
     * profit : 0.38  //收益
     */

    public String distribution_rule_id;
    public String distribution_rule;
    public String name;
    public String avatar;
    /**
     * Every field is a String, including the counts and amounts shown in the sample such as 20 and
     * 0.38. Parse before arithmetic.
     */
    public String team_activation;
    public String partner;
    public String sum_terminal;
    public String sum_price;
    public String profit;
    public String phone;
    public String member_id;
}
