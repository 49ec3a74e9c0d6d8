/*
 * Tracking details for one shipment: address, a goods view, and a result with tracking number,
 * check flag, state, status, carrier name and trace items.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.LogisticsDataItem;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailsResult extends BaseDataResult{

    public String address;
    public GoodsView goods_view;
    public DataResult result;

    public class GoodsView{
        public String file;
        public String single_price;
        public String price;
        public String goods_name;
    }

    public class DataResult{
        /**
         * This boolean result is separate from the outer field of the same name.
         */
        public boolean result;
        public String message;
        public String nu;
        public boolean ischeck;
        public int state;
        public String status;

        public String express_name;
        /**
         * Starts as an empty list on each new DataResult, so it is not null before assignment.
         */
        public List<LogisticsDataItem> data = new ArrayList<>();
    }

}
