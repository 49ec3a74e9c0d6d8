package com.lc.pusihuiapp.model;

/**
 * Pairs an int position with an input string, and positionId defaults to 0.
 */
public class PosDeliverySnsModel {
    public int positionId;
    public String inputStr;
}
