/*
 * Mutable row model for one goods line. It mixes server fields with view-state fields such as
 * type, isSingle, position and isSelected. Prices are doubles and identifiers are strings, and
 * several of the strings default to empty.
 */
package com.lc.pusihuiapp.entity;

public class CarGoodItem {
    public String cart_id;//购物车编码
    public String store_id;
    public String goods_id;
    public String attr = "";
    public String goods_attr = "";
    public String products_id = "";
    public String goods_classify_id = "";
    public double market_price;//原价
    public double price;//售价
    /**
     * This value is stored, not computed; nothing in this class keeps it in step with price and
     * number.
     */
    public double amount;//售价*数量
    public int number;//数量
    public int inventory;//最大数量
    /**
     * This is separate from number, and this class copies neither value into the other.
     */
    public int edit_num;//编辑时的数量
    public double delivery_fee;//运费
    public String file = "";
    public String cart_file = "";
    public String goods_name = "";
    public String store_name = "";
    //以下字段是为了显示状态
    public int store_status;//店铺状态
    public int coupon_status;//优惠券状态
    public boolean isSingle;//是否为单列
    /**
     * Values 0 to 3 choose which status parts a view shows. The class itself does not check the
     * range.
     */
    public int type;//0 显示 优惠券状态，店铺状态，， 1 显示 店铺状态，，。2则不显示 。3选项是否选择

    /**
     * Index in the containing list. It is not updated here when the list is reordered.
     */
    public int position;//在集合中的位置

    public boolean isSelected;


    /**
     * Lists every field except goods_classify_id and isSingle.
     */
    @Override
    public String toString() {
        return "CarGoodItem{" +
                "cart_id='" + cart_id + '\'' +
                ", store_id='" + store_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", attr='" + attr + '\'' +
                ", goods_attr='" + goods_attr + '\'' +
                ", products_id='" + products_id + '\'' +
                ", market_price=" + market_price +
                ", price=" + price +
                ", amount=" + amount +
                ", number=" + number +
                ", inventory=" + inventory +
                ", edit_num=" + edit_num +
                ", delivery_fee=" + delivery_fee +
                ", file='" + file + '\'' +
                ", cart_file='" + cart_file + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_status=" + store_status +
                ", coupon_status=" + coupon_status +
                ", type=" + type +
                ", position=" + position +
                ", isSelected=" + isSelected +
                '}';
    }
}
