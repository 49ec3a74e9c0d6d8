/*
 * Details of one group-buy: ids, timing, group size, prices, goods name and image, state codes and
 * the participant list.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.MemberItem;

import java.util.List;

public class GroupDetailsResult extends BaseDataResult {

    public DataResult result;

    public class DataResult {
        public String group_activity_id;
        public String goods_id;
        public String store_id;
        /**
         * continue_time is a long, while end_time is kept as text.
         */
        public long continue_time;
        public String group_activity_attach_id;
        public String end_time;
        /**拼团人数*/
        public int group_num;
        public String order_attach_id;
        public String original_price;
        public String single_price;
        public String goods_name;
        public String file;
        /**0代表未拼团，1代表正在拼团，2代表拼团成功*/
        public int status;
        /**
         * member_id and the owner flag below are strings, while status and state are ints.
         */
        public String member_id;
        /**1代表团长*/
        public String owner;
        public int state;
        public List<MemberItem> participant;
    }
}
