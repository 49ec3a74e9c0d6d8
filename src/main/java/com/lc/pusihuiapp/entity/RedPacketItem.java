/*
 * Serializable red-packet entry with prices, title, start and end times and status, plus an
 * isSelected flag that starts false.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class RedPacketItem implements Serializable {

    public String full_subtraction_price;
    public String actual_price;
    public String title;
    public String start_time;
    public String end_time;
    public int status;
    public String member_packet_id;
    public boolean isSelected;
}
