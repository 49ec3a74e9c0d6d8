/*
 * Profit totals for a member: the sum, pay points and a breakdown list by type.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class ProfitStatisticsModel {

    public String member_id;
    public String sum_profit;
    public String pay_points;
    public List<ProfitModel> profit_type;

    public static class ProfitModel {
        //	类型
        public String type;
        /**
         * Amount for that type, kept as a string.
         */
        public String price;

    }
}
