/*
 * Maps a bill response: a top-level code and message, and a data block holding a price string plus
 * one page of consumption rows. The nesting follows the sample JSON below: BillModel.data is Data,
 * Data.data is PageData, and PageData.data is the list of Item rows, so a reader walks
 * data.data.data to reach the rows. Only Item is Serializable, so single rows can go through Java
 * serialization while the wrapper objects cannot.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;
import java.util.List;

public class BillModel {

    /**
     * code : 1
     * data : {"data":{"current_page":1,"data":[{"consume_id":"4","machine_sn":"10000000004","merchant_name":"银联流量（四）","note":"线下激活","order_id":0,"order_number":"","price":"29.00","terminal_name":"","time":"2018-11-30 11:25","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"5","machine_sn":"10000000004","merchant_name":"银联流量（四）","note":"线下激活","order_id":0,"order_number":"","price":"29.00","terminal_name":"","time":"2018-11-30 11:25","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"18","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"商城消费","order_id":7,"order_number":"1811280994569013","price":"2.38","terminal_name":"","time":"2018-11-28 16:07","type":1,"type_name":"商城消费","distribution_price_id":""},{"consume_id":"16","machine_sn":"10000000004","merchant_name":"银联流量（四）","note":"线下激活","order_id":0,"order_number":"","price":"29.00","terminal_name":"","time":"2018-11-28 16:01","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"13","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"线下激活","order_id":0,"order_number":"","price":"0.80","terminal_name":"","time":"2018-11-28 15:46","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"10","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"线下激活","order_id":0,"order_number":"","price":"0.80","terminal_name":"","time":"2018-11-28 15:45","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"1","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"线下激活","order_id":0,"order_number":"","price":"0.80","terminal_name":"","time":"2018-11-26 17:15","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"21","machine_sn":"10000000002","merchant_name":"银联流量（二）","note":"商城消费","order_id":8,"order_number":"1811300533409809","price":"50.14","terminal_name":"","time":"2018-11-26 17:07","type":1,"type_name":"商城消费","distribution_price_id":""}],"last_page":1,"per_page":10,"total":8},"price":"30.94"}
     * message : success
     */

    public int code;
    /**
     * Payload of the response; the page of rows sits one level further down, in its own data
     * field.
     */
    public Data data;
    public String message;

    /**
     * Static nested class, so it can be created without a BillModel instance.
     */
    public static class Data {
        /**
         * current_page : 1
         * data : [{"consume_id":"4","machine_sn":"10000000004","merchant_name":"银联流量（四）","note":"线下激活","order_id":0,"order_number":"","price":"29.00","terminal_name":"","time":"2018-11-30 11:25","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"5","machine_sn":"10000000004","merchant_name":"银联流量（四）","note":"线下激活","order_id":0,"order_number":"","price":"29.00","terminal_name":"","time":"2018-11-30 11:25","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"18","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"商城消费","order_id":7,"order_number":"1811280994569013","price":"2.38","terminal_name":"","time":"2018-11-28 16:07","type":1,"type_name":"商城消费","distribution_price_id":""},{"consume_id":"16","machine_sn":"10000000004","merchant_name":"银联流量（四）","note":"线下激活","order_id":0,"order_number":"","price":"29.00","terminal_name":"","time":"2018-11-28 16:01","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"13","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"线下激活","order_id":0,"order_number":"","price":"0.80","terminal_name":"","time":"2018-11-28 15:46","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"10","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"线下激活","order_id":0,"order_number":"","price":"0.80","terminal_name":"","time":"2018-11-28 15:45","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"1","machine_sn":"10000000001","merchant_name":"银联流量（一）","note":"线下激活","order_id":0,"order_number":"","price":"0.80","terminal_name":"","time":"2018-11-26 17:15","type":3,"type_name":"线下激活","distribution_price_id":""},{"consume_id":"21","machine_sn":"10000000002","merchant_name":"银联流量（二）","note":"商城消费","order_id":8,"order_number":"1811300533409809","price":"50.14","terminal_name":"","time":"2018-11-26 17:07","type":1,"type_name":"商城消费","distribution_price_id":""}]
         * last_page : 1
         * per_page : 10
         * total : 8
         */

        public PageData data;
        /**
         * Amount for the whole response, kept as text; in the sample it reads 30.94 while the
         * eight row prices add up to 141.92, so do not treat it as the sum of the listed rows.
         */
        public String price;

        /**
         * Page counters for the consumption list; with per_page 10 and total 8 in the sample,
         * every row fits on one page, so last_page is 1.
         */
        public static class PageData {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            /**
             * Rows of the current page, at most per_page entries; the sample carries all 8.
             */
            public List<Item> data;

            /**
             * The one serializable class in this file; pinning serialVersionUID keeps stored rows
             * readable after compatible field changes, as long as the value itself is left alone.
             */
            public static class Item implements Serializable {
                /**
                 * consume_id : 4
                 * machine_sn : 10000000004
                 * merchant_name : 银联流量（四）
                 * note : 线下激活
                 * order_id : 0
                 * order_number :
                 * price : 29.00
                 * terminal_name :
                 * time : 2018-11-30 11:25
                 * type : 3
                 * type_name : 线下激活
                 * distribution_price_id :
                 */
                private static final long serialVersionUID = 4920812883318840477L;
                /**
                 * Row id as text; the sample rows are not ordered by it.
                 */
                public String consume_id;
                /**
                 * Serial number of the machine the row belongs to; several sample rows share the
                 * same value.
                 */
                public String machine_sn;
                public String merchant_name;
                public String note;
                /**
                 * order_id and order_number are both text; in the sample, type 3 rows have
                 * order_id 0 and an empty order number, while type 1 rows carry both.
                 */
                public String order_id;
                public String order_number;
                public String price;
                public String terminal_name;
                /**
                 * Preformatted time text rather than a timestamp, so sorting or comparing rows
                 * needs parsing first.
                 */
                public String time;
                /**
                 * Numeric kind of the row, with type_name and note carrying the matching label
                 * text; the sample uses 1 and 3.
                 */
                public int type;
                public String type_name;
                public String distribution_price_id;
            }
        }
    }

}
