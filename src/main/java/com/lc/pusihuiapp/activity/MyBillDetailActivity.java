/*
 * Shows the detail of one bill: the bill row comes in through the intent extra "BillModel", its
 * fields fill the header text views, and its distribution_price_id is used to request the detail
 * rows shown in the list. initView builds the list and adapter before getData runs, so the adapter
 * already exists when the response arrives.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.BillDetailAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.BillModel;
import com.lc.pusihuiapp.model.MyBillInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MyBillDetailActivity extends AbsActivity {
    private TextView tv_bill_name;
    private TextView tv_des;
    private TextView tv_sn;
    private TextView tv_type;
    /**
     * The bill row read from the intent; it stays null when the extra is missing, and getData
     * reads its id, so getData may only run once this is non-null.
     */
    private BillModel.Data.PageData.Item item;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("账单详情");
        initView();
    }

    private void initView() {
        tv_bill_name = findViewById(R.id.tv_bill_name);
        tv_des = findViewById(R.id.tv_des);
        tv_sn = findViewById(R.id.tv_sn);
        tv_type = findViewById(R.id.tv_type);
        recyclerView = findViewById(R.id.rv_my_bill);
        // Starts with an empty list, so the screen shows no rows until a successful response
        // replaces them.
        billDetailAdapter = new BillDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(billDetailAdapter);

        // The extra must hold a BillModel.Data.PageData.Item; an object of another type makes this
        // cast throw ClassCastException.
        item = (BillModel.Data.PageData.Item) getIntent().getSerializableExtra("BillModel");
        if (null != item) {
            tv_bill_name.setText(item.merchant_name);
            // The type name is wrapped in parentheses, so a type_name of "A" shows as "(A)".
            tv_type.setText("(" + item.type_name + ")");
            tv_des.setText(item.terminal_name);
            tv_sn.setText(item.machine_sn);

            // The request is made only when a bill row was passed; without one the header stays
            // blank and no request is sent.
            getData();
        }
    }

    private RecyclerView recyclerView;
    private BillDetailAdapter billDetailAdapter;


    private void getData() {
        HttpApp.myBillInfo(item.distribution_price_id, new JsonCallback<BaseModel<List<MyBillInfoModel>>>() {

            @Override
            public void onSuccess(BaseModel<List<MyBillInfoModel>> model) {
                // Only code 0 replaces the rows; any other code leaves the list as it was.
                if (model.code == 0) {
                    billDetailAdapter.setNewData(model.data);
                }
            }

            // Together with showLoadingDialog returning true, this hands the callback a loading
            // dialog built by DialogUtil for the running request.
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
        return R.layout.activity_my_bill_detail;
    }
}
