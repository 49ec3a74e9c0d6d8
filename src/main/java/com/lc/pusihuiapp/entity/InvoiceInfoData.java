package com.lc.pusihuiapp.entity;

import java.io.Serializable;

/**
 * Issued-invoice summary. Unlike Invoice, invoice_type, rise and invoice_open_type are ints here.
 */
public class InvoiceInfoData implements Serializable {

    /**
     * invoice_id : 2
     * invoice_type : 0
     * invoice_code : 2
     * invoice_number : 2
     * rise_name : 2
     * rise_type : 0
     * taxpayer_number : 2
     * address : 2
     * telephone : 2
     * bank : 2
     * account : 2
     * detail_type : 0
     * status : 0
     * address_details : 2
     * store_id : 39
     * order_attach_id : 23
     */
    public String invoice_id;
    public int invoice_type;
    public String invoice_code;
    public String invoice_number;
    public String rise_name;
    public int rise;
    public String order_attach_id;
    public String store_id;
    public int invoice_open_type;
}
