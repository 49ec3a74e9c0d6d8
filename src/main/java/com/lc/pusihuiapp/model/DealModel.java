/*
 * Serializable record of one transaction with ids, amount, card type, terminal and merchant
 * details, and the member's nickname, name and avatar.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class DealModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 4894021191329457328L;

    public int trade_id;
    public int terminal_id;
    /**
     * 是否是银联交易 = = 0，不是 = = 1，是
     */
    public String tranCode;
    public String money;
    public int consume_id;
    public String machine_sn;
    public String merchant_name;
    public String card_type;
    public String create_time;
    public String order_number;
    public String terminal_name;

    public String nickname;
    public String name;
    /**
     * 用户头像
     */
    public String avatar;

}
