/*
 * Shows the frequently asked questions list. main attaches an adapter with an empty list and then
 * requests the help-centre data once. On code 0 the adapter's rows are replaced by result.result;
 * any other code leaves the list empty.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.UsualQuestionAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.HelpCenterList;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class UsualQuestionActivity extends AbsActivity {
    private UsualQuestionAdapter questionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usual_question;
    }


    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("常见问题");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
       questionAdapter =  new UsualQuestionAdapter(new ArrayList<>());
        recyclerView.setAdapter(questionAdapter);
        getListData(0);
    }


    private void getListData(int page) {
        // The request carries empty HttpParams, so every call asks for the same list whatever page
        // is passed.
        HttpApp.helpCenter( new HttpParams(),new JsonCallback<HelpCenterList>() {
            @Override
            public void onSuccess(HelpCenterList result) {
                if (result.code == 0) {

                    questionAdapter.setNewData(result.result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
