package com.lc.pusihuiapp.model;

import java.util.List;

public class MessageModel {


    /**
     * code : 1
     * message : success
     */

    public int code;
    public DataBeanX data;
    public String message;

    public static class DataBeanX {
        /**
         * current_page : 1
         * last_page : 1
         * per_page : 10
         * total : 1
         */

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {
            /**
             * lower_id : 207  是 消息id
             * title : 被邀请人  是 消息标题
             * date_time : 2018-10-30  是 日期
             * describe : 乡镇  是 消息描述
             * file : 是 消息标题图
             * jump_state : card_volume_list  否
             * memberInfo : 昵称-> nickname
             * price :   消息价格
             * end_time : 0
             * end_time_stamp : 0
             * current_time : 1541649344
             * current_time_stamp : 1541649344
             * attach_id :
             */

            public int lower_id;
            /**
             * lower_id is an int while the other scalar fields, except current_time_stamp, are
             * strings.
             */
            public String title;
            public String date_time;
            public String describe;
            public String file;
            public String jump_state;
            /**
             * The key is memberInfo in camelCase, unlike the other keys.
             */
            public MemberInfoBean memberInfo;
            public String price;
            public String end_time;
            public String end_time_stamp;
            public String current_time;
            /**
             * current_time_stamp is an int. The sample 1541649344 fits, since int holds up to
             * 2147483647. current_time and the end_ fields are strings.
             */
            public int current_time_stamp;
            public String attach_id;

            public static class MemberInfoBean {
                public String nickname;
                public String avatar;
            }
        }
    }

}
