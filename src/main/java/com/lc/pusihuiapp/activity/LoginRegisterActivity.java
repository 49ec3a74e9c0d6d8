/*
 * Runs one screen that switches between login and phone registration, tracked by isLogin, and
 * sends the phone, password, SMS code and optional invitation code through HttpApp. The confirm
 * button checks the fields in order and shows a toast for the first failure. A successful login or
 * normal registration saves the returned user fields through SpUtil, opens MainActivity and closes
 * this screen. The countdown view requests an SMS code and starts counting only when the server
 * accepts. When launched with the f2f extra, the screen is locked to registration and registers
 * directly through OkGo with the saved token header.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.HttpClient;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.PhoneUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.CountDownTextView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.User;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterActivity extends AbsActivity {
    private TextView tv_login;
    private TextView tv_register;
    private TextView tv_ensure;
    private EditText et_phone;
    private EditText et_code;
    CountDownTextView ctv;
    private EditText et_pwd;
    private EditText et_invite;
    private TextView tv_forget;
    private LinearLayoutCompat ll;
    private CheckBox cb;
    /**
     * Starts in login mode; the two tab listeners flip it and the confirm button reads it to
     * choose its branch.
     */
    protected boolean isLogin = true;

    @Override
    protected void main(Bundle savedInstanceState) {

        tv_login = findViewById(R.id.tv_login);
        tv_register = findViewById(R.id.tv_register);
        // The tab lambdas use ll, et_invite and tv_ensure, which are only looked up further down
        // in main. This works because the lambdas run on click, and the performClick near the end
        // of main comes after those lookups.
        tv_login.setOnClickListener(v -> {
            // The active tab is drawn at 22dip bold and the other at 16dip normal. Login hides the
            // code row (ll) and the invitation field, and registration shows them again.
            tv_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tv_login.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_register.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_register.setTypeface(Typeface.DEFAULT);
            ll.setVisibility(View.GONE);
            et_invite.setVisibility(View.GONE);
            isLogin = true;
            tv_ensure.setText("登录");
        });
        tv_register.setOnClickListener(v -> {
            tv_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_login.setTypeface(Typeface.DEFAULT);
            tv_register.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tv_register.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ll.setVisibility(View.VISIBLE);
            et_invite.setVisibility(View.VISIBLE);
            isLogin = false;
            tv_ensure.setText("注册");
        });

        TextView tipTextView = findViewById(R.id.tv_tip);
        TextView tipTextView2 = findViewById(R.id.tv_tip2);
        tipTextView.setText("《用户协议》、");
        tipTextView2.setText("《隐私条款》");
        tipTextView.setOnClickListener(v -> WebViewActivity.start(mContext, "https://app.shop.example/download/user_agreement.html", "用户协议"));
        tipTextView2.setOnClickListener(v -> WebViewActivity.start(mContext, "https://app.shop.example/download/privacy_statement.html", "隐私条款"));
        tv_ensure = findViewById(R.id.tv_ensure);
        tv_ensure.setOnClickListener(v -> {
            // All four inputs are trimmed, so surrounding spaces are dropped, including from the
            // password that is sent.
            String phone = et_phone.getText().toString().trim();
            String pwd = et_pwd.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            String invite = et_invite.getText().toString().trim();
            // Login checks phone presence, phone format, password and the agreement box in that
            // order. It stops at the first failure with a toast, and sends nothing until all
            // checks pass.
            if (isLogin) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (!PhoneUtil.isPhone(phone)) {
                    ToastUtil.show("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (!cb.isChecked()) {
                    ToastUtil.show("尚未同意《用户协议》、《隐私政策》");
                    return;
                }

                HttpApp.loginIndex(phone, pwd, new JsonCallback<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> userBaseModel) {
                        // The server message is shown for any response. User data is saved and
                        // MainActivity opened only when code is 0 and data is present; otherwise
                        // the screen stays open.
                        ToastUtil.show(userBaseModel.message);
                        if (userBaseModel.code == 0) {
                            if (userBaseModel.data != null) {
                                // Only non-null fields go into the map, so no null value is passed
                                // to SpUtil.
                                Map<String, String> map = new HashMap<>();
                                if (userBaseModel.data.member_id != null)
                                    map.put("member_id", userBaseModel.data.member_id);
                                if (userBaseModel.data.avatar != null)
                                    map.put("avatar", userBaseModel.data.avatar);
                                if (userBaseModel.data.nickname != null)
                                    map.put("nickname", userBaseModel.data.nickname);
                                if (userBaseModel.data.phone != null)
                                    map.put("phone", userBaseModel.data.phone);
                                if (userBaseModel.data.distribution_id != null)
                                    map.put("distribution_id", userBaseModel.data.distribution_id);
                                if (userBaseModel.data.invitation_code != null)
                                    map.put("invitation_code", userBaseModel.data.invitation_code);
                                if (userBaseModel.data.member_rank_id != null)
                                    map.put("member_rank_id", userBaseModel.data.member_rank_id);
                                SpUtil.getInstance().setMultiStringValue(map);

                                // Finishing after starting MainActivity removes this screen, so
                                // going back from the main screen does not return here.
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }
                        }
                    }

                    // This pair of overrides, repeated on every JsonCallback in this file,
                    // supplies a DialogUtil loading dialog and returns true from
                    // showLoadingDialog.
                    @Nullable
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
                // Registration runs the same checks as login, with the SMS code check inserted
                // between phone format and password.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (!PhoneUtil.isPhone(phone)) {
                    ToastUtil.show("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }

                if (!cb.isChecked()) {
                    ToastUtil.show("尚未同意《用户协议》、《隐私政策》");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("phone", phone);
                params.put("password", pwd);
                params.put("code", code);
                // dev_type is always sent as "1". invitation_code is added only when the field is
                // non-empty, so an empty invite leaves the key out entirely.
                params.put("dev_type", "1");
                if (!invite.isEmpty()) {
                    params.put("invitation_code", invite);
                }

                // In invitation mode the request is posted here with the stored token header. The
                // screen closes only when the response code is 0, without storing the user or
                // opening MainActivity.
                if (f2f) {
                    // The URL is HttpClient.getBaseUrl() plus the register/tel path. The token
                    // header is read from SpUtil at click time, so it reflects whatever is saved
                    // then.
                    OkGo.<String>post(HttpClient.getBaseUrl() + "register/tel")
                            .headers("token", SpUtil.getInstance().getStringValue("token"))
                            .headers("Connection","keep-alive")
                            .params(params)
                            .execute(new StringCallback() {
                                // Kept per request so that onFinish can dismiss the dialog created
                                // in onStart. The null and isShowing checks cover a finish with no
                                // dialog showing.
                                private Dialog dialog;
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // StringCallback delivers only the raw body, so Gson and a
                                    // TypeToken turn it into the same BaseModel<User> shape that
                                    // the HttpApp callbacks receive.
                                    BaseModel<User> userBaseModel = new Gson().fromJson(response.body(), new TypeToken<BaseModel<User>>() {
                                    }.getType());
                                    ToastUtil.show(userBaseModel.message);
                                    if (userBaseModel.code == 0) {
                                        finish();
                                    }
                                }
                                @Override
                                public void onStart(Request<String, ? extends Request> request) {
                                    super.onStart(request);
                                    dialog = DialogUtil.loadingDialog(mContext);
                                    dialog.show();
                                }
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    if (dialog!=null&&dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                }
                            });
                    // Returning here keeps the HttpApp.registerTel call below from sending a
                    // second registration.
                    return;
                }

                // Outside invitation mode, registration goes through HttpApp. On code 0 with data,
                // it saves the user and opens MainActivity just as login does.
                HttpApp.registerTel(params, new JsonCallback<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> userBaseModel) {
                        ToastUtil.show(userBaseModel.message);
                        if (userBaseModel.code == 0) {
                            if (userBaseModel.data != null) {
                                Map<String, String> map = new HashMap<>();
                                if (userBaseModel.data.member_id != null)
                                    map.put("member_id", userBaseModel.data.member_id);
                                if (userBaseModel.data.avatar != null)
                                    map.put("avatar", userBaseModel.data.avatar);
                                if (userBaseModel.data.nickname != null)
                                    map.put("nickname", userBaseModel.data.nickname);
                                if (userBaseModel.data.phone != null)
                                    map.put("phone", userBaseModel.data.phone);
                                if (userBaseModel.data.distribution_id != null)
                                    map.put("distribution_id", userBaseModel.data.distribution_id);
                                if (userBaseModel.data.invitation_code != null)
                                    map.put("invitation_code", userBaseModel.data.invitation_code);
                                if (userBaseModel.data.member_rank_id != null)
                                    map.put("member_rank_id", userBaseModel.data.member_rank_id);
                                SpUtil.getInstance().setMultiStringValue(map);

                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }
                        }
                    }

                    @Nullable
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
        et_phone = findViewById(R.id.et_phone);
        ll = findViewById(R.id.ll);
        et_code = findViewById(R.id.et_code);
        ctv = findViewById(R.id.ctv);
        et_pwd = findViewById(R.id.et_pwd);
        // Masks the typed password characters.
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_invite = findViewById(R.id.et_invite);
        tv_forget = findViewById(R.id.tv_forget);
        cb = findViewById(R.id.cb);

        // The code button checks the phone the same way as the confirm button, in the same order,
        // before requesting an SMS code.
        ctv.setOnClickListener(v -> {
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!PhoneUtil.isPhone(phone)) {
                ToastUtil.show("手机号格式不正确");
                return;
            }
            HttpApp.smsSend("1", phone, new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> voidBaseModel) {
                    ToastUtil.show(voidBaseModel.message);
                    // The countdown starts only on code 0, so a rejected send does not start the
                    // timer.
                    if (voidBaseModel.code == 0) {
                        ctv.start();
                    }
                }

                @Nullable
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

        // Opens ResetPwdActivity without finishing this one, so going back returns to this screen.
        tv_forget.setOnClickListener(v -> {
            startActivity(new Intent(this, ResetPwdActivity.class));
        });



        // Opened from an invitation: registration only, with the invitation code prefilled
        f2f = getIntent().getBooleanExtra("f2f", false);
        if (f2f) {
            // performClick runs the register tab listener, which shows the code row and invitation
            // field. Making the login tab unclickable afterwards keeps the screen in registration
            // mode.
            tv_register.performClick();
            tv_login.setClickable(false);
            String invitation_code = getIntent().getStringExtra("invitation_code");
            // A missing extra gives null, which setText shows as an empty field.
            et_invite.setText(invitation_code);
        }
    }

    /**
     * Read by the confirm lambda on each click; it is set near the end of main from the intent,
     * before any user click.
     */
    private boolean f2f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }
}
