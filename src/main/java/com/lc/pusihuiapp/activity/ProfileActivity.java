/*
 * Shows the user record returned by HttpApp.myAlreadyRealName and lets the user edit the nickname
 * inline and replace the avatar. main binds the views, wires the nickname field's Done action to a
 * save request, then calls extracted. extracted fills the text views and attaches the click
 * listeners for nickname editing and avatar picking. An avatar change runs as a chain: permission
 * request, single image pick, file upload, then an avatar update with the uploaded URL. After a
 * successful nickname or avatar save, extracted runs again so the screen shows what the server now
 * holds.
 */
package com.lc.pusihuiapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ChooseImageUtils;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.FileUploadModel;
import com.lc.pusihuiapp.model.User;
import com.lzy.okgo.request.base.Request;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AbsActivity {
    CircleImageView civ;
    /**
     * The edit field and tv_nickname take turns being visible: tapping the label shows the field,
     * and a successful save shows the label again.
     */
    EditText et_nickname;
    TextView tv_nickname;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_id_no;
    TextView tv_invite_code;
    TextView tv_register_time;
    TextView tv_account;
    TextView tv_type;
    TextView tv_bank;
    RelativeLayout rlBank;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("个人信息");

        civ = findViewById(R.id.civ);
        tv_nickname = findViewById(R.id.tv_nickname);
        et_nickname = findViewById(R.id.et_nickname);
        tv_name = findViewById(R.id.item_goods_name_tv);
        tv_phone = findViewById(R.id.tv_phone);
        tv_id_no = findViewById(R.id.tv_id_no);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        tv_register_time = findViewById(R.id.tv_register_time);
        tv_account = findViewById(R.id.tv_account);
        tv_type = findViewById(R.id.tv_type);
        tv_bank = findViewById(R.id.tv_bank);
        rlBank = findViewById(R.id.rl_bank);
        // Only the IME Done action sends a request. Any other action returns false so the default
        // handling still runs.
        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Sends the trimmed text exactly as typed, including an empty string. No local
                    // check is made before the request.
                    HttpApp.myOther(et_nickname.getText().toString().trim(), new JsonCallback<BaseModel<Void>>() {
                        @Override
                        public void onSuccess(BaseModel<Void> res) {
                            ToastUtil.show(res.message);
                            // The server message has already been toasted. On a non-zero code the
                            // edit field stays open so the user can try again.
                            if (res.code != 0) {
                                return;
                            }
                            et_nickname.setVisibility(View.GONE);
                            tv_nickname.setVisibility(View.VISIBLE);
                            // Reloads the profile so the label shows the nickname as stored by the
                            // server rather than the typed text.
                            extracted();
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
                    return true; // 表示已处理
                }
                return false; // 没有处理的按键事件，传递给下一个监听器或默认处理
            }
        });

        extracted();
    }

    @SuppressLint("CheckResult")
    final void extracted() {
        HttpApp.myAlreadyRealName(new JsonCallback<BaseModel<User>>() {
            @Override
            public void onSuccess(BaseModel<User> res) {
                if (res.code == 0) {
                    ImgLoader.display(mContext, res.data.avatar, civ);
                    tv_nickname.setText(res.data.nickname);
                    tv_name.setText(res.data.name);
                    tv_phone.setText(res.data.phone);
                    tv_id_no.setText(res.data.id_card);
                    tv_invite_code.setText(res.data.invitation_code);
                    tv_register_time.setText(res.data.register_time);
                    tv_account.setText(res.data.bank_card);
                    tv_type.setText(res.data.type);
                    // The bank row is hidden when the bank name is null or empty. The text is
                    // still assigned either way.
                    boolean noBank = TextUtils.isEmpty(res.data.bank);
                    rlBank.setVisibility(noBank ? View.GONE : View.VISIBLE);
                    tv_bank.setText(res.data.bank);
                    tv_nickname.setOnClickListener(v -> {
                        et_nickname.setVisibility(View.VISIBLE);
                        tv_nickname.setVisibility(View.GONE);
                    });
                    civ.setOnClickListener(v -> {
                        // RxPermissions needs a FragmentActivity, so this cast holds only while
                        // mContext is such an activity.
                        RxPermissions permissions = new RxPermissions((FragmentActivity) mContext);
                        // With several permissions, RxPermissions.request emits one combined
                        // result. It is true only when all three are granted, so denying any one
                        // of them means the picker never opens.
                        permissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                ChooseImageUtils.startImageSelector(ProfileActivity.this, 200, 1, new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> images) {
                                        // Uses only the first selected item and its compressed
                                        // path, which assumes the picker returns at least one
                                        // image.
                                        File f = new File(images.get(0).getCompressPath());
                                        final List<File> files = new ArrayList<>();
                                        files.add(f);
                                        HttpApp.imageAppUploads(files, "goods", new JsonCallback<FileUploadModel>() {
                                            // Holds the loading dialog for this one upload.
                                            // onFinish checks it for null in case onStart never
                                            // ran.
                                            private Dialog dialog;

                                            @Override
                                            public void onStart(Request<FileUploadModel, ? extends Request> request) {
                                                dialog = DialogUtil.loadingDialog(mContext);
                                                dialog.show();
                                            }

                                            @Override
                                            public void onSuccess(FileUploadModel res) {
                                                // A second request stores the uploaded URL as the
                                                // avatar. The profile is reloaded only when that
                                                // request returns code 0, and its message is toasted
                                                // in every case.
                                                HttpApp.myAvatar(res.url, new JsonCallback<BaseModel<Void>>() {
                                                    @Override
                                                    public void onSuccess(BaseModel<Void> res) {
                                                        ToastUtil.show(res.message);
                                                        if (res.code == 0) {
                                                            extracted();
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFinish() {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }

                                    // Cancelling the picker leaves the profile and avatar
                                    // unchanged.
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        });
                    });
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }
}
