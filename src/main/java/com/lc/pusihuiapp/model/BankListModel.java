/*
 * One bank option: id, name and a selection flag.
 */
package com.lc.pusihuiapp.model;

public class BankListModel {
    public String bank_id;
    public String bank_name;
    public boolean isSelect;
}
