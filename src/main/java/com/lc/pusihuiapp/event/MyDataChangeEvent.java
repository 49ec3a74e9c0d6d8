/*
 * Empty type used purely as a signal, carrying nothing.
 */
package com.lc.pusihuiapp.event;

public class MyDataChangeEvent {
}
