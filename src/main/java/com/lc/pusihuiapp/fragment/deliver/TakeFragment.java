/*
 * Collects a member, a terminal model and one or more device serial numbers, then submits them as
 * a self-delivery request. The member is looked up from the phone field: each edit clears the
 * cached user and name, and a valid number is sent to getMemberName once typing pauses for 500 ms.
 * The model comes from a popup whose terminal list is fetched once and cached in list and popup,
 * and picking one fills the expiry, activation period, activation day and award radios. Serial
 * numbers come from the main field plus rows added at runtime, each filled by typing or by a
 * camera scan whose result comes back through onActivityResult. The submit button checks the
 * fields, joins the serials with commas and posts the parameters as JSON.
 */
package com.lc.pusihuiapp.fragment.deliver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.PhoneUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.GoodTerminal;
import com.lc.pusihuiapp.model.PosOneselfDeliveryParam;
import com.lc.pusihuiapp.model.User;
import com.lc.pusihuiapp.popup.TerminalTypePopup;
import com.lc.pusihuiapp.util.DateTimeUtils;
import com.lc.pusihuiapp.util.PickerUtil;
import com.lxj.xpopup.XPopup;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

public class TakeFragment extends AbsFragment {
    private EditText et_name;
    private EditText et_phone;
    private User curUser;
    /**
     * Subscription to phone text changes; onDestroy disposes it so the debounced lookup stops with
     * the fragment.
     */
    private Disposable subscribe;
    private EditText tv_device_sn;
    private LinearLayoutCompat ll_sn_container;
    /**
     * Added serial rows keyed by their view hashCode. The key routes a scan result back to the row
     * that asked for it and is dropped when the row is deleted.
     */
    private SparseArray<View> sparseArray = new SparseArray<>();
    TextView tv_timeout, tv_device_type, tv_day;
    EditText tv_active_time;
    RadioButton rb_open, rb_close, rb_open2, rb_close2;

    @Override
    public void onDestroy() {
        if (!subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_name = view.findViewById(R.id.et_name);
        et_name.setEnabled(false);
        et_phone = view.findViewById(R.id.et_phone);
        // doOnNext runs on every change before the debounce, so an edit clears the previous member
        // at once. Only the text still present after 500 ms of quiet reaches the lookup.
        subscribe = RxTextView.textChanges(et_phone).doOnNext(cs -> {
            curUser = null;
            et_name.setText("");
        }).debounce(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                String trim = charSequence.toString();
                // Only text that PhoneUtil accepts as a phone number triggers a request; partial
                // input leaves the name blank.
                if (PhoneUtil.isPhone(trim)) {
                    getMemberName(trim);
                }
            }
        });
        tv_device_type = view.findViewById(R.id.tv_device_type);
        tv_device_type.setOnClickListener(v -> {
            // A non-null list means the terminals were already fetched and the popup built, so the
            // popup is shown again with no request.
            if (list != null) {
                new XPopup.Builder(getContext()).asCustom(popup).show();
            } else {
                // Fetches terminal models for the member_rank_id kept in SpUtil. A non-zero code
                // leaves list null, so the next tap fetches again.
                HttpApp.getGoodsTerminal(SpUtil.getInstance().getStringValue("member_rank_id"), new JsonCallback<BaseModel<List<GoodTerminal>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<GoodTerminal>> model) {
                        if (model.code == 0) {
                            list = model.data;
                            popup = new TerminalTypePopup(requireContext(), list) {
                                @Override
                                public void onItemSelect(GoodTerminal goodTerminal) {

                                    // Kept for the expiry-picker guard and for the submit step,
                                    // which reads its goods_id.
                                    currGoodTerminal = goodTerminal;
                                    tv_active_time.setText(currGoodTerminal.activate_aging);
                                    tv_device_type.setText(goodTerminal.goods_name);
                                    tv_timeout.setText(goodTerminal.expire_time);
                                    // activate_aging is parsed as a day count, and the activation
                                    // day shows today plus that many days; for example, 30 gives
                                    // the date 30 days from today.
                                    tv_day.setText(DateTimeUtils.getTodayAddDay(Integer.parseInt(goodTerminal.activate_aging)));
                                    rb_open.setChecked(goodTerminal.is_active_award == 1);
                                    rb_close.setChecked(goodTerminal.is_active_award == 0);
                                    rb_open2.setChecked(goodTerminal.is_arrive_award == 1);
                                    rb_close2.setChecked(goodTerminal.is_arrive_award == 0);
                                }
                            };
                            new XPopup.Builder(getContext()).asCustom(popup).show();
                        }
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUtil.loadingDialog(getContext());
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
            }

        });
        tv_timeout = view.findViewById(R.id.tv_timeout);
        tv_timeout.setOnClickListener(view1 -> {
            // The expiry picker opens only after a model has been chosen.
            if (currGoodTerminal == null) {
                ToastUtil.show("请先选择设备型号");
                return;
            }
            PickerUtil.showDataPicker2(requireContext(), s -> tv_timeout.setText(s));
        });
        tv_day = view.findViewById(R.id.tv_day);
        // Until an activation period is entered, the activation day shows today (offset 0).
        tv_day.setText(DateTimeUtils.getTodayAddDay(0));
        tv_device_sn = view.findViewById(R.id.tv_device_sn);
        // The main field's scanner uses the fixed request code 200. If camera permission is
        // refused, the app's settings page opens instead.
        view.findViewById(R.id.iv_sys).setOnClickListener(view1 ->
                new RxPermissions(requireActivity()).request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) throws Throwable {
                                if (result) {
                                    TakeFragment.this.startActivityForResult(new Intent(TakeFragment.this.requireContext(), CaptureActivity.class), 200);
                                } else {
                                    PermissionChecker.launchAppDetailsSettings(TakeFragment.this.requireContext());
                                }
                            }
                        }));
        ll_sn_container = view.findViewById(R.id.ll_sn_container);
        view.findViewById(R.id.tv_sn_add).setOnClickListener(v -> {
            // Inflated against the container for its layout params but not attached, then added
            // explicitly on the next lines.
            View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_add_pos_sn_layout, ll_sn_container, false);
            // the row's hashCode is also the request code of its scan result
            sparseArray.put(itemView.hashCode(), itemView);
            ll_sn_container.addView(itemView);
            // Deleting removes the row from both the map and the container, so a later scan result
            // for it finds no entry and is ignored.
            itemView.findViewById(R.id.iv_delete).setOnClickListener(v1 -> {
                sparseArray.remove(itemView.hashCode());
                ll_sn_container.removeView(itemView);
            });
            EditText editText = (EditText) itemView.findViewById(R.id.tv_device_sn);
            itemView.findViewById(R.id.iv_sys).setOnClickListener(view1 ->
                    new RxPermissions(requireActivity()).request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean result) throws Throwable {
                                    if (result) {
                                        // The request code is this row's hashCode, which matches
                                        // its key in sparseArray.
                                        TakeFragment.this.startActivityForResult(new Intent(TakeFragment.this.requireContext(), CaptureActivity.class), itemView.hashCode());
                                    } else {
                                        PermissionChecker.launchAppDetailsSettings(TakeFragment.this.requireContext());
                                    }
                                }
                            }));
        });
        tv_active_time = view.findViewById(R.id.tv_active_time);
        rb_open = view.findViewById(R.id.rb_open);
        rb_close = view.findViewById(R.id.rb_close);
        rb_open2 = view.findViewById(R.id.rb_open2);
        rb_close2 = view.findViewById(R.id.rb_close2);
        tv_active_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text keeps the previous date. Non-numeric text makes parseInt throw, which
                // is caught, so the date also stays.
                String string = s.toString().trim();
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                try {
                    tv_day.setText(DateTimeUtils.getTodayAddDay(Integer.parseInt(string)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        view.findViewById(R.id.tv).setOnClickListener(v -> {
            // Checks run in a fixed order, and the first empty field shows its toast and stops the
            // submit. The disabled name field is filled only by a successful lookup, so this check
            // also requires a found member.
            if (et_name.getText().toString().trim().isEmpty()) {
                ToastUtil.show("尚未添加姓名");
                return;
            }
            if (et_phone.getText().toString().trim().isEmpty()) {
                ToastUtil.show("尚未添加手机号");
                return;
            }
            if (tv_device_type.getText().toString().trim().isEmpty()) {
                ToastUtil.show("未选择设备型号");
                return;
            }
            if (tv_device_sn.getText().toString().trim().isEmpty()) {
                ToastUtil.show("未添加设备");
                return;
            }
            if (tv_timeout.getText().toString().trim().isEmpty()) {
                ToastUtil.show("请选择到期天数");
                return;
            }
            if (tv_active_time.getText().toString().trim().isEmpty()) {
                ToastUtil.show("请输入激活时效");
                return;
            }
            // The main serial comes first, then each added row in on-screen order; a main "A" with
            // rows "B" and "C" gives "A,B,C".
            StringJoiner joiner = new StringJoiner(",");
            joiner.add(tv_device_sn.getText().toString());
            for (int i = 0; i < ll_sn_container.getChildCount(); i++) {
                // Reaches the row's EditText as child 0 of the row's child 1, the same path
                // onActivityResult uses, so the item layout must keep that nesting.
                String s = ((EditText) ((ViewGroup) ((ViewGroup) ll_sn_container.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString().trim();
                joiner.add(s);
            }

            PosOneselfDeliveryParam param = new PosOneselfDeliveryParam();
            param.activate_aging = tv_active_time.getText().toString().trim();
            param.expire_time = tv_timeout.getText().toString();
            param.goods_id = currGoodTerminal.goods_id;
            // Each award is sent as the string "1" or "0", depending on which radio of its pair is
            // checked.
            param.is_active_award = rb_open.isChecked() ? "1" : "0";
            param.is_arrive_award = rb_open2.isChecked() ? "1" : "0";
            param.machine_sn = joiner.toString();
            // curUser is set only by a successful lookup and is cleared when the phone
            // changes. It belongs to the number now shown.
            param.member_id = curUser.member_id;

            // The parameter object is serialized with Gson and sent as a JSON string. The server's
            // message is always toasted, and only code 0 closes the host activity.
            HttpApp.posOneselfDelivery(new Gson().toJson(param), new JsonCallback<BaseModel<Void>>() {
                @Override
                public void onSuccess(BaseModel<Void> model) {
                    ToastUtil.show(model.message);
                    if (model.code == 0) {
                        getActivity().finish();
                    }
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(requireContext());
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        });
    }

    private void getMemberName(String mobile) {
        HttpApp.getMemberName(mobile, new JsonCallback<BaseModel<User>>() {
            @Override
            public void onSuccess(BaseModel<User> model) {
                // The result is applied only if the phone field still holds the number that was
                // looked up, so a slow reply for an earlier number cannot attach the wrong member.
                if (model.code == 0 && mobile.equals(et_phone.getText().toString())) {
                    curUser = model.data;
                    et_name.setText(model.data.nickname);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(getContext());
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 belongs to the main field's scanner, and any other code is matched against the
        // rows in sparseArray. A cancelled scan or missing data changes nothing.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The scanner returns the decoded text in the "result_string" extra.
                String scanResult = bundle.getString("result_string");
                tv_device_sn.setText(scanResult);
            }
        } else if (sparseArray.get(requestCode) != null && resultCode == Activity.RESULT_OK && data != null) {
            ViewGroup relativeLayout = (ViewGroup) sparseArray.get(requestCode);
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result_string");
            ((EditText) ((ViewGroup) relativeLayout.getChildAt(1)).getChildAt(0)).setText(scanResult);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take;
    }

    /**
     * Terminal models from the first successful fetch; null until then.
     */
    List<GoodTerminal> list;

    /**
     * Built once together with list and reused on later taps.
     */
    TerminalTypePopup popup;
    GoodTerminal currGoodTerminal;
}
