/*
 * Shows the share page. Each pull-to-refresh fetches the agent share statistics and three
 * guide-link URLs, fills the summary text views and wires the guide cards. Taps on the page's
 * buttons lead to the bill, deal list, invite, face-to-face registration or ranking screens.
 * onViewCreated finds the views, registers the refresh listener and calls autoRefresh, which runs
 * extracted. The guide cards only get click listeners once getLinkUrl succeeds with code 0. The
 * invite link held in url is copied to the clipboard by one of the buttons.
 */
package com.lc.pusihuiapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.utils.PriceUtils;
import com.lc.pusihui.common.utils.SpUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DealListActivity;
import com.lc.pusihuiapp.activity.InviteFriendsActivity;
import com.lc.pusihuiapp.activity.LoginRegisterActivity;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.ProfitRankActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AgentShareModel;
import com.lc.pusihuiapp.model.LinkUrlModel;
import com.lc.pusihuiapp.model.SwitchModel;
import com.lc.pusihuiapp.util.ClipBoardUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

//我要分享
public class ShareFragment extends AbsFragment implements View.OnClickListener {

    /**
     * Built once, when the fragment instance is constructed, from the invitation code stored in
     * SpUtil at that moment. A code saved afterwards is not used until a new instance is created.
     */
    private String url = "http://app.store.example/v2.0/register/download?invitation_code=" + SpUtil.getInstance().getStringValue("invitation_code");
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = view.findViewById(R.id.tv);
        TextView tv_day = view.findViewById(R.id.tv_day);
        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_user = view.findViewById(R.id.tv_user);
        TextView tv_delegate_num = view.findViewById(R.id.tv_delegate_num);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Each refresh re-requests both endpoints through extracted, using the text views captured
        // here. finishRefresh is called as soon as extracted returns, without waiting for either
        // callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                extracted(tv, tv_day, tv_num, tv_user, tv_delegate_num);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // autoRefresh triggers the listener above, so the first data load happens when the view is
        // created, with no user gesture.
        refreshLayout.autoRefresh();
        // The ranking entry asks the server for billboard_switch on every tap and shows a loading
        // dialog. The value "1" shows a "not yet open" toast, any other value opens
        // ProfitRankActivity, and a non-zero code does nothing.
        view.findViewById(R.id.rl).setOnClickListener(view1 -> {
            HttpApp.billboardSwitch(new JsonCallback<BaseModel<SwitchModel>>() {
                @Override
                public void onSuccess(BaseModel<SwitchModel> model) {
                    if (model.code == 0) {
                        if (model.data.billboard_switch.equals("1")) {
                            ToastUtil.show("暂未开放");
                        } else {
                            startActivity(new Intent(getActivity(), ProfitRankActivity.class));
                        }
                    }
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUtil.loadingDialog(requireContext());
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        });
        // All remaining taps go to onClick, which dispatches on the view id.
        tv.setOnClickListener(this);
        view.findViewById(R.id.ll_day).setOnClickListener(this);
        view.findViewById(R.id.ll_num).setOnClickListener(this);
        view.findViewById(R.id.tv_ewm).setOnClickListener(this);
        view.findViewById(R.id.tv_wylj).setOnClickListener(this);
        view.findViewById(R.id.tv_mdm).setOnClickListener(this);
        view.findViewById(R.id.tv_zywa).setOnClickListener(this);
    }

    /**
     * Starts two separate requests. The statistics request shows a loading dialog; the link
     * request overrides neither dialog method.
     */
    private void extracted(TextView tv, TextView tv_day, TextView tv_num, TextView tv_user, TextView tv_delegate_num) {
        HttpApp.agentShare(new JsonCallback<BaseModel<AgentShareModel>>() {
            @Override
            public void onSuccess(BaseModel<AgentShareModel> model) {
                if (model.code == 0) {
                    // The day price is formatted by PriceUtils with 20 here and the flow price
                    // with 10. The counts below are shown as NumParseUtil returns them, with no
                    // price formatting.
                    tv.setText(PriceUtils.displayPrice(NumParseUtil.parse(model.data.day_price), 20));
                    tv_day.setText(PriceUtils.displayPrice(NumParseUtil.parse(model.data.day_flow_price), 10));
                    tv_num.setText(NumParseUtil.parse(model.data.day_flow_count));
                    tv_user.setText(NumParseUtil.parse(model.data.day_people));
                    // An empty my_rank shows 暂未上榜 (not ranked). Any other value is wrapped as 第N名,
                    // so "3" becomes 第3名.
                    tv_delegate_num.setText(model.data.my_rank.equals("") ? "暂未上榜" : String.format("第%s名", model.data.my_rank));
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(getContext());
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });

        HttpApp.getLinkUrl(new JsonCallback<BaseModel<LinkUrlModel>>() {
            @Override
            public void onSuccess(BaseModel<LinkUrlModel> model) {
                if (model.code == 0) {
                    // Listeners are attached through rootView only after a successful response, so
                    // the three cards do nothing until then. Each card falls back to a fixed
                    // article page when the server URL is empty or null, as checked by
                    // TextUtils.isEmpty.
                    rootView.findViewById(R.id.cd_tgrw).setOnClickListener(view -> {
                        WebViewActivity.start(
                                requireContext()
                                , TextUtils.isEmpty(model.data.promotion_url) ? "https://app.store.example/v2.0/html/article_view?article_id=92" : model.data.promotion_url
                                , "推广任务");
                    });
                    rootView.findViewById(R.id.cd_kssj).setOnClickListener(view -> {
                        WebViewActivity.start(
                                requireContext()
                                , TextUtils.isEmpty(model.data.express_url) ? "https://app.store.example/v2.0/html/article_view?article_id=93" : model.data.express_url
                                , "快速升级");
                    });
                    rootView.findViewById(R.id.cd_syfx).setOnClickListener(view -> {
                        WebViewActivity.start(
                                requireContext()
                                , TextUtils.isEmpty(model.data.earnings_url) ? "https://app.store.example/v2.0/html/article_view?article_id=94" : model.data.earnings_url
                                , "收益分析");
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                startActivity(new Intent(getActivity(), MyBillActivity.class));
                break;
            // Both summary rows share the same intent; the first case falls through to the second.
            case R.id.ll_day:
            // Both summary rows open the same deal list, on its first tab with an empty terminal_id.
            case R.id.ll_num:
                startActivity(new Intent(getContext(), DealListActivity.class)
                        .putExtra("currIndex", 0)
                        .putExtra("terminal_id", "")
                );
                break;
            // This button and tv_zywa both open InviteFriendsActivity and differ only in the
            // position extra, 1 here and 2 there.
            case R.id.tv_ewm:
                startActivity(new Intent(requireContext(), InviteFriendsActivity.class)
                        .putExtra("position", 1));
                break;
            case R.id.tv_wylj:
                // Copies the invitation link held in url, whose code was read when the fragment
                // was constructed.
                ClipBoardUtil.clipboard(url);
                break;
            case R.id.tv_mdm:
                // Face-to-face registration opens the login/register screen with f2f set. Unlike
                // url, it reads the invitation code from SpUtil at the moment of the tap.
                startActivity(new Intent(requireContext(), LoginRegisterActivity.class)
                        .putExtra("f2f", true)
                        .putExtra("invitation_code", SpUtil.getInstance().getStringValue("invitation_code"))
                );
                break;
            case R.id.tv_zywa:
                startActivity(new Intent(requireContext(), InviteFriendsActivity.class)
                        .putExtra("position", 2));

                break;
        }
    }
}
