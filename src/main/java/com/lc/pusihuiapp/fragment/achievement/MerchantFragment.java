/*
 * Shows a paged, searchable list of merchant terminals filtered by one of four tabs, and fetches
 * counts once to add to the tab labels. A tab click or the keyboard search action only changes
 * state (the type field or the search text) and calls refreshLayout.autoRefresh. The refresh
 * layout then calls onRefresh, which resets paging and calls getData; reaching the bottom calls
 * onLoadMore, which appends the next page. page and loadMore are shared between these callbacks
 * and the response handler, and page only advances inside a successful response. Tapping a row
 * opens its detail screen; tapping its child views either dials the merchant after a confirmation
 * and permission check, or opens its trade records.
 */
package com.lc.pusihuiapp.fragment.achievement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.TerminalDetailActivity;
import com.lc.pusihuiapp.activity.TerminalTradeRecordActivity;
import com.lc.pusihuiapp.adapter.terminal.TerminalAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.MerchantNumModel;
import com.lc.pusihuiapp.model.TerminalModel;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.view.CusPagerTitleView;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MerchantFragment extends AbsFragment implements OnRefreshLoadMoreListener {
    private EditText editText;
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. onRefresh resets it to 1, and each successful response that is not the
     * last page increments it, so after page 1 of 3 loads it holds 2.
     */
    private int page = 1;
    /**
     * Tells getData's response handler whether to append rows (load more) or replace the whole
     * list (refresh).
     */
    private boolean loadMore = false;
    /**
     * Filter code sent as the "type" parameter; the empty string means all merchants and leaves
     * the parameter out of the request.
     */
    public String type = "";
    /**
     * Four tab labels. Their positions must match the index switch in the tab click handler and
     * the indexed set calls in getNum.
     */
    private List<String> titles = new ArrayList<>();
    private TerminalAdapter terminalAdapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchant;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of these four entries fixes the tab index that each filter code is mapped
        // from.
        titles.add("全部商户");
        titles.add("优质商户");
        titles.add("即将到期");
        titles.add("休眠商户");
        editText = view.findViewById(R.id.et);//搜索框
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Going through autoRefresh ends in onRefresh, so a new search always restarts
                    // at page 1 with the current text and tab.
                    refreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // 指示器
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which holds four entries.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CusPagerTitleView pagerTitleView = new CusPagerTitleView(context);
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setGravity(Gravity.CENTER);
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                pagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                pagerTitleView.setOnClickListener(v -> {
                    // Moves the selection on the attached indicator, which switches this title
                    // between its normal and selected colours.
                    containerHelper.handlePageSelected(index);
                    // Maps the tab index to the server filter code: 0 gives "" (no filter), and 1,
                    // 2 and 3 give "1", "2" and "3".
                    switch (index) {
                        case 0:
                            type = "";
                            break;
                        case 1:
                            type = "1";
                            break;
                        case 2:
                            type = "2";
                            break;
                        case 3:
                            type = "3";
                            break;
                    }
                    refreshLayout.autoRefresh();
                });
                return pagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so the selected tab is shown only by its text
                // colour.
                return null;
            }
        };
        // Adjust mode spreads the four titles evenly across the width instead of making them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);//指示器
        containerHelper.attachMagicIndicator(magicIndicator);
        // The search and tab listeners above use this field, but they only fire on later user
        // input, by which time it has been assigned.
        refreshLayout = view.findViewById(R.id.refresh_layout);//刷新
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Triggers the first list load through onRefresh.
        refreshLayout.autoRefresh();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);//列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every row.
                outRect.bottom = DisplayUtil.dp2px(10);
            }
        });
        terminalAdapter = new TerminalAdapter(new ArrayList<>(), 2);
        recyclerView.setAdapter(terminalAdapter);
        terminalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail screen for that row's terminal_id.
                TerminalDetailActivity.start(requireContext(), terminalAdapter.getItem(position).terminal_id);
            }
        });
        terminalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TerminalModel data = terminalAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_phone://打电话
                        String phone = data.phone;
                        // The dialog shows the phone number; only confirming it leads to the
                        // permission request, and cancelling does nothing.
                        AffirmDialog affirmDialog = new AffirmDialog(getContext(), phone) {
                            @Override
                            public void onAffirm() {
                                RxPermissions rxPermissions = new RxPermissions(MerchantFragment.this);
                                // If permission is granted, the dialer opens with the number
                                // filled in (ACTION_DIAL does not place the call itself). If it is
                                // denied, the app's system settings page opens so the user can
                                // grant it.
                                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Throwable {
                                        if (aBoolean) {
                                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                            dialIntent.setData(Uri.parse("tel:" + phone));
                                            startActivity(dialIntent);
                                        } else {
                                            PermissionChecker.launchAppDetailsSettings(getContext());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancle() {
                            }
                        };
                        // Hides the dialog title and labels the confirm button for calling.
                        affirmDialog.setTitleGone();
                        affirmDialog.setAffirmName("呼叫");
                        affirmDialog.show();
                        break;
                    case R.id.rl_bottom://交易流水
                        TerminalTradeRecordActivity.start(requireContext(),terminalAdapter.getItem(position).terminal_id);
                        break;
                }
            }
        });
        // The counts are fetched once per view creation, separately from list refreshes, so
        // switching tabs or searching does not update them.
        getNum();
    }

    /**
     * On code 0, puts each count on a second line of its tab label, for example "全部商户\n12", then
     * notifies the navigator adapter so the titles are rebuilt. Any other code leaves the plain
     * labels.
     */
    private void getNum() {
        HttpApp.agentMerchantNum(new JsonCallback<BaseModel<MerchantNumModel>>() {

            @Override
            public void onSuccess(BaseModel<MerchantNumModel> model) {
                if (model.code == 0) {
                    titles.set(0, "全部商户\n" + model.data.all);
                    titles.set(1, "优质商户\n" + model.data.nice);
                    titles.set(2, "即将到期\n" + model.data.expire);
                    titles.set(3, "休眠商户\n" + model.data.sleep);
                    commonNavigatorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the request: keyword only when the trimmed search text is non-empty, page always, and
     * type only when it is non-empty. For example, tab 2 with an empty search box sends page=1 and
     * type=2.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        if (!TextUtil.isNull(editText.getText().toString().trim())) {
            params.put("keyword", editText.getText().toString().trim());
        }
        params.put("page", page);
        if (!TextUtil.isNull(type)) {
            params.put("type", type);
        }
        HttpApp.agentAllMerchant(params, new JsonCallback<BaseModel<PageModel<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<TerminalModel>> model) {
                if (model.code == 0) {
                    // On the last page, load more is turned off and page stays put. Otherwise page
                    // advances for the next load more; for example, current_page 1 of last_page 3
                    // leaves page at 2.
                    if (model.data.current_page == model.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    // Load more appends the rows. A refresh replaces the list, and an empty
                    // refresh clears it and shows the empty view.
                    if (loadMore) {
                        terminalAdapter.addData(model.data.data);
                    } else {
                        if (model.data.data.isEmpty()) {
                            terminalAdapter.setNewData(null);
                            terminalAdapter.setEmptyView(getEmptyView());
                        } else {
                            terminalAdapter.setNewData(model.data.data);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both the refresh and the load-more animations are ended here, so whichever one
                // started the request stops spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag makes the response append rows; page already holds the next page number from
        // the previous response.
        loadMore = true;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts from page 1 and makes the response replace the list rather than
        // append to it.
        page = 1;
        loadMore = false;
        getData();
    }
}
