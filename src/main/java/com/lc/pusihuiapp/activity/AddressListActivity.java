/*
 * Shows the member's saved delivery addresses in a paged, pull-to-refresh list. getListData
 * fetches one page and either replaces the adapter data (type 0) or appends to it, with the shared
 * page counter deciding what is requested. Row taps open AddressEditActivity, confirm and delete a
 * row, or, when the screen was opened with isOrder, post the chosen AddressDataItem on EventBus
 * and close. Any AddressChangeEvent, such as the one the edit screen posts after a save or delete,
 * reloads from page 1. For that reason the activity registers with EventBus in main and
 * unregisters in onDestroy.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseDataResult;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.AddressAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.event.AddressChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AddressDataItem;
import com.lc.pusihuiapp.model.AddressListResult;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressListActivity extends AbsActivity implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private AddressAdapter addressAdapter;
    private int page = 1;

    /**
     * True when the screen was started with the isOrder extra; only then does tapping a row pick
     * it and close the screen.
     */
    private boolean isOrder;
    private AffirmDialog affirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    /**
     * type 0 is a refresh that restarts at page 1 and replaces the data; any other value appends
     * the next page.
     */
    private void getListData(final int type) {
        HttpParams params = new HttpParams();
        if (type == 0) {
            page = 1;
        }
        // page holds the next page to request and moves on only once that page has loaded. A
        // refresh sends 1 and leaves 2; a load-more then sends 2 and leaves 3.
        final int requestPage = page;
        params.put("page",requestPage);
        HttpApp.addressList(params, new JsonCallback<AddressListResult>() {
            @Override
            public void onSuccess(AddressListResult result) {
                if(result.code == 0){
                    page = requestPage + 1;
                    // Load-more stays on only while items lie beyond the current page. For
                    // example, current_page 2 and per_page 10 give 20, so a total of 25 enables it
                    // and a total of 20 disables it.
                    if (result.result.current_page * result.result.per_page < result.result.total) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    if (type == 0) {
                        addressAdapter.setNewData(result.result.data);
                    } else {
                        addressAdapter.addData(result.result.data);
                    }
                } else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                if (addressAdapter.getItemCount() == 0) {

                    addressAdapter.setNewData(null);
                    addressAdapter.setEmptyView(emptyView);

                }
            }
        });
    }

    /**
     * position is the row index captured when the delete icon was tapped; the row is removed only
     * after the server returns code 0.
     */
    private void deleteAddress(String id, final int position){
        HttpParams params = new HttpParams();
        params.put("member_address_id", id);

        HttpApp.addressDelete(params, new JsonCallback<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult result) {
                if (result.code == 0){
                    addressAdapter.remove(position);
                    addressAdapter.notifyDataSetChanged();

                }else {
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                // Deleting the last row leaves the adapter empty, and this brings up the empty
                // view.
                if (addressAdapter.getItemCount() == 0) {

                    addressAdapter.setNewData(null);
                    addressAdapter.setEmptyView(emptyView);

                }
            }
        });
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("收货地址");
        setTitleBackground(R.drawable.line_bottom);
        EventBus.getDefault().register(this);
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        getEmptyView();

        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.address_smartRefreshLayout);

        // Load-more starts off and is turned on only by getListData, once a page reports more
        // items.
        smartRefreshLayout.setEnableLoadMore(false);
        addressAdapter = new AddressAdapter(new ArrayList<>());
        recyclerView.setAdapter(addressAdapter);

        findViewById(R.id.tv_add).setOnClickListener(v -> startActivity(new Intent(AddressListActivity.this, AddAddressActivity.class)));

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is read at tap time and captured by the dialog callback below, so the
                // delete uses this row's id.
                final AddressDataItem item = addressAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.address_edit_img:
                        // The "addressItem" key matches the extra that AddressEditActivity reads
                        // in initView.
                        startActivity(new Intent(mContext, AddressEditActivity.class)
                           .putExtra("addressItem",item));
                        break;
                    case R.id.address_del_img:
                        affirmDialog = new AffirmDialog(mContext, "您确定删除当前的收货地址吗？") {
                            @Override
                            public void onAffirm() {
                                deleteAddress(item.member_address_id, position);
                            }

                            @Override
                            public void onCancle() {

                            }
                        };
                        affirmDialog.show();
                        break;
                    case R.id.item_address_layout:
                        if (isOrder) {
                            // The AddressDataItem itself is the event, so any subscriber to that
                            // type receives the chosen address.
                            EventBus.getDefault().post(item);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        getListData(0);
    }

    /**
     * AddressEditActivity posts this after a successful update or delete; the list reloads from
     * page 1.
     */
    @Subscribe
    public void onRefreshData(AddressChangeEvent event) {
        getListData(0);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getListData(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getListData(0);
    }


    @Override
    protected void onDestroy() {
        // Matches the register call in main, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
