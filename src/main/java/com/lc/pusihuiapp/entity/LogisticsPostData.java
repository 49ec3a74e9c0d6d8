/*
 * Serializable request for tracking an order's shipment. type defaults to "order", and the express
 * fields start null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class LogisticsPostData implements Serializable {
    public String order_id = "";
    /**
     * order
     */
    public String type = "order";
    /**
     * yuantong
     */
    public String express_value;
    /**
     * 123123123123123123
     */
    public String express_number;
}
