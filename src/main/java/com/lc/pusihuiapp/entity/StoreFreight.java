/*
 * Freight options for one goods item at one store. Express and city delivery each have an int
 * support field and a double price, and pickup has a support field and a list of points that
 * starts empty.
 */
package com.lc.pusihuiapp.entity;

import java.util.ArrayList;
import java.util.List;

public class StoreFreight {
    public String goods_id;
    public String store_id;
    public int default_express_type;
    public int express_freight_sup;
    public double express_freight_price;
    public int city_freight_sup;
    public double city_freight_price;
    public int take_freight_sup;
    public List<TakeFreightItem>take_freight_list=new ArrayList<>();

    @Override
    public String toString() {
        // Prints every field; the pickup list is rendered through each TakeFreightItem's own
        // toString.
        return "StoreFreight{" +
                "goods_id='" + goods_id + '\'' +
                ", store_id='" + store_id + '\'' +
                ", default_express_type=" + default_express_type +
                ", express_freight_sup=" + express_freight_sup +
                ", express_freight_price=" + express_freight_price +
                ", city_freight_sup=" + city_freight_sup +
                ", city_freight_price=" + city_freight_price +
                ", take_freight_sup=" + take_freight_sup +
                ", take_freight_list=" + take_freight_list +
                '}';
    }
}
