/*
 * Collects a new shipping address, checks it and posts it to the server. The area dialog fills the
 * province, city and area fields and the area label. Submit checks name, phone, area and detail
 * address in that order and stops at the first one that is empty. On a success code, the activity
 * posts an AddressChangeEvent on the default EventBus and closes.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.ChooseAreaDialog;
import com.lc.pusihuiapp.entity.AreaDataItem;
import com.lc.pusihuiapp.event.AddressChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.util.TextUtil;
import com.luck.picture.lib.tools.ToastUtils;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends AbsActivity implements View.OnClickListener {

    private EditText etName, etPhone;
    private LinearLayout addChooiceAreaLayout;
    private TextView addChooiceAreaTv, tv;
    private EditText etAddress;
    private CheckBox cb;
    private String address, province, city, area, street = "";
    private ChooseAreaDialog areaDialog;
    /**
     * Set to 1 while the checkbox is checked and 0 otherwise. It stays 0 if the box is never
     * touched.
     */
    private int is_default;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("新建收货地址");
        initView();
    }

    private void initView() {
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        addChooiceAreaLayout = findViewById(R.id.add_chooice_area_layout);
        addChooiceAreaLayout.setOnClickListener(this);
        addChooiceAreaTv = findViewById(R.id.add_chooice_area_tv);
        etAddress = findViewById(R.id.et_address);
        cb = findViewById(R.id.cb);
        tv = findViewById(R.id.tv);
        tv.setOnClickListener(this);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                is_default = isChecked ? 1 : 0;
            }
        });
    }

    private void addressAdd( ) {
        // Only the text inputs, the dialog's area fields and is_default vary. street,
        // location_address, lat and lng are always sent as "" or "0".
        HttpParams params = new HttpParams();
        params.put("name",etName.getText().toString());
        params.put("phone",etPhone.getText().toString());
        // These fields stay null until the dialog has returned a choice. The label check in
        // onClick stops submission before that.
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("street","");
        params.put("address",etAddress.getText().toString());
        params.put("is_default",is_default);
        params.put("location_address","");
        params.put("lat","0");
        params.put("lng","0");

        HttpApp.addressAdd(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseDataResult result) {
                ToastUtil.show(result.message);
                if (result.code == 0) {
                    // Posted before finish(), so EventBus subscribers hear of the change while
                    // this screen is still closing.
                    EventBus.getDefault().post(new AddressChangeEvent());
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_chooice_area_layout:
                // The dialog is built on the first tap and reused afterwards.
                if (areaDialog == null) {
                    areaDialog = new ChooseAreaDialog(this, new ChooseAreaDialog.GetAreaInfoCallback() {
                        @Override
                        public void getAddress(AreaDataItem provinceItem, AreaDataItem cityItem, AreaDataItem areaItem, AreaDataItem streetItem) {
                            // The street item is ignored. The label shows province, city and area
                            // separated by spaces, and it is what the submit check reads.
                            province = provinceItem.area_name;
                            city = cityItem.area_name;
                            area = areaItem.area_name;
                            street = "";
                            addChooiceAreaTv.setText(province + " " + city + " " + area);
                        }
                    });
                }
                areaDialog.show();
                break;
            case R.id.tv:

                String name = etName.getEditableText().toString();
                String phone = etPhone.getEditableText().toString();
                String address = etAddress.getEditableText().toString();
                if (TextUtil.isNull(name)) {
                    // The field's hint text is shown as the error message.
                    ToastUtils.s(this, etName.getHint().toString());
                    return;
                } else if (TextUtil.isNull(phone)) {
                    ToastUtils.s(this, etPhone.getHint().toString());
                    return;
                } else if (addChooiceAreaTv.getText().toString().equals("请选择地区") || TextUtil.isNull(addChooiceAreaTv.getText().toString())) {
                    ToastUtils.s(this, "请选择地区");
                    return;
                } else if (TextUtil.isNull(address)) {
                    ToastUtils.s(this, etAddress.getHint().toString());
                    return;
                }

                // Reached only when name, phone, area label and detail address are all non-empty.
                addressAdd();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }
}
