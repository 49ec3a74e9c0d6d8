/*
 * Marker with no payload; only its class distinguishes it.
 */
package com.lc.pusihuiapp.event;

public class OrdeRefundChangeEvent {
}
