/*
 * Points exchange confirmation data: the item's name, points cost, price and image in result, plus
 * the delivery address.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class ExchangeOrderInfoResult extends BaseDataResult{

    public IntegralGoodsData result;

    public AddressDataItem address;

    public class IntegralGoodsData{
        public String integral_name;
        public String integral;
        public double price;
        public String file;
    }

}
