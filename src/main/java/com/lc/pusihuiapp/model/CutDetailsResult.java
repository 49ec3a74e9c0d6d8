/*
 * Details of one self-cut activity: the activity fields in DataResult, the cutter in Member, the
 * goods in GoodsData, and the list of cut records.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.CutDetailItem;

import java.util.List;

public class CutDetailsResult extends BaseDataResult {
    public DataResult result;

    public class DataResult {
        public String cut_activity_id;
        public String store_id;
        public String goods_id;
        public String products_id;
        public String goods_attr;
        public String original_price;
        public String cut_price;
        public String present_price;
        /**砍价次数*/
        public String cut_counts;
        /**
         * state and status are separate ints; only status has its values noted.
         */
        public int state;
        /**1代表砍价成功，2代表砍价失败*/
        public int status;
        /**
         * expiration_time is a long while end_time is text, so the two forms of timing arrive side
         * by side.
         */
        public long expiration_time;
        public String end_time;
        public Member member;
        public GoodsData goods;
        /**专属*/
        public String owner;
        public String file;
        public String attr;
        /**不同规格图片*/
        public String file_img;

        /**自砍记录列表*/
        public List<CutDetailItem> attach_list;
    }

    /**砍价者*/
    public class Member{
        public String nickname;
        public String avatar;
    }

    /**
     * GoodsData, like Member, is an inner class of the outer result rather than of DataResult,
     * even though DataResult holds both.
     */
    public class GoodsData{
        public String file;
        public String goods_name;
        /**成功人数*/
        public String cut_success_num;
    }
}
