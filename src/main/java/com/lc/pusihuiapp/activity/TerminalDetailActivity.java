/*
 * Shows the details of one terminal. start() passes the terminal id as the "id" extra. main()
 * looks up the views, attaches two empty list adapters, then fills the screen from a single
 * terminalDetail request, with a loading dialog while it runs. Activation and qualification each
 * get a status label, and the row carrying the time is hidden when that time is absent. The active
 * and arrive lists receive their records from the same response.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.TerminalDetailAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.TerminalResult;

import java.util.ArrayList;

/**
 * 终端详情
 */
public class TerminalDetailActivity extends AbsActivity {

    /**
     * main() reads the id back under the same "id" key and sends it unchanged to the detail
     * request.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, TerminalDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("终端详情");
        TextView tv_name = findViewById(R.id.item_goods_name_tv);
        TextView tv_no = findViewById(R.id.tv_no);
        TextView tv_terminal_no = findViewById(R.id.tv_terminal_no);
        TextView tv_equipment_name = findViewById(R.id.tv_equipment_name);
        TextView tv_active_time = findViewById(R.id.tv_active_time);
        TextView tv_bind_time = findViewById(R.id.tv_bind_time);
        TextView tv_pass_time = findViewById(R.id.tv_pass_time);
        TextView tv_sn = findViewById(R.id.tv_sn);
        TextView tv_active_time_last = findViewById(R.id.tv_active_time_last);
        TextView tv_pass_time_last = findViewById(R.id.tv_pass_time_last);
        RelativeLayout rl_jh = findViewById(R.id.rl_jh);
        RelativeLayout rl_db = findViewById(R.id.rl_db);
        RecyclerView rv_active = findViewById(R.id.rv_active);
        RecyclerView rv_pass = findViewById(R.id.rv_pass);


        // Both lists start empty so the RecyclerViews can be laid out before the response arrives;
        // setNewData later replaces their contents in one step.
        TerminalDetailAdapter activeAdapter = new TerminalDetailAdapter(new ArrayList<>());
        rv_active.setLayoutManager(new LinearLayoutManager(mContext));
        rv_active.setAdapter(activeAdapter);

        TerminalDetailAdapter arriveAdapter = new TerminalDetailAdapter(new ArrayList<>());
        rv_pass.setLayoutManager(new LinearLayoutManager(mContext));
        rv_pass.setAdapter(arriveAdapter);

        // The views are held in effectively final locals so the callback can write to them.
        // Nothing is drawn unless the code is 0, so any other code leaves the layout's own
        // defaults on screen.
        HttpApp.terminalDetail(getIntent().getStringExtra("id"), new JsonCallback<BaseModel<TerminalResult>>() {
            @Override
            public void onSuccess(BaseModel<TerminalResult> data) {
                if (data.code == 0) {
                    tv_name.setText(data.data.merchant_name);
                    tv_no.setText(data.data.merchant_number);
                    tv_terminal_no.setText(data.data.terminal_number);
                    tv_equipment_name.setText(data.data.machine_model);
                    // An empty or null activation time counts as not activated and hides the rl_jh
                    // row. Otherwise the time is shown, followed by the reward only when
                    // is_active_award is "1"; for example, active_award "5" appends (奖励金额5元).
                    if (!TextUtils.isEmpty(data.data.activate_time)) {
                        tv_active_time.setText("已激活");
                        tv_active_time_last.setText(data.data.activate_time + (data.data.is_active_award.equals("1") ? "(奖励金额" + data.data.active_award + "元)" : ""));
                    } else {
                        tv_active_time.setText("未激活");
                        rl_jh.setVisibility(View.GONE);
                    }
                    // Qualification has three outcomes. Without a reward campaign (is_arrive_award
                    // not "1") it shows 无活动; with a campaign but no attain_time it shows 未达标. Both
                    // of these hide rl_db, so the row stays only for a campaign that has an
                    // attain_time.
                    if (data.data.is_arrive_award.equals("1")) {
                        if (!TextUtils.isEmpty(data.data.attain_time)) {
                            tv_pass_time.setText("已达标");
                            // Inside this branch is_arrive_award is already "1", so the reward
                            // amount suffix is always appended to the attain time.
                            tv_pass_time_last.setText(data.data.attain_time + (data.data.is_arrive_award.equals("1") ? "(奖励金额" + data.data.arrive_award + "元)" : ""));
                        } else {
                            tv_pass_time.setText("未达标");
                            rl_db.setVisibility(View.GONE);
                        }
                    } else {
                        tv_pass_time.setText("无活动");
                        rl_db.setVisibility(View.GONE);
                    }
                    activeAdapter.setNewData(data.data.active);
                    arriveAdapter.setNewData(data.data.arrive);

                    // A missing start time shows the 暂无 placeholder instead of leaving the bind
                    // time field blank.
                    tv_bind_time.setText(TextUtils.isEmpty(data.data.start_time) ? "暂无" : data.data.start_time);
                    tv_sn.setText(data.data.machine_sn);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_detail;
    }
}
