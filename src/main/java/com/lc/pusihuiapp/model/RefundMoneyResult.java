/*
 * Refund limits: the maximum refundable total and the freight, both starting as empty strings.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class RefundMoneyResult extends BaseDataResult {

    public MoneyResult result;

    public class MoneyResult {
        public String max_total = "";
        public String sub_freight_price = "";
    }
}
