/*
 * Data for confirming a cart order: stores with their items, the red packets and coupons on offer,
 * the coupon discount and the delivery address.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.CarOrderStoreItem;
import com.lc.pusihuiapp.entity.OrderCouponItemData;
import com.lc.pusihuiapp.entity.RedPacketItem;

import java.util.List;

public class OrderCarInfoResult extends BaseDataResult {

    public List<CarOrderStoreItem> result;
    public List<RedPacketItem> packet;
    /**
     * A double, so the amount is binary floating point and reads 0.0 when unset.
     */
    public double coupon_price;
    public List<OrderCouponItemData> coupon;
    public AddressDataItem address;
}
