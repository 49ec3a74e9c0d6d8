/*
 * One row of the profit ranking: avatar, nickname, name, price and member id.
 */
package com.lc.pusihuiapp.model;

public class ProfitRankItem {

    public String avatar;
    public String nickname;
    public String name;
    public String price;
    public int member_id;

}
