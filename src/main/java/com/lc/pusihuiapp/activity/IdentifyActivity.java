/*
 * Collects real-name verification details: name, ID number, a bank picked from a server-supplied
 * list, card number, reserved phone, and two ID-card photos. Tapping a photo slot opens the image
 * selector, previews the compressed file, and uploads it at once. The returned URL is kept in
 * id_card_front or id_card_back. The bank list is fetched once when the screen opens, and tapping
 * the bank name does nothing until that list has arrived with code 0. submit checks the fields in
 * a fixed order and sends them in one request; on success it posts MyDataChangeEvent and shows the
 * success dialog.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.interfaces.OnItemClickListener;
import com.lc.pusihui.common.utils.ChooseImageUtils;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.IdentifySucDialog;
import com.lc.pusihuiapp.event.MyDataChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.BankListModel;
import com.lc.pusihuiapp.model.FileUploadModel;
import com.lc.pusihuiapp.util.PopupUtil;
import com.lzy.okgo.request.base.Request;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 */
public class IdentifyActivity extends AbsActivity {


    ImageView iv_zm;
    ImageView iv_fm;

    private EditText et_name;
    private EditText et_id_no;
    TextView tv_bank_name;
    /**
     * Set only by the bank popup, so it stays null until the user picks a bank, and submit refuses
     * to proceed until then.
     */
    String bank_id;
    private EditText et_phone;
    private EditText et_bank_no;

    /**
     * These hold server URLs returned by the upload, not local paths. They are empty until an
     * upload succeeds, and submit stops while either is empty. Picking a new photo replaces the
     * value only when its upload succeeds.
     */
    protected String id_card_front = "";
    protected String id_card_back = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("实名认证");
        iv_zm = findViewById(R.id.iv_zm);
        iv_fm = findViewById(R.id.iv_fm);
        iv_zm.setOnClickListener(v -> {
            // The two selectors use different request codes: 200 here for the front and 201 for
            // the back.
            ChooseImageUtils.startImageSelector(this, 200,
                    1, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // 结果回调
                            if (result != null) {
                                // Only the first returned item is used, and its compressed path is
                                // taken, so the preview and the upload both use the compressed
                                // copy.
                                String path = result.get(0).getCompressPath();

                                File file = new File(path);
                                ImgLoader.display(mContext, file, iv_zm);
                                // The upload runs right after picking, so submit only needs the
                                // stored URL and never touches the file.
                                uploadFile(file, 0);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    });
        });
        iv_fm.setOnClickListener(v -> {
            ChooseImageUtils.startImageSelector(this, 201,
                    1, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // 结果回调
                            if (result != null) {
                                String path = result.get(0).getCompressPath();

                                File file = new File(path);
                                ImgLoader.display(mContext, file, iv_fm);
                                uploadFile(file, 1);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    });
        });
        et_name = findViewById(R.id.et_name);
        et_id_no = findViewById(R.id.et_id_no);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        et_phone = findViewById(R.id.et_phone);
        et_bank_no = findViewById(R.id.et_bank_no);
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            submit();
        });
        // Until this request succeeds, the bank-name view has no click listener.
        getBankList();
    }

    /**
     * @param type 0:身份证正面 1:身份证反面
     */
    final void uploadFile(File file, int type) {
        // The single file is wrapped in a list for the multi-file upload call. Any type other than
        // 0 writes the back-side field; for example, type 1 sets id_card_back.
        List<File> files = new ArrayList<>();
        files.add(file);
        HttpApp.imageAppUploads(files, "goods", new JsonCallback<FileUploadModel>() {

            // Created in onStart and closed in onFinish, so the loading dialog stays up for the
            // whole upload request.
            private Dialog dialog;

            @Override
            public void onStart(Request<FileUploadModel, ? extends Request> request) {
                dialog = DialogUtil.loadingDialog(mContext);
                dialog.show();
            }

            @Override
            public void onSuccess(FileUploadModel fileUploadModel) {
                if (type == 0) {
                    id_card_front = fileUploadModel.url;
                } else {
                    id_card_back = fileUploadModel.url;
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first gap with one toast. For example, if the
     * name is filled but the ID number is empty, only the ID prompt appears. Text is trimmed
     * first, so input that is only spaces counts as empty.
     */
    private void submit() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        String id_no = et_id_no.getText().toString().trim();
        if (TextUtils.isEmpty(id_no)) {
            ToastUtil.show("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(bank_id)) {
            ToastUtil.show("请选择银行卡名称");
            return;
        }
        String bank_no = et_bank_no.getText().toString().trim();
        if (TextUtils.isEmpty(bank_no)) {
            ToastUtil.show("请输入银行卡号");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入预留手机号");
            return;
        }
        if (TextUtils.isEmpty(id_card_front)) {
            ToastUtil.show("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(id_card_back)) {
            ToastUtil.show("请上传身份证反面照");
            return;
        }

        // The loading dialog for this request comes from the two overrides below rather than being
        // managed by hand as in uploadFile.
        HttpApp.indexRealNameAuth(name, id_no, bank_id, bank_no, phone, id_card_front, id_card_back, new JsonCallback<BaseModel<Void>>() {

            @Override
            public void onSuccess(BaseModel<Void> voidBaseModel) {
                // The server message is shown whatever the code, but only code 0 counts as
                // success.
                ToastUtil.show(voidBaseModel.message);
                if (voidBaseModel.code == 0) {
                    // The event tells other listeners that the user's data has changed, before the
                    // success dialog is shown.
                    EventBus.getDefault().post(new MyDataChangeEvent());
                    new IdentifySucDialog().show(getSupportFragmentManager(), IdentifySucDialog.class.getSimpleName());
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

    private void getBankList() {
        HttpApp.getBankList(new JsonCallback<BaseModel<List<BankListModel>>>() {
            @Override
            public void onSuccess(BaseModel<List<BankListModel>> bankListModelBaseModel) {
                // The click listener is attached only on code 0, and the popup reuses the list
                // captured from this response each time it opens.
                if (bankListModelBaseModel.code == 0) {
                    tv_bank_name.setOnClickListener(v -> {
                        PopupUtil.showBankListPopup(mContext, bankListModelBaseModel.data, new OnItemClickListener<BankListModel>() {
                            @Override
                            public void onItemClick(BankListModel bean, int position) {
                                // bank_id is what submit sends; the bank name is only shown to the
                                // user.
                                bank_id = bean.bank_id;
                                tv_bank_name.setText(bean.bank_name);
                            }
                        });
                    });
                }
            }
        });
    }

}
