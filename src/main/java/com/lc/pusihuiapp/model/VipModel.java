/*
 * Membership rank display data: rank names and description, nickname, cumulative value and an
 * explanation.
 */
package com.lc.pusihuiapp.model;

public class VipModel {

    public String member_rank_name;
    public String nickname;
    public String rank_name;
    public String the_cumulative;
    public String member_rank_des;
    public String explain;
}
