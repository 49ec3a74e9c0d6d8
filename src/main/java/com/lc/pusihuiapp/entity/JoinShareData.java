/*
 * Serializable share card for a group or cut activity. All strings default to empty, isShare
 * starts true, and goods_type picks 0 for group or 1 for cut.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class JoinShareData implements Serializable{

    /**
     * member_id :
     * avatar :
     * nickname :
     * goods_name :
     * goods_file :
     * group_activity_id :
     * cut_activity_id :
     */
    public String member_id="";
    public String avatar="";
    public String nickname="";
    public String goods_name="";
    public String goods_file="";
    public String group_activity_id="";
    public String cut_activity_id="";
    public int goods_type;//0团购 1砍价
    /**
     * 是否有分享按钮
     */
    public boolean isShare = true;
    public int group_number;
}
