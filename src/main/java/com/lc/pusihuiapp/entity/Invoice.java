/*
 * Serializable invoice record that combines request choices such as choose_invoice_type and
 * invoice_open_type with issued-invoice details such as codes, links and express numbers. Nearly
 * every field is a string holding either free text or a code like "0" or "1". Only consignee_name
 * and billing_type start null, and isChoose is the one boolean. CarOrderStoreItem creates one per
 * store section, so a fresh instance starts with choose_invoice_type "0".
 */
package com.lc.pusihuiapp.entity;

import java.io.Serializable;

public class Invoice implements Serializable {
    /*"invoice_id":3,
    "choose_invoice_type":"1",
    "invoice_attach_id":0,
    "invoice_type":0,
    "invoice_code":"0",
    "invoice_number":"2",
    "rise_name":"公司抬头",
    "rise_type":"0",
    "taxpayer_number":"00003",
    "bank":"撒大大",
    "account":"2233",
    "create_time":"2019-09-11 14:01:13",
    "bill_time":null,
    "detail_type":"0",
    "status":"0",
    "store_id":39,
    "order_attach_id":null
    */


    public String invoice_id = "";
    /**
     * Because this is a string, compare it with equals, for example
     * "1".equals(choose_invoice_type).
     */
    public String choose_invoice_type = "0";//0不开 1开
    public String invoice_attach_id = "";//预开时存
    public String suppost_invoice_type = "1";//支持的发票类型（普票，专票，不限制）0 普票 1 专票

    public String invoice_code = "";
    public String invoice_number = "";
    public String rise_name = "";
    /**
     * rise_type also starts at "1" rather than empty.
     */
    public String rise_type = "1";
    /**
     * amount is held as text, so sums need parsing first.
     */
    public String amount = "";
    public String create_time = "";
    public String bill_time = "";
    /**
     * detail_type and status both start at "1" rather than empty, so an unfilled instance already
     * carries those codes.
     */
    public String detail_type = "1";//开票详情发票 0纸质 1电子
    public String status = "1";//开票状态 0 待开票 1 已开票
    public String address_details = "";
    public String store_name = "";
    public String store_id = "";
    public String order_attach_id = "";
    public String invoiceContent = "";//0，商品明细
    public String person_mobile = "";
    public String person_mail = "";

    public String company = "";
    public String identification = "";
    public String invoice_address = "";//发票地址
    public String invoice_phone = "";//开票电话
    public String bank = "";//开发银行
    public String account = "";//开户账户
    public String invoice_attr = "";//专票属性0公司1个人

    //专票专有字段
    public String consignee_name;
    public String address_province = "";
    public String address_city = "";
    public String address_area = "";
    public String address_street = "";
    /**
     * Also null by default.
     */
    public String billing_type;//专票类型

    //电子普票和专票选填
    public String invoice_open_type = "";//开票类型0直接1预开
    public String express_value = "";//快递公司
    public String express_number = "";
    public String download_links = "";//电子发票链接
    public String order_attach_number = "";//子订单编号
    /**
     * Starts false, and it is the only boolean field.
     */
    public boolean isChoose;

    public String is_added_value_tax = "";//增值税

    /**
     * Prints every field, isChoose and is_added_value_tax included. The values are concatenated as
     * they are, so null fields appear as null.
     */
    @Override
    public String toString() {
        return "Invoice{" +
                "invoice_id='" + invoice_id + '\'' +
                ", choose_invoice_type='" + choose_invoice_type + '\'' +
                ", invoice_attach_id='" + invoice_attach_id + '\'' +
                ", suppost_invoice_type='" + suppost_invoice_type + '\'' +
                ", invoice_code='" + invoice_code + '\'' +
                ", invoice_number='" + invoice_number + '\'' +
                ", rise_name='" + rise_name + '\'' +
                ", rise_type='" + rise_type + '\'' +
                ", amount='" + amount + '\'' +
                ", create_time='" + create_time + '\'' +
                ", bill_time='" + bill_time + '\'' +
                ", detail_type='" + detail_type + '\'' +
                ", status='" + status + '\'' +
                ", address_details='" + address_details + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_id='" + store_id + '\'' +
                ", order_attach_id='" + order_attach_id + '\'' +
                ", invoiceContent='" + invoiceContent + '\'' +
                ", person_mobile='" + person_mobile + '\'' +
                ", person_mail='" + person_mail + '\'' +
                ", company='" + company + '\'' +
                ", identification='" + identification + '\'' +
                ", invoice_address='" + invoice_address + '\'' +
                ", invoice_phone='" + invoice_phone + '\'' +
                ", bank='" + bank + '\'' +
                ", account='" + account + '\'' +
                ", invoice_attr='" + invoice_attr + '\'' +
                ", consignee_name='" + consignee_name + '\'' +
                ", address_province='" + address_province + '\'' +
                ", address_city='" + address_city + '\'' +
                ", address_area='" + address_area + '\'' +
                ", address_street='" + address_street + '\'' +
                ", billing_type='" + billing_type + '\'' +
                ", invoice_open_type='" + invoice_open_type + '\'' +
                ", express_value='" + express_value + '\'' +
                ", express_number='" + express_number + '\'' +
                ", download_links='" + download_links + '\'' +
                ", order_attach_number='" + order_attach_number + '\'' +
                ", isChoose=" + isChoose +
                ", is_added_value_tax='" + is_added_value_tax + '\'' +
                '}';
    }
}
