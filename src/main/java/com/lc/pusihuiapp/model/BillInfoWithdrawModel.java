/*
 * One withdrawal bill line: type and status texts, account, price, time and a numeric status code.
 */
package com.lc.pusihuiapp.model;

public class BillInfoWithdrawModel {

    public String type_info;
    public String status_info;
    public String status_info_des;
    public String account;
    public String price;
    public String create_time;
    public int status;
}
