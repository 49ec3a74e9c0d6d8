/*
 * Profit ranking: one page of ranked items plus the current user's own rank.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class ProfitRankResultModel {

    public ProfitRankBean data;
    public MyRank my_rank;

    /**
     * Page counters that default to 0, with only the items of this page in data.
     */
    public static class ProfitRankBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;

        public List<ProfitRankItem> data;
    }

    public static class MyRank {

        //	昵称
        public String nickname;
        //	名字
        public String name;
        //	我的业绩
        public String price;
        //	头像
        public String avatar;
        /**
         * A string here while ProfitRankItem holds member_id as an int, so comparing the two needs
         * a conversion.
         */
        public String member_id;
        //	我的排名
        public String rank;

    }
}
