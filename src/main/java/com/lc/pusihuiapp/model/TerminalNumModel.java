/*
 * Terminal counts: all, expired, activated and not activated, each as a string.
 */
package com.lc.pusihuiapp.model;

public class TerminalNumModel {

    //	所有终端数量
    public String all;
    //	终端已过期数量
    public String expire;
    //	终端已激活数量
    public String activate;
    //	终端未激活数量
    public String no_activate;

}
