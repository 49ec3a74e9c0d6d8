package com.lc.pusihuiapp.model;

public class PassageModel {

    public String id;
    //	标题
    public String title;
    //	简介
    public String brief;
    //	点击率
    public String hit;
    //	跳转类型
    public int type;
    //	跳转地址
    public String link_url;
    //	文章内容
    public String content;
    //	图片
    public String file;
    //	创建时间
    public String create_time;
}
