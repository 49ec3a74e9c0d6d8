/*
 * Serializable refund line for one ordered goods item; type defaults to "1", and isSend and isGet
 * start false.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class RefundItemData implements Serializable {
    public String type="1";
    public String order_goods_id;
    public String attr;
    public String goods_name;
    public String file;
    public String status;
    public boolean isSend;
    public boolean isGet;

    public int distribution_type;
}
