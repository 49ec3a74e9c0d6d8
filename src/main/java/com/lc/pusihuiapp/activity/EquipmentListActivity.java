/*
 * Shows the user's machines in a paged, pull-to-refresh list and returns the one the user picks.
 * SmartRefreshLayout drives loading: onRefresh resets page to 1 and replaces the list, and
 * onLoadMore appends to it. Both call getData, which requests page `page` of terminalMy. page and
 * loadMore are shared between the listeners and the response callback, and page advances only
 * while the server reports more pages. The confirm button returns the selected TerminalModel as
 * the "model" extra with RESULT_OK, then closes.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.EquipmentAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.TerminalModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class EquipmentListActivity extends AbsActivity implements OnRefreshLoadMoreListener {
    private EquipmentAdapter equipmentAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Tells the response handler whether to append the page (load more) or replace the list
     * (refresh).
     */
    private boolean loadMore = false;
    /**
     * Next page to request. After a response it already points past the last loaded page whenever
     * more pages remain.
     */
    private int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_list;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("机器列表");
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(equipmentAdapter=new EquipmentAdapter(new ArrayList<>()));
        equipmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every item first keeps at most one isSelect true. The confirm handler
                // relies on this and takes the first selected item.
                TerminalModel tapped= equipmentAdapter.getItem(position);
                for (TerminalModel item:equipmentAdapter.getData()){
                    item.isSelect=false;
                }
                tapped.isSelect=true;
                equipmentAdapter.notifyDataSetChanged();
            }
        });
        // With no selection no result is set, so the caller gets the default canceled result when
        // the screen finishes.
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            for (TerminalModel terminalModel:equipmentAdapter.getData()){
                if (terminalModel.isSelect){
                    Intent intent=new Intent();
                    intent.putExtra("model",terminalModel);
                    setResult(RESULT_OK,intent);
                    break;
                }
            }
            finish();
        });
        // Calls onRefresh, so the first page loads as soon as the screen opens.
        refreshLayout.autoRefresh();

    }

    protected void getData(){
        HttpApp.terminalMy("-1", page, "", new JsonCallback<BaseModel<PageModel<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<TerminalModel>> pageModelBaseModel) {
                if (pageModelBaseModel.code==0){
                    // When current_page equals last_page, load-more is turned off and page stays.
                    // Otherwise page moves on, for example from 1 to 2 after the first of three
                    // pages.
                    if (pageModelBaseModel.data.current_page == pageModelBaseModel.data.last_page){
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        equipmentAdapter.addData(pageModelBaseModel.data.data);
                    } else {
                        // An empty first page clears the data and shows the empty view from the
                        // base class instead of a blank list.
                        if (pageModelBaseModel.data.data.isEmpty()){
                            equipmentAdapter.setNewData(null);
                            equipmentAdapter.setEmptyView(getEmptyView());
                        }else{
                            equipmentAdapter.setNewData(pageModelBaseModel.data.data);
                        }
                    }
                }
            }
            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadMore = false;
        getData();
    }
}
