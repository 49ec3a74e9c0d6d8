/*
 * Shows an invite-friends list in a RecyclerView laid out by a VirtualLayoutManager and a
 * DelegateAdapter, fetched page by page through HttpApp.inviteFriendsList for the current classify
 * id. The first response builds the banner and tab sections once. The tab adapter's onSelect then
 * switches the classify id, resets paging and reloads the list. Pull-to-refresh and load-more
 * share the page and loadMore fields with getData, and requestSeq keeps older responses from
 * changing the list.
 */
package com.lc.pusihuiapp.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.invite.InviteBannerAdapter;
import com.lc.pusihuiapp.adapter.invite.InviteTabAdapter;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.InviteFriendModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class InviteFriendsActivity extends AbsActivity {

    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. It is reset to 1 on refresh or tab change, and goes up by one after
     * each response that is not the last page.
     */
    protected int page = 1;
    /**
     * When true, a later successful response appends to the tab list; otherwise it replaces it.
     * Only onLoadMore sets it, and refresh or a tab selection clear it.
     */
    protected boolean loadMore = false;

    /**
     * Counts list requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;
    private InviteBannerAdapter bannerAdapter;
    private InviteTabAdapter inviteTabAdapter;
    private DelegateAdapter delegateAdapter;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("邀请好友");
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                loadMore = true;
                getData(false);
            }

            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                page = 1;
                loadMore = false;
                getData(false);
            }
        });
        getData(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
    }

    public String friends_classify_id = "0";
    protected void getData(final boolean isFirst) {

        // Each call takes a new number. A response whose seq no longer matches, such as a
        // load-more still running when the user switches tab, changes nothing, though onFinish
        // still stops the indicators.
        final int seq = ++requestSeq;
        HttpApp.inviteFriendsList(friends_classify_id, page, new JsonCallback<BaseModel<InviteFriendModel>>() {
            @Override
            public void onSuccess(BaseModel<InviteFriendModel> model) {
                if (model.code == 0 && seq == requestSeq) {

                    // On the last page load-more is turned off; otherwise page moves on, e.g.
                    // current_page 1 of last_page 3 leaves page at 2 for the next onLoadMore.
                    if (model.data.list.current_page == model.data.list.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }

                    // Only the first response builds the sections, and its list rows are not shown
                    // directly: selecting the initial tab below sends a new page-1 request, and
                    // that result goes into the tab adapter.
                    if (isFirst) {
                        if (model.data.banner != null) {
                            bannerAdapter = new InviteBannerAdapter(model.data.banner);
                            delegateAdapter.addAdapter(bannerAdapter);
                        }

                        if (!model.data.classify.isEmpty()) {
                            inviteTabAdapter = new InviteTabAdapter(model.data) {
                                @Override
                                public void onSelect(String friends_classify_id) {
                                    InviteFriendsActivity.this.friends_classify_id = friends_classify_id;

                                    loadMore = false;
                                    page = 1;
                                    getData(false);
                                }
                            };
                            delegateAdapter.addAdapter(inviteTabAdapter);
                            // The tab index comes from the intent extra "position", default 0, and
                            // must be a valid index into classify or get(position) throws.
                            int position = getIntent().getIntExtra("position", 0);
                            inviteTabAdapter.getContainerHelper().handlePageSelected(position);
                            inviteTabAdapter.onSelect(model.data.classify.get(position).friends_classify_id);
                        }


                    } else {
                        // With an empty classify list no tab adapter exists, so list data from
                        // later responses is dropped.
                        if (loadMore) {
                            if (inviteTabAdapter != null)
                                inviteTabAdapter.addData(model.data.list.data);
                        } else {
                            if (inviteTabAdapter != null)
                                inviteTabAdapter.setData(model.data.list.data);
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                // Both indicators stop here whatever the code or seq, so a stale or failed
                // response still ends the animation.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }
}
