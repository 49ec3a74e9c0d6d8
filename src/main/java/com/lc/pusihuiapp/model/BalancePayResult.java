/*
 * Result of a balance payment that carries two returned keys, one for a group order and one for a
 * self-cut order.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class BalancePayResult extends BaseDataResult{
    /**
     * 	拼团返回的主键
     */
    public String group_activity_attach_id;
    /**
     * 	自砍返回的主键
     */
    public String cut_activity_id;
}
