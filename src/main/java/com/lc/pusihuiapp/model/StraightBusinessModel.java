/*
 * Figures for direct referrals: daily and monthly activations, merchants and trade amounts, plus
 * the direct merchant count and amount.
 */
package com.lc.pusihuiapp.model;

public class StraightBusinessModel {

    //	今日激活
    public String day_activation;
    //	本月商家
    public String month_merchant;
    /**
     * Today's trade amount, a string like every other field here.
     */
    public String day_price;
    //	直推商家
    public String straight_merchant;
    //	本月交易额
    public String month_price;
    public String day_merchant;
    public String month_activation;
    //	直推交易额
    public String straight_price;
}
