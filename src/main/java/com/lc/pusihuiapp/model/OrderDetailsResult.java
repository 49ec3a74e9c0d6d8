/*
 * Full detail of one order: its numbers and type, price subtotals, payment and invoice, delivery
 * address or pickup place, status and countdown, goods lines, express data and links to a cut or
 * group activity. Most amounts are strings, while the cut total and pickup coordinates are
 * doubles.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihuiapp.entity.InvoiceInfoData;
import com.lc.pusihuiapp.entity.OrderDetailsGoodsItemData;
import com.lc.pusihuiapp.entity.OrderStoreData;

import java.util.List;

public class OrderDetailsResult extends BaseDataResult {

    public ResultData result;

    /**
     * Non-static inner class, so a ResultData exists only tied to an enclosing OrderDetailsResult.
     */
    public class ResultData {

        public String order_number;
        public String number;
        public String create_time;
        public int order_type;
        public int distribution_type;//配送方式
        public String subtotal_original_price;
        public String subtotal_price;
        public String subtotal_discount_price;
        public String subtotal_coupon_price;
        public int pay_type;
        public int is_invoice;
        public InvoiceInfoData invoice_info;
        /**
         * Starts as "0", so a freight price that is never sent still shows as zero rather than
         * null.
         */
        public String subtotal_freight_price = "0";
        public String consignee_name;
        public String consignee_phone;
        public String address_province;
        public String address_city;
        public String address_area;
        public String address_street;
        public String address_details;
        public String status;
        public String take_city;
        public String take_area;
        public String take_address;
        public String take_code;
        public String take_time;
        public String take_province;
        /**
         * Also defaults to "0", so missing returned points read as zero.
         */
        public String subtotal_back_integral = "0";
        public String remaining_time;
        /**
         * Double fields default to 0.0, so a pickup point at 0,0 cannot be told apart from
         * coordinates that were never sent.
         */
        public double total_cut_amount;
        public double take_lat;
        public double take_lng;
        public String total_packet_price;
        public String subtotal_share_platform_packet_price;
        public String subtotal_share_platform_coupon_price;
        public String store_id;
        public OrderStoreData store_list;
        public String order_attach_id;
        public String take_id;
        public String order_attach_number;
        public String message;
        public String cut_activity_id;
        public String group_activity_attach_id;
        /**
         * These two activity states and rong_id start empty rather than null, so string checks on
         * them do not need a null test unless something sets them to null.
         */
        public String group_activity_status = "";
        public String cut_activity_status = "";
        public String rong_id = "";

        public List<OrderDetailsGoodsItemData> order_goods_details;

        /**
         * Int flags and after_sale_time below default to 0 when not filled.
         */
        public int sale_after_status;
        public int has_refund;
        public String express_value;
        public String express_number;

        public String express_name;
        public int after_sale_time;
    }
}
