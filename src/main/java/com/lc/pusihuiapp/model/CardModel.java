/*
 * Maps a paged coupon response: code and message, a ResultBean with page counters, and a list of
 * DataBean coupons, each of which may list linked goods. current_page, per_page and last_page are
 * strings while total is an int, so any page arithmetic needs the strings parsed first.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class CardModel {

    /**
     * code : 0
     * message : 获取数据成功
     */

    public int code;
    public String message;
    public ResultBean result;

    /**
     * The sample shows page 1 with per_page 10 and total 10, which fills exactly one page.
     */
    public static class ResultBean {
        /**
         * current_page : 1
         * per_page : 10
         * total : 10
         */

        public String current_page;
        public String per_page;
        public String last_page;
        public int total;
        public List<DataBean> data;

        /**
         * Mixes types: cond, distance_start_time and member_state are ints, while other
         * numeric-looking values such as coupon_id, end_time and total_num are text.
         */
        public static class DataBean {
            /**
             * actual_price : 8
             * classify_str : 1
             * cond : 1
             * coupon_id : 23 coupon_id
             * distance_start_time : 0
             * end_time : 1549635600
             * exchange_num :
             * full_subtraction_price : 8
             * limit_num : 0
             * member_state : 0 0 未领取 1 已领取
             * receive_start_time : 1549602896
             * start_time : 1549587600
             * title : 外卖
             * total_num : 1
             * type : 3
             */

            public String actual_price;
            public String classify_str;
            public int cond;
            public String coupon_id;
            public int distance_start_time;
            public String end_time;
            public String exchange_num;
            public String file;
            public String full_subtraction_price;
            public String limit_num;
            public int member_state;
            public String receive_start_time;
            public String start_time;
            public String title;
            public String total_num;
            public String type;
            public List<GoodsListBean> goods_list;

            /**
             * Each linked goods entry carries only an image file and an int goods_id.
             */
            public static class GoodsListBean {
                /**
                 * goods_id : 264
                 */

                public String file;
                public int goods_id;
            }
        }
    }
}
