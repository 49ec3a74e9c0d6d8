/*
 * Home screen payload: banner, hot and advert lists of AdModel, navigation grid entries, a timed
 * limit sale, an unread count, revenue figures and two prompt texts.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class HomeModel {

    public List<AdModel> banner;
    public List<HomeGridModel> nav;
    public List<AdModel> hot_list;
    public List<AdModel> adv_list;
    public LimitModel limit;

    /**
     * msg_num : 3
     */

    public int msg_num; //未读消息数量
    /**
     * revenue : {"total_revenue":1.11111111,"balance":2.22,"team_revenue":3.33}
     *
     * 电子合买提示
     * Value_added
     *
     * 政策提示
     * policy
     */

    public Revenue revenue;
    public String Value_added;
    public String policy;

    /**
     * Pairs a countdown block with the GoodItem list it applies to.
     */
    public static class LimitModel {
        public TimeModel time;
        public List<GoodItem> list;

        public static class TimeModel {
            /**
             * end_time : 2018-12-11 00:00:00
             * count_down : 0
             * limit_interval_id : 19
             * interval_name : 上午的
             */

            public String end_time;
            /**
             * count_down is a long next to the textual end_time; the sample shows 0.
             */
            public long count_down;
            public String limit_interval_id;
            public String interval_name;
        }
    }

    /**
     * BannerModel holds adv_id as an int, while AdModel keeps adv_id as a string.
     */
    public static class BannerModel {

        public String title;
        public String file;
        public String content;
        public int type;
        public int adv_id;


    }

    /**
     * Floats keep about seven significant digits, so the sample value 1.11111111 is held as
     * roughly 1.1111111.
     */
    public static class Revenue {
        /**
         * total_revenue : 1.11111111
         * balance : 2.22
         * team_revenue : 3.33
         */

        public float total_revenue;
        public float balance;
        public float team_revenue;
    }
}
