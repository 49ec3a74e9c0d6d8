/*
 * One daily amount entry: date, money and day, all as strings.
 */
package com.lc.pusihuiapp.model;

public class PosDayPriceModel {
    public String date;
    public String money;
    public String day;

}
