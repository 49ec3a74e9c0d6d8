/*
 * A paged list of platform orders with their goods lines, wrapped in a code and message. Every
 * nested type is static and Serializable, down to the serial entries, because Java serialization
 * of the whole model throws NotSerializableException if any object it reaches is not Serializable.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformIndexModel implements Serializable {

    public int code;
    public DataBeanX data;
    public String message;

    /**
     * One page: counters that default to 0, plus the orders on that page.
     */
    public static class DataBeanX implements Serializable {

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        /**
         * One order with consignee, delivery way, goods type, numbers, message and subtotal;
         * orderGoods lists its goods lines.
         */
        public static class DataBean implements Serializable {

            public String address;
            public String consignee_name;
            public String consignee_phone;
            /**
             * Int codes and ids here default to 0 when not set.
             */
            public int delivery_way;
            public int goods_type;
            public int member_id;
            public String message;
            public int order_attach_id;
            public String order_attach_number;
            public String order_number;
            public String subtotal_price;
            public List<OrderGoodsBean> orderGoods;

            /**
             * One goods line with terminal model and serial, express data, award flags, activation
             * aging and expiry.
             */
            public static class OrderGoodsBean implements Serializable {

                public int activate_aging;
                public String attr;
                public String expire_time;
                public String express_name;
                public String express_number;
                public String express_value;
                public String file;

                public String goods_attr;
                public int goods_id;
                public String goods_name;
                public int is_active_award;
                public int is_arrive_award;
                public String machine_model;
                public String machine_sn;
                public int member_id;
                public int order_attach_id;
                public int order_goods_id;
                public int order_id;
                public int quantity;
                public String subtotal_price;
                /**
                 * Starts as an empty ArrayList, so entries can be added without a null check
                 * unless the field is replaced with null.
                 */
                public List<PosDeliverySnsModel> sns=new ArrayList<>();
            }
        }
    }
}
