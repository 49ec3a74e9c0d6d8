/*
 * No fields or methods; the class itself is the message.
 */
package com.lc.pusihuiapp.event;

public class LevelSetEvent {
}
