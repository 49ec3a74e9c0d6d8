/*
 * A settings screen that reloads the payment-password state from the server each time it resumes,
 * and wires the other rows once when it is created. Changing the phone number, logging out and
 * account cancellation each open their own screen or dialog, and the notification checkbox is
 * stored in SpUtil under "enable_notification". Cancellation confirmed by a dialog calls the
 * server; on success it clears the stored session values, opens the login screen and finishes this
 * screen and MainActivity. The getData callback writes to tv_pwd and payPassRl, so it depends on
 * initView having bound them.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.L;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.dialog.IdentifySucDialog;
import com.lc.pusihuiapp.dialog.QuitDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.MySecurityModel;

public class SettingActivity extends AbsActivity {
    private RelativeLayout updataPhone;
    private RelativeLayout payPassRl;

    private RelativeLayout quitRl;
    private CheckBox cb;
    private RelativeLayout cancel_account_rl;
    private TextView tv_pwd;
    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("置中心");
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of main means that coming back from the set or update
        // password screens refreshes both the row label and where the row leads.
        getData();
    }
    private void getData(){
        HttpApp.mySecurity(new JsonCallback<MySecurityModel>() {
            @Override
            public void onSuccess(MySecurityModel info) {
                if (info.code == 0){
                    // A pay_state of "1" clears the label; any other value shows the prompt to set
                    // a password.
                    tv_pwd.setText(info.result.pay_state.equals("1")?"":"去设置");
                    // The listener is attached only after a successful response and replaced on
                    // every resume. It reads the captured info, so the destination follows the
                    // latest loaded pay_state.
                    payPassRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (info.result.pay_state.equals("1")){
                                startActivity(new Intent(SettingActivity.this,UpdatePayPwdActivity.class));
                            }else {
                                startActivity(new Intent(SettingActivity.this.mContext,SetPayPwdActivity.class));
                            }
                        }
                    });
                }
            }
            // Together with showLoadingDialog returning true, this has the callback show a
            // DialogUtil loading dialog while the request runs.
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    private void initView() {
        cancel_account_rl=findViewById(R.id.cancel_account_rl);
        tv_pwd=findViewById(R.id.tv_pwd);
        updataPhone=findViewById(R.id.updata_phone);
        updataPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,UpdatePhoneActivity.class));
            }
        });

        quitRl=findViewById(R.id.quit_rl);
        quitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuitDialog quitDialog=new QuitDialog();
                quitDialog.show(getSupportFragmentManager(), IdentifySucDialog.class.getSimpleName());
            }
        });
        cb=findViewById(R.id.cb);
        // The checkbox starts from the stored flag. On click, isChecked already reflects the new
        // state, so the value written is what the user just selected.
        cb.setChecked(SpUtil.getInstance().getBooleanValue("enable_notification"));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.getInstance().setBooleanValue("enable_notification",cb.isChecked());
            }
        });


        // This row gets its click listener only in getData's success callback, not here.
        payPassRl=findViewById(R.id.pay_pass_rl);

        long now = System.currentTimeMillis();
        L.e("当前时间：" + now);

        cancel_account_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onAffirm sends the cancellation request, and onCancle leaves everything as
                // it is. The dialog's title is hidden before it is shown.
                AffirmDialog affirmDialog = new AffirmDialog(mContext, "是否确定注销?注销后将无法恢复") {
                    @Override
                    public void onAffirm() {
                        HttpApp.outAccount(new JsonCallback<BaseDataResult>() {
                            @Override
                            public void onSuccess(BaseDataResult info) {
                                if (info.code == 0) {
                                    // Each session key is overwritten with an empty string. The
                                    // notification flag is set back to true and
                                    // last_show_timestamp to 0, so the next login starts with
                                    // those values.
                                    SpUtil.getInstance().setStringValue("token", "");
                                    SpUtil.getInstance().setStringValue("member_id", "");
                                    SpUtil.getInstance().setStringValue("avatar", "");
                                    SpUtil.getInstance().setStringValue("nickname", "");
                                    SpUtil.getInstance().setStringValue("distribution_id", "");
                                    SpUtil.getInstance().setStringValue("invitation_code", "");
                                    SpUtil.getInstance().setStringValue("member_rank_id", "");
                                    SpUtil.getInstance().setBooleanValue("enable_notification", true);
                                    SpUtil.getInstance().setLongValue("last_show_timestamp", 0L);

                                    // The login screen is started with NEW_TASK and SINGLE_TOP.
                                    // ActivityStack is then asked to finish SettingActivity and
                                    // MainActivity, so the screens from the old session are
                                    // closed.
                                    SettingActivity.this.startActivity(new Intent(SettingActivity.this.mContext, LoginRegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                    ActivityStack.finishActivities(SettingActivity.class,
                                            MainActivity.class);
                                } else {
                                    // A non-zero code only shows the server message and leaves the
                                    // stored session untouched.
                                    ToastUtil.show(info.message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancle() {

                    }
                };
                affirmDialog.setTitleGone();
                affirmDialog.show();
            }
        });
    }
}
