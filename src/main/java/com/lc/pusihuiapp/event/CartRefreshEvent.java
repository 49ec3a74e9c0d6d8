/*
 * Holds no data; receivers react to its type alone.
 */
package com.lc.pusihuiapp.event;

public class CartRefreshEvent {
}
