/*
 * Collects return-shipping details for a refund and posts them to the goods-return endpoint:
 * courier, tracking number, phone, an optional reason and optional photos. The refund id and
 * distribution_type arrive as Intent extras, and distribution_type only decides whether the second
 * return-type radio button is shown. On submit, any picked photos are uploaded first and the URL
 * returned is passed to toSubmitRefund; with no photos the submission goes straight out with an
 * empty URL. A successful submission posts OrdeRefundChangeEvent on the default EventBus and
 * closes the screen.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.ImageSelectorView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.FileUploadModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写退货物流信息
 */
public class RefundLogisticsActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Overwritten in main with the Intent extra; getStringExtra gives null if the extra is absent.
     */
    private String order_goods_refund_id = "";
    /**
     * Read with a default of 0; only the value 2 makes the second return-type option visible.
     */
    private int distribution_type;

    private LinearLayout refundTypeLayout;
    private RadioGroup typeRaidoGroup;
    private RadioButton typeRaido1, typeRaido2;
    private TextView submitTv;
    private LinearLayout chooseLogisticsLayout;
    private TextView companyTv;
    private EditText logisticsNumberEt;
    private EditText phoneEt;
    private EditText reasonEt;

    /**
     * Courier code chosen in ExpressListActivity; it stays empty until a company is picked, while
     * companyTv holds the display name that is sent as express_name.
     */
    private String express_value = "";
    /**
     * Sent as return_type: 1 for the first radio button, 2 for the second; it starts at 1, so a
     * submission without touching the group still carries 1.
     */
    private int return_type = 1;
    /**
     * Holds the photos to attach; the picker's result reaches it through onActivityResult.
     */
    public ImageSelectorView imageSelectorView;

    @Override
    protected void main(Bundle state) {
        setTitle("填写退货物流");

        order_goods_refund_id = getIntent().getStringExtra("order_goods_refund_id");
        distribution_type = getIntent().getIntExtra("distribution_type", 0);
        // initView must run before the visibility check because typeRaido2 is only assigned there.
        initView();
        if (distribution_type == 2) {
            typeRaido2.setVisibility(View.VISIBLE);
        } else {
            typeRaido2.setVisibility(View.GONE);
        }
    }

    private void initView() {
        imageSelectorView = findViewById(R.id.send_refund_imageSelectorView);
        refundTypeLayout = findViewById(R.id.send_type_layout);
        typeRaidoGroup = findViewById(R.id.send_radiogroup);
        typeRaido1 = findViewById(R.id.send_radiog1);
        typeRaido2 = findViewById(R.id.send_radiog2);
        submitTv = findViewById(R.id.send_sumbit_tv);
        chooseLogisticsLayout = findViewById(R.id.choose_logistics_company_layout);
        companyTv = findViewById(R.id.company_name_tv);
        logisticsNumberEt = findViewById(R.id.refund_logistics_number_et);
        phoneEt = findViewById(R.id.send_phone_et);
        reasonEt = findViewById(R.id.send_refund_reason_et);


        // Keeps return_type in step with the checked button; any other id leaves it unchanged.
        typeRaidoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.send_radiog1:
                        return_type = 1;
                        break;
                    case R.id.send_radiog2:
                        return_type = 2;
                        break;
                }
            }
        });

        submitTv.setOnClickListener(this);
        chooseLogisticsLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the image selector, which is how the photo
        // picker's result reaches it.
        imageSelectorView.delegateResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_logistics_company_layout:
                // The callback stores the courier code for the request and shows the name, which
                // is also the text the first submit check reads.
                ExpressListActivity.start(mContext, model -> {
                    express_value = model.code;
                    companyTv.setText(model.name);
                });
                break;
            case R.id.send_sumbit_tv:
                // Checks run in the order company, tracking number, phone, and the first empty
                // field's hint is shown as the toast; the reason and the photos are optional.
                if (TextUtils.isEmpty(companyTv.getText().toString())) {
                    ToastUtil.show(companyTv.getHint().toString());
                } else if (TextUtils.isEmpty(logisticsNumberEt.getText().toString())) {
                    ToastUtil.show(logisticsNumberEt.getHint().toString());
                } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.show(phoneEt.getHint().toString());
                } else {
                    if (imageSelectorView.getSelectList().size() > 0) {
                        List<File> imgList = new ArrayList<>();
                        for (LocalMedia localMedia : imageSelectorView.getSelectList()) {
                            // Each item's compressed path is used, so the compressed copies are
                            // what gets uploaded.
                            imgList.add(new File(localMedia.getCompressPath()));
                        }
                        uploadImgs(imgList);
                    } else {
                        toSubmitRefund("");
                    }

                }
                break;
        }
    }

    /**
     * All files go up in one request under "goods"; the loading dialog is shown in onStart and
     * dismissed in onFinish. The refund is submitted only when the response code is 0, using the
     * single url returned; any other code shows an upload-failure toast and nothing is submitted.
     */
    private void uploadImgs(List<File> imgsList) {
        Dialog dialog = DialogUtil.loadingDialog(mContext);
        HttpApp.imageAppUploads(imgsList, "goods", new JsonCallback<FileUploadModel>() {
            @Override
            public void onStart(Request<FileUploadModel, ? extends Request> request) {
                super.onStart(request);
                dialog.show();
            }

            @Override
            public void onSuccess(FileUploadModel uploadModel) {
                if (uploadModel.code == 0) {
                    toSubmitRefund(uploadModel.url);
                } else {
                    ToastUtil.show("图片上传失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the request from the current field values: take_id is always empty and
     * return_multiple_file carries either the upload URL or an empty string. The server message is
     * always toasted; only code 0 posts the change event for subscribers and finishes the screen.
     */
    private void toSubmitRefund(String urlStr) {
        HttpParams params = new HttpParams();
        params.put("order_goods_refund_id", order_goods_refund_id);
        params.put("return_type", return_type);
        params.put("take_id", "");
        params.put("express_name", companyTv.getText().toString());
        params.put("return_reason", reasonEt.getEditableText().toString().trim());
        params.put("express_value", express_value);
        params.put("express_number", logisticsNumberEt.getEditableText().toString().trim());
        params.put("phone", phoneEt.getEditableText().toString().trim());
        params.put("return_multiple_file", urlStr);
        HttpApp.toGoodsReturn(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult baseDataResult) {

                ToastUtil.show(baseDataResult.message);
                if (baseDataResult.code == 0) {
                    EventBus.getDefault().post(new OrdeRefundChangeEvent());
                    finish();

                }


            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_logistics_layout;
    }
}
