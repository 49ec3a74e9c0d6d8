/*
 * Row for one group participant: owner is 1 or 0, and it also carries the remaining slots and a
 * time value.
 */
package com.lc.pusihuiapp.entity;

//gp参团Item
public class GroupUserItemData {
    public String nickname;
    public String avatar;
    //1团主，0参团人
    public int owner;
    //剩余参团人数
    public int surplus_num;
    public long continue_time;

    public String group_activity_attach_id,group_activity_id;

}
