/*
 * Lists terminals, one TerminalModel per item_terminal_layout row, showing merchant and device
 * details, monthly totals, an award badge, an activation badge and an assessment deadline line.
 * The badges are set first and the deadline section runs last, so its no-assessment case
 * overwrites both badge texts while keeping their colours. Taps on the phone icon, the device name
 * and the bottom bar go to the adapter's child-click listener.
 */
package com.lc.pusihuiapp.adapter.terminal;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.TerminalModel;
import com.lc.pusihuiapp.util.TextUtil;

import java.util.List;

/**
 * 终端适配器
 */

public class TerminalAdapter extends BaseQuickAdapter<TerminalModel, BaseViewHolder> {

    /**
     * A value of 1 shows the device-name edit icon. It is read on each bind, so a change needs the
     * rows to be rebound.
     */
    public int type;

    public TerminalAdapter(List<TerminalModel> list, int type) {
        super(R.layout.item_terminal_layout, list);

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
                .addOnClickListener(R.id.iv_phone, R.id.ll_equipment_name, R.id.rl_bottom);

        // setVisible hides with INVISIBLE, so an empty merchant name still keeps its space in the
        // row.
        holder.setVisible(R.id.item_goods_name_tv, !TextUtils.isEmpty(item.merchant_name));
        holder.setVisible(R.id.tv_equipment_name_edit, type == 1);

        //判断是否有参与激活活动
        if (item.is_arrive_award
                .equals("1")) {
            //是否已达成交易量标准
            if (item.is_attain.equals("1")) {
                // Here the reached badge depends on is_attain, and only when is_arrive_award is
                // "1". A null in any string field compared with equals throws while binding.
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

        // Unlike SwipeRecordAdapter, this badge reads is_activate and has no pending state:
        // anything but "1" shows not activated.
        if (item.is_activate.equals("1")) {
            holder.setText(R.id.tv_status2, "已激活");
            holder.setTextColor(R.id.tv_status2, mContext.getResources().getColor(R.color.main_color));
            holder.setBackgroundRes(R.id.tv_status2, R.drawable.shape_rectangle_solid_white_stroke_main);
        } else {
            holder.setTextColor(R.id.tv_status2, mContext.getResources().getColor(R.color.gray666));
            holder.setBackgroundRes(R.id.tv_status2, R.drawable.shape_rectangle_solid_white_stroke_99);
            holder.setText(R.id.tv_status2, "未激活");
        }

        // The deadline line follows rules in priority order. check_status 1 means no assessment.
        // If both activate_time and attain_time pass TextUtil.isNull, the assessment is done.
        // Otherwise status "3" is expired, and status "1" hides the line once the award or norm
        // flag is "1", else counts down arrive_dis_expire_day, showing expired when that is empty.
        // Every other status counts down dis_expire_day, e.g. 5 gives "5天后到期".
        if (item.check_status == 1) {
            holder.setGone(R.id.tv_time_end, true).setText(R.id.tv_time_end, "无考核").setText(R.id.tv_status, "无考核").setText(R.id.tv_status2, "无考核");
        } else if (!TextUtil.isNull(item.activate_time) && !TextUtil.isNull(item.attain_time)) {
            holder.setGone(R.id.tv_time_end, true).setText(R.id.tv_time_end, "考核完成");
        } else {
            if (item.status.equals("3")) {
                holder.setGone(R.id.tv_time_end, true).setText(R.id.tv_time_end, "已过期");
            } else if (item.status.equals("1")) {
                if (item.is_arrive_award
                        .equals("1")) {
                    holder.setGone(R.id.tv_time_end, false);
                } else {
                    if (item.is_norm.equals("1")) {
                        holder.setGone(R.id.tv_time_end, false);
                    } else {
                        if (!TextUtils.isEmpty(item.arrive_dis_expire_day)) {
                            holder.setGone(R.id.tv_time_end, true).setText(R.id.tv_time_end, item.arrive_dis_expire_day + "天后到期");
                        } else {
                            holder.setGone(R.id.tv_time_end, true).setText(R.id.tv_time_end, "已过期");
                        }
                    }
                }
            } else {
                holder.setGone(R.id.tv_time_end, true).setText(R.id.tv_time_end, item.dis_expire_day + "天后到期");
            }
        }
    }


}
