/*
 * Shows the agent sales page with three tabs. The first two tabs load a searchable,
 * level-filterable agent list with an optional superior card; the third replaces the list with a
 * direct-business summary. getData is the only loader. It reads currIndex, keyword, member_rank_id
 * and isRefresh, which are set by tab clicks, the search key and the level popup before they call
 * it; a LevelSetEvent calls it with them unchanged. The RecyclerView is built in code, and getData
 * swaps it in and out of frameLayout. Row taps open member details for editing, and row child taps
 * place a call once CALL_PHONE is granted.
 */
package com.lc.pusihuiapp.fragment.achievement;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.fragment.AbsFragment;
import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.NumParseUtil;
import com.lc.pusihui.common.utils.PhoneUtil;
import com.lc.pusihui.common.widgets.ScaleTransitionPagerTitleView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.MemberDetailActivity;
import com.lc.pusihuiapp.adapter.DelegateAdapter;
import com.lc.pusihuiapp.event.LevelSetEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.DelegateLevelModel;
import com.lc.pusihuiapp.model.DelegateModel;
import com.lc.pusihuiapp.model.StraightBusinessModel;
import com.lc.pusihuiapp.model.User;
import com.lc.pusihuiapp.popup.TabPopup;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 销售业绩-代理商
 */
public class DelegateFragment extends AbsFragment {

    /**
     * Created in onViewCreated rather than inflated. getData re-adds it to frameLayout after each
     * successful list response.
     */
    RecyclerView recyclerView;
    DelegateAdapter delegateAdapter;
    TextView tv_screen;
    FrameLayout frameLayout;
    RelativeLayout rlTop;
    CircleImageView civ;
    TextView tv_name, tv_num;
    private TextView tv_tag;
    ImageView iv_phone;
    /**
     * Starts false and is set true by a search or a level pick. While it is false, a successful
     * list load refreshes the level options in dataList. No shown code sets it back to false, so
     * once the user has searched or filtered, later loads keep the existing options.
     */
    boolean isRefresh;
    /**
     * Level options handed to TabPopup, filled from rank_info on list loads while isRefresh is
     * false.
     */
    List<DelegateLevelModel> dataList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Selected tab: 0 is all agents, 1 is direct agents, 2 is team. It decides both the request
     * made and what frameLayout shows.
     */
    private int currIndex;
    /**
     * Sent as keywords on every list request; it stays an empty string until the user searches.
     */
    private String keyword = "";
    private RelativeLayout ll_search;
    /**
     * Null until a level is picked in the popup. It is only sent when non-empty, so no rank filter
     * applies at first.
     */
    private String member_rank_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy. While registered, each LevelSetEvent reloads the
        // current tab through getData.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onLevelSetEvent(LevelSetEvent event) {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delegate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = view.findViewById(R.id.et);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false and are
                // left to the default handling. The keyword is trimmed, so a search of only spaces
                // sends an empty keywords value.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editText.getText().toString().trim();
                    isRefresh = true;
                    getData();
                    return true;
                }
                return false;
            }
        });
        rlTop = view.findViewById(R.id.rl_top);
        civ = view.findViewById(R.id.civ);
        tv_name = view.findViewById(R.id.item_goods_name_tv);
        tv_num = view.findViewById(R.id.tv_num);
        tv_tag = view.findViewById(R.id.tv_tag);
        iv_phone = view.findViewById(R.id.iv_phone);
        tv_screen = view.findViewById(R.id.tv_screen);
        frameLayout = view.findViewById(R.id.fl);
        ll_search = view.findViewById(R.id.ll_search);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; getData supplies rows through setNewData.
        recyclerView.setAdapter(delegateAdapter = new DelegateAdapter(new ArrayList<>()));
        // Any child click in a row requests CALL_PHONE again. If granted, it dials that row's
        // phone; if denied, it opens the app's settings page instead.
        delegateAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            User item = delegateAdapter.getItem(position);
            new RxPermissions(getActivity())
                    .requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Throwable {
                            if (permission.granted) {
                                PhoneUtil.call(requireContext(), item.phone);
                            } else {
                                PermissionChecker.launchAppDetailsSettings(requireContext());
                            }
                        }
                    });
        });
        // Opens member details for the tapped row, keyed by member_id, with editing enabled.
        delegateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getContext(), MemberDetailActivity.class)
                        .putExtra("id", delegateAdapter.getItem(position).member_id)
                        .putExtra("edit", true));
            }
        });
        // The order of these titles must match the index-to-type mapping in getData.
        titles.add("全部代理");
        titles.add("直营代理");
        titles.add("团队代理");
        MagicIndicator indicator = view.findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setBackgroundColor(getResources().getColor(R.color.white));
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setText(titles.get(index));
                title.setTextSize(Dimension.SP, 13);
                title.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                title.setSelectedColor(context.getResources().getColor(R.color.main_color));
                // A tab click moves the indicator through containerHelper, records the index and
                // reloads. It does not reset keyword or member_rank_id, so search and filter carry
                // over between tabs.
                title.setOnClickListener(view -> {
                    containerHelper.handlePageSelected(index);
                    currIndex = index;
                    getData();
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator shape is drawn; the selected tab is marked only by its title
                // colours.
                return null;
            }

        });
        indicator.setNavigator(navigator);
        // After attaching, the next statement builds a fresh title view for index 0 and clicks it.
        // That runs the listener above, which selects tab 0, sets currIndex to 0 and performs the
        // first load.
        containerHelper.attachMagicIndicator(indicator);
        ((SimplePagerTitleView) (navigator.getAdapter().getTitleView(getContext(), 0))).performClick();
        tv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on each tap from the current dataList. Choosing a level
                // sets member_rank_id, marks isRefresh and reloads the current tab.
                new TabPopup(getContext(), dataList, new TabPopup.OnItemClickCallBack() {
                    @Override
                    public void onItemClick(DelegateLevelModel model) {
                        member_rank_id = model.member_rank_id;
                        isRefresh = true;
                        getData();
                    }
                }).showAsDropDown(ll_search);
            }
        });
    }

    /**
     * Maps currIndex to the request type: 0 gives "1" and 1 gives "2". Any other index, which is
     * the third tab, takes the summary branch and leaves type empty.
     */
    private void getData() {
        String type = "";
        switch (currIndex) {
            case 0:
                type = "1";
                break;
            case 1:
                type = "2";
                break;
        }
        if (currIndex != 0 && currIndex != 1) {
            // Team tab: frameLayout's content is replaced by the inflated summary layout before
            // the request is made, so the list is removed at once. The superior card rlTop keeps
            // whatever visibility it had.
            frameLayout.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.trade_top_layout, null);
            frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            TextView straight_price = view.findViewById(R.id.tv_zyls);
            TextView straight_merchant = view.findViewById(R.id.tv_zyzsh);
            TextView day_merchant = view.findViewById(R.id.tv_day0);
            TextView month_merchant = view.findViewById(R.id.tv_month0);
            TextView day_activation = view.findViewById(R.id.tv_day1);
            TextView month_activation = view.findViewById(R.id.tv_month1);
            TextView day_price = view.findViewById(R.id.tv_day2);
            TextView month_price = view.findViewById(R.id.tv_month2);
            // Unlike the list request, this one overrides no dialog methods. Straight price and
            // merchant are shown as received; the other six values pass through NumParseUtil and
            // get fixed day or month prefixes.
            HttpApp.myProfitStraightBusiness(new JsonCallback<BaseModel<StraightBusinessModel>>() {
                @Override
                public void onSuccess(BaseModel<StraightBusinessModel> model) {
                    if (model.code == 0) {
                        straight_price.setText(model.data.straight_price);
                        straight_merchant.setText(model.data.straight_merchant);
                        day_merchant.setText("当日新增商户：" + NumParseUtil.parse(model.data.day_merchant));
                        month_merchant.setText("当月新增商户：" + NumParseUtil.parse(model.data.month_merchant));
                        day_activation.setText("当日新增激活：" + NumParseUtil.parse(model.data.day_activation));
                        month_activation.setText("当月新增激活：" + NumParseUtil.parse(model.data.month_activation));
                        day_price.setText("当日交易流水：" + NumParseUtil.parse(model.data.day_price));
                        month_price.setText("当月交易流水：" + NumParseUtil.parse(model.data.month_price));
                    }
                }
            });
        } else {
            // For example, tab 1 after searching "abc" with no level picked sends type=2,
            // keywords=abc and no member_rank_id.
            HttpParams params = new HttpParams();
            params.put("type", type);
            params.put("keywords", keyword);
            if (!TextUtils.isEmpty(member_rank_id)) {
                params.put("member_rank_id", member_rank_id);
            }
            HttpApp.agentIndex(params, new JsonCallback<BaseModel<DelegateModel>>() {
                @Override
                public void onSuccess(BaseModel<DelegateModel> model) {
                    if (model.code == 0) {
                        // A null superior_info hides the card. Otherwise the card shows the
                        // avatar, name and phone separated by two tabs, and the terminal count as
                        // 终端数量N个.
                        if (model.data.superior_info != null) {
                            rlTop.setVisibility(View.VISIBLE);
                            ImgLoader.displayAvatar(getContext(), model.data.superior_info.avatar, civ);
                            tv_name.setText(model.data.superior_info.name + "\t\t" + model.data.superior_info.phone);
                            tv_num.setText("终端数量" + model.data.superior_info.sum_terminal + "个");
                            // The listener captures this response's model, so the icon dials the
                            // phone from the latest load that returned a superior.
                            iv_phone.setOnClickListener(view -> {
                                new RxPermissions(getActivity())
                                        .requestEach(Manifest.permission.CALL_PHONE)
                                        .subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Throwable {
                                                if (permission.granted) {
                                                    PhoneUtil.call(requireContext(), model.data.superior_info.phone);
                                                } else {
                                                    PermissionChecker.launchAppDetailsSettings(requireContext());
                                                }
                                            }
                                        });
                            });
                        } else {
                            rlTop.setVisibility(View.GONE);
                        }
                        // The list goes back into frameLayout on every successful list load,
                        // replacing the summary view if the team tab was shown before.
                        frameLayout.removeAllViews();
                        frameLayout.addView(recyclerView);
                        delegateAdapter.setNewData(model.data.data);
                        // The filter options are taken from rank_info only while isRefresh is
                        // false. An empty rank_info hides the filter button and leaves dataList as
                        // it was.
                        if (!isRefresh) {
                            if (model.data.rank_info.size() > 0) {
                                dataList.clear();
                                dataList.addAll(model.data.rank_info);
                                tv_screen.setVisibility(View.VISIBLE);
                            } else
                                tv_screen.setVisibility(View.GONE);
                        }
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
        }

    }
}
