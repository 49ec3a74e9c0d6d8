package com.lc.pusihuiapp.model;

/**
 * All counts and amounts are strings, so parse them before adding or comparing them.
 */
public class ProfitTeamBusinessModel {

    //	今日商家
    public String day_merchant;
    //	今日交易额
    public String day_price;
    //	本月代理
    public String month_agent;
    //		直推好友
    public String straight_friends;
    //	本月交易额
    public String month_price;
    //	团队总交易额
    public String team_sum_price;
    //		今日代理
    public String day_agent;
    //	本月商家
    public String month_merchant;

}
