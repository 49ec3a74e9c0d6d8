/*
 * Lists express companies fetched from HttpApp.expressList and hands the caller's listener to the
 * adapter so a choice can be reported back. Callers go through start, which stores the listener in
 * a static field before launching the activity so that main can read it.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.delivery.ExpressCompanyAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.LogisticsCompanyResultModel;

import java.util.ArrayList;

public class ExpressListActivity extends AbsActivity {
    /**
     * Static so that start can pass a listener, which an Intent cannot carry, to the new instance.
     * Each call to start overwrites it.
     */
    public static OnCompleteListener onCompleteListener;

    public static void start(Context context, OnCompleteListener<LogisticsCompanyResultModel.Result.LogisticsCompanyModel> listener) {
        onCompleteListener = listener;
        context.startActivity(new Intent(context, ExpressListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_list;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("快递公司");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ExpressCompanyAdapter companyAdapter = new ExpressCompanyAdapter(new ArrayList<>(), onCompleteListener);
        recyclerView.setAdapter(companyAdapter);

        HttpApp.expressList(new JsonCallback<LogisticsCompanyResultModel>() {
            @Override
            public void onSuccess(LogisticsCompanyResultModel logisticsCompanyResultModel) {
                if (logisticsCompanyResultModel.code == 0) {
                    // The adapter starts empty and is filled only when the response reports code
                    // 0; the list in result replaces its contents.
                    companyAdapter.setNewData(logisticsCompanyResultModel.result);
                }
            }
        });
    }

    public interface OnCompleteListener<T> {
        void onComplete(T model);
    }
}
