/*
 * Hands a single terminal to a team member. The "type" extra chooses transfer (0, the default) or
 * call-back (any other value), which sets the title, the prompt texts and the endpoint called. The
 * recipient is picked in TeamActivity (request 200) and the terminal in EquipmentListActivity
 * (request 300). onActivityResult stores each pick and updates the labels. The confirm button
 * requires both picks, sends their ids, and closes the screen when the server replies with code 0.
 */
package com.lc.pusihuiapp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.TerminalModel;
import com.lc.pusihuiapp.model.User;

/**
 * 终端划拨、终端回拨
 */
public class TerminalSwipeActivity extends AbsActivity {
    /**
     * Stays null until the matching picker returns; the confirm handler checks user first, then
     * terminalModel.
     */
    private User user;
    private TextView tv;
    private TextView tv_num;
    private TextView tv1;
    private RelativeLayout rl;
    private TerminalModel terminalModel;

    /**
     * type 0 opens transfer mode; main() reads it back under the same key, with 0 as the default.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, TerminalSwipeActivity.class).putExtra("type", type));
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle(getIntent().getIntExtra("type", 0) == 0 ? "终端划拨" : "终端回拨");
        ((TextView) findViewById(R.id.item_goods_name_tv)).setText("持有人：" + SpUtil.getInstance().getStringValue("name"));
        tv = findViewById(R.id.tv);
        // mutate() gives this view its own background drawable, so the alpha of 76 (255 × 0.3 =
        // 76.5, truncated) does not change other views that share the drawable.
        tv.getBackground().mutate().setAlpha((int) (255 * 0.3f));
        tv.setOnClickListener(view -> startActivityForResult(new Intent(mContext, TeamActivity.class), 200));
        tv_num = findViewById(R.id.tv_num);
        tv_num.setOnClickListener(view -> startActivityForResult(new Intent(mContext, EquipmentListActivity.class), 300));
        tv1 = findViewById(R.id.tv1);
        rl = findViewById(R.id.rl);
        // The selected terminal row stays hidden until a terminal has been picked.
        rl.setVisibility(View.GONE);
        findViewById(R.id.tv_ensure).setOnClickListener(view -> {
            if (getIntent().getIntExtra("type", 0) == 0) {
                if (user == null) {
                    ToastUtil.show("尚未选择划拨人员");
                    return;
                }
                if (terminalModel == null) {
                    ToastUtil.show("尚未选择终端");
                    return;
                }
                // The server's message is shown whatever the code. Only code 0 closes the screen,
                // so after a failed attempt both picks remain selected for another try.
                HttpApp.terminalTransfer(terminalModel.terminal_id, user.member_id, new JsonCallback<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        ToastUtil.show(model.message);
                        if (model.code == 0) {
                            finish();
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
            } else {
                if (user == null) {
                    ToastUtil.show("尚未选择回拨人员");
                    return;
                }
                if (terminalModel == null) {
                    ToastUtil.show("尚未选择终端");
                    return;
                }
                // Same flow as transfer but against the call-back endpoint; the ids are sent in
                // the same order, terminal then member.
                HttpApp.terminalCallBack(terminalModel.terminal_id, user.member_id, new JsonCallback<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        ToastUtil.show(model.message);
                        if (model.code == 0) {
                            finish();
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
        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving a picker without choosing, leaves the
        // earlier pick and labels unchanged.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The picker returns its choice as a Serializable extra named "model".
            user = (User) data.getSerializableExtra("model");
            tv.setText("转让给 >" + user.name);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            terminalModel = (TerminalModel) data.getSerializableExtra("model");
            // Only one terminal is picked at a time, so the count is fixed at 1台 and the row shows
            // one numbered entry with merchant name, terminal number and SN. If the name or the
            // number is empty, only the 1、 prefix is shown.
            tv_num.setText("1台");
            rl.setVisibility(View.VISIBLE);
            if (terminalModel != null) {
                if (!TextUtils.isEmpty(terminalModel.merchant_name) && !TextUtils.isEmpty(terminalModel.terminal_number)) {
                    tv1.setText("1、" + terminalModel.merchant_name + "：" + terminalModel.terminal_number + "\n      机器SN码：" + terminalModel.machine_sn);
                } else {
                    tv1.setText("1、");
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_swipe;
    }
}
