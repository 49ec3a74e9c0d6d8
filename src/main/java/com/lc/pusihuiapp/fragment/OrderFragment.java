/*
 * Shows the user's order list for one status tab, with pull-to-refresh and paging, and lets the
 * user pay, cancel, delete, confirm receipt of, or track each order. newInstance stores the tab
 * index, and onViewCreated turns it into a status filter through setTabStatus and wires the
 * adapter's click handlers. onResume, refresh, load-more and three EventBus events all go through
 * getListData, which sends the shared page counter and status with each request. Row actions open
 * a confirmation or payment dialog and then call the server. On success the affected row is
 * removed by id, and cancel and confirm receipt also post a MyDataChangeEvent.
 */
package com.lc.pusihuiapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.pay.AliPay;
import com.lc.pusihui.common.pay.WeChatPay;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.BalancePayActivity;
import com.lc.pusihuiapp.activity.LogisticsDetailsActivity;
import com.lc.pusihuiapp.activity.OrderDetailActivity;
import com.lc.pusihuiapp.adapter.order.OrderAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.dialog.PayTypeSelectDialog;
import com.lc.pusihuiapp.entity.LogisticsPostData;
import com.lc.pusihuiapp.entity.OrderItemData;
import com.lc.pusihuiapp.event.MyDataChangeEvent;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.event.OrderChangeEvent;
import com.lc.pusihuiapp.event.PayResultEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.ConfirmOrderResult;
import com.lc.pusihuiapp.model.OrderListResult;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单管理页面
 */
public class OrderFragment extends AbsFragment implements OnRefreshLoadMoreListener {

    /**
     * Last page that loaded successfully. getListData resets it to 1 on refresh and moves it
     * forward only after a successful response.
     */
    private int page = 1;
    private OrderAdapter myOrderAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Both dialog fields hold the most recent dialog built by the click handler; each tap replaces
     * the previous one.
     */
    private PayTypeSelectDialog payTypeSelectDialog;
    private AffirmDialog affirmDialog;

    /**
     * Tab index from the arguments; setTabStatus turns it into the status filter.
     */
    private int tab;

    /**
     * A type of 0 reloads page 1 and replaces the adapter data; any other value requests the page
     * after the last loaded one and appends its rows.
     */
    private void getListData(int type) {
        HttpParams params = new HttpParams();
        int currentPage = 1;
        // page is advanced only once the requested page has loaded, so a failed load-more asks
        // for the same page again.
        if (type == 0) {
            page = 1;
        } else {
            currentPage = page + 1;
        }
        // Copied into a final local so the callback records the page this response belongs to,
        // even if another call changes page while the request is running.
        final int requestPage = currentPage;
        params.put("page", currentPage);
        params.put("distribution_type", "0");
        params.put("keyword", "");
        // Status filter set by setTabStatus. It is empty for tab 0 and for any tab that
        // setTabStatus does not map.
        params.put("status", status);
        HttpApp.myOrderList(params, new JsonCallback<OrderListResult>() {

            @Override
            public void onSuccess(OrderListResult result) {
                if (result.code == 0) {
                    page = requestPage;
                    // More pages exist while the rows served so far are fewer than total. With
                    // per_page 10 and total 25, page 2 gives 20 < 25 and keeps load-more on; page
                    // 3 gives 30 and turns it off.
                    if (result.result.current_page * result.result.per_page < result.result.total) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    if (type == 0) {
                        // setNewData replaces the whole list on refresh, while addData appends the
                        // new page below the rows already shown.
                        myOrderAdapter.setNewData(result.result.data);
                    } else {
                        myOrderAdapter.addData(result.result.data);
                    }
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped whichever gesture started the request, and the empty
                // view is checked again against the new contents.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setEmptyView(myOrderAdapter);
            }
        });
    }

    /**
     * 提交订单支付 pay_form 1微信 2支付宝 3余额
     */
    private void toSubmitOrder(OrderItemData orderItemData, int pay_form) {
        // Asks the server to start payment for the order's attach number with the chosen method,
        // then hands the returned data to the matching payment channel.
        HttpParams params = new HttpParams();
        params.put("order_number", orderItemData.order_attach_number);
        params.put("pay_form", pay_form);
        HttpApp.orderToPay(params, new JsonCallback<ConfirmOrderResult>() {
            @Override
            public void onSuccess(ConfirmOrderResult result) {
                if (result.code == 0) {
                    // A code 0 response without a result does nothing, and a pay_form other than 1
                    // to 3 falls through the switch with no action.
                    if (result.result != null) {
                        switch (pay_form) {
                            case 1: //微信支付
                                if (result.result.config != null) {
                                    // The WeChat request is built from the server's signed config;
                                    // packageValue is the fixed value the WeChat SDK expects for
                                    // app payments. Nothing here reloads the list afterwards;
                                    // onWechatEventFinish does that when a PayResultEvent with
                                    // errCode 0 arrives.
                                    PayReq request = new PayReq();
                                    request.appId = result.result.config.appid;
                                    request.partnerId = result.result.config.partnerid;
                                    request.prepayId = result.result.config.prepayid;
                                    request.packageValue = "Sign=WXPay";
                                    request.nonceStr = result.result.config.noncestr;
                                    request.timeStamp = result.result.config.timestamp;
                                    request.sign = result.result.config.sign;
                                    WeChatPay.getInstance().pay(request);
                                }
                                break;
                            case 2: //支付宝支付
                                if (result.result.config != null) {
                                    // Alipay reports back through this callback. Success reloads
                                    // the list from page 1, and failure shows the message from the
                                    // pay request's response.
                                    AliPay.getInstance().pay(getActivity(), result.result.config.body, success -> {
                                        if (success) {
                                            getListData(0);
                                        } else {
                                            ToastUtil.show(result.message);
                                        }
                                    });
                                }
                                break;
                            case 3: //余额
                                // Balance payment continues in BalancePayActivity with the
                                // server's trade number and balance and the order's subtotal. When
                                // the user comes back, onResume reloads the list.
                                Intent intent = new Intent(getContext(), BalancePayActivity.class);
                                intent.putExtra("source", "list");
                                intent.putExtra("out_trade_no", result.result.order_number);
                                intent.putExtra("money", orderItemData.subtotal_price);
                                intent.putExtra("balance", result.result.balance);
                                startActivity(intent);
                                break;
                        }
                    }
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Status filter sent with every list request; it is set once from the tab in onViewCreated.
     */
    private String status = "";

    /**
     * Removes the row that currently holds the given order, wherever the list has moved it.
     */
    private void removeOrderRow(String order_attach_id) {
        // Matches on order_attach_id and stops at the first hit. If no row has that id, nothing is
        // removed.
        for (int i = 0; i < myOrderAdapter.getData().size(); i++) {
            if (order_attach_id.equals(myOrderAdapter.getData().get(i).order_attach_id)) {
                myOrderAdapter.remove(i);
                myOrderAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Cancels the order on the server. On success it removes the row and posts MyDataChangeEvent
     * so other subscribers can update. The row is found by id rather than by the captured position
     * because the list may have been reloaded while the request was running.
     */
    private void cancleOrder(String order_attach_id, final int position) {
        HttpApp.orderCancle(order_attach_id, new JsonCallback<BaseDataResult>() {

            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0) {
                    removeOrderRow(order_attach_id);
                    EventBus.getDefault().post(new MyDataChangeEvent());
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                // Stops any refresh or load-more animation and checks the empty view again, which
                // matters when the removed row was the last one.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setEmptyView(myOrderAdapter);
            }
        });
    }

    /**
     * Deletes the order on the server and removes its row on success. Unlike cancel and confirm
     * receipt, it posts no MyDataChangeEvent.
     */
    private void deleteOrder(String order_attach_id, final int position) {
        HttpApp.orderDelete(order_attach_id, new JsonCallback<BaseDataResult>() {

            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0) {
                    removeOrderRow(order_attach_id);
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setEmptyView(myOrderAdapter);
            }
        });
    }

    /**
     * Confirms receipt of the order on the server. On success the row is removed from this list
     * and MyDataChangeEvent is posted.
     */
    private void takeOrder(String order_attach_id, final int position) {
        HttpApp.orderTake(order_attach_id, new JsonCallback<BaseDataResult>() {

            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0) {
                    removeOrderRow(order_attach_id);
                    EventBus.getDefault().post(new MyDataChangeEvent());
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setEmptyView(myOrderAdapter);
            }
        });
    }

    /**
     * The tab index goes into the arguments Bundle so that it survives fragment re-creation;
     * onViewCreated reads it back.
     */
    public static OrderFragment newInstance(int i) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads page 1 each time the fragment resumes, which also brings the list up to date after
     * returning from payment, detail or logistics screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getListData(0);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so the three @Subscribe methods receive
        // events for the life of the fragment.
        EventBus.getDefault().register(this);

        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        tab = getArguments().getInt("tab", 0);
        Log.e("tab", tab + "---订单tab-----");

        getEmptyView();
        smartRefreshLayout = view.findViewById(R.id.order_smartRefreshLayout);
        // Load-more stays off until a response reports further pages.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.order_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The status filter must be set before the first load, which comes from onResume after
        // this method.
        setTabStatus(tab);
        recyclerView.setAdapter(myOrderAdapter = new OrderAdapter(new ArrayList()));
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row body opens the order detail screen for that row's order.
                OrderDetailActivity.launchActivity(getActivity(), myOrderAdapter.getItem(position).order_attach_id, "1");
            }
        });
        myOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The action depends on the order's status string. The cancel button cancels a
                // status 0 order and deletes a status 4 or 6 order. The pay button pays a status 0
                // order or confirms receipt of a status 2 order. Other combinations do nothing.
                OrderItemData item = myOrderAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.order_cancle_tv:
                        if (item.status.equals("0")) {
                            affirmDialog = new AffirmDialog(getActivity(), "您确定取消订单吗？") {
                                @Override
                                public void onCancle() {

                                }

                                @Override
                                public void onAffirm() {
                                    // item and position are captured when the button is tapped,
                                    // while the request itself finds the row by id once it
                                    // succeeds.
                                    cancleOrder(item.order_attach_id, position);
                                }
                            };
                            if (affirmDialog != null && !affirmDialog.isShowing()) {
                                affirmDialog.show();
                            }
                        } else if (item.status.equals("4") || item.status.equals("6")) {
                            affirmDialog = new AffirmDialog(getActivity(), "您确定删除订单吗？") {
                                @Override
                                public void onCancle() {

                                }

                                @Override
                                public void onAffirm() {
                                    deleteOrder(item.order_attach_id, position);
                                }
                            };
                            if (affirmDialog != null && !affirmDialog.isShowing()) {
                                affirmDialog.show();
                            }
                        }
                        break;
                    case R.id.order_logistics_tv:
                        // The logistics screen receives the express fields and the order id,
                        // tagged with type "order".
                        LogisticsPostData logisticsPostData = new LogisticsPostData();
                        logisticsPostData.express_number = item.express_number;
                        logisticsPostData.express_value = item.express_value;

                        logisticsPostData.order_id = item.order_attach_id;
                        logisticsPostData.type = "order";
                        LogisticsDetailsActivity.launchActivity(getActivity(), logisticsPostData);
                        break;
                    case R.id.order_pay_tv:
                        Log.e("order_attach_id", item.order_attach_number);
                        if (item.status.equals("0")) {
                            //支付
                            payTypeSelectDialog = new PayTypeSelectDialog(getActivity()) {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onAffirm(int pay_form) {
                                    // The dialog returns the chosen pay_form, which toSubmitOrder
                                    // sends to the server and then switches on.
                                    toSubmitOrder(item, pay_form);
                                }
                            };
                            if (payTypeSelectDialog != null && !payTypeSelectDialog.isShowing()) {
                                payTypeSelectDialog.show();
                            }
                        } else if (item.status.equals("2")) {
                            // 确定收货
                            affirmDialog = new AffirmDialog(getActivity(), "您确定已经收到货了吗？") {
                                @Override
                                public void onCancle() {

                                }

                                @Override
                                public void onAffirm() {
                                    takeOrder(item.order_attach_id, position);
                                }
                            };
                            if (affirmDialog != null && !affirmDialog.isShowing()) {
                                affirmDialog.show();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 根据tab设置订单状态筛选
     */
    private void setTabStatus(int tab) {
        // Tab 0 sends an empty status, and tabs 1 to 4 send "0" to "3". Any other tab leaves
        // status at its current value.
        switch (tab) {
            case 0:
                status = "";
                break;
            case 1:
                status = "0";
                break;
            case 2:
                status = "1";
                break;
            case 3:
                status = "2";
                break;
            case 4:
                status = "3";
                break;
        }
    }


    /**
     * Only errCode 0 triggers a reload; other results leave the list as it is.
     */
    @Subscribe
    public void onWechatEventFinish(PayResultEvent event) {
        if (event.errCode == 0) {
            //成功
            getListData(0);
        }
    }

    /**
     * Both change events reload page 1, replacing any rows already paged in.
     */
    @Subscribe
    public void onRefreshListEvent(OrderChangeEvent event) {
        getListData(0);
    }

    @Subscribe
    public void onRefundEvent(OrdeRefundChangeEvent event) {
        getListData(0);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more passes 1; any value other than 0 makes getListData request the next page.
        getListData(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getListData(0);
    }


    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }
}
