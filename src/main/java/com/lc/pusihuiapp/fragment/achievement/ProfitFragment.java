/*
 * Shows the user's points total and profit total above a list of profit broken down by type. The
 * two summary rows open the points and bill screens. Views and the list adapter are bound once
 * when the view is created, and the statistics are fetched again on every resume, so the numbers
 * refresh after returning from those screens.
 */
package com.lc.pusihuiapp.fragment.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.MyPointsActivity;
import com.lc.pusihuiapp.adapter.ProfitDetailAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.ProfitStatisticsModel;

import java.util.ArrayList;

public class ProfitFragment extends AbsFragment {
    private TextView tv_point, tv_profit;
    private ProfitDetailAdapter detailAdapter;
    private RelativeLayout jf_rl, sy_rl;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_point = view.findViewById(R.id.tv_point);
        tv_profit = view.findViewById(R.id.tv_profit);
        jf_rl = view.findViewById(R.id.jf_rl);
        sy_rl = view.findViewById(R.id.sy_rl);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter starts empty and is filled from profit_type in onResume.
        detailAdapter = new ProfitDetailAdapter(new ArrayList<>());
        recyclerView.setAdapter(detailAdapter);
        jf_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyPointsActivity.class));
            }
        });
        sy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyBillActivity.class));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onViewCreated, so the views
        // bound there exist before any response arrives.
        HttpApp.profitStatistics(new JsonCallback<BaseModel<ProfitStatisticsModel>>() {
            @Override
            public void onSuccess(BaseModel<ProfitStatisticsModel> model) {
                // Only a zero code updates the screen; otherwise the previously shown values stay.
                if(model.code == 0){
                    tv_point.setText(NumParseUtil.parse( model.data.pay_points));
                    // The profit is parsed to a number and then formatted by
                    // PriceUtils.displayPrice with the argument 10.
                    tv_profit.setText(PriceUtils.displayPrice(NumParseUtil.parse(model.data.sum_profit), 10));
                    detailAdapter.setNewData(model.data.profit_type);
                }
            }
        });
    }
}
