/*
 * Shows the shopping cart for one of two goods tabs and lets the user select items, change
 * quantities or specs, and either delete the selection or send it to order confirmation. main
 * wires up the tab strip, the list adapter and the bottom bar. Each tab click sets currIndex and
 * calls getData, which reloads the list from the server and resets select-all. Selection flags
 * live on the GoodItem objects held by the adapter, and calc rereads them after every change to
 * redraw the total. The spec-change flow fills the shared goodsInfoAttrData from the tapped item,
 * then getAttrPost fetches the options and opens the dialog.
 */
package com.lc.pusihuiapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.DialogUtil;
import com.lc.pusihui.common.utils.DisplayUtil;
import com.lc.pusihui.common.utils.SpannableStringUtils;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.cart.CartAdapter;
import com.lc.pusihuiapp.dialog.GoodsAttrDialog;
import com.lc.pusihuiapp.entity.GoodsInfoAttrData;
import com.lc.pusihuiapp.event.CartRefreshEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.CarAttrInfoResult;
import com.lc.pusihuiapp.model.CartModel;
import com.lc.pusihuiapp.model.GoodItem;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.view.CusPagerTitleView;
import com.lzy.okgo.model.HttpParams;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CartActivity extends AbsActivity {

    /**
     * True in management mode, where the bottom button deletes the selected items and the total is
     * hidden; false means the button checks out.
     */
    protected boolean isEdit = false;
    private TextView tv_total;
    private CartAdapter cartAdapter;
    private CheckBox cb_all;
    private TextView tv_ensure;

    /**
     * Keeps the indicator's highlighted tab in step with the handlePageSelected calls made from
     * the title clicks.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    /**
     * Cart type sent to the server and to checkout: the tab index plus one, so 1 for the first tab
     * and 2 for the second. It starts at 1 to match the default tab.
     */
    private int currIndex = 1;
    /**
     * Shared spec state for the spec dialog. The tv_attr click overwrites its item fields before
     * getAttrPost adds the options, so it describes the last tapped item.
     */
    private GoodsInfoAttrData goodsInfoAttrData = new GoodsInfoAttrData();
    private GoodsAttrDialog goodsAttrDialog;

    /**
     * Fetches the spec groups for a goods id. When the response code is 0 and there is at least
     * one group, it marks the item's current values as selected and opens the spec dialog.
     * goodsInfoAttrData.goods_attr must already hold the item's comma-joined values.
     */
    private void getAttrPost(String goods_id) {
        HttpParams params = new HttpParams();
        params.put("goods_id", goods_id);

        HttpApp.getCarAttr(params, new JsonCallback<CarAttrInfoResult>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(CarAttrInfoResult modalResult) {
                // The server message is shown whatever the code, so failures are shown here too.
                ToastUtil.show(modalResult.message);
                if (modalResult.code == 0) {
                    if (modalResult.result.attr != null && modalResult.result.attr.size() > 0) {
                        goodsInfoAttrData.attr = modalResult.result.attr;
                        goodsInfoAttrData.goods_number = modalResult.result.goods_number;

                        //处理已选规格===a,b,c
                        String[] goodsAttr = goodsInfoAttrData.goods_attr.split(",");
                        String goods_attr = "";
                        String goods_attr_set = "";
                        // Values are matched by position: the i-th value in the item's string is
                        // compared only with the options of the i-th group. For example,
                        // goods_attr "red,L" with groups color [red, blue] and size [M, L] selects
                        // red and L. That gives goods_attr "red,L" and goods_attr_set
                        // "color:red,size:L".
                        for (int i = 0; i < goodsInfoAttrData.attr.size(); i++) {
                            for (int j = 0; j < goodsInfoAttrData.attr.get(i).goods_attr.size(); j++) {
                                // The i < goodsAttr.length guard skips groups beyond the number of
                                // values the item had, so those groups get no selection.
                                if (i < goodsAttr.length && goodsAttr[i].equals(goodsInfoAttrData.attr.get(i).goods_attr.get(j).attr_value)) {
                                    goodsInfoAttrData.attr.get(i).goods_attr.get(j).isSelected = true;
                                    goods_attr += goodsInfoAttrData.attr.get(i).goods_attr.get(j).attr_value + ",";
                                    goods_attr_set += goodsInfoAttrData.attr.get(i).attr_name + ":" + goodsInfoAttrData.attr.get(i).goods_attr.get(j).attr_value + ",";
                                }
                            }
                        }
                        // Drops the trailing comma added after each match; an empty result is kept
                        // as it is.
                        goodsInfoAttrData.goods_attr = goods_attr.isEmpty() ? goods_attr : goods_attr.substring(0, goods_attr.length() - 1);
                        goodsInfoAttrData.goods_attr_set = goods_attr_set.isEmpty() ? goods_attr_set : goods_attr_set.substring(0, goods_attr_set.length() - 1);
                        Log.e("goods_attr_set==", goodsInfoAttrData.goods_attr_set);
                        showGoodsAttrDialog();
                    }
                }
            }
        });
    }

    /**
     * Builds a new dialog over goodsInfoAttrData each time, so it shows the options just marked in
     * getAttrPost.
     */
    private void showGoodsAttrDialog() {
        goodsAttrDialog = new GoodsAttrDialog(mContext, goodsInfoAttrData);
        if (goodsAttrDialog != null && !goodsAttrDialog.isShowing()) {
            goodsAttrDialog.show();
        }
    }

    /**
     * Reloads the current tab's cart when a CartRefreshEvent is posted. Delivery starts with the
     * register call in main and stops at onDestroy.
     */
    @Subscribe
    public void onRefreshEvent(CartRefreshEvent cartRefreshEvent) {
        getData();
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        setTitle("购物车");

        // Toggles management mode. It hides the total and swaps the bottom button between the
        // delete and checkout labels, while item selections are kept.
        setTitleRight("管理", view -> {
            isEdit = !isEdit;
            tv_total.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            tv_ensure.setText(isEdit ? "删除" : "结算");
        });

        List<String> titles = new ArrayList<>();
        titles.add("普通商品");
        titles.add("终端商品");

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                CusPagerTitleView colorTransitionPagerTitleView = new CusPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(i));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.Cr_999999));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_color));

                //商品购物车类型切换
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        containerHelper.handlePageSelected(i);
                        // Converts the zero-based tab index to the server's cart type.
                        currIndex = i + 1;
                        getData();
                        //如果购物车全选之后切换购物车则取消选中状态
                        if (cb_all != null) {
                            cb_all.setChecked(false);
                        }
                        calc();
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DisplayUtil.dp2px(2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dp2px(3.5f));
                //底部横线颜色
                indicator.setColors(ContextCompat.getColor(context, R.color.main_color),
                        ContextCompat.getColor(context, R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(magicIndicator);

        //默认选中商品切换
        CusPagerTitleView titleView = (CusPagerTitleView) commonNavigator.getPagerTitleView(0);
        // Clicking the first tab from code highlights it and loads type 1 through the same handler
        // a user tap uses.
        titleView.performClick();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(cartAdapter = new CartAdapter(new ArrayList<>()) {
            @Override
            public void onSelectChanged(GoodItem item) {
                for (GoodItem s : cartAdapter.getData()) {
                    if (!s.isSelect) {
                        cb_all.setChecked(false);
                        break;
                    }
                    cb_all.setChecked(true);
                }
                calc();

            }
        });
        cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods detail for the tapped row.
                GoodDetailActivity.launchActivity(mContext, cartAdapter.getItem(position).goods_id);

            }
        });
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodItem item = cartAdapter.getItem(position);
                // The quantity buttons change the server first. They update the local count and
                // the total only when the response code is 0, so a failed request leaves the row
                // as it was.
                switch (view.getId()) {
                    case R.id.tv_add:
                        HttpApp.cartAddNumber(item.cart_id, 1, new JsonCallback<BaseModel<Void>>() {
                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUtil.loadingDialog(mContext);
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public void onSuccess(BaseModel<Void> model) {
                                ToastUtil.show(model.message);
                                if (model.code == 0) {
                                    item.number++;
                                    cartAdapter.notifyItemChanged(position);
                                    calc();
                                }
                            }
                        });
                        break;
                    case R.id.tv_minus:
                        HttpApp.cartReduceNumber(item.cart_id, 1, new JsonCallback<BaseModel<Void>>() {
                            @Override
                            public Dialog createLoadingDialog() {
                                return DialogUtil.loadingDialog(mContext);
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public void onSuccess(BaseModel<Void> model) {
                                ToastUtil.show(model.message);
                                if (model.code == 0) {
                                    item.number--;
                                    cartAdapter.notifyItemChanged(position);
                                    calc();
                                }
                            }
                        });
                        break;
                    case R.id.tv_attr:
                        // Copies the tapped item into the shared spec state and marks it as a cart
                        // edit with its cart id and type. This happens before fetching the options
                        // that getAttrPost matches against goods_attr.
                        goodsInfoAttrData.isCar = true;
                        goodsInfoAttrData.cart_id = item.cart_id;
                        goodsInfoAttrData.post_type = item.type;

                        goodsInfoAttrData.goods_id = item.goods_id;
                        goodsInfoAttrData.goods_name = item.goods_name;
                        goodsInfoAttrData.goods_attr = item.goods_attr;
                        goodsInfoAttrData.file = item.file;
                        goodsInfoAttrData.cart_file = item.cart_file;
                        goodsInfoAttrData.shop_price = item.price;
                        goodsInfoAttrData.car_number = item.number;
                        goodsInfoAttrData.store_id = item.store_id;
                        goodsInfoAttrData.store_name = item.store_name;
                        getAttrPost(item.goods_id);
                        break;
                }
            }
        });
        cartAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        cb_all = (CheckBox) findViewById(R.id.cb_all);
        // Copies the checkbox state to every item, redraws the whole list and recomputes the
        // total.
        cb_all.setOnClickListener(view -> {
            for (GoodItem item : cartAdapter.getData()) {
                item.isSelect = cb_all.isChecked();
            }
            cartAdapter.notifyDataSetChanged();
            calc();
        });

        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tv_ensure.setText(isEdit ? "删除" : "结算");
        tv_ensure.setOnClickListener(view -> {

            // Joins the ids of the selected items; for example, carts 12 and 15 give "12,15". That
            // string is the delete payload in management mode and the checkout argument otherwise.
            StringJoiner stringJoiner = new StringJoiner(",");

            for (GoodItem item : cartAdapter.getData()) {
                if (item.isSelect) {
                    stringJoiner.add(item.cart_id);
                }
            }
            if (TextUtil.isNull(stringJoiner.toString())) {
                ToastUtil.show("请选择商品");
                return;
            }

            if (isEdit) {
                HttpApp.cartDelete(stringJoiner.toString(), new JsonCallback<BaseModel<Void>>() {
                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUtil.loadingDialog(mContext);
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseModel<Void> model) {
                        ToastUtil.show(model.message);
                        // After a successful delete the cart is reloaded from the server rather
                        // than edited locally.
                        if (model.code == 0) {
                            getData();
                        }
                    }
                });
            } else {
                Log.e("结算==", stringJoiner.toString()+"----------");
                // Passes currIndex so the order screen knows which cart type is being checked out.
                ConfirmOrderActivity.launchActivity(mContext, stringJoiner.toString(), currIndex);
            }
        });

        tv_total = (TextView) findViewById(R.id.tv_total);
        // Placeholder total shown until calc first runs.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("合计：")
                .append("0.00")
                .setForegroundColor(getResources().getColor(R.color.black333))
                .create();
        tv_total.setText(builder.toString());

    }

    @Override
    protected void onDestroy() {
        // Ends the event subscription started in main.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the cart of type currIndex. On a zero code it clears the adapter, then shows the
     * returned items or the empty view. It then recomputes the total and unchecks select-all
     * because the list was replaced. A non-zero code leaves the list unchanged.
     */
    final void getData() {
        HttpApp.cartIndex(currIndex, new JsonCallback<BaseModel<CartModel>>() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUtil.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(BaseModel<CartModel> model) {

                if (model.code == 0) {
                    // Clearing first removes the other tab's items even when the new list is
                    // empty.
                    cartAdapter.setNewData(null);
                    if (!model.data.data.isEmpty()) {
                        cartAdapter.setNewData(model.data.data);
                    } else {
                        cartAdapter.setEmptyView(getEmptyView());
                    }
                    calc();

                    cb_all.setChecked(false);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    /**
     * Sums price times quantity over the selected items with BigDecimal, then truncates to two
     * decimals. For example, 9.90 × 2 plus 5.00 × 1 gives 24.80, and a raw 12.345 would show as
     * 12.34. It returns early while the total view or the adapter is not yet set up.
     */
    protected void calc() {
        if (tv_total == null) {
            return;
        }
        if (cartAdapter == null) {
            return;
        }
        BigDecimal sum = new BigDecimal("0.00");
        for (GoodItem item : cartAdapter.getData()) {
            if (item.isSelect) {
                sum = sum.add(new BigDecimal(item.price).multiply(new BigDecimal(item.number)));
            }
        }
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("合计：")
                .append(sum.setScale(2, RoundingMode.DOWN).toString())
                .setForegroundColor(getResources().getColor(R.color.main_color))
                .create();
        tv_total.setText(builder);
    }

}
