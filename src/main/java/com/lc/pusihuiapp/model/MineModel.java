/*
 * Bundles the data behind a member's own page: the user record, an account with balance and
 * points, a list of order counts by kind, and distribution data. Each nested type is static, so it
 * can be built without a MineModel.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class MineModel {
    public User userInfo;
    public AccountModel account;
    public List<OrderStat> orderStat;
    public DistributionModel distribution;

    public static class AccountModel {
        public String balance;
        public String integral;
    }

    public static class OrderStat {
        public String key;
        public String title;
        public String img;
        /**
         * Held as an int, so a count that is never filled reads as 0.
         */
        public int count;
    }

    public static class DistributionModel {
        public String distribution_id;
        public String distribution_status;
    }

}
