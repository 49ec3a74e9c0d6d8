/*
 * Shows the user's settlement accounts in a paged pull-to-refresh list, with delete, edit and add
 * actions. Refresh and load-more both call getData(), which reads the shared page counter and the
 * loadMore flag set just before the request. The response then either appends rows or replaces
 * them. Adding an account first fetches the user's profile to check real-name status, and
 * returning to the screen reloads from page 1.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.http.PageModel;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.AccountAdapter;
import com.lc.pusihuiapp.dialog.AffirmDialog;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.AccountModel;
import com.lc.pusihuiapp.model.MineModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

//结算账户
public class AccountListActivity extends AbsActivity implements OnRefreshLoadMoreListener{

    /**
     * The next page to request. It is reset to 1 on refresh and advanced only after a response
     * that is not the last page.
     */
    protected int page = 1;
    /**
     * Set by onRefresh and onLoadMore before each request, then read in the response to choose
     * between appending rows and replacing them.
     */
    private boolean loadMore  = false;
    private SmartRefreshLayout refreshLayout;
    AccountAdapter accountAdapter;

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("结算管理");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load: autoRefresh fires onRefresh, which calls getData.
        refreshLayout.autoRefresh();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10 dp gap below every item.
                outRect.bottom = DisplayUtil.dp2px(10.0F);
            }
        });
        accountAdapter = new AccountAdapter(new ArrayList<>());
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The account is read from the row that was tapped, before either action runs.
            AccountModel accountModel = accountAdapter.getItem(position);
            switch (view.getId()){
                case R.id.address_del_img:
                    HttpApp.myCloseAccountDel(accountModel.account_id,new JsonCallback<BaseModel<Void>>(){

                        @Override
                        public void onSuccess(BaseModel<Void> result) {
                            ToastUtil.show(result.message);
                            // The row is removed only when the server returns code 0, but the
                            // server's message is toasted in every case.
                            if(result.code==0){
                                accountAdapter.remove(position);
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
                    break;
                case R.id.address_edit_img:
                    // Opens the create screen with the existing account to edit it. The list
                    // reloads through onRestart when the user comes back.
                    CreateAccountActivity.start(mContext,accountModel);
                    break;

            }
        });

        findViewById(R.id.tv_add).setOnClickListener(v->{
            // The profile is fetched on every tap, so the check below uses the current real-name
            // status.
            HttpApp.myIndex(new JsonCallback<BaseModel<MineModel>>(){
                @Override
                public void onSuccess(BaseModel<MineModel> result) {
                    if(result.code==0){
                        String real_name_status = result.data.userInfo.real_name_status;
                        // Status "0" or "3" asks the user to verify their identity first, and "1"
                        // only reports that review is pending. Any other value goes straight to
                        // account creation.
                        switch (real_name_status){
                            case "0":
                            case "3":
                                new AffirmDialog(mContext, "添加结算账户前请进行实名认证") {
                                            @Override
                                            public void onAffirm() {
                                                startActivity(new Intent(getContext(), IdentifyActivity.class));
                                            }

                                            @Override
                                            public void onCancle() {

                                            }
                                        }.show();
                                break;
                            case "1":
                                new AffirmDialog(mContext, "实名认证审核中") {
                                    @Override
                                    public void onAffirm() {

                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                }.show();
                                break;
                            default:
                                startActivity(new Intent(mContext, CreateAccountActivity.class));
                                break;
                        }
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

    protected void getData(){
        HttpApp.myCloseAccountList(page,new JsonCallback<BaseModel<PageModel<AccountModel>>>(){
            @Override
            public void onSuccess(BaseModel<PageModel<AccountModel>> result) {
                if(result.code==0){
                    // For example, with last_page 3 and current_page 1, load-more stays on and
                    // page becomes 2. Once current_page reaches 3, load-more is switched off and
                    // page stays put.
                    if (result.data.current_page == result.data.last_page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (loadMore) {
                        accountAdapter.addData(result.data.data);
                    } else  {
                        // An empty first page clears the rows and shows the empty view in place of
                        // an empty list.
                        if(result.data.data.isEmpty()){
                            accountAdapter.setNewData(null);
                            accountAdapter.setEmptyView(getEmptyView());
                        }else{
                            accountAdapter.setNewData(result.data.data);
                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished because this one method serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 on return, for example after creating or editing an account
        // elsewhere.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_list;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The page is reset before the request, so the response replaces rows starting from the
        // first page.
        page = 1;
        loadMore = false;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is left unchanged because the last response already advanced it to the next page.
        loadMore = true;
        getData();
    }
}
