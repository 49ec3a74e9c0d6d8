/*
 * Holds one advert: id, title, image file, content, extra text, and a type code that picks its
 * jump target.
 */
package com.lc.pusihuiapp.model;

public class AdModel {

    public String adv_id;
    public String title;
    public String file;
    public String content;
    public String create_time;
    public String extra;

    /**
     * 0无跳转，1商品详情，2活动详情，3抽奖活动，4文章
     */
    public int type;
    public String article_id;
}
