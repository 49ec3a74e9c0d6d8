package com.lc.pusihuiapp.model;

import java.util.List;

/**
 * Maps a paged points history: result holds page counters and a list of DataBean entries, each
 * recording a points change with its type, amount, before and after totals, description texts and
 * creation time. The sample JSON below shows ten entries on page 1 of 3 with 23 in total, so the
 * pages hold 10, 10 and 3 entries. Every field is an int except the description texts, create_time
 * and manage_describe.
 */
public class IntegralDetailedModel {

    /**
     * result : {"current_page":1,"data":[{"type":2,"parameter":4,"integral":4,"describe":"绑定银行卡送积分：(10000000006)4","manage_describe":"绑定银行卡送积分：(10000000006)4","used_point":4,"origin_point":0,"create_time":"2018-11-15 15:34:11"},{"type":2,"parameter":3,"integral":3,"describe":"绑定银行卡送积分：(10000000005)3","manage_describe":"绑定银行卡送积分：(10000000005)3","used_point":6,"origin_point":4,"create_time":"2018-11-15 15:34:11"},{"type":2,"parameter":2,"integral":2,"describe":"绑定银行卡送积分：(10000000004)2","manage_describe":"绑定银行卡送积分：(10000000004)2","used_point":7,"origin_point":6,"create_time":"2018-11-15 15:34:11"},{"type":1,"parameter":100,"integral":100,"describe":"购买设备送积分：100","manage_describe":"购买设备送积分：100","used_point":107,"origin_point":7,"create_time":"2018-11-06 16:59:11"},{"type":2,"parameter":7,"integral":7,"describe":"绑定银行卡送积分：(10000000007)7","manage_describe":"绑定银行卡送积分：(10000000007)7","used_point":14,"origin_point":107,"create_time":"2018-10-26 11:04:14"},{"type":2,"parameter":6,"integral":6,"describe":"绑定银行卡送积分：(10000000006)6","manage_describe":"绑定银行卡送积分：(10000000006)6","used_point":20,"origin_point":14,"create_time":"2018-10-26 11:00:35"},{"type":2,"parameter":5,"integral":5,"describe":"绑定银行卡送积分：(10000000005)5","manage_describe":"绑定银行卡送积分：(10000000005)5","used_point":25,"origin_point":20,"create_time":"2018-10-26 11:00:25"},{"type":2,"parameter":4,"integral":4,"describe":"绑定银行卡送积分：(10000000004)4","manage_describe":"绑定银行卡送积分：(10000000004)4","used_point":29,"origin_point":25,"create_time":"2018-10-26 11:00:14"},{"type":2,"parameter":3,"integral":3,"describe":"绑定银行卡送积分：(10000000003)3","manage_describe":"绑定银行卡送积分：(10000000003)3","used_point":32,"origin_point":29,"create_time":"2018-10-26 11:00:04"},{"type":2,"parameter":2,"integral":2,"describe":"绑定银行卡送积分：(10000000002)2","manage_describe":"绑定银行卡送积分：(10000000002)2","used_point":34,"origin_point":32,"create_time":"2018-10-26 10:58:28"}],"last_page":3,"per_page":10,"total":23}
     * message : success
     * code : 1
     */

    public ResultBean result;
    /**
     * message and code sit beside result at the top level; the sample shows code 1 with message
     * success.
     */
    public String message;
    public int code;

    /**
     * Static nested class, so it can be built without an outer instance.
     */
    public static class ResultBean {
        /**
         * current_page : 1
         * data : [{"type":2,"parameter":4,"integral":4,"describe":"绑定银行卡送积分：(10000000006)4","manage_describe":"绑定银行卡送积分：(10000000006)4","used_point":4,"origin_point":0,"create_time":"2018-11-15 15:34:11"},{"type":2,"parameter":3,"integral":3,"describe":"绑定银行卡送积分：(10000000005)3","manage_describe":"绑定银行卡送积分：(10000000005)3","used_point":6,"origin_point":4,"create_time":"2018-11-15 15:34:11"},{"type":2,"parameter":2,"integral":2,"describe":"绑定银行卡送积分：(10000000004)2","manage_describe":"绑定银行卡送积分：(10000000004)2","used_point":7,"origin_point":6,"create_time":"2018-11-15 15:34:11"},{"type":1,"parameter":100,"integral":100,"describe":"购买设备送积分：100","manage_describe":"购买设备送积分：100","used_point":107,"origin_point":7,"create_time":"2018-11-06 16:59:11"},{"type":2,"parameter":7,"integral":7,"describe":"绑定银行卡送积分：(10000000007)7","manage_describe":"绑定银行卡送积分：(10000000007)7","used_point":14,"origin_point":107,"create_time":"2018-10-26 11:04:14"},{"type":2,"parameter":6,"integral":6,"describe":"绑定银行卡送积分：(10000000006)6","manage_describe":"绑定银行卡送积分：(10000000006)6","used_point":20,"origin_point":14,"create_time":"2018-10-26 11:00:35"},{"type":2,"parameter":5,"integral":5,"describe":"绑定银行卡送积分：(10000000005)5","manage_describe":"绑定银行卡送积分：(10000000005)5","used_point":25,"origin_point":20,"create_time":"2018-10-26 11:00:25"},{"type":2,"parameter":4,"integral":4,"describe":"绑定银行卡送积分：(10000000004)4","manage_describe":"绑定银行卡送积分：(10000000004)4","used_point":29,"origin_point":25,"create_time":"2018-10-26 11:00:14"},{"type":2,"parameter":3,"integral":3,"describe":"绑定银行卡送积分：(10000000003)3","manage_describe":"绑定银行卡送积分：(10000000003)3","used_point":32,"origin_point":29,"create_time":"2018-10-26 11:00:04"},{"type":2,"parameter":2,"integral":2,"describe":"绑定银行卡送积分：(10000000002)2","manage_describe":"绑定银行卡送积分：(10000000002)2","used_point":34,"origin_point":32,"create_time":"2018-10-26 10:58:28"}]
         * last_page : 3
         * per_page : 10
         * total : 23
         */

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        /**
         * Entries of the current page only; the sample lists exactly per_page of them.
         */
        public List<DataBean> data;

        /**
         * type, parameter and integral are ints; in every sample entry parameter equals integral,
         * for example 4 and 4 in the first entry.
         */
        public static class DataBean {
            /**
             * type : 2
             * parameter : 4
             * integral : 4
             * describe : 绑定银行卡送积分：(10000000006)4
             * manage_describe : 绑定银行卡送积分：(10000000006)4
             * used_point : 4
             * origin_point : 0
             * create_time : 2018-11-15 15:34:11
             */

            public int type;
            public int parameter;
            public int integral;
            public String describe;
            /**
             * Typed Object rather than String, so readers get no compile-time type and must check
             * or convert it before using it as text; in the sample it repeats describe.
             */
            public Object manage_describe;
            /**
             * used_point and origin_point are kept with each change; the first sample entry has
             * origin_point 0, integral 4 and used_point 4.
             */
            public int used_point;
            public int origin_point;
            public String create_time;
        }
    }
}
