/*
 * Pairs a GoodItem with its goods id and shelf-up and shelf-down time texts.
 */
package com.lc.pusihuiapp.model;

public class CutGoodModel {

    public GoodItem goods;
    public String goods_id;
    public String down_shelf_time;
    public String up_shelf_time;
}
