/*
 * Maps a team earnings response: code and message, and a list of DataBean rows, each with ids, a
 * member avatar, a price string and the terminal it came from.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class CalculateModel {

    /**
     * code : 1
     * message : 获取团队收益成功
     */

    public int code;
    public List<DataBean> data;
    public String message;

    public static class DataBean {
        /**
         * consume_id : 1
         * distribution_price_id : 3
         * member_id : 6
         * price : 0.80
         * terminal_info : {"machine_model":"银联流量（一）","merchant_number":"10000000001"}
         */

        public String avatar;
        /**
         * The ids here are ints, while price stays text such as 0.80 in the sample; terminal_info
         * nests the machine model and merchant number.
         */
        public int consume_id;
        public int distribution_price_id;
        public int member_id;
        public String price;
        public TerminalInfoBean terminal_info;

        public static class TerminalInfoBean {
            /**
             * machine_model : 银联流量（一）
             * merchant_number : 10000000001
             */

            public String machine_model;
            public String merchant_number;
        }
    }
}
