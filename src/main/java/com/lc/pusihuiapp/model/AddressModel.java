/*
 * Declares an empty address type with no fields or behaviour.
 */
package com.lc.pusihuiapp.model;

public class AddressModel {
}
