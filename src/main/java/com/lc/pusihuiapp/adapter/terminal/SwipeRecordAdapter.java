/*
 * Shows terminal transfer records, one TerminalModel per item_swipe_record row, with merchant and
 * device details, monthly totals, an activation badge and an activity badge. The constructor's
 * type picks the time label, and the public from field decides whether the confirm button shows.
 * Both are read on every bind, so a change reaches only rows bound afterwards. Taps on tv_ensure
 * and rl_item reach the host through the adapter's child-click listener.
 */
package com.lc.pusihuiapp.adapter.terminal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.TerminalModel;

import java.util.List;

/**
 * 拨动历史适配器
 */

public class SwipeRecordAdapter extends BaseQuickAdapter<TerminalModel, BaseViewHolder> {

    /**
     * 0 labels the time as a transfer (划拨) start; any other value labels it as a callback (回拨)
     * start.
     */
    private int type = 0;

    /**
     * The value "2" hides tv_ensure and any other value shows it. It is compared with equals, so
     * it must not be set to null.
     */
    public String from = "2";

    public SwipeRecordAdapter(List<TerminalModel> list, int type) {
        super(R.layout.item_swipe_record, list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, TerminalModel item) {
        holder.setText(R.id.item_goods_name_tv, item.merchant_name)
                .setText(R.id.tv_no, item.merchant_number)
                .setText(R.id.tv_no_terminal, item.terminal_number)
                .setText(R.id.tv_equipment_name, item.machine_model)
                .setText(R.id.tv_equipment_sn, item.machine_sn)
                .setText(R.id.tv_total, "当月交易金额：" + item.month_amount)
                .setText(R.id.tv_total_num, "当月交易数：" + item.month_num)
                .setText(R.id.item_goods_attr_tv, type == 0 ? "划拨发起时间：" + item.create_time : "回拨发起时间：" + item.create_time)
                .addOnClickListener(R.id.tv_ensure)
                .addOnClickListener(R.id.rl_item);

        if (from.equals("2")) {
            holder.setGone(R.id.tv_ensure, false);
        } else {
            holder.setGone(R.id.tv_ensure, true);
        }

        // A status of "1" shows activated in the main colour. "0" and "2" both show pending, and
        // any other value shows not activated, both in gray. Strings are compared with equals, so
        // a null status, is_arrive_award or is_norm throws during binding.
        if (item.status.equals("1")) {
            holder.setText(R.id.tv_status2, "已激活");
            holder.setTextColor(R.id.tv_status2, mContext.getResources().getColor(R.color.main_color));
            holder.setBackgroundRes(R.id.tv_status2, R.drawable.shape_rectangle_solid_white_stroke_main);
        } else {
            holder.setTextColor(R.id.tv_status2, mContext.getResources().getColor(R.color.gray666));
            holder.setBackgroundRes(R.id.tv_status2, R.drawable.shape_rectangle_solid_white_stroke_99);
            if (item.status.equals("0") || item.status.equals("2")) {
                holder.setText(R.id.tv_status2, "待激活");
            } else {
                holder.setText(R.id.tv_status2, "未激活");
            }
        }
        //判断是否有参与激活活动
        if (item.is_arrive_award
                .equals("1")) {
            // Inside an activity (is_arrive_award "1"), is_norm "1" reads reached and any other
            // value reads not reached; without one, the badge reads no activity.
            if (item.is_norm.equals("1")) {
                //是否已达成交易量标准 是否增送机具考核标准
                holder.setText(R.id.tv_status, "已达标");

                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.main_color));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_rectangle_solid_white_stroke_main);
            } else {
                holder.setText(R.id.tv_status, "未达标");
                holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.gray666));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_rectangle_solid_white_stroke_99);
            }
        } else {
            holder.setText(R.id.tv_status, "无活动");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.gray666));
            holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_rectangle_solid_white_stroke_99);
        }
    }
}
