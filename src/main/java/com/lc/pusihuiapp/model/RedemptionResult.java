/*
 * Response to a redemption payment: code, message and the payment data.
 */
package com.lc.pusihuiapp.model;

public class RedemptionResult {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * The same payment fields appear both inside config and directly on DataBean, so readers
         * must use whichever set the response fills.
         */
        public PayConfigResult config;
        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String body;
    }
}
