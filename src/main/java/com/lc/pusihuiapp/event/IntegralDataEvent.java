/*
 * Fieldless event; posting an instance is the whole signal.
 */
package com.lc.pusihuiapp.event;

public class IntegralDataEvent {
}
