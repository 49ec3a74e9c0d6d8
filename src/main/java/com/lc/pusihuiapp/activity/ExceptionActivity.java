/*
 * Menu screen for reporting problems, with four rows that each open a detail form carrying a
 * "type" extra. Types "1" and "2" open ExceptionActivity1, where the type picks the title. Types
 * "3" and "4" open ExceptionActivity2.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;

public class ExceptionActivity extends AbsActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("异常反馈");
        findViewById(R.id.rl_tx).setOnClickListener(this);
        findViewById(R.id.rl_fr).setOnClickListener(this);
        findViewById(R.id.rl_sq).setOnClickListener(this);
        findViewById(R.id.rl_jb).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row maps to one fixed type string. ExceptionActivity1 sends that string unchanged
        // as the type parameter of its feedback request, so changing a value here changes what is
        // submitted.
        switch (v.getId()) {
            case R.id.rl_tx:
                startActivity(new Intent(mContext, ExceptionActivity1.class).putExtra("type", "1"));
                break;
            case R.id.rl_fr:
                startActivity(new Intent(mContext, ExceptionActivity1.class).putExtra("type", "2"));
                break;
            case R.id.rl_sq:
                startActivity(new Intent(mContext, ExceptionActivity2.class).putExtra("type", "3"));
                break;
            case R.id.rl_jb:
                startActivity(new Intent(mContext, ExceptionActivity2.class).putExtra("type", "4"));
                break;
        }
    }
}
