/*
 * Edits an Invoice in a bottom sheet form with two invoice kinds ("0" plain, "1" VAT) and two
 * header kinds ("1" personal, "2" company). The constructor copies the invoice's kind, header and
 * area into pending fields. The two radio-group listeners rewrite those pending values and show or
 * hide the matching field groups, and the area dialog updates the pending area. onCreate attaches
 * the listeners first, then checks the radios to match the invoice and fills the inputs. On submit
 * the inputs are validated, written back into the same Invoice and passed to the static
 * onCompleteListener before the sheet closes.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.dialog.ChooseAreaDialog;
import com.lc.pusihuiapp.entity.AreaDataItem;
import com.lc.pusihuiapp.entity.Invoice;
import com.lxj.xpopup.core.BottomPopupView;

public class BillPopupWindow extends BottomPopupView implements View.OnClickListener{

    private TextView cancleTv, submitTv, areaTv;
    private RadioGroup typeRadioGroup, headGradioGroup;
    private RadioButton typeRadio1, typeRadio2, headRadio1, headRadio2;
    private LinearLayout llCompany, llReceiverInfo, llZzs, areaLayout;
    private EditText etBillTitle, etCompanyName, etNsrsbh, etRegisterAddress /* 注册地址 */;
    private EditText etRegisterPhone, etBank/* 开户行 */, etBankNo;
    private EditText etReceiverName, etReceiverPhone, etDetailAddress;
    private Context context;


    /**
     * Controls whether the VAT option is offered: 0 hides the VAT radio button and any other value
     * shows it. An invoice that is already of VAT kind still shows it, because onCreate makes it
     * visible again.
     */
    public int type = 0;

    /**
     * 是否是编辑
     */
    public boolean isEdit = false;

    /**
     * 第一次进来的标记
     */
    public boolean isFirst = true;

    private AffirmDialog affirmDialog;

    /**
     * The caller's own Invoice object. Submit writes the accepted values into it in place and
     * passes this same reference to the listener, while cancel leaves it untouched.
     */
    private Invoice mInvoice;

    /**
     * Pending selections, seeded from the invoice by the constructor and changed by the radio
     * listeners and the area picker. They reach mInvoice only after a submit passes validation, so
     * a cancelled edit does not change the invoice.
     */
    private String chooseInvoiceType, riseType, addressProvince, addressCity, addressArea;

    /**
     * Static, so it is shared by every BillPopupWindow. Each constructor call replaces it, and
     * submit calls whichever listener was set last.
     */
    public static OnCompleteListener onCompleteListener;

    /**
     * Reads the copied fields straight from invoice, so invoice must be non-null. onCreate also
     * calls equals on choose_invoice_type and rise_type, so those must be non-null too.
     */
    public BillPopupWindow(Context context, int type, Invoice invoice, OnCompleteListener listener) {
        super(context);
        BillPopupWindow.onCompleteListener = listener;
        this.type = type;
        this.context = context;
        this.mInvoice = invoice;
        this.chooseInvoiceType = invoice.choose_invoice_type;
        this.riseType = invoice.rise_type;
        this.addressProvince = invoice.address_province;
        this.addressCity = invoice.address_city;
        this.addressArea = invoice.address_area;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        //初始化控件
        typeRadioGroup = findViewById(R.id.type_radiogroup);
        typeRadio1 = findViewById(R.id.type_radio1);
        typeRadio2 = findViewById(R.id.type_radio2);
        headGradioGroup = findViewById(R.id.head_radiogroup);
        headRadio1 = findViewById(R.id.head_radio1);
        headRadio2 = findViewById(R.id.head_radio2);
        cancleTv = findViewById(R.id.cancle_tv);
        submitTv = findViewById(R.id.submit_tv);

        llCompany = findViewById(R.id.ll_company);
        etBillTitle = findViewById(R.id.invoice_header_title_et);
        etCompanyName = findViewById(R.id.et_company_name);
        etNsrsbh = findViewById(R.id.et_nsrsbh_zzs);
        etRegisterAddress = findViewById(R.id.et_register_address);
        etRegisterPhone = findViewById(R.id.et_register_phone);
        etBank = findViewById(R.id.et_bank);
        etBankNo = findViewById(R.id.et_bank_account);

        llReceiverInfo = findViewById(R.id.ll_receiver_info);
        llZzs = findViewById(R.id.ll_zzs);
        areaLayout = findViewById(R.id.bill_area_layout);
        areaTv = findViewById(R.id.bill_area_tv);
        etDetailAddress = findViewById(R.id.et_detail_address);
        etReceiverName = findViewById(R.id.et_receiver_name);
        etReceiverPhone = findViewById(R.id.et_receiver_phone);
        //RadioGroup事件
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    //普通发票
                    case R.id.type_radio1:
                        isFirst = true;
                        chooseInvoiceType = "0";
                        // Selecting the personal header runs the header listener synchronously,
                        // which sets riseType to "1" when the checked header actually changes. The
                        // visibility calls after it then restore the plain-invoice layout.
                        headRadio1.performClick();
                        headRadio1.setVisibility(View.VISIBLE);
                        headRadio2.setVisibility(View.VISIBLE);
                        etBillTitle.setVisibility(View.VISIBLE);
                        llCompany.setVisibility(View.GONE);
                        llZzs.setVisibility(View.GONE);
                        llReceiverInfo.setVisibility(View.GONE);
                        break;

                    //增值税专用发票
                    case R.id.type_radio2:
                        isFirst = true;
                        chooseInvoiceType = "1";
                        // Checking the company header first lets the header listener set riseType
                        // to "2". That listener hides the VAT and receiver groups, so the lines
                        // below must run after it to show them again. Hiding the personal header
                        // keeps VAT invoices company-only.
                        headRadio2.performClick();
                        headRadio1.setVisibility(View.GONE);
                        headRadio2.setVisibility(View.VISIBLE);
                        etBillTitle.setVisibility(View.GONE);
                        llCompany.setVisibility(View.VISIBLE);
                        llZzs.setVisibility(View.VISIBLE);
                        llReceiverInfo.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        headGradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    //个人
                    case R.id.head_radio1:
                        isFirst = true;
                        riseType = "1";
                        typeRadio1.setVisibility(View.VISIBLE);
                        etBillTitle.setVisibility(View.VISIBLE);
                        llCompany.setVisibility(View.GONE);
                        llZzs.setVisibility(View.GONE);
                        llReceiverInfo.setVisibility(View.GONE);
                        break;

                    case R.id.head_radio2:  //单位
                        isFirst = true;
                        riseType = "2";
                        // The company header shows only the company group. When the VAT kind is
                        // selected, the type listener shows the VAT and receiver groups again
                        // right after this runs.
                        etBillTitle.setVisibility(View.GONE);
                        llCompany.setVisibility(View.VISIBLE);
                        llZzs.setVisibility(View.GONE);
                        llReceiverInfo.setVisibility(View.GONE);
                        break;
                }
            }
        });

        /** 设置事件监听 */
        cancleTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        areaLayout.setOnClickListener(this);

        if (type == 0) {
            typeRadio2.setVisibility(View.GONE);
        } else {
            typeRadio2.setVisibility(View.VISIBLE);
        }

        // The listeners are already attached, so each setChecked below that changes the checked
        // button also runs them. That can rewrite the pending invoice type, header and visibility.
        if (mInvoice.choose_invoice_type.equals("0")) {

            // Example: an invoice with kind "0" and header "2" starts with riseType "2". If this
            // call changes the checked type, its listener clicks the personal header and riseType
            // becomes "1". headRadio2.setChecked below then sets it back to "2". The visibility
            // calls after each setChecked restate the final layout.
            typeRadio1.setChecked(true);

            if (mInvoice.rise_type.equals("1")) {
                headRadio1.setChecked(true);
                etBillTitle.setText(mInvoice.rise_name);
                etBillTitle.setVisibility(View.VISIBLE);
                llCompany.setVisibility(View.GONE);
                llZzs.setVisibility(View.GONE);
                llReceiverInfo.setVisibility(View.GONE);
            } else {
                headRadio2.setChecked(true);
                // The company header also stores its name in rise_name. So the same invoice field
                // fills either the title input or the company-name input, depending on the header.
                etCompanyName.setText(mInvoice.rise_name);
                etNsrsbh.setText(mInvoice.identification);
                etBillTitle.setVisibility(View.GONE);
                llCompany.setVisibility(View.VISIBLE);
                llZzs.setVisibility(View.GONE);
                llReceiverInfo.setVisibility(View.GONE);
            }
        } else {
            // Any kind other than "0" is treated as VAT. Checking the VAT radio makes its listener
            // set the kind to "1" and the header to "2", and the VAT radio is made visible even if
            // type 0 hid it.
            typeRadio2.setChecked(true);
            headRadio1.setVisibility(View.GONE);
            typeRadio2.setVisibility(View.VISIBLE);
            etBillTitle.setVisibility(View.GONE);
            llCompany.setVisibility(View.VISIBLE);
            llZzs.setVisibility(View.VISIBLE);
            llReceiverInfo.setVisibility(View.VISIBLE);

            etCompanyName.setText(mInvoice.rise_name);
            etNsrsbh.setText(mInvoice.identification);
            etRegisterAddress.setText(mInvoice.invoice_address);
            etRegisterPhone.setText(mInvoice.invoice_phone);
            etBank.setText(mInvoice.bank);
            etBankNo.setText(mInvoice.account);
            etReceiverName.setText(mInvoice.consignee_name);
            etReceiverPhone.setText(mInvoice.person_mobile);
            // The area label is the three stored names joined with no separator, the same format
            // the area picker writes.
            areaTv.setText(mInvoice.address_province + mInvoice.address_city + mInvoice.address_area);
            etDetailAddress.setText(mInvoice.address_details);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancle_tv:
                // Cancel hides the keyboard and closes without touching mInvoice or calling the
                // listener.
                hideInput();
                dismiss();
                break;

            case R.id.submit_tv:

                // Required fields depend on type and header: personal needs only the title,
                // company needs name and tax id, and VAT needs all nine fields and the area. Checks run in
                // screen order and stop at the first empty one with a toast, leaving the invoice
                // unchanged.
                if (chooseInvoiceType.equals("0")) {
                    // The header is checked only for plain invoices. A VAT submit always takes the
                    // full branch below and stores whatever riseType holds.
                    if (riseType.equals("1")) {

                        String title = etBillTitle.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            ToastUtil.show("请输入发票抬头");
                            return;
                        }
                        // For a personal header only rise_name is written; identification and the
                        // VAT fields keep whatever the invoice already held.
                        mInvoice.rise_name = title;
                    } else {

                        String companyName = etCompanyName.getText().toString().trim();
                        String nsrsbh = etNsrsbh.getText().toString().trim();

                        if (TextUtils.isEmpty(companyName)) {
                            ToastUtil.show("请输入公司名称");
                            return;
                        }
                        if (TextUtils.isEmpty(nsrsbh)) {
                            ToastUtil.show("请输入纳税人识别号");
                            return;
                        }

                        // Reads the inputs again instead of using the locals, giving the same
                        // trimmed values that were just checked.
                        mInvoice.rise_name = etCompanyName.getText().toString().trim();
                        mInvoice.identification = etNsrsbh.getText().toString().trim();
                    }
                } else {

                    String companyName = etCompanyName.getText().toString().trim();
                    String nsrsbh = etNsrsbh.getText().toString().trim();
                    String registerAddress = etRegisterAddress.getText().toString().trim();
                    String registerPhone = etRegisterPhone.getText().toString().trim();
                    String bank = etBank.getText().toString().trim();
                    String bankNo = etBankNo.getText().toString().trim();
                    String receiverName = etReceiverName.getText().toString().trim();
                    String receiverPhone = etReceiverPhone.getText().toString().trim();
                    String detailAddress = etDetailAddress.getText().toString().trim();

                    if (TextUtils.isEmpty(companyName)) {
                        ToastUtil.show("请输入公司名称");
                        return;
                    }
                    if (TextUtils.isEmpty(nsrsbh)) {
                        ToastUtil.show("请输入纳税人识别号");
                        return;
                    }
                    if (TextUtils.isEmpty(registerAddress)) {
                        ToastUtil.show("请输入注册地址");
                        return;
                    }
                    if (TextUtils.isEmpty(registerPhone)) {
                        ToastUtil.show("请输入注册电话");
                        return;
                    }
                    if (TextUtils.isEmpty(bank)) {
                        ToastUtil.show("请输入开户行");
                        return;
                    }
                    if (TextUtils.isEmpty(bankNo)) {
                        ToastUtil.show("请输入开户行账号");
                        return;
                    }
                    if (TextUtils.isEmpty(receiverName)) {
                        ToastUtil.show("请输入收货人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(receiverPhone)) {
                        ToastUtil.show("请输入收货人手机号");
                        return;
                    }
                    // The area is checked through addressProvince alone. The picker sets province,
                    // city and area together, and an invoice that already has a province passes
                    // without picking again.
                    if (TextUtils.isEmpty(addressProvince)) {
                        ToastUtil.show("请选择所在地区");
                        return;
                    }
                    if (TextUtils.isEmpty(detailAddress)) {
                        ToastUtil.show("请输入收货人详细地址");
                        return;
                    }

                    mInvoice.rise_name = companyName;
                    mInvoice.identification = nsrsbh;
                    mInvoice.invoice_address = registerAddress;
                    mInvoice.invoice_phone = registerPhone;
                    mInvoice.bank = bank;
                    mInvoice.account = bankNo;
                    mInvoice.consignee_name = receiverName;
                    mInvoice.person_mobile = receiverPhone;
                    mInvoice.address_details = detailAddress;
                }

                // These run for every kind, so a plain invoice also carries the pending area
                // strings, taken from the invoice or the picker.
                mInvoice.choose_invoice_type = chooseInvoiceType;
                mInvoice.rise_type = riseType;
                mInvoice.address_province = addressProvince;
                mInvoice.address_city = addressCity;
                mInvoice.address_area = addressArea;
                // Marks the invoice as filled in before handing it to the listener.
                mInvoice.isChoose = true;
                // The listener runs before the keyboard is hidden and the sheet dismissed, and it
                // receives the same object the caller passed in.
                onCompleteListener.onComplete(mInvoice);
                hideInput();
                dismiss();
                break;

            case R.id.bill_area_layout:
                // Opens the area picker, whose street value is ignored. Its result only updates
                // the label and the pending area, which reach the invoice on submit.
                ChooseAreaDialog chooseAreaDialog = new ChooseAreaDialog(context, new ChooseAreaDialog.GetAreaInfoCallback() {

                    @Override
                    public void getAddress(AreaDataItem province, AreaDataItem city, AreaDataItem area, AreaDataItem street) {
                        // The picked area goes into the form and its label. Province, city and area
                        // must all be non-null, or both keep their previous values.
                        if (province != null && city != null && area != null) {
                            //省市区
                            StringBuffer sf = new StringBuffer(province.area_name);
                            // Example: province X, city Y and area Z produce the label XYZ.
                            sf.append(city.area_name).append(area.area_name);

                            areaTv.setText(sf.toString());
                            addressProvince = province.area_name;
                            addressCity = city.area_name;
                            addressArea = area.area_name;
                        }
                    }
                });
                chooseAreaDialog.show();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bill_layout;
    }

    //隐藏键盘
    public void hideInput() {
        // context is cast to AbsActivity to get the decor view's window token, so the popup must
        // be built with an AbsActivity context.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ((AbsActivity) context).getWindow().getDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Called once per successful submit with the edited invoice; set through the constructor.
     */
    public interface OnCompleteListener {
        void onComplete(Invoice invoice);
    }
}
