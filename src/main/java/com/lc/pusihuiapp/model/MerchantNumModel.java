/*
 * Four merchant counts kept as strings: all, nice, sleep and expire.
 */
package com.lc.pusihuiapp.model;

public class MerchantNumModel {

    public String all;
    public String nice;
    public String sleep;
    public String expire;
}
