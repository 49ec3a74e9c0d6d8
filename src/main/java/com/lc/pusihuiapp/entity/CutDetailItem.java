/*
 * Holds a cut total and a helper count as strings, plus one nested MemberItem.
 */
package com.lc.pusihuiapp.entity;

public class CutDetailItem {

    /**
     * cut_price : 11.73
     * helper : 4
     * member : {"member_id":"22","cut_price":"0.01"}
     */

    public String cut_price;
    public String helper;
    public MemberItem member;
}
