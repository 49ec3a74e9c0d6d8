/*
 * Response that carries just an order number inside data, alongside the fields of BaseDataResult.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class OrderNumberResult extends BaseDataResult {

    public ResultData data;

    public class ResultData {
        public String order_number;
    }
}
