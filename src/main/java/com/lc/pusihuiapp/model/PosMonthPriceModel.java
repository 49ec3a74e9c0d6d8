/*
 * One monthly amount entry with month, date, money and day, all strings.
 */
package com.lc.pusihuiapp.model;

public class PosMonthPriceModel {

    public String month;
    public String date;
    public String money;
    public String day;

}
