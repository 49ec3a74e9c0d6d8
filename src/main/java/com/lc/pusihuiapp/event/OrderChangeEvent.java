/*
 * Carries one int type, set directly since there is no constructor.
 */
package com.lc.pusihuiapp.event;

public class OrderChangeEvent {
    public int type;
}
