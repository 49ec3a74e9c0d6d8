/*
 * Serializable record of a goods id, a type and an active id. toString prints all three, and the
 * id strings default to empty rather than null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class ClipBoardData implements Serializable {

    /**
     * goods_id : 1
     * type : 3
     * active_id : 3
     */

    public String goods_id = "";
    public int type;
    public String active_id = "";

    @Override
    public String toString() {
        return "ClipBoardData{" +
                "goods_id='" + goods_id + '\'' +
                ", type=" + type +
                ", active_id='" + active_id + '\'' +
                '}';
    }
}
