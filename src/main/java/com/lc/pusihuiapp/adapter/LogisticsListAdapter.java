/*
 * Renders a shipment tracking timeline from LogisticsDataItem entries. The row flagged isFirst
 * uses the top layout with the overall state passed in through setState, and every other row uses
 * the middle layout with a fixed in-transit label. An end marker is shown on the row judged to be
 * last, and every row also shows its item's delivery address.
 */
package com.lc.pusihuiapp.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.LogisticsDataItem;

import java.util.List;

public class LogisticsListAdapter extends BaseQuickAdapter<LogisticsDataItem, BaseViewHolder> {

    /**
     * Label for the first row only; it stays null until setState is called, and a change appears
     * only after the list is rebound.
     */
    private String state;

    public void setState(String state) {
        this.state = state;
    }

    public LogisticsListAdapter(List<LogisticsDataItem> data) {
        super(R.layout.item_logistics_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDataItem item) {
        LinearLayout topLayout = helper.getView(R.id.item_logistics_top_layout);
        LinearLayout middleLayout = helper.getView(R.id.item_logistics_middle_layout);
        TextView endTv = helper.getView(R.id.item_logistics_end_tv);
        if (item.isFirst) {
            //第一条
            topLayout.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.GONE);
            endTv.setVisibility(View.GONE);
            // Both time strings must be long enough for these fixed cuts; for a 19-character
            // yyyy-MM-dd HH:mm:ss value, time gives the MM-dd part from indices 5 to 9 and ftime
            // gives HH:mm from index 11 up to length minus 3, and shorter strings throw
            // StringIndexOutOfBoundsException.
            helper.setText(R.id.item_logistics_top_time_tv1, item.time.substring(5, 10));
            helper.setText(R.id.item_logistics_top_time_tv2, item.ftime.substring(11, item.ftime.length() - 3));
            helper.setText(R.id.item_logistics_top_status_tv1, state);
            helper.setText(R.id.item_logistics_top_status_tv2, item.context);
        } else {
            topLayout.setVisibility(View.GONE);
            endTv.setVisibility(View.GONE);
            middleLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_logistics_middle_time_tv1, item.time.substring(5, 10));
            helper.setText(R.id.item_logistics_middle_time_tv2, item.ftime.substring(11, item.ftime.length() - 3));
            helper.setText(R.id.item_logistics_middle_status_tv1, "运输中");
            helper.setText(R.id.item_logistics_middle_status_tv2, item.context);
        }

        // Logs each bound layout position at error level.
        Log.e("pos", helper.getLayoutPosition() + "-----");
        // Layout position counts header views, so this matches the final data row when exactly one
        // header precedes the data; with 4 items and one header, the last item sits at position 4.
        if (helper.getLayoutPosition() == getData().size()) {
            endTv.setVisibility(View.VISIBLE);

        }else {
            endTv.setVisibility(View.GONE);
        }


        helper.setText(R.id.item_logistics_address_tv, "[收货地址]" + item.address);
    }
}
