/*
 * Shows a header with a banner and a category grid above a paged article list that supports
 * pull-to-refresh and load-more. getData asks for page 1 once to fill the header and pick the
 * first category, then calls getList. getList fetches the current page for the selected category
 * and either appends it or replaces the list. The fields page, loadMore and school_classify_id are
 * shared state: onRefresh, onLoadMore and the category click set them before getList runs. Tapping
 * an article opens it in WebViewActivity, using its own link if it has one or else a detail URL
 * built from its id.
 */
package com.lc.pusihuiapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.adapter.BannerImageNetAdapter;
import com.lc.pusihuiapp.adapter.CollegeAdapter;
import com.lc.pusihuiapp.adapter.CollegeClassifyAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.InviteFriendModel;
import com.lc.pusihuiapp.model.PassageModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class CollegeFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private CollegeAdapter collegeAdapter;
    private CollegeClassifyAdapter collegeClassifyAdapter;
    private View headerView;
    private Banner banner;

    /**
     * Next page to request. It is reset to 1 on refresh and goes up after each successful list
     * load, so after page 1 loads it holds 2.
     */
    private int page = 1;
    /**
     * True when the next getList response should be appended rather than replace the list.
     */
    private boolean loadMore = false;
    /**
     * Makes sure the banner, categories and header view are set up only on the first successful
     * response in getData.
     */
    private boolean isFirst = true;
    /**
     * Category id sent with every request; it stays empty until the first response picks the first
     * category.
     */
    private String school_classify_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_college;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        collegeAdapter = new CollegeAdapter(new ArrayList<>());
        recyclerView.setAdapter(collegeAdapter);
        collegeAdapter.setOnItemClickListener((adapter, view1, position) -> {

            PassageModel passageModel = collegeAdapter.getItem(position);
            // Prefers the article's own link_url when it is set, and otherwise builds a detail URL
            // from the article id.
            if (!TextUtils.isEmpty(collegeAdapter.getItem(position).link_url)) {
                WebViewActivity.start(getContext(), "1", collegeAdapter.getItem(position).link_url, passageModel.title, passageModel.file);
            } else {
                WebViewActivity.start(getContext(), "1", "https://app.demo-mall.example/v2.0/business_school/detail?id=" + passageModel.id, passageModel.title, passageModel.file);
            }

        });

        // Inflated against recyclerView without being attached; it is added to the adapter only
        // after the first successful response.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_college_layout, recyclerView, false);
        banner = headerView.findViewById(R.id.banner);


        RecyclerView recyclerViewClassify = headerView.findViewById(R.id.recyclerView);
        recyclerViewClassify.setLayoutManager(new GridLayoutManager(getContext(), 4));
        collegeClassifyAdapter = new CollegeClassifyAdapter(new ArrayList<>());
        recyclerViewClassify.setAdapter(collegeClassifyAdapter);

        // Keeps the header visible while the list shows its empty view.
        collegeAdapter.setHeaderAndEmpty(true);

        collegeClassifyAdapter.setOnItemClickListener((adapter, view1, position) -> {
            school_classify_id = collegeClassifyAdapter.getItem(position).school_classify_id;
            // A null id is stored but starts no refresh. Otherwise autoRefresh leads to onRefresh,
            // which reloads page 1 for the new category.
            if (school_classify_id != null) {
                refreshLayout.autoRefresh();
            }
        });

        getData();

    }

    // Fills the header (banner and categories) once, then loads the list of the first category
    protected void getData() {
        // Always asks for page 1 with the current category. If code is not 0, or isFirst is
        // already false, nothing changes and getList is not called.
        HttpApp.businessSchoolIndex(school_classify_id, 1, new JsonCallback<BaseModel<InviteFriendModel>>() {
            @Override
            public void onSuccess(BaseModel<InviteFriendModel> model) {
                if (model.code == 0) {
                    if (isFirst) {

                        if (model.data.banner != null) {
                            banner.setAdapter(new BannerImageNetAdapter(getContext(), model.data.banner));
                        }
                        if (model.data.classify != null && model.data.classify.size() != 0) {
                            collegeClassifyAdapter.setNewData(model.data.classify);
                            // Selects the first category so that getList loads its articles; if
                            // classify is missing or empty, the id stays as it was.
                            school_classify_id = collegeClassifyAdapter.getItem(0).school_classify_id;
                        }
                        collegeAdapter.addHeaderView(headerView);
                        isFirst = false;
                        getList();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Stops both indicators on any outcome, so a failed request does not leave a
                // spinner running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    protected void getList() {
        HttpApp.businessSchoolIndex(school_classify_id, page, new JsonCallback<BaseModel<InviteFriendModel>>() {
            @Override
            public void onSuccess(BaseModel<InviteFriendModel> model) {
                if (model.code == 0) {
                    // Load-more stays enabled only while the returned page is not the last; for
                    // example, current_page 3 with last_page 3 turns it off.
                    refreshLayout.setEnableLoadMore(model.data.list.current_page != model.data.list.last_page);
                    // Moves forward before the data is applied, so the next onLoadMore asks for
                    // the following page.
                    page++;
                    if (loadMore) {
                        collegeAdapter.addData(model.data.list.data);
                    } else {
                        // When a replace brings no items, the list is cleared and the empty view
                        // is shown, and the header stays because of setHeaderAndEmpty.
                        if (model.data.list.data.isEmpty()) {
                            collegeAdapter.setNewData(null);
                            collegeAdapter.setEmptyView(getEmptyView());
                        } else {
                            collegeAdapter.setNewData(model.data.list.data);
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Set before getList so that its response is appended.
        loadMore = true;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMore = false;
        // Going back to page 1 before getList makes the response replace the list with the first
        // page.
        page = 1;
        getList();
    }
}
