/*
 * Result for one terminal: order, goods, member and terminal ids as ints, plus serial, model,
 * merchant and rate data, award flags, times, and the active and arrive lists.
 */
package com.lc.pusihuiapp.model;

import java.util.List;

public class TerminalResult {

    public String status;
    public int order_id;
    public int goods_id;
    public String machine_sn;
    public String machine_model;
    public int member_id;
    public String merchant_name;
    public String rate_id;
    public String rate_name;
    public String merchant_number;
    public String phone;
    public String active_award;
    public String arrive_award;
    public String start_time;
    public String activate_time;
    public String attain_time;
    /**
     * An int here, while TerminalModel keeps terminal_id as a string.
     */
    public int terminal_id;

    /**
     * Both active and arrive hold ActiveModel entries.
     */
    public List<ActiveModel> active;

    public List<ActiveModel> arrive;
    public String terminal_number;
    /**
     * An int here, while TerminalModel keeps activate_aging as a string.
     */
    public int activate_aging;

    public String is_arrive_award;
    public String is_active_award;
}
