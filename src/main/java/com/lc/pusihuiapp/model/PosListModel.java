package com.lc.pusihuiapp.model;

/**
 * money is a string, so convert it before any arithmetic or comparison.
 */
public class PosListModel {

    //	消费者头像
    public String avatar;
    //	消费者id
    public String consume_id;
    //	被收取金额
    public String money;
    //	员工姓名
    public String name;
    //	消费者昵称
    public String nickname;
    //	消费时间
    public String time;
}
