/*
 * Wallet summary: total, pending settlement, minimum withdrawal, name, profit, taxes, fee and
 * whether a pay password exists, all strings.
 */
package com.lc.pusihuiapp.model;

public class WalletModel {

    public String sum_price;
    public String wait_settlement;
    public String lowest_withdraw;
    public String name;
    public String profit;
    public String taxes;
    public String handling_fee;
    //    是否设置支付密码
    public String has_pay_password;
}
