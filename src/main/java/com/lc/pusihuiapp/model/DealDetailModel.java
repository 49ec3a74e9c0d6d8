/*
 * One month of deals: the month and total amount as text, a paged list of Record rows, and the
 * terminal's info.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.PageModel;

public class DealDetailModel {

    public String month;
    public String total_amount;
    public PageModel<Record> record;
    public TerminalModel terminal_info;

    public static class Record {
        public String consume_id;
        public String card_type;
        public String money;
        public String create_time;
    }
}
