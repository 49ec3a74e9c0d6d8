/*
 * Refund form for one order item, passed in the intent as "refundItem". main fills the goods card,
 * derives the initial is_get_goods, hides the type selector when it does not apply, and fetches
 * the maximum refundable amount. On submit, onClick checks the reason, the amount and the maximum.
 * It then either uploads the selected images and submits with the returned URL, or submits
 * directly with an empty path. A successful submit posts OrdeRefundChangeEvent, closes
 * RefundTypeActivity through ActivityStack and finishes this screen.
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
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihui.common.widgets.ImageSelectorView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.entity.RefundItemData;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.FileUploadModel;
import com.lc.pusihuiapp.model.RefundMoneyResult;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.UtilFormat;
import com.lc.pusihuiapp.view.MyPriceEditText;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundActivity extends AbsActivity implements View.OnClickListener{
    public ImageSelectorView imageSelectorView;
    public RefundItemData orderRefundItem;

    private LinearLayout refundTypeLayout;
    private RadioGroup typeRaidoGroup;
    private RadioButton typeRaido1;
    private RadioButton typeRaido2;

    private RoundedImageView goodsImg;
    private TextView goodsTitleTv;
    private TextView goodsAttrTv;
    private TextView goodsPriceTv;
    private TextView goodsNumberTv;

    private TextView typeMessageTv;
    private TextView refundPriceTv;

    private EditText reasonEt;
    private MyPriceEditText priceEt;
    private TextView submitTv;

    /**
     * Maximum refundable amount as text. It stays "0" until getRefundPrice succeeds, so before
     * that any amount above zero fails the check in onClick.
     */
    private String trueMoney = "0";
    private String sub_freight_price = "0";

    /**
     * Value sent to the server as is_get_goods, either "1" or "2". It is set from the intent in
     * main and changed by the radio group.
     */
    private String is_get_goods="";
    private String order_goods_id="";

    private void getRefundPrice(String order_goods_id){
        // On code 0 stores max_total and the freight part. The freight note is added only when
        // sub_freight_price is non-empty, not "0", and the item is not marked isSend. Example:
        // max_total "58.00", sub_freight_price "6", isSend false gives "最多¥58.00,含快递费6元".
        HttpApp.getRefundPrice(order_goods_id, new JsonCallback<RefundMoneyResult>() {
            @Override
            public void onSuccess(RefundMoneyResult responseInfo) {
                if (responseInfo.code == 0) {
                    trueMoney = responseInfo.result.max_total;
                    sub_freight_price = responseInfo.result.sub_freight_price;

                    if (TextUtils.isEmpty(responseInfo.result.sub_freight_price) || responseInfo.result.sub_freight_price.equals("0")||orderRefundItem.isSend) {
                        refundPriceTv.setText("最多¥" + trueMoney);
                    } else {
                        refundPriceTv.setText("最多¥" + trueMoney + ",含快递费" + sub_freight_price +"元");
                    }
                }else {
                    ToastUtil.show(responseInfo.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void uploadImgs(List<File> files){
        // The dialog is created up front, shown in onStart and dismissed in onFinish, so it closes
        // whether the upload succeeds or fails.
        Dialog dialog = DialogUtil.loadingDialog(mContext);
        HttpApp.imageAppUploads(files, "goods",
                new JsonCallback<FileUploadModel>() {

            @Override
            public void onStart(Request<FileUploadModel, ? extends Request> request) {
                super.onStart(request);
                dialog.show();
            }

            @Override
            public void onSuccess(FileUploadModel responseInfo) {
                // Only a code-0 upload goes on to the refund request, passing the returned url as
                // multiple_file. A failed upload just toasts, and nothing is submitted.
                if (responseInfo.code == 0) {
                    toSubmitRefund(responseInfo.url);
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

    private void toSubmitRefund(String uploadPath){
        // The reason and amount are read from the fields again at send time. phone is always sent
        // as an empty string.
        HttpParams params = new HttpParams();
        params.put("order_goods_id",order_goods_id);
        params.put("type",orderRefundItem.type);
        params.put("is_get_goods",is_get_goods);
        params.put("refund_amount",priceEt.getText().toString().trim());
        params.put("reason",reasonEt.getText().toString().trim());
        params.put("phone","");
        params.put("multiple_file",uploadPath);
        HttpApp.toSubmitRefund(params, new JsonCallback<BaseDataResult>() {

            @Override
            public void onSuccess(BaseDataResult responseInfo) {
                ToastUtil.show(responseInfo.message);
                if (responseInfo.code == 0) {
                    // The event is posted before the screens close so listeners can refresh order
                    // state. RefundTypeActivity instances are then finished, followed by this
                    // activity.
                    EventBus.getDefault().post(new OrdeRefundChangeEvent());
                    ActivityStack.finishActivities(RefundTypeActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("退款");
        // Everything below dereferences this item, so the intent must carry a RefundItemData under
        // "refundItem".
        orderRefundItem = (RefundItemData) getIntent().getSerializableExtra("refundItem");
        imageSelectorView = (ImageSelectorView) findViewById(R.id.refund_imageSelectorView);
        refundTypeLayout = findViewById(R.id.refund_type_layout);

        typeRaidoGroup = (RadioGroup) findViewById(R.id.refund_type_radiogroup);
        typeRaido1 = (RadioButton) findViewById(R.id.refund_radiog1);
        typeRaido2 = (RadioButton) findViewById(R.id.refund_radiog2);
        submitTv = (TextView) findViewById(R.id.refund_sumbit_tv);
        priceEt = (MyPriceEditText) findViewById(R.id.refund_price_et);
        reasonEt = (EditText) findViewById(R.id.refund_reason_et);
        goodsImg = (RoundedImageView) findViewById(R.id.refund_goods_img);
        goodsTitleTv = (TextView) findViewById(R.id.refund_goods_title_tv);
        goodsAttrTv = (TextView) findViewById(R.id.refund_goods_attr_tv);
        goodsPriceTv = (TextView) findViewById(R.id.refund_goods_price_tv);
        goodsNumberTv = (TextView) findViewById(R.id.refund_goods_number_tv);
        typeMessageTv = (TextView) findViewById(R.id.refund_type_message_tv);
        refundPriceTv = (TextView) findViewById(R.id.refund_freight_tv);
        typeRaidoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The first radio button sets "2" and the second sets "1". Any other id leaves the
                // value unchanged.
                switch (checkedId) {

                    case R.id.refund_radiog1:
                        is_get_goods = "2";
                        break;

                    case R.id.refund_radiog2:
                        is_get_goods = "1";
                        break;

                    default:
                        break;
                }
            }
        });

        ImgLoader.displayWithError(mContext, ImageUtils.getImageUrl(orderRefundItem.file), goodsImg, R.mipmap.glide_180_180);
        goodsTitleTv.setText(orderRefundItem.goods_name);
        if (!TextUtils.isEmpty(orderRefundItem.attr)) {
            goodsAttrTv.setText(orderRefundItem.attr);
            goodsAttrTv.setVisibility(View.VISIBLE);
        } else {
            goodsAttrTv.setVisibility(View.INVISIBLE);
        }
        submitTv.setOnClickListener(this);
        order_goods_id = orderRefundItem.order_goods_id;
        // Initial mapping: not sent gives "1", sent and received gives "2", sent but not received
        // gives "1".
        if (orderRefundItem.isSend) {
            if(orderRefundItem.isGet){
                is_get_goods = "2";
            }else
                is_get_goods = "1";
            
        } else {
            is_get_goods = "1";
        }
        // When the item is received or distribution_type is 2, the selector is hidden, so the
        // value chosen above is what gets sent.
        if(orderRefundItem.isGet || orderRefundItem.distribution_type ==2){
            refundTypeLayout.setVisibility(View.GONE);
        }else refundTypeLayout.setVisibility(View.VISIBLE);
        getRefundPrice(order_goods_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imgIntent) {
        super.onActivityResult(requestCode, resultCode, imgIntent);
        // Passes picker results to the selector view so the chosen images appear in getSelectList.
        imageSelectorView.delegateResult(requestCode, resultCode, imgIntent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_sumbit_tv:
                String reason = reasonEt.getText().toString().trim();
                String price = priceEt.getText().toString().trim();
                // An empty field shows its own hint as the toast message.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.show(reasonEt.getHint().toString());
                    return;
                }

                if (TextUtils.isEmpty(price)) {
                    ToastUtil.show(priceEt.getHint().toString());
                    return;
                }

                // The comparison uses Float values. Example: trueMoney "58.00" and an entered "60"
                // give a toast with the formatted maximum, and nothing is sent.
                if (Float.valueOf(price) > Float.valueOf(trueMoney)) {
                    ToastUtil.show("最多可退款金额为" + UtilFormat.getInstance().formatPrice(Double.valueOf(trueMoney)) + "元");
                    return;
                }

                // Collects each selected image's compressed file, uploads them, and submits after
                // the upload returns.
                if (imageSelectorView.getSelectList().size() > 0) {
                    List<File> files = new ArrayList<>();
                    for (LocalMedia medium : imageSelectorView.getSelectList()) {
                        files.add(new File(medium.getCompressPath()));
                    }
                    uploadImgs(files);
                }else{
                    // With no images selected, the refund is submitted at once with an empty
                    // multiple_file.
                    toSubmitRefund("");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }
}
