/*
 * Plain holder for one area entry. isChoose marks whether it is selected.
 */
package com.lc.pusihuiapp.entity;

public class AreaDataItem {
    public String area_id;
    public String area_name;
    public int type;
    public boolean isChoose;
}
