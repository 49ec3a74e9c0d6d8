/*
 * Serializable invoice form values held as strings. invoice_type defaults to "0" and rise to "1",
 * and every other string starts empty, so none is null.
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class InvioceSetJsonData implements Serializable {
    public String invoice_type = "0";//0 普通 1 专用（电子发票不用传）
    public String rise = "1";//发票抬头类型 1 个人 2 机构
    public String rise_name = "";
    public String taxer_number = "";
    //发票抬头为企业的时候需要选填以下信息
    public String address = "";
    public String phone = "";
    public String bank = "";
    public String account = "";
    //发票抬头为企业专用的时候需要选填以下信息
    public String consignee_name = "";
    public String consignee_phone = "";
    public String address_province = "";
    public String address_city = "";
    public String address_area = "";
    public String address_street = "";
    public String address_details = "";

    /**
     * Unlike the other fields this is an int, and it starts at 0.
     */
    public int detail_type;//发票支持 0-纸质发票， 1-电子发票， 2-空白
}
