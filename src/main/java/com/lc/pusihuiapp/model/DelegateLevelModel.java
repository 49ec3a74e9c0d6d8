/*
 * One rank option: id, name, type code and label, plus a selection flag.
 */
package com.lc.pusihuiapp.model;

public class DelegateLevelModel {

    public String member_rank_id;
    public String rank_name;
    public int type;
    public String type_name;
    public boolean isSelect;
}
