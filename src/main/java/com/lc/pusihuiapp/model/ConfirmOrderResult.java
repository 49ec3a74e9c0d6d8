/*
 * Result of placing an order: order number and id, total, balance, group key, payment config and a
 * pay-password flag, all under result.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class ConfirmOrderResult extends BaseDataResult {

    public ResultData result;
    public class ResultData{
        public String order_number;
        public String balance;
        public String total_price;
        public String order_id;
        /**拼团所需返回的*/
        public String group_activity_attach_id;
        public PayConfigResult config;
        public int has_pay_password;

    }

}
