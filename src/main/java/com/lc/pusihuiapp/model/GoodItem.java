/*
 * Goods line used by CartModel, the home limit list and CutGoodModel; it holds ids, names, images,
 * several price strings, activity flags, and the two UI flags isSelect and isEdit.
 */
package com.lc.pusihuiapp.model;

public class GoodItem {

    /**
     * num and number are both ints, next to the string goods_number; check which one a screen
     * fills before changing any of them.
     */
    public int num;
    /**
     * {"cart_id":"82","goods_id":"264","number":"1","attr":"red,S,350-600"}
     */
    public String cart_id;
    public String goods_id;
    public String attr;

    /**
     * 0、普通商品，1、折扣，2、拼团、团长，3、团员、会员参团
     */
    public int type;

    /**
     * The goods_attr field below starts as an empty string on every new instance, so reading it
     * before assignment gives "" rather than null.
     */
    public String goods_name;
    /**
     * 规格属性
     */
    public String goods_attr = "";
    public String goods_number;
    public String group_num;
    /**
     * 远程文件名
     */
    public String file;
    public String cart_file;
    public String store_name;
    public String store_id;
    public String is_bargain;
    public String is_group;
    public String is_limit;
    public String is_distribution;
    public String is_vip;
    public String price;
    public String market_price;
    public String shop_price;
    public String group_price;
    public String exchange_num;
    /**
     * 属性类型
     */
    public String attr_type_id;
    public String time_limit_price;
    public String cut_price;
    /**
     * 0 未参与， 1 已参与
     */
    public String limit_state;
    public String is_distributor;

    public String shop;
    //0不包邮1包邮
    public String freight_status;
    public boolean isSelect;

    /**
     * 销量
     */
    public String sales_volume;
    public String name;
    public int number;

    public boolean isEdit;
}
