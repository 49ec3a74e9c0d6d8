/*
 * Empty marker type with no fields; only its class carries meaning.
 */
package com.lc.pusihuiapp.event;

public class AddressChangeEvent {
}
