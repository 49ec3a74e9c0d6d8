/*
 * Content of a popup: an image file and a text description.
 */
package com.lc.pusihuiapp.model;

public class PopupContentModel {

    //	图片
    public String file;
    //	内容
    public String describe;
}
