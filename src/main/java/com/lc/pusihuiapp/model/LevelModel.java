/*
 * One level option with rule id, name and a selection flag.
 */
package com.lc.pusihuiapp.model;

public class LevelModel {
    public String distribution_rule_id;
    public String name;
    public boolean isSelect;
}
