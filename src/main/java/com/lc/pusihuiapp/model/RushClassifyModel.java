/*
 * Flash-sale time slots: code, message and a list of intervals.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class RushClassifyModel {

    public int code;
    public String message;
    public List<Item> data;

    public static class Item {

        //	时间区间
        public String interval_name;

        /**
         * Id and bounds of one slot, kept as strings.
         */
        public String limit_interval_id;
        public String start_time;
        public String end_time;
    }
}
