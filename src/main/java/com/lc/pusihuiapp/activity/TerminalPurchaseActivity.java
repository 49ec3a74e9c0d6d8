/*
 * Runs a two-pane shop screen with a category list on the left and a two-column product grid on
 * the right, plus a banner, a search box and pull-to-refresh with load-more paging. The goods_type
 * extra chooses the title and the category endpoint ("2" for terminals, anything else for general
 * goods) and is sent with every list request. At startup getClassify selects the first category
 * and then calls getData. Category taps, search, refresh and load-more each reset or keep page and
 * loadMore before calling getData. getData applies only the response to its latest request, so a
 * late reply to an older request is dropped.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.BannerAdModelAdapter;
import com.lc.pusihuiapp.adapter.terminal.TerminalPurchaseAdapter;
import com.lc.pusihuiapp.adapter.terminal.TerminalPurchaseClassifyAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.ClassifyModel;
import com.lc.pusihuiapp.model.TerminalHomeModel;
import com.lc.pusihuiapp.view.MyGridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端购买
 */
public class TerminalPurchaseActivity extends AbsActivity implements OnRefreshLoadMoreListener {

    private LinearLayoutCompat ll_purchase;

    private TerminalPurchaseClassifyAdapter classifyAdapter;
    private TerminalPurchaseAdapter purchaseAdapter;

    private Banner banner;

    private View emptyView;

    private EditText searchEditView;

    private SmartRefreshLayout refreshLayout;
    /**
     * Stays empty until the category response arrives; getData sends whatever it holds, so an
     * empty value goes out as is.
     */
    private String classify_id = "";
    private String goods_type;

    /**
     * The next page to request. It is reset to 1 for a fresh list and incremented after each
     * response that is not the last page, so after loading page 1 of 3 it holds 2 for the next
     * load-more.
     */
    private int page = 1;

    /**
     * Tells getData whether to append the response (true) or replace the list (false); every path
     * that resets page to 1 also clears it.
     */
    private boolean loadMore = false;

    /**
     * Counts list requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;

    /**
     * Marks the first applied response, the only one that installs the banner; later responses
     * leave the banner as it is.
     */
    private boolean isFirst = true;

    @Override
    protected void main(Bundle savedInstanceState) {
        goods_type = getIntent().getStringExtra("goods_type");
        // Terminal mode is goods_type "2"; any other value gets the general goods title.
        setTitle(goods_type.equals("2") ? "终端购买" : "甄选优品");
        ll_purchase = findViewById(R.id.ll_purchase);
        searchEditView = findViewById(R.id.et_search);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView leftView = findViewById(R.id.rv_left);
        leftView.setLayoutManager(new LinearLayoutManager(this));
        classifyAdapter = new TerminalPurchaseClassifyAdapter(new ArrayList<>());
        leftView.setAdapter(classifyAdapter);
        // Tapping a category resets paging, moves the single select flag to the tapped row and
        // reloads the grid with that row's classify_id.
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                page = 1;
                loadMore = false;
                for (ClassifyModel model : classifyAdapter.getData()) {
                    model.select = false;
                }
                classifyAdapter.getItem(position).select = true;
                classifyAdapter.notifyDataSetChanged();
                classify_id = classifyAdapter.getItem(position).goods_classify_id;
                getData();
            }
        });
        RecyclerView rightView = findViewById(R.id.recyclerView);
        rightView.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration's column count of 2 matches the GridLayoutManager span, with 15dp
        // spacing.
        rightView.addItemDecoration(new MyGridSpacingItemDecoration(2, DisplayUtil.dp2px(15), true));
        purchaseAdapter = new TerminalPurchaseAdapter(new ArrayList<>());
        rightView.setAdapter(purchaseAdapter);
        banner = findViewById(R.id.banner);

        // Each promotion entry forwards the same goods_type extra, so the next screen lists the
        // same kind of goods.
        findViewById(R.id.tv_pt).setOnClickListener(v -> startActivity(new Intent(mContext, GroupMallActivity.class).putExtra("goods_type", getIntent().getStringExtra("goods_type"))));
        findViewById(R.id.tv_ms).setOnClickListener(v -> startActivity(new Intent(mContext, FlashSaleActivity.class).putExtra("goods_type", getIntent().getStringExtra("goods_type"))));
        findViewById(R.id.tv_kj).setOnClickListener(v -> startActivity(new Intent(mContext, CutPriceActivity.class).putExtra("goods_type", getIntent().getStringExtra("goods_type"))));
        findViewById(R.id.tv_yp).setOnClickListener(v -> {
        });


        purchaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodDetailActivity.launchActivity(mContext, purchaseAdapter.getItem(position).goods_id);
            }
        });

        findViewById(R.id.iv_cart).setOnClickListener(v -> startActivity(new Intent(mContext, CartActivity.class)));
        // The first response uses this empty view; later empty results build a fresh one with
        // getEmptyView().
        emptyView = getEmptyView();

        // Only the keyboard's search action starts a query, and getData reads the box's current
        // text. Other actions return false so the default handling still runs.
        searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    loadMore = false;
                    getData();
                    return true; // 消费事件
                }
                return false; // 事件未被消费
            }
        });

        getClassify();
    }

    /**
     * Both branches do the same work against different endpoints. When the list is non-empty, the
     * first category is marked selected and its id stored before the first getData. With an empty
     * list, getData still runs with classify_id unchanged.
     */
    private void getClassify() {
        if (getIntent().getStringExtra("goods_type").equals("2")) {
            HttpApp.getPosClassify(new JsonCallback<BaseModel<List<ClassifyModel>>>() {
                @Override
                public void onSuccess(BaseModel<List<ClassifyModel>> model) {
                    if (model.code == 0) {
                        classifyAdapter.addData(model.data);
                        if (!model.data.isEmpty()) {
                            model.data.get(0).select = true;
                            classify_id = model.data.get(0).goods_classify_id;
                        }
                        getData();
                    }
                }
            });
        } else {
            HttpApp.getGoodsClassify(new JsonCallback<BaseModel<List<ClassifyModel>>>() {
                @Override
                public void onSuccess(BaseModel<List<ClassifyModel>> model) {
                    if (model.code == 0) {
                        classifyAdapter.addData(model.data);
                        if (!model.data.isEmpty()) {
                            model.data.get(0).select = true;
                            classify_id = model.data.get(0).goods_classify_id;
                        }
                        getData();
                    }
                }
            });
        }
    }

    protected void getData() {
        // Each call takes a new sequence number, and the callback applies its response only if
        // that number is still the latest. For example, a refresh issued while a load-more is in
        // flight causes the load-more's response to be ignored.
        final int seq = ++requestSeq;
        // The member rank id is read from SpUtil on every call, and the search text is sent
        // together with the selected category, so a search is limited to that category.
        HttpApp.terminalIndex(page, getIntent().getStringExtra("goods_type"), classify_id, SpUtil.getInstance().getStringValue("member_rank_id"), searchEditView.getText().toString(), new JsonCallback<BaseModel<TerminalHomeModel>>() {
            @Override
            public void onSuccess(BaseModel<TerminalHomeModel> model) {
                if (model.code == 0 && seq == requestSeq) {
                    // On the last page load-more is switched off and page stays as it is.
                    // Otherwise page advances; for example, current_page 1 with last_page 3 leaves
                    // page at 2.
                    if (model.data.list.current_page == model.data.list.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (isFirst) {
                        if (model.data.banner != null && model.data.banner.size() > 0)
                            banner.setAdapter(new BannerAdModelAdapter(model.data.banner));
                        // An empty result clears the grid with null and shows the empty view in
                        // place of the products.
                        if (model.data.list.data.isEmpty()) {
                            purchaseAdapter.setNewData(null);
                            purchaseAdapter.setEmptyView(emptyView);
                        } else {
                            purchaseAdapter.setNewData(model.data.list.data);
                        }
                        isFirst = false;
                    } else {
                        // A load-more response is appended to the grid; any other response
                        // replaces it and falls back to an empty view when no goods match.
                        if (loadMore) {
                            purchaseAdapter.addData(model.data.list.data);
                        } else {
                            if (model.data.list.data.isEmpty()) {
                                purchaseAdapter.setNewData(null);
                                purchaseAdapter.setEmptyView(getEmptyView());
                            } else {
                                purchaseAdapter.setNewData(model.data.list.data);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                // Both indicators are stopped here, including for responses that the sequence
                // check skipped.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_purchase;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page already advanced by the previous response is the one requested, and loadMore
        // makes the result append.
        loadMore = true;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from page 1 and replaces the list, keeping the current category and
        // search text.
        page = 1;
        loadMore = false;
        getData();
    }
}
