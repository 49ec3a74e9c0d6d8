/*
 * One category entry with three alternative classify ids, a title, an image file, a selection flag
 * and a local resource id.
 */
package com.lc.pusihuiapp.model;

public class ClassifyModel {

    /**
     * friends_classify_id
     * goods_classify_id
     * school_classify_id
     */
    public String friends_classify_id;
    public String goods_classify_id;
    public String school_classify_id;

    public String title;
    public String file;

    public boolean select;

    public int resId;
}
