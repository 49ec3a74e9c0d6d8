/*
 * Holds a single switch value, billboard_switch, as a string.
 */
package com.lc.pusihuiapp.model;

public class SwitchModel {

    public String billboard_switch;
}
