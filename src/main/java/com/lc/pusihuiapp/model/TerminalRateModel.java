/*
 * One rate option for a terminal: id, rate and name.
 */
package com.lc.pusihuiapp.model;

public class TerminalRateModel {

    public String rate_id;
    public String rate;
    public String rate_name;
}
