/*
 * Serializable helper or member row for a cut activity. Every string field defaults to empty
 * rather than null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class MemberItem implements Serializable {
    public String helper_id = "";
    /**
     * member_id : 11
     * cut_price : 89.16
     */
    public String member_id = "";
    public String avatar = "";
    public String nickname = "";
    public String cut_price = "";
    public String goods_img = "";

}
