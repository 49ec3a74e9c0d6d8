/*
 * Points home data: code, message, a sign-in state string, an empty advert object, and the
 * member's points and sign-in info.
 */
package com.lc.pusihuiapp.model;

public class IntegralIndexModel {
    /**
     * code : 1
     * message : success
     * is_sign_in : 2
     * adv : {}
     */

    public int code;
    public String message;
    public MemberInfoBean member_info;
    public String is_sign_in;
    public AdvBean adv;

    /**
     * The sample lists more keys, such as member_id and bank_integral, than this class holds; it
     * keeps seven fields, with continuous_days, integral and sign_state as ints.
     */
    public static class MemberInfoBean {
        /**
         * member_id : 5
         * name :
         * is_agent : 2
         * is_distributor : 2
         * avatar_file :
         * pay_points : 77
         * bank_integral : 28
         * accumulative_integral : 107
         * last_sign_in_time : 2018-11-30 09:37:27
         * group_type : 0
         * sign_state : 1
         * continuous_days : 1
         * integral : 49
         */

        public String accumulative_integral;
        public String avatar;
        public int continuous_days;
        public int integral;
        public String nickname;
        public String pay_points;
        public int sign_state;
    }

    /**
     * Declares no fields, so it holds no advert content.
     */
    public static class AdvBean {
    }
}
