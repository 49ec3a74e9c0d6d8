/*
 * Collects a product name, contact name, phone and reason, checks that none is blank, and submits
 * them through HttpApp.feedback along with the "type" extra from the launching intent. When images
 * were picked in the ImageSelectorView, their compressed files are uploaded first through
 * HttpApp.imageAppUploads, and the returned url is added as the "file" parameter of the same
 * submission. The screen closes only when the submission reports code 0, and the server message is
 * toasted on every successful response. Picker results reach the selector through
 * onActivityResult, so the image list read at submit time reflects what was chosen.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.ImageSelectorView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.FileUploadModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExceptionActivity2 extends AbsActivity {
    /**
     * Held as a field because onActivityResult must forward picker results to it, and the submit
     * handler reads its selection later.
     */
    private ImageSelectorView isv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception2;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        // This extra decides both the title ("3" gives one title, any other value the other) and
        // the "type" parameter sent to the server. equals is called on it directly, so the
        // launching intent is expected to supply it.
        String type = getIntent().getStringExtra("type");
        if (type.equals("3")){
            setTitle("终端申请");
        }else {
            setTitle("终端解绑");
        }




        EditText projectNameEt = findViewById(R.id.et_project_name);
        EditText nameEt = findViewById(R.id.et_name);
        EditText phoneEt = findViewById(R.id.et_phone);
        EditText reasonEt = findViewById(R.id.et_reason);
        isv = findViewById(R.id.isv);

        // Fields are read and trimmed at click time. Checks run in on-screen order, and the first
        // blank field shows its prompt and stops the submit, so a blank name together with a blank
        // phone reports only the name.
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            String productName = projectNameEt.getText().toString().trim();
            String name = nameEt.getText().toString().trim();
            String phone = phoneEt.getText().toString().trim();
            String reason = reasonEt.getText().toString().trim();

            if (TextUtils.isEmpty(productName)) {
                ToastUtil.show("请输入产品名称");
                return;
            }

            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("请输入联系人姓名");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入联系人电话");
                return;
            }

            if (TextUtils.isEmpty(reason)) {
                ToastUtil.show("请输入申请理由");
                return;
            }

            List<LocalMedia> selectList = isv.getSelectList();
            // With no images the form is posted directly; otherwise the upload must finish first,
            // because the submission needs the url it returns.
            if (selectList.isEmpty()) {
                HttpParams params = new HttpParams();
                params.put("type",type);
                params.put("name", name);
                params.put("product_name", productName);
                params.put("phone", phone);
                params.put("content", reason);

                HttpApp.feedback(params, new JsonCallback<BaseModel<Void>>() {

                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        ToastUtil.show(model.message);
                        // Only code 0 closes the screen; any other code leaves the form filled so
                        // the user can correct it and resend after reading the toasted message.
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
                List<File> list = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    // Each selected item contributes its compressed copy, one File per item, in
                    // selection order.
                    list.add(new File(media.getCompressPath()));
                }

                // This dialog is managed by hand: it is shown in onStart and dismissed in
                // onFinish, so it covers the whole upload, while the nested feedback call supplies
                // its own loading dialog.
                Dialog dialog = DialogUtil.loadingDialog(mContext);
                HttpApp.imageAppUploads(list, "goods", new JsonCallback<FileUploadModel>() {

                    @Override
                    public void onStart(Request<FileUploadModel, ? extends Request> request) {
                        super.onStart(request);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(FileUploadModel model) {
                        // The single url from the upload response becomes the "file" parameter;
                        // the other form values are the ones captured when the button was clicked.
                        String images = model.url;
                        HttpParams params = new HttpParams();
                        // Reads the same extra as the outer type variable, so both branches send
                        // the same value.
                        params.put("type",getIntent().getStringExtra("type"));
                        params.put("name", name);
                        params.put("product_name", productName);
                        params.put("phone", phone);
                        params.put("content", reason);
                        params.put("file", images);

                        HttpApp.feedback(params, new JsonCallback<BaseModel<Void>>() {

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

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing here rather than in onSuccess also clears the dialog when the
                        // upload fails.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the selector handle the results of the picker screens, which is how
        // chosen images reach getSelectList.
        isv.delegateResult(requestCode, resultCode, data);
    }
}
