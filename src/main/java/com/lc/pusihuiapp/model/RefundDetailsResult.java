/*
 * Detail of one refund request: store, ids and status, times, reason and refusal, amount, goods,
 * express data, freight, pay channel, return address, countdown, delivery and return type, and the
 * pickup contact. Most string fields start as empty strings, so they stay non-null unless set to
 * null, and int fields default to 0.
 */
package com.lc.pusihuiapp.model;

import com.lc.pusihui.common.http.BaseDataResult;

public class RefundDetailsResult extends BaseDataResult {

    public ResultData result;

    /**
     * Non-static, as are TakeAddressInfo and ExpressInfoData, so all three need an enclosing
     * RefundDetailsResult instance to exist.
     */
    public class ResultData {
        //	商家id
        public String store_id = "";
        //	退款id
        public String order_goods_refund_id = "";
        //	退款详情状态
        public String order_goods_status = "";
        //	申请时间
        public String create_time_format = "";
        public String update_time_format = "";
        //	退款编号
        public String order_goods_refund_number = "";
        /**
         * Numeric status beside the string order_goods_status; reads 0 when unset.
         */
        public int status;
        //	商家名
        public String store_name = "";
        //	拒绝理由
        public String refuse_reason = "";
        //	手机号
        public String phone = "";
        //	申请原因
        public String reason = "";
        //	退款金额
        public String refund_amount = "";
        //	商品名
        public String goods_name = "";
        //	图片
        public String file = "";
        //	单价
        public String single_price = "";
        //	规格
        public String attr = "";
        /**
         * Starts empty, like the tracking number below.
         */
        public String express_value = "";
        //	物流单号
        public String express_number = "";
        //	运费
        public String sub_freight_price = "";
        //		数量
        public String quantity = "";
        //		付款方式
        public int pay_channel;
        //		退款地址
        public String address = "";
        /**
         * An int here, while OrderDetailsResult keeps remaining_time as a string, so the two are
         * read differently.
         */
        public int remaining_time;
        //	申请进度详情
        public ExpressInfoData express_details;
        //	配送方式
        public int distribution_type;
        //退款方式
        public int return_type;
        //	退款状态
        public int order_attach_status;
        //	联系人信息
        public TakeAddressInfo take_details;

    }


    /**
     * Contact record for take_details: name, phone and address.
     */
    public class TakeAddressInfo {
        public String take_name;
        public String contacts_phone;
        public String address;
    }

    /**
     * One progress entry for express_details: time, ftime and context text.
     */
    public class ExpressInfoData {
        public String time;
        public String ftime;
        public String context;
    }

}
