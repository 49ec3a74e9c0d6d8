/*
 * Edits one saved delivery address passed in through the "addressItem" intent extra, and can also
 * delete it. initView copies the item's region, address and default flag into fields and fills the
 * form. The area dialog and the default checkbox then overwrite those fields. Tapping tv checks
 * the form in a fixed order and calls addressAdd, which sends the fields with the item's
 * member_address_id. The title-bar delete goes through an AffirmDialog to deleteAddress, and both
 * requests, on code 0, post an AddressChangeEvent and close the screen, which makes
 * AddressListActivity reload its first page.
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
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.dialog.ChooseAreaDialog;
import com.lc.pusihuiapp.entity.AreaDataItem;
import com.lc.pusihuiapp.event.AddressChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.util.TextUtil;
import com.luck.picture.lib.tools.ToastUtils;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class AddressEditActivity extends AbsActivity implements View.OnClickListener{

    
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private LinearLayout addChooiceAreaLayout;
    private TextView addChooiceAreaTv;

    private ChooseAreaDialog areaDialog;
    private CheckBox cb;
    private TextView tv;
    /**
     * Read once in initView; both the update and the delete take member_address_id from it.
     */
    AddressDataItem addressItem;
    private AffirmDialog affirmDialog;
    /**
     * 1 when the address is the default and 0 otherwise; it stays 0 when no item was passed, is
     * seeded from the item, and then follows the checkbox.
     */
    private int is_default;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("修改地址");
        // The confirmation dialog is built anew on each tap; only onAffirm acts, and cancelling
        // does nothing.
        setTitleRight("删除",v->{
            affirmDialog = new AffirmDialog(mContext, "您确定删除当前的收货地址吗？") {
                @Override
                public void onAffirm() {
                    deleteAddress(addressItem.member_address_id);
                }

                @Override
                public void onCancle() {

                }
            };
            affirmDialog.show();
        });
        initView();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);

        addChooiceAreaLayout = (LinearLayout) findViewById(R.id.add_chooice_area_layout);
        addChooiceAreaLayout.setOnClickListener(this);
        addChooiceAreaTv = (TextView) findViewById(R.id.add_chooice_area_tv);
        etAddress = (EditText) findViewById(R.id.et_address);
        cb = findViewById(R.id.cb);
        tv = findViewById(R.id.tv);
        tv.setOnClickListener(this);
        // This has to run before cb.setChecked below, because the checkbox state comes from the
        // is_default copied out of this item.
        addressItem  = (AddressDataItem) getIntent().getSerializableExtra("addressItem");

        if (addressItem != null) {
            province = addressItem.province;
            city = addressItem.city;
            area = addressItem.area;
            street = addressItem.street;
            address = addressItem.address;
            is_default = addressItem.is_default;

            etName.setText(addressItem.name);
            etPhone.setText(addressItem.phone);
            // The label joins the three region names with spaces, the same format the area dialog
            // callback writes.
            addChooiceAreaTv.setText(addressItem.province + " " + addressItem.city + " " + addressItem.area);
            etAddress.setText(addressItem.address);
        }
        // The listener is attached after setChecked, so seeding the box does not pass through it;
        // later toggles store 1 or 0.
        cb.setChecked(is_default ==1);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                is_default= isChecked ? 1:0;
            }
        });
    }

    
    /**
     * Deletes by id; on failure only the server message is shown and the screen stays open.
     */
    final void deleteAddress(String id){
        HttpParams params = new HttpParams();
        params.put("member_address_id", id);

        HttpApp.addressDelete(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0){
                    EventBus.getDefault().post(new AddressChangeEvent());
                    finish();
                }else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends an update: the region names come from the fields, and the text fields are read from
     * the form at send time.
     */
    private void addressAdd() {

        HttpParams params = new HttpParams();

        params.put("name", etName.getText().toString());
        params.put("phone",etPhone.getText().toString());
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        // street is always sent empty and lat/lng as "0", whatever the dialog or the stored item
        // held.
        params.put("street", "");
        params.put("address", etAddress.getText().toString());
        params.put("is_default",is_default);
        params.put("location_address","");
        params.put("lat","0");
        params.put("lng", "0");
        params.put("member_address_id",addressItem.member_address_id);
        HttpApp.addressUpdata(params, new JsonCallback<BaseDataResult>() {

            @Override
            public void onSuccess(BaseDataResult result) {
                // The server message is shown for success and failure alike; only code 0 notifies
                // the list and closes.
                ToastUtil.show(result.message);
                if (result.code == 0) {
                    EventBus.getDefault().post(new AddressChangeEvent());
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }



    /**
     * Region fields shared by initView, the area dialog callback and addressAdd; whichever wrote
     * last is what gets sent.
     */
    private String province;
    private String city;
    private String area;
    private String street="";
    private String address;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_chooice_area_layout:
                // The dialog is created on the first tap and the same instance is shown on later
                // taps.
                if (areaDialog == null) {
                    areaDialog = new ChooseAreaDialog(this, new ChooseAreaDialog.GetAreaInfoCallback() {
                        @Override
                        public void getAddress(AreaDataItem provinceItem, AreaDataItem cityItem, AreaDataItem areaItem, AreaDataItem streetItem) {
                            // The street level the dialog returns is ignored, and street is reset
                            // to empty.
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
                // The checks stop at the first failure and show that field's hint as the message;
                // for example, an empty name stops before the phone is looked at.
                String name = etName.getEditableText().toString();
                String mobile = etPhone.getEditableText().toString();
                String addr = etAddress.getEditableText().toString();
                if(TextUtil.isNull(name)){
                    ToastUtils.s(this, etName.getHint().toString());
                    return;
                }

                if(TextUtil.isNull(mobile)){
                    ToastUtils.s(this, etPhone.getHint().toString());
                    return;
                }

                // The area counts as unset while the label still shows the prompt text or is
                // empty; a loaded item or a dialog choice replaces it.
                if (addChooiceAreaTv.getText().toString().equals("请选择地区") || TextUtil.isNull(addChooiceAreaTv.getText().toString())) {
                    ToastUtils.s(this,"请选择地区");
                    return;
                }

                if (TextUtil.isNull(addr)) {
                    ToastUtils.s(this,etAddress.getHint().toString());
                    return;
                }

                addressAdd();
                break;



        }
    }
}
