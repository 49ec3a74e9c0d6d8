/*
 * Wraps a paged address list on the shared result base; result carries the page counters and the
 * AddressDataItem rows of the current page.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

import java.util.List;

public class AddressListResult extends BaseDataResult{

    public ResultData result;

    public class ResultData{
        public int current_page;
        public List<AddressDataItem> data;
        public int last_page;
        public int per_page;
        public int total;
    }

}
