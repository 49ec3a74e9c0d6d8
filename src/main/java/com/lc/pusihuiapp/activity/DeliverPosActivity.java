/*
 * Ships an order of POS machines: each goods line gets its machine serial numbers and a waybill
 * number, typed or scanned, and the whole list is then posted as JSON. The order arrives as a
 * serializable "model" extra. main copies the order's attach id and member id onto every goods
 * line and seeds machine_model from the goods name, then hands the list to PosDeliveryAdapter.
 * onActivityResult routes scanner results by request code: (i + 1) * 1000 + j fills serial slot j
 * of line i, and 200 + i fills the waybill of line i.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.delivery.PosDeliveryAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.PlatformIndexModel;
import com.lc.pusihuiapp.model.PosDeliverySnsModel;
import com.lc.pusihuiapp.util.UtilsLog;

import java.util.List;
import java.util.StringJoiner;

public class DeliverPosActivity extends AbsActivity {
    private PlatformIndexModel.DataBeanX.DataBean orderModel;
    private PosDeliveryAdapter deliveryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_pos;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("订单发货");
        // The caller must pass a PlatformIndexModel DataBean under "model". Its orderGoods list is
        // edited in place and shared with the adapter.
        orderModel = (PlatformIndexModel.DataBeanX.DataBean) getIntent().getSerializableExtra("model");
        for (PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean o : orderModel.orderGoods) {
            o.order_attach_id = orderModel.order_attach_id;
            o.member_id = orderModel.member_id;
            o.machine_model = o.goods_name;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter gets this same orderGoods list, and its getList is what submit and the scan
        // results read and write.
        adapter.addAdapter(deliveryAdapter = new PosDeliveryAdapter(orderModel.orderGoods));

        findViewById(R.id.tv).setOnClickListener(v -> {
            List<PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean> list = deliveryAdapter.getList();
            for (PlatformIndexModel.DataBeanX.DataBean.OrderGoodsBean orderGoodsBean : list) {
                // A new joiner is made for each line, so serial inputs "A" and "B" give machine_sn
                // "A,B", and an empty sns list gives an empty string.
                StringJoiner stringJoiner = new StringJoiner(",");
                for (PosDeliverySnsModel posDeliverySnsModel : orderGoodsBean.sns) {
                    stringJoiner.add(posDeliverySnsModel.inputStr);
                }
                orderGoodsBean.machine_sn = stringJoiner.toString();
            }
            // The whole list, including the fields copied in main, goes to the server as a single
            // JSON string.
            String s = new Gson().toJson(list);
            UtilsLog.e("发货="+s);
            HttpApp.platform_Pos_Deliver(s, new JsonCallback<BaseDataResult>() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without returned data nothing is updated.
        if (data != null) {
            UtilsLog.e("onActivityResult requestCode=" + resultCode + "data=" + data.getExtras().getString("result_string"));
            for (int i = 0; i < deliveryAdapter.getList().size(); i++) {
                List<PosDeliverySnsModel> sns = deliveryAdapter.getList().get(i).sns;
                for (int j = 0; j < sns.size(); j++) {
                    if (requestCode == (i + 1) * 1000 + j) {
                        UtilsLog.e("CaptureActivity requestCode =" + i + j + " i=" + i + " j=" + j);
                        sns.get(j).inputStr = data.getExtras().getString("result_string");
                        deliveryAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                if ((requestCode == (200 + i)) && resultCode == RESULT_OK) { //扫码快递单号
                    deliveryAdapter.getList().get(i).express_number = data.getExtras().getString("result_string");
                    deliveryAdapter.notifyItemChanged(i);
                }
            }
        }


    }
}
