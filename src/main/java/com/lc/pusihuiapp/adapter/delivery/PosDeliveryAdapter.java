/*
 * Builds one editable card for each POS order-goods entry in a vlayout DelegateAdapter, and writes
 * every edit straight back into the shared OrderGoodsBean objects that getList exposes. Each bind
 * wires the card's controls to its model: terminal type picked from a server list, SN rows in a
 * nested PosDeliverySnsAdapter, activation days, expiry date, two award switches, and on the last
 * card only the courier and tracking number. Camera scans go through RxPermissions and start
 * CaptureActivity on the hosting DeliverPosActivity, which receives the results through request
 * codes that encode the card and the row.
 */
package com.lc.pusihuiapp.adapter.delivery;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DeliverPosActivity;
import com.lc.pusihuiapp.activity.ExpressListActivity;
import com.lc.pusihuiapp.adapter.PosDeliverySnsAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.GoodTerminal;
import com.lc.pusihuiapp.model.PlatformIndexModel;
import com.lc.pusihuiapp.model.PosDeliverySnsModel;
import com.lc.pusihuiapp.popup.TerminalTypePopup;
import com.lc.pusihuiapp.util.DateTimeUtils;
import com.lc.pusihuiapp.util.PickerUtil;
import com.lc.pusihuiapp.util.UtilsLog;
import com.lc.pusihuiapp.util.Utils;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class PosDeliveryAdapter extends DelegateAdapter.Adapter<PosDeliveryAdapter.ViewHolder> {

    /**
     * Returns the same list the adapter edits, so callers read the user's input from these beans
     * rather than from the views.
     */
    public List<PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean> getList() {
        return list;
    }

    private List<PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean> list;

    /**
     * A LinearLayoutHelper stacks this adapter's cards vertically inside the vlayout host.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    public PosDeliveryAdapter(List<PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean> list) {
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_pos, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean model = list.get(position);
        // Only the last card shows the courier and tracking-number rows, so the shipment details
        // live on the last bean of the list.
        if (list.size() - 1 == position) {
            holder.ll_company.setVisibility(View.VISIBLE);
            holder.rl_order.setVisibility(View.VISIBLE);
        } else {
            holder.ll_company.setVisibility(View.GONE);
            holder.rl_order.setVisibility(View.GONE);
        }
        holder.tv_device_type.setText(model.machine_model);
        holder.tv_device_type.setOnClickListener(v -> {
            // The terminal list is queried with the member_rank_id stored in SpUtil, with a
            // loading dialog shown while the request runs.
            HttpApp.getGoodsTerminal(SpUtil.getInstance().getStringValue("member_rank_id"),new JsonCallback<BaseModel<List<GoodTerminal>>>(){
                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(context);
                }

                @Override
                public void onSuccess(BaseModel<List<GoodTerminal>> result) {
                    // The popup opens only when the response code is 0; any other code does
                    // nothing visible here.
                    if(result.code==0){
                        TerminalTypePopup popup=new TerminalTypePopup(context,result.data) {
                            @Override
                            public void onItemSelect(GoodTerminal data) {
                                // Picking a terminal overwrites the activation days, model name
                                // and both award flags, then rebinds this card so every dependent
                                // view shows the new values.
                                model.activate_aging= Utils.parseInt(data.activate_aging);
                                model.machine_model=data.goods_name;
                                model.is_active_award=data.is_active_award;
                                model.is_arrive_award=data.is_arrive_award;
                                notifyItemChanged(position);
                            }
                        };

                        new XPopup.Builder(context)
                                .asCustom(popup)
                                .show();
                    }
                }
            });
        });

        //填写sn码适配器
        PosDeliverySnsAdapter adapter = new PosDeliverySnsAdapter(model.sns);
        holder.rv_sn_container.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_sn_container.setAdapter(adapter);
        // An empty SN list gets one blank row, so the user always has at least one input field.
        if (model.sns.size() == 0) {
            adapter.addData(new PosDeliverySnsModel());
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_sys: {
                        // The context is cast to FragmentActivity here and to DeliverPosActivity
                        // below, so this adapter only works inside that activity.
                        new RxPermissions((FragmentActivity) context).request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Throwable {
                                        if (aBoolean) {
                                            //auth
                                            ((DeliverPosActivity) context).startActivityForResult(new Intent(context, CaptureActivity.class), (position + 1) * 1000 + i);
                                            UtilsLog.e("CaptureActivity requestCode ="+position+i + " position=" + position + " i=" + i);
                                        } else {
                                            //no auth
                                            PermissionChecker.launchAppDetailsSettings(context);
                                        }
                                    }
                                });

                    }
                    break;
                    case R.id.iv_delete: {
                        // Removes only the tapped SN row from the nested adapter; the outer card
                        // is not rebound.
                        adapter.remove(i);
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        });
        holder.tv_sn_add.setOnClickListener(v -> {
            PosDeliverySnsModel PosDeliverySnsModel = new PosDeliverySnsModel();
            // positionId is the row count before adding plus the card position; for example 2
            // existing rows on card 3 give 5.
            PosDeliverySnsModel.positionId = adapter.getData().size() + position;
            adapter.addData(PosDeliverySnsModel);
            adapter.notifyItemChanged(adapter.getData().size());
            // The outer card is rebound as well, which rebuilds the nested adapter from model.sns,
            // now holding the added row.
            notifyItemChanged(position);
        });

        //激活时间
        holder.tv_day.setText(DateTimeUtils.getTodayAddDay(model.activate_aging));
        holder.tv_timeout.setText(model.expire_time);
        holder.tv_timeout.setOnClickListener(v -> {
            // The picked date string is stored as expire_time, and the card is rebound to display
            // it.
            PickerUtil.showDataPicker2(context, s -> {
                model.expire_time = s;
                notifyItemChanged(position);
            });
        });

        //是否送激活奖励押金:1开启0关闭
        holder.rb_open.setChecked(model.is_active_award == 1);
        holder.rb_close.setChecked(model.is_active_award == 0);
        holder.rb_open.setOnClickListener(v -> {
            model.is_active_award = 1;
            notifyItemChanged(position);
        });
        holder.rb_close.setOnClickListener(v -> {
            model.is_active_award = 0;
            notifyItemChanged(position);
        });
        //是否送满月奖励押金:1开启0关闭
        holder.rb_open2.setChecked(model.is_arrive_award == 1);
        holder.rb_close2.setChecked(model.is_arrive_award == 0);
        // The month-full award switch works the same way as the activation award above, but on
        // is_arrive_award.
        holder.rb_open2.setOnClickListener(v -> {
            model.is_arrive_award = 1;
            notifyItemChanged(position);
        });
        holder.rb_close2.setOnClickListener(v -> {
            model.is_arrive_award = 0;
            notifyItemChanged(position);
        });

        // The previous bind's watcher is removed before setText, so a recycled holder does not
        // write this card's text into the bean it showed before; the new watcher is kept on the
        // holder so the next bind can remove it.
        holder.et_active_time.removeTextChangedListener(holder.activeTimeWatcher);
        holder.et_active_time.setText("" + model.activate_aging);
        holder.et_active_time.addTextChangedListener(holder.activeTimeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Blank input returns early and keeps the old activate_aging, so clearing the
                // field does not reset the value.
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                try {
                    // The date label is updated before the model; text that does not parse as an
                    // int is caught and leaves both unchanged.
                    holder.tv_day.setText(DateTimeUtils.getTodayAddDay(Integer.parseInt(trim)));
                    model.activate_aging = Integer.parseInt(trim);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        holder.tv_company.setText(model.express_name);
        holder.tv_company.setOnClickListener((View v) -> {
            // The chosen courier's id and name go into the model, and the label is set directly
            // without rebinding the card.
            ExpressListActivity.start(context, express -> {
                model.express_value = express.express_id;
                model.express_name = express.name;
                holder.tv_company.setText(express.name);
            });
        });
        holder.et_order.removeTextChangedListener(holder.orderWatcher);
        holder.et_order.setText(model.express_number);
        holder.et_order.addTextChangedListener(holder.orderWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tracking number is stored trimmed on every edit, so the bean always matches
                // the field.
                model.express_number = s.toString().trim();
            }
        });

        holder.iv_order_sys.setOnClickListener(v -> {
            new RxPermissions((FragmentActivity) context).request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Throwable {
                            if (aBoolean) {
                                //auth
                                ((DeliverPosActivity) context).startActivityForResult(new Intent(context, CaptureActivity.class), position + 200);
                            } else {
                                //no auth
                                PermissionChecker.launchAppDetailsSettings(context);
                            }
                        }
                    });
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's views looked up once, plus the two text watchers currently attached, which
     * onBindViewHolder swaps out on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_device_type;
        public final TextView tv_timeout;
        public final RadioButton rb_open;
        public final RadioButton rb_close;
        public final RadioButton rb_open2;
        public final RadioButton rb_close2;
        public final EditText et_active_time;
        public final TextView tv_day;
        public final TextView tv_company;
        public final EditText et_order;
        public final ImageView iv_order_sys;
        public final RecyclerView rv_sn_container;
        public final TextView tv_sn_add;
        public final RelativeLayout ll_company;
        public final RelativeLayout rl_order;
        /**
         * These watchers are not final because every bind replaces them; they start as null, and
         * removing a null watcher is harmless.
         */
        public TextWatcher activeTimeWatcher, orderWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_device_type = itemView.findViewById(R.id.tv_device_type);
            tv_timeout = itemView.findViewById(R.id.tv_timeout);
            rb_open = itemView.findViewById(R.id.rb_open);
            rb_close = itemView.findViewById(R.id.rb_close);
            rb_open2 = itemView.findViewById(R.id.rb_open2);
            rb_close2 = itemView.findViewById(R.id.rb_close2);
            et_active_time = itemView.findViewById(R.id.et_active_time);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_company = itemView.findViewById(R.id.tv_company);
            et_order = itemView.findViewById(R.id.et_order);
            iv_order_sys = itemView.findViewById(R.id.iv_order_sys);
            rv_sn_container = itemView.findViewById(R.id.rv_sn_container);
            tv_sn_add = itemView.findViewById(R.id.tv_sn_add);
            ll_company = itemView.findViewById(R.id.ll_company);
            rl_order = itemView.findViewById(R.id.rl_order);
        }
    }
}
