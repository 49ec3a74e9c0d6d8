/*
 * Points-shop home data: a sign-in flag, the member's nickname, avatar, points and sign-in streak,
 * and an ad.
 */
package com.lc.pusihuiapp.model;

public class PointShopHomeModel {

    public int code;
    public String is_sign_in;
    public MemberInfo member_info;
    public AdModel adv;

    /**
     * All counts here are strings, so any arithmetic on them needs parsing first.
     */
    public static class MemberInfo {

        public String nickname;
        public String avatar;
        public String integral;
        public String sign_state;
        public String continuous_days;
        public String pay_points;
        public String accumulative_integral;
    }
}
