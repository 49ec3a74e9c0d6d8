/*
 * Maps a paged record of points exchanges: code, message, page counters and DataBean rows with
 * item name, points, price, image, status and express details.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class IntegralConversationRecordResult {

    /**
     * code : 1
     * message : success
     */

    public int code;
    public DataBeanX data;
    public String message;

    /**
     * With per_page 10 and total 21, the pages hold 10, 10 and 1 rows, which gives last_page 3 as
     * in the sample.
     */
    public static class DataBeanX {
        /**
         * current_page : 2
         * last_page : 3
         * per_page : 10
         * total : 21
         */

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {
            /**
             * integral_order_id : 1
             * integral_id : 28
             * integral : 3
             * price : 2.00
             * status : 1
             */


            public String integral_name;
            public String integral_order_id;
            /**
             * integral_id is an int, while integral_order_id and integral are strings.
             */
            public int integral_id;
            public String express_number;
            public String express_name;
            public String express_value;
            public String integral;
            public String price;
            public String file;
            public int status;
        }
    }
}
