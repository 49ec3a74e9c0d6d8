/*
 * Lets the user ship one order by picking a logistics company and typing or scanning a waybill
 * number, then posting both to the server. The order id comes in as the "id" extra set by start.
 * The scan button asks for camera permission and opens CaptureActivity with request code 200.
 * onActivityResult then writes the scanned "result_string" into the waybill field. The company
 * picker stores its choice in curModel, and submit sends that company's express_id and name with
 * the trimmed waybill text. The screen closes only when the server replies with code 0.
 */
package com.lc.pusihuiapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.LogisticsCompanyResultModel;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class DeliverGoodsActivity extends AbsActivity {
    private EditText et;
    private TextView tv_result;
    private TextView tv_company;

    /**
     * Callers must pass the order id here, because the submit handler reads it back from the "id"
     * extra and sends it as order_attach_id.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, DeliverGoodsActivity.class).putExtra("id", id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_goods;
    }

    /**
     * Set only by the company picker callback. The submit handler reads its express_id and name,
     * so a company has to be chosen through ExpressListActivity before submitting.
     */
    private LogisticsCompanyResultModel.Result.LogisticsCompanyModel curModel;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("订单发货");
        findViewById(R.id.iv_scan).setOnClickListener(v -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            // 必须要申请的权限
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new io.reactivex.rxjava3.functions.Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Throwable {
                    // When camera permission is granted, the scanner opens with request code 200,
                    // which onActivityResult matches. When it is refused, the app's settings page
                    // opens so the user can grant it there.
                    if (aBoolean) {
                        startActivityForResult(new Intent(DeliverGoodsActivity.this, CaptureActivity.class), 200);
                    } else {
                        PermissionChecker.launchAppDetailsSettings(DeliverGoodsActivity.this);
                    }
                }
            });

        });
        findViewById(R.id.tv).setOnClickListener(v -> {
        });
        // et and tv_result are bound to the same view id. Text written by a scan result through et
        // is therefore what the submit handler reads through tv_result.
        et = (EditText) findViewById(R.id.tv_result);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker hands back the chosen company through this callback, and the shown
                // name and the model used for the request are updated together.
                ExpressListActivity.start(mContext, model -> {
                    curModel = model;
                    tv_company.setText(model.name);
                });
            }
        });
        findViewById(R.id.tv).setOnClickListener(v -> {
            String company = tv_company.getText().toString().trim();
            // Validation checks the shown company name first and then the waybill number, stopping
            // with a toast at the first empty one.
            if (TextUtils.isEmpty(company)) {
                ToastUtil.show("请选择快递公司");
                return;
            }
            String result = tv_result.getText().toString().trim();
            if (TextUtils.isEmpty(result)) {
                ToastUtil.show("请输入快递运单号");
                return;
            }

            HttpParams params = new HttpParams();
            params.put("order_attach_id", getIntent().getStringExtra("id"));
            params.put("express_value", curModel.express_id);
            params.put("express_number", result);
            params.put("express_name", curModel.name);
            // A loading dialog covers the request. The server message is toasted on every success
            // callback, but only code 0 closes the screen.
            HttpApp.platform_Goods_Deliver(params, new JsonCallback<BaseDataResult>() {
                @Override
                public void onSuccess(BaseDataResult baseModel) {
                    ToastUtil.show(baseModel.message);
                    if (baseModel.code == 0) {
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

        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 from the scanner is handled. A missing intent or missing extras
        // leaves the waybill field unchanged.
        switch (requestCode) {
            case 200:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("result_string");
                et.setText(result);
                break;
        }

    }
}
