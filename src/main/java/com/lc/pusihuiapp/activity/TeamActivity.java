/*
 * A picker for a team member: a search field filters the list, and tapping a row returns that User
 * in the "model" extra with RESULT_OK and closes the screen. Every text change sends a new
 * request, and loadSeq makes sure only the most recent request's response updates the list.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.widget.RxTextView;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.terminal.TeamAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.User;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends AbsActivity {

    private EditText et;
    private TeamAdapter teamAdapter;
    private int loadSeq;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("团队人员");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(teamAdapter = new TeamAdapter(new ArrayList<>()));
        teamAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("model", teamAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        et = findViewById(R.id.et);
        // RxBinding's textChanges also emits the current text when subscribed, so together with
        // the explicit call below the first load is requested twice. The sequence check keeps only
        // the later response.
        RxTextView.textChanges(et).subscribe(charSequence -> loadTeam(charSequence.toString()));
        loadTeam(et.getText().toString().trim());
    }

    private void loadTeam(String key) {
        // Each request takes the next number. For example, typing "a" then "ab" gives seq 1 and 2;
        // if the response for "a" arrives last, 1 != loadSeq 2 and it is dropped.
        final int seq = ++loadSeq;
        HttpApp.terminalTeamate(key, new JsonCallback<BaseModel<List<User>>>() {
            @Override
            public void onSuccess(BaseModel<List<User>> info) {
                if (seq != loadSeq) {
                    return;
                }
                if (info.code == 0) {
                    // Null data and an empty list both clear the rows and show the empty view. A
                    // non-zero code leaves the previous list in place.
                    if (info.data != null) {
                        if (info.data.isEmpty()) {
                            teamAdapter.setNewData(null);
                            teamAdapter.setEmptyView(getEmptyView());
                        } else {
                            teamAdapter.setNewData(info.data);
                        }
                    } else {
                        teamAdapter.setNewData(null);
                        teamAdapter.setEmptyView(getEmptyView());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }
}
