/*
 * Lists the user's terminals in a paged, pull-to-refresh list, filtered by a status tab and a
 * search box. A tab click sets the status code and calls refreshLayout.autoRefresh. The onRefresh
 * and onLoadMore callbacks then call getData, which reads the shared page, loadMore and status
 * fields and the trimmed search text. When a page arrives, getData either advances page or turns
 * off load-more, depending on whether the last page came back. getNum fetches the per-status
 * counts once and writes them into the tab titles. Row taps open the terminal detail, rate change
 * or trade records screens, or start a dial flow behind a confirm dialog and a phone permission
 * request.
 */
package com.lc.pusihuiapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.decoration.LinearDecoration;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.terminal.TerminalAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.TerminalModel;
import com.lc.pusihuiapp.model.TerminalNumModel;
import com.lc.pusihuiapp.popup.TerminalMorePopup;
import com.lc.pusihuiapp.view.CusPagerTitleView;
import com.luck.picture.lib.permissions.PermissionChecker;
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

public class MyTerminalActivity extends AbsActivity implements OnRefreshLoadMoreListener {

    /**
     * Row adapter: a refresh replaces its data and a load-more appends to it.
     */
    private TerminalAdapter terminalAdapter;
    /**
     * Kept so getNum can call notifyDataSetChanged after it rewrites the titles.
     */
    private CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Tab labels, which the navigator adapter reads by index. Their order must match the
     * index-to-status switch in the title click handler.
     */
    private List<String> titles = new ArrayList<>();
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private SmartRefreshLayout refreshLayout;
    private EditText editText;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a successful
     * response that is not the last page.
     */
    private int page = 1;
    /**
     * Decides whether an arriving page is appended or replaces the list. onRefresh and onLoadMore
     * set it just before each getData call.
     */
    private boolean loadMore = false;
    /**
     * Status filter sent with each request. It stays empty until the first tab click below sets it
     * to "-1".
     */
    private String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_terminal;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("我的终端");

        findViewById(R.id.iv_more).setOnClickListener(v -> {
            TerminalMorePopup terminalMorePopup = new TerminalMorePopup(MyTerminalActivity.this);
            View contentView = terminalMorePopup.getContentView();
            // measure(0, 0) measures with unspecified bounds, so the popup's width is known before
            // it is shown.
            contentView.measure(0, 0);
            // The x offset right-aligns the popup with the icon and shifts it 5dp right. For
            // example, a 120dp popup and a 40dp icon give -120 + 40 + 5 = -75dp. The y offset
            // lifts the popup 20dp so it overlaps the icon.
            terminalMorePopup.showAsDropDown(v, -contentView.getMeasuredWidth() + v.getWidth() + DisplayUtil.dp2px(5.0F), -DisplayUtil.dp2px(20.0F));
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new LinearDecoration(10));
        // The list starts empty and is filled by the first refresh.
        recyclerView.setAdapter(this.terminalAdapter = new TerminalAdapter(new ArrayList<>(), 1));
        terminalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TerminalModel terminalModel = terminalAdapter.getItem(position);
                TerminalDetailActivity.start(mContext, terminalModel.terminal_id);
            }
        });
        terminalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child-view case below works on the model of the clicked row.
                TerminalModel terminalModel = terminalAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_equipment_name:
                        Intent intent = new Intent(mContext, ChangeRateActivity.class);
                        intent.putExtra("model", terminalModel);
                        startActivity(intent);
                        break;
                    case R.id.iv_phone:
                        String phone = terminalModel.phone;

                        // The dialog shows the number. On confirm, the CALL_PHONE permission is
                        // requested. If granted, the dialer opens with "tel:" plus the number; if
                        // refused, the app's system settings page opens.
                        AffirmDialog affirmDialog = new AffirmDialog(mContext, phone) {
                            @Override
                            public void onAffirm() {
                                RxPermissions rxPermissions = new RxPermissions(MyTerminalActivity.this);
                                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Throwable {
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + phone);
                                            intent.setData(data);
                                            MyTerminalActivity.this.startActivity(intent);
                                        } else {
                                            PermissionChecker.launchAppDetailsSettings(MyTerminalActivity.this.mContext);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onCancle() {

                            }
                        };
                        affirmDialog.setTitleGone();
                        affirmDialog.setAffirmName("呼叫");
                        affirmDialog.show();
                        break;
                    case R.id.rl_bottom:
                        TerminalTradeRecordActivity.start(mContext, terminalAdapter.getItem(position).terminal_id);
                        break;
                }
            }
        });
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        titles.add("全部");
        titles.add("未使用");
        titles.add("未激活");
        titles.add("即将到期");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        // The adapter is stored so the count titles from getNum can be pushed into the tab views
        // already built.
        commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CusPagerTitleView commonPagerTitleView = new CusPagerTitleView(context);
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.setGravity(Gravity.CENTER);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // Each tab maps its index to a status code: 0 to "-1", 1 to "0", 2 to "1", 3 to
                // "2". autoRefresh then leads to onRefresh, which resets to page 1 and reloads.
                commonPagerTitleView.setOnClickListener(v -> {
                    containerHelper.handlePageSelected(index);
                    switch (index) {
                        case 0:
                            status = "-1";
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
                    }
                    refreshLayout.autoRefresh();
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no line indicator is drawn, so selection shows only through
                // the title colours.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attaching the helper lets the handlePageSelected calls in the title listeners update the
        // tab selection.
        containerHelper.attachMagicIndicator(magicIndicator);
        // Clicking the first tab from code sets status to "-1" and starts the first load, so the
        // list opens on the all-terminals tab.
        CusPagerTitleView pagerTitleView = (CusPagerTitleView) commonNavigator.getPagerTitleView(0);
        pagerTitleView.performClick();
        editText = (EditText) findViewById(R.id.et);
        // Any editor action, such as the keyboard search key, reloads from page one with the
        // current text. Returning false leaves the default action handling in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                refreshLayout.autoRefresh();
                return false;
            }
        });
        getNum();
    }

    private void getNum() {
        HttpApp.myTerminalNum(new JsonCallback<BaseModel<TerminalNumModel>>() {
            @Override
            public void onSuccess(BaseModel<TerminalNumModel> model) {
                // Counts are applied only when code is 0. Each title becomes its label, a newline
                // and the count, so the tabs show two lines once counts arrive.
                if (model.code == 0) {
                    titles.set(0, String.format("全部\n%s", model.data.all));
                    titles.set(1, String.format("未使用\n%s", model.data.activate));
                    titles.set(2, String.format("未激活\n%s", model.data.no_activate));
                    titles.set(3, String.format("即将到期\n%s", model.data.expire));
                    commonNavigatorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getData() {
        // The keyword is trimmed so leading or trailing spaces don't change the query.
        HttpApp.terminalMy(status, page, editText.getText().toString().trim(), new JsonCallback<BaseModel<PageModel<TerminalModel>>>() {
            @Override
            public void onSuccess(BaseModel<PageModel<TerminalModel>> model) {
                if (model.code == 0) {
                    // Example with last_page 3: page 1 enables load-more and sets page to 2, and
                    // page 2 sets it to 3. Page 3 turns load-more off and page stays 3.
                    if (model.data.current_page == model.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        terminalAdapter.addData(model.data.data);
                    } else {
                        // An empty result on refresh clears the rows and shows the empty view in
                        // their place.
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
                // Both finish calls run after every request, whatever its result, so whichever of
                // refresh or load-more is active stops its animation.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }




    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1 and replaces the list.
        page = 1;
        loadMore = false;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is not changed here, because it already holds the next page set by the previous
        // response.
        loadMore = true;
        getData();
    }
}
