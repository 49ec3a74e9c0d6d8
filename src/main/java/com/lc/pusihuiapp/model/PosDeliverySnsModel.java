/*
 * One serial number entry: its position and its input string. Serializable because it sits in
 * PlatformIndexModel's sns lists.
 */
package com.lc.pusihuiapp.model;

import java.io.Serializable;

public class PosDeliverySnsModel implements Serializable {
    public int positionId;
    public String inputStr;
}
