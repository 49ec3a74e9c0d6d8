/*
 * Screen for creating a new settlement account or editing an existing one, chosen by whether an
 * AccountModel arrives in the intent. main fills the form, either from that model or from the user
 * profile returned by myIndex. It then wires up three buttons: the SMS captcha, the account-type
 * picker and submit. Submit checks each field in turn and posts to the add or edit endpoint. The
 * fields phone and bank_id are shared between the listeners and the bank picker, and the picker is
 * only attached once getBankList's response arrives.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.interfaces.OnItemClickListener;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.PhoneUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.CountDownTextView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AccountModel;
import com.lc.pusihuiapp.model.BankListModel;
import com.lc.pusihuiapp.model.MineModel;
import com.lc.pusihuiapp.util.PopupUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class CreateAccountActivity extends AbsActivity {

    /**
     * Passing a null model opens the screen in create mode, because main treats a missing "model"
     * extra as a new account.
     */
    public static void start(Context context, AccountModel model) {
        context.startActivity(new Intent(context, CreateAccountActivity.class)
                .putExtra("model", model));
    }

    /**
     * phone is re-read from the form every time the captcha or submit button runs. bank_id is
     * written only by the bank picker in getBankList, and submit requires it for the bank-card
     * type.
     */
    String phone, bank_id;
    TextView tv_open_bank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_account;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        TextView et_name = findViewById(R.id.et_name);
        TextView tv_phone = findViewById(R.id.tv_phone);
        CountDownTextView etCaptchaCountDown = findViewById(R.id.ctv);
        EditText et_captcha = findViewById(R.id.et_code);
        TextView tv_type = findViewById(R.id.tv_type);
        EditText et_account = findViewById(R.id.et_account);
        EditText etPhone = findViewById(R.id.et_phone);
        LinearLayoutCompat ll_account = findViewById(R.id.ll_account);
        LinearLayoutCompat ll_phone = findViewById(R.id.ll_phone);
        LinearLayoutCompat ll_vip = findViewById(R.id.ll_vip);
        tv_open_bank = findViewById(R.id.tv_open_bank);
        CheckBox cb = findViewById(R.id.cb);
        // This is null when the screen was started without a model; that selects create mode below
        // and the add endpoint on submit.
        AccountModel accountModel = (AccountModel) getIntent().getSerializableExtra("model");
        if (accountModel != null) {
            setTitle("编辑结算账号");
            et_name.setText(accountModel.name);
            phone = accountModel.phone;
            tv_phone.setText(accountModel.phone);
            etPhone.setText(accountModel.phone);
            // Turns the stored type code into the label that all later checks compare against.
            // Code 1 gives the first label, 2 the second, and any other value the bank-card label;
            // submit reverses this mapping.
            tv_type.setText(accountModel.type == 1 ? "微信" : (accountModel.type == 2 ? "支付宝" : "银行卡"));
            et_account.setText(accountModel.account);
            cb.setChecked(accountModel.is_default == 1);
            // Type 3 accounts show the account and phone rows and hide ll_vip, the same layout the
            // type picker gives for index 1.
            if (accountModel.type == 3) {
                ll_vip.setVisibility(View.GONE);
                ll_account.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.VISIBLE);
                tv_open_bank.setText(accountModel.bank);
            }
        } else {
            setTitle("新建结算账号");
            // In create mode the name and phone are prefilled from the profile, but only when the
            // response code is 0; otherwise they stay empty.
            HttpApp.myIndex(new JsonCallback<BaseModel<MineModel>>() {
                @Override
                public void onSuccess(BaseModel<MineModel> model) {
                    if (model.code == 0) {
                        et_name.setText(model.data.userInfo.name);
                        phone = model.data.userInfo.phone;
                        tv_phone.setText(phone);
                    }
                }
            });
        }
        etCaptchaCountDown.setOnClickListener(v -> {
            // For the type-2 label the number comes from the read-only tv_phone (profile or stored
            // phone). For every other label it comes from the editable etPhone.
            if (tv_type.getText().toString().equals("支付宝")) {
                phone = tv_phone.getText().toString();
            } else {
                phone = etPhone.getText().toString();
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号码");
                return;
            }
            if (!PhoneUtil.isPhone(phone)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            // The countdown starts only when the server returns code 0, so a failed send leaves
            // the button usable for a retry.
            HttpApp.smsSend("12", phone, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> model) {
                    ToastUtil.show(model.message);
                    if (model.code == 0) {
                        etCaptchaCountDown.start();
                    }
                }

                // Returning true from showLoadingDialog makes JsonCallback show this dialog while
                // the request runs.
                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(mContext);
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        });
        tv_type.setOnClickListener(view -> {
            // Index 1 shows the account and phone rows and hides ll_vip; any other index does the
            // reverse. This only changes visibility and does not clear values already typed.
            PopupUtil.showAccountType(mContext, (index, value) -> {
                tv_type.setText(value);
                if (index == 1) {
                    ll_vip.setVisibility(View.GONE);
                    ll_account.setVisibility(View.VISIBLE);
                    ll_phone.setVisibility(View.VISIBLE);
                } else {
                    ll_vip.setVisibility(View.VISIBLE);
                    ll_account.setVisibility(View.GONE);
                    ll_phone.setVisibility(View.GONE);
                }
            });
        });
        findViewById(R.id.tv).setOnClickListener(view -> {
            // Each check shows a toast and returns before anything is sent, so a request goes out
            // only once every required field passes, in the order written.
            HttpParams httpParams = new HttpParams();
            String name = et_name.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("请输入姓名");
                return;
            }
            httpParams.put("name", name);
            if (tv_type.getText().toString().equals("支付宝")) {
                phone = tv_phone.getText().toString();
            } else {
                phone = etPhone.getText().toString();
            }
            // Only the bank-card label requires etPhone to be filled. For other types phone is
            // sent even when empty.
            if (tv_type.getText().toString().equals("银行卡") && TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtil.show("请输入手机号码");
                return;
            }
            httpParams.put("phone", phone);
            String captcha = et_captcha.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            httpParams.put("code", captcha);
            String type = tv_type.getText().toString();
            // The type is checked only after name, phone and captcha, so an empty type is reported
            // after those fields are valid.
            if (TextUtils.isEmpty(type)) {
                ToastUtil.show("请选择结算方式");
                return;
            }
            // The mapping is the reverse of the one in edit mode. For example, the type-2 label
            // sends "2", and any label other than the first two sends "3".
            httpParams.put("type", type.equals("微信") ? "1" : (type.equals("支付宝") ? "2" : "3"));
            String account = et_account.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show("请选择结算账号");
                return;
            }
            httpParams.put("account", account);
            // The checkbox is sent as 1 or 0, matching is_default == 1 in edit mode.
            httpParams.put("is_default", cb.isChecked() ? 1 : 0);
            // bank is added only for the bank-card label. The other types never send it, even if a
            // bank was picked earlier.
            if (type.equals("银行卡")) {
                if (TextUtils.isEmpty(bank_id)) {
                    ToastUtil.show("请选择银行");
                    return;
                }
                httpParams.put("bank", bank_id);
            }
            // A null accountModel means create mode and the add endpoint. Edit mode also sends
            // account_id so the server updates that record.
            if (accountModel == null) {
                HttpApp.myCloseAccountAdd(httpParams, new JsonCallback<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        ToastUtil.show(model.message);
                        // The screen closes only when the server accepts the request (code 0);
                        // otherwise the message is shown and the form stays open for correction.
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
                httpParams.put("account_id", accountModel.account_id);
                HttpApp.myCloseAccountEdit(httpParams, new JsonCallback<BaseModel<Void>>() {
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
        // The bank list loads after all listeners are set. Until its response arrives with code 0,
        // tv_open_bank has no click listener and taps on it do nothing.
        getBankList();
    }

    /**
     * 获取银行列表
     */
    private void getBankList() {
        HttpApp.getBankList(new JsonCallback<BaseModel<List<BankListModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<BankListModel>> model) {
                if (model.code == 0) {
                    // The listener holds on to the fetched list, so every popup reuses it without
                    // another request. Picking an item stores its bank_id for submit and shows its
                    // bank_name.
                    tv_open_bank.setOnClickListener(v -> {
                        PopupUtil.showBankListPopup(mContext, model.data, new OnItemClickListener<BankListModel>() {
                            @Override
                            public void onItemClick(BankListModel model, int position) {
                                bank_id = model.bank_id;
                                tv_open_bank.setText(model.bank_name);
                            }
                        });
                    });
                }
            }
        });
    }

}
