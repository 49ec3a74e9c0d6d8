/*
 * Business figures for one member: today's and this month's merchants, agents and trade amounts,
 * own merchants and activations, and the team total, all strings.
 */
package com.lc.pusihuiapp.model;

public class SingleBusinessModel {

    public String day_merchant;
    public String day_price;
    public String month_agent;
    public String my_merchant;
    public String my_activation;
    public String month_price;
    public String team_sum_price;
    public String day_agent;
    public String month_merchant;
}
