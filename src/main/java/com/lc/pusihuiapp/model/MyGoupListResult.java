/*
 * One page of the user's group-buy entries, carried alongside the fields of BaseDataResult.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.MyCollageItem;

import java.util.List;

public class MyGoupListResult extends BaseDataResult {

    public ResultData result;

    /**
     * Non-static inner class; its int counters default to 0, so an unset page reads as page 0 with
     * total 0.
     */
    public class ResultData {
        public int current_page;
        public int per_page;
        public int last_page;
        public int total;
        public List<MyCollageItem> data;
    }
}
