/*
 * Details of one points order: number, status, time, receiver name, phone and address parts, item
 * name, points, quantity, price and express data, all under result.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class IntegralOrderDeailsResult extends BaseDataResult{
    public ResultData result;

    /**
     * status is the only int here; every other field is text.
     */
    public class ResultData{
        public String order_number;
        /**是否是实物商品，1是*/
        public int status;
        /**结算时间*/
        public String create_time;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String street;
        public String address;
        public String file;
        public String integral_name;
        public String integral;
        public String number;
        public String price;
        public String express_number;
        public String express_value;
        public String express_name;
    }
}
