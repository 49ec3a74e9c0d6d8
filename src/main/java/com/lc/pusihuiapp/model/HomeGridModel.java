package com.lc.pusihuiapp.model;

public class HomeGridModel {
    public String icon;
    public String title;
    public String name;
    public String href;
    public String img;

    /**
     * 0网页 ，1积分 2特产 3绑定银行卡 4设置 5能效报表 6电子合买 7基础服务 8增值服务 9激活（激活服务）
     * 10机具服务 11申请机具 12选择机具 13配置 14唯一码扫码 15批次号扫码 16保险介绍 17理赔服务 18售后服务
     * 19支持银行 20码牌制作 101合伙人 102代理商
     */
    public int type;

}
