/*
 * A member account record: ids, nickname and avatar, invitation code, phone, real-name state, card
 * and bank data, staff and rank data, register time, growth and performance, QR code, deadline,
 * agent and terminal totals. It is Serializable so it can be passed whole, and it is nested in
 * MineModel and PassageDetailModel.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class User implements Serializable {

    public String member_id;
    public String nickname;
    public String avatar;
    //	邀请码
    public String invitation_code;
    public String micro_open_id;
    public String level;
    public String web_open_id;
    //	手机号
    public String phone;
    //	实名认证状态
    public String real_name_status;
    //	未通过原因
    public String real_name_reason;
    //	卡数量
    public String card_number;
    //	姓名
    public String name;
    public String bank;
    public String bank_card;
    public String id_card;
    public String type;
    public String is_phone;
    public String hide_phone;
    public String is_staff;
    //	分销id
    public String distribution_id;
    public String member_rank_id;
    public String rank_name;
    //	注册时间
    public String register_time;
    public String growth_value;
//	业绩
    public String price;
//	二维码
    public String qrcode;
    /**
     * Rank data, the id, name and image, is all strings.
     */
    public String rank_img;
    //	到期时间
    public String deadline;
    //	代理信息
    public String agent;
    public String sum_terminal;
    public String subscribe_time;
    //	完成信息
    public int information;
}
