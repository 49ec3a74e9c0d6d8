/*
 * One terminal with its model, serial, rate, transfer data, status and review state, activation
 * and expiry times, merchant data, countdowns, flags and a nested rate record. It is Serializable
 * so it can be passed whole; isSelect is a plain boolean that starts false.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class TerminalModel implements Serializable{

    //	终端id
    public String terminal_id;
    //	终端型号
    public String machine_model;
    //	终端串码
    public String machine_sn;
    //	费率id
    public String rate_id;
    //	费率
    public String rate;
    //	转让会员id
    public String transfer_member_id;
    //	转让状态
    public String transfer_status;
    //	转让成功时间
    public String transfer_success_time;
//	商品id
    public String goods_id;

    //	终端状态
    public String status;

    //	终端审核状态
    public int check_status;
    //	终端激活时效
    public String activate_aging;
    //	终端过期时间
    public String expire_time;
    /**
     * A second expiry field beside expire_time; both are strings.
     */
    public String terminal_expire_time;
    //	终端达实时间
    public String attain_time;
    //	商户名称
    public String merchant_name;
    //	商户编号
    public String merchant_number;
    public String phone;
    //	激活时间
    public String activate_time;
    //	到账失效剩余时间
    public String arrive_dis_expire_day;
    //	激活失效剩余时间
    public String dis_expire_day;
    public String dis_expire_day_des;
    //	激活失效剩余时间
    public String new_dis_expire_day;
    //	终端编号
    public String terminal_number;
    //	申请时间
    public String create_time;
    //	申请时间
    public String start_time;
    /**
     * Flag strings, like those below, hold whatever values the source sends.
     */
    public String is_norm;
    //		是否激活
    public String is_activate;
    //		是否到账
    public String is_arrive_award;
    public String is_active_award;
    //		是否转让
    public String is_transfer;
    public String goods_classify_id;
    //		是否达实
    public String is_attain;
    public String brand_id;
    public String month_num;
    public String month_amount;

    public String agent_id;
    public String who_transfer_member_id;
    /**
     * Rate details; rate_id and rate also appear directly on TerminalModel.
     */
    public RateInfo rate_info;
    /**
     * The only boolean field; it starts false.
     */
    public boolean isSelect;


    /**
     * Non-static and Serializable: serializing a RateInfo also writes its enclosing TerminalModel
     * through the hidden outer reference, which works because TerminalModel is Serializable too.
     */
    public class RateInfo implements Serializable{

        public String rate_id;
        public String rate;
        public String goods_id;
        public String rate_name;
    }

}
