/*
 * Bottom-anchored dialog in which the user picks one value per attribute row and a quantity, then
 * adds the goods to the cart, updates an existing cart line, starts a bargain or opens order
 * confirmation. onCreate binds the views, then setData copies the GoodsInfoAttrData into fields,
 * sets up the buttons for the order type ("1" to "4"), and wires up the attribute adapter and the
 * quantity stepper. Once every attribute row has a selection, getAttrPost asks the server for the
 * matching products_id, stock, price and images. The later requests read those values from the
 * shared fields. onClick checks that state before calling addCarPost, editCarAttr or cutNow, or
 * before launching ConfirmSingleOrderActivity.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihui.common.glide.ImgLoader;
import com.lc.pusihui.common.http.BaseModel;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.AccountListActivity;
import com.lc.pusihuiapp.activity.ConfirmSingleOrderActivity;
import com.lc.pusihuiapp.activity.CutDetailActivity;
import com.lc.pusihuiapp.adapter.FawAttrAdapter;
import com.lc.pusihuiapp.entity.AddCarParams;
import com.lc.pusihuiapp.entity.AttributeData;
import com.lc.pusihuiapp.entity.GoodsInfoAttrData;
import com.lc.pusihuiapp.entity.OrderPostInfoData;
import com.lc.pusihuiapp.event.CartRefreshEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.model.CutNowResult;
import com.lc.pusihuiapp.model.GoodAttrResultData;
import com.lc.pusihuiapp.util.ImageUtils;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lc.pusihuiapp.view.CalculateView;
import com.lzy.okgo.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 商品详情-加入购物车/立即购买-选择商品属性dialog
 */
public class GoodsAttrDialog extends BaseDialog implements View.OnClickListener {
    private ImageView closeImg;
    private TextView priceTv;
    private TextView attrTv;
    private TextView goodsNumberTv;
    private CalculateView calculateView;
    private TextView addTv;
    private TextView buyTv;
    private RoundedImageView goodsImg;
    private LinearLayout calculateViewLayout;
    private RecyclerView recyclerView;
    /**
     * Source of all goods data; onSelect also writes the finished selection back into
     * infoData.goods_attr.
     */
    private GoodsInfoAttrData infoData;
    private FawAttrAdapter fawAttrAdapter;
    /**
     * goods_type holds infoData.order_type, and every type branch compares it against the string
     * literals "1" to "4".
     */
    private String goods_id = "";
    private String goods_type = "";
    /**
     * Current quantity cap. It starts as the goods stock, becomes limit_number for type "4", and
     * is replaced by the SKU stock after getAttrPost succeeds.
     */
    private int goods_number;
    /**
     * Empty until getAttrPost resolves a SKU; onClick refuses add or buy while it is empty and the
     * goods have attributes.
     */
    private String products_id = "";
    /**
     * addfile is the image sent to the cart and file is the image sent to order confirmation;
     * getAttrPost replaces both with the SKU's images.
     */
    private String addfile = "";
    private String file = "";
    private String price = "";
    private Context context;
    /**
     * attr holds "name:value" pairs joined by commas, and goods_attr holds only the selected
     * values joined by commas; both are rebuilt on every selection.
     */
    private String attr = "";
    private String goods_attr = "";
    /**
     * isCar means the dialog edits an existing cart line, so the buy button calls editCarAttr; for
     * type "1", isAdd chooses the add button over the buy button.
     */
    private boolean isCar, isAdd;
    private LinearLayout groupNumberLayout;
    private TextView groupNumberTv;

    /**
     * The context is kept for image loading, the RecyclerView layout manager and launching
     * activities.
     */
    public GoodsAttrDialog(Context context, GoodsInfoAttrData infoData) {
        super(context);
        this.context = context;
        this.infoData = infoData;
        Log.e("商品属性-=", infoData.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_attr_layout);
        Window win = getWindow();
        // Gravity BOTTOM makes the dialog open as a sheet at the foot of the screen.
        win.setGravity(Gravity.BOTTOM);
        // initView must run before setData, because setData writes text, visibility and adapters
        // into the views found here.
        initView();
        setData();
    }

    private void initView() {

        goodsImg = findViewById(R.id.dialog_attr_goods_img);

        groupNumberLayout = findViewById(R.id.dialog_group_number_layout);
        groupNumberTv = findViewById(R.id.dialog_attr_group_number_tv);
        priceTv = findViewById(R.id.dialog_attr_price_tv);
        attrTv = findViewById(R.id.dialog_attr_tv);
        goodsNumberTv = findViewById(R.id.dialog_attr_goodsnumber_tv);
        closeImg = findViewById(R.id.dialog_attr_close_img);
        calculateViewLayout = findViewById(R.id.dialog_calulate_layout);
        calculateView = findViewById(R.id.dialog_attr_calculateView);
        addTv = findViewById(R.id.dialog_attr_add_tv);
        buyTv = findViewById(R.id.dialog_attr_buy_tv);
        recyclerView = findViewById(R.id.attr_recyclerView);

        closeImg.setOnClickListener(this);
        addTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);

    }

    private void setData() {
        Log.e("商品规格", infoData.attr.size() + "=====");
        isCar = infoData.isCar;
        isAdd = infoData.isAdd;
        goods_id = infoData.goods_id;
        goods_type = infoData.order_type;
        addfile = infoData.cart_file;
        file = infoData.file;
        goods_number = infoData.goods_number;
        goodsNumberTv.setText("库存量:" + goods_number);

        Log.e("goods_number---", goods_number + "=====");
        Log.e("order_type---", infoData.order_type + "=====");
        Log.e("isOpenGroup---", infoData.isOpenGroup + "=====");
        price = infoData.shop_price;
        // Only one action button shows, chosen by type: add or buy for normal goods, "确定" for
        // group buy, a bargain or confirm label for type "3" (which also hides the stepper), and a
        // flash-sale label for type "4".
        if (goods_type.equals("1")) {
            if (isAdd) {
                addTv.setVisibility(View.VISIBLE);
                buyTv.setVisibility(View.GONE);
            } else {
                addTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.VISIBLE);
            }
        } else if (goods_type.equals("2")) {
            if (infoData.isOpenGroup) {
                groupNumberTv.setText(infoData.group_num + "人拼团价");
                groupNumberLayout.setVisibility(View.VISIBLE);
            } else {
                groupNumberLayout.setVisibility(View.GONE);
            }
            addTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.VISIBLE);
            buyTv.setText("确定");
        } else if (goods_type.equals("3")) {
            if (infoData.isCut) {
                buyTv.setText("立即砍价");
            } else {
                buyTv.setText("确定");
            }
            buyTv.setVisibility(View.VISIBLE);
            calculateViewLayout.setVisibility(View.GONE);
            addTv.setVisibility(View.GONE);
        } else if (goods_type.equals("4")) {
            addTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.VISIBLE);
            // For flash sale the stepper cap becomes the sale limit rather than the stock, and the
            // starting quantity is 1.
            goods_number = infoData.limit_number;
            calculateView.setNumber("1");
            buyTv.setText("立即抢购");
        }
        goods_attr = infoData.goods_attr;
        attr = infoData.goods_attr_set;
        Log.e("goods_attr---", goods_attr + "=====");
        Log.e("attr---", attr + "=====");
        // If the goods arrive with a preset goods_attr, the SKU is resolved at once, so
        // products_id and price are ready before the user touches anything.
        if (infoData.attr.size() > 0) {
            if (!TextUtil.isNull(infoData.goods_attr_set)) {
                attrTv.setText(infoData.goods_attr_set);
            } else {
                attrTv.setText("请选择商品属性");
            }
            if (!TextUtil.isNull(goods_attr)) {
                getAttrPost();
            }
        } else {
            goodsNumberTv.setText("库存量:" + goods_number);
        }
        priceTv.setText(MoneyUtils.getYMoney(infoData.shop_price));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (infoData.attr != null) {
            // onSelect rebuilds both strings by scanning every row for isSelected values. Example:
            // Color=Red and Size=L give goods_attr "Red,L," and attr "Color:Red,Size:L" after the
            // last comma is trimmed.
            fawAttrAdapter = new FawAttrAdapter(infoData.attr) {
                @Override
                public void onSelect(AttributeData.AttrValues attrValues) {
                    Log.e("名称==", attrValues.attr_value);
                    goods_attr = "";
                    attr = "";
                    for (int i = 0; i < infoData.attr.size(); i++) {
                        for (int j = 0; j < infoData.attr.get(i).goods_attr.size(); j++) {
                            if (infoData.attr.get(i).goods_attr.get(j).isSelected) {
                                goods_attr = goods_attr + infoData.attr.get(i).goods_attr.get(j).attr_value + ",";
                                attr = attr + infoData.attr.get(i).attr_name + ":" + infoData.attr.get(i).goods_attr.get(j).attr_value + ",";
                            }
                        }
                    }
                    // Trims the trailing comma from attr. goods_attr keeps its comma until every
                    // row is chosen.
                    attr = attr.substring(0, attr.length() - 1);
                    attrTv.setText(goods_attr);
                    Log.e("goods_attr->", goods_attr);
                    Log.e("attr->", attr);
                    Log.e("goods_attr= 长度", goods_attr.split(",").length + "");
                    // Split drops trailing empty strings, so "Red,L,".split(",") has length 2.
                    // That equals the row count of 2, so the selection is complete: the comma is
                    // removed and getAttrPost runs. With only "Red," the length is 1 and no
                    // request is made.
                    if (infoData.attr.size() > 0 && goods_attr.split(",").length == infoData.attr.size()) {
                        goods_attr = goods_attr.substring(0, goods_attr.length() - 1);
                        attrTv.setText(goods_attr);
                        infoData.goods_attr = goods_attr;
                        getAttrPost();
                    }
                }
            };
        }
        recyclerView.setAdapter(fawAttrAdapter);

        ImgLoader.displayWithError(context, ImageUtils.getImageUrl(infoData.file), goodsImg, R.mipmap.glide_180_180);
        // No stock forces the quantity to 0. A cart edit starts from the quantity already in the
        // cart and swaps in a confirm button; otherwise the quantity starts at 1.
        if (goods_number == 0) {
            calculateView.setNumber("0");
        } else {
            if (isCar) {
                addTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.VISIBLE);
                buyTv.setText("确定");
                calculateView.setNumber(infoData.car_number + "");
                Log.e("数量", infoData.car_number + "---");
            } else {
                calculateView.setNumber("1");
            }
        }


        // addNum receives the already incremented value, so num = number - 1 is the value shown
        // before the tap, and each branch either accepts number or snaps back to a cap with a
        // toast.
        calculateView.setOnCalculateCallBack(new CalculateView.OnCalculateCallBack() {
            @Override
            public void addNum(int number) {
                Log.e("number=", number + "---------------");
                if (goods_type.equals("4")) {

                    // Flash sale with a per-user limit. If the limit is above the cap, the cap
                    // applies; otherwise the value is held when the previous value equals
                    // limit_purchase. Example: limit 3, cap 10, showing 3, tap + gives number 4,
                    // num 3 == 3, so it stays 3.
                    if (infoData.limit_purchase > 0) {
                        if (infoData.limit_purchase > goods_number) {
                            int num = number - 1;
                            if (num >= goods_number) {
                                calculateView.setNumber(goods_number + "");
                                ToastUtil.show("亲~此商品每人限量购买" + goods_number + "个");
                            } else {
                                calculateView.setNumber(number + "");

                            }
                        } else {
                            int num = number - 1;
                            if (num == infoData.limit_purchase) {
                                calculateView.setNumber(infoData.limit_purchase + "");
                                ToastUtil.show("亲~此商品每人限量购买" + infoData.limit_purchase + "个");
                            } else {
                                calculateView.setNumber(number + "");

                            }
                        }
                    } else {
                        int num = number - 1;
                        if (num >= goods_number) {
                            calculateView.setNumber(goods_number + "");
                            ToastUtil.show("亲~已达到最大购买数量了");
                        } else {
                            calculateView.setNumber(number + "");

                        }
                    }
                } else if (goods_type.equals("2") && infoData.isOpenGroup) {

                    if (infoData.buy_cum_limit > 0) {
                        if (infoData.buy_cum_limit > goods_number) {
                            int num = number - 1;
                            if (num >= goods_number) {
                                calculateView.setNumber(goods_number + "");
                                ToastUtil.show("亲~此商品每人限量购买" + goods_number + "个");
                            } else {
                                calculateView.setNumber(number + "");

                            }
                        } else {
                            int num = number - 1;
                            if (num == infoData.buy_cum_limit) {
                                calculateView.setNumber(infoData.buy_cum_limit + "");
                                ToastUtil.show("亲~此商品每人限量购买" + infoData.buy_cum_limit + "个");
                            } else {
                                calculateView.setNumber(number + "");

                            }
                        }
                    } else {
                        int num = number - 1;
                        if (num >= goods_number) {
                            calculateView.setNumber(goods_number + "");
                            ToastUtil.show("亲~已达到最大购买数量了");
                        } else {
                            calculateView.setNumber(number + "");

                        }
                    }
                } else {
                    // Plain cap. Example: stock 5 and showing 5, a tap gives number 6, num 5 >= 5,
                    // so it stays 5 and the max-quantity toast shows.
                    int num = number - 1;
                    if (num >= goods_number) {
                        calculateView.setNumber(goods_number + "");
                        ToastUtil.show("亲~已达到最大购买数量了");
                    } else {
                        calculateView.setNumber(number + "");

                    }
                }
            }

            @Override
            public void delNum(int number) {
                calculateView.setNumber(number + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Button ids map to close, add to cart, and buy or confirm.
        switch (v.getId()) {
            case R.id.dialog_attr_close_img:
                dismiss();
                break;
            case R.id.dialog_attr_add_tv:
                // goods_number is the stock of the resolved SKU or, before resolution, of the
                // goods, so 0 blocks adding.
                if (goods_number == 0) {
                    ToastUtil.show("商品库存不足");
                    return;
                }
                Log.e("products_id", products_id + "------");
                // An empty products_id means no SKU was resolved. The second check catches a
                // partial selection made after an earlier SKU was resolved, because onSelect does
                // not clear products_id.
                if (infoData.attr.size() > 0 && TextUtil.isNull(products_id)) {
                    ToastUtil.show("请选择商品属性");
                    return;
                } else if (infoData.attr.size() > 0 && infoData.attr.size() != goods_attr.split(",").length) {
                    Log.e("选择的属性", goods_attr);
                    ToastUtil.show("请选择商品属性");
                    return;
                } else {

                    // Only goods_id, name, attr, goods_attr, file, products_id and number are
                    // filled here; addCarPost also reads store_id, discount and is_vip, which keep
                    // whatever AddCarParams gives them.
                    AddCarParams addCarParams = new AddCarParams();
                    addCarParams.goods_id = goods_id;
                    addCarParams.goods_name = infoData.goods_name;
                    addCarParams.attr = attr;
                    addCarParams.goods_attr = goods_attr;
                    addCarParams.file = addfile;
                    addCarParams.products_id = products_id;
                    addCarParams.number = calculateView.getNubmer();
                    addCarPost(addCarParams);
                }
                break;
            case R.id.dialog_attr_buy_tv:
                // Cart edits go straight to editCarAttr with the current selection, without the
                // stock and selection checks below.
                if (isCar) {
                    editCarAttr();
                } else {
                    if (goods_number == 0) {
                        ToastUtil.show("商品库存不足");
                        return;
                    }
                    Log.e("立即购买", "-----------立即购买------------");
                    if (infoData.attr.size() > 0 && TextUtil.isNull(products_id)) {
                        ToastUtil.show("请选择属性");
                        return;
                    } else if (infoData.attr.size() > 0 && infoData.attr.size() != goods_attr.split(",").length) {
                        Log.e("选择的属性", goods_attr);
                        ToastUtil.show("请选择属性");
                        return;
                    } else if (infoData.order_type.equals("3") && infoData.isCut) {
                        cutNow();
                    } else {
                        // The order uses price, products_id, goods_attr, attr and file as last set
                        // by getAttrPost, or the goods defaults when there are no attributes.
                        OrderPostInfoData orderPostInfoData = new OrderPostInfoData();
                        orderPostInfoData.goods_id = infoData.goods_id;
                        orderPostInfoData.goods_type = infoData.post_type;
                        orderPostInfoData.price = price;
                        orderPostInfoData.number = calculateView.getNubmer();
                        orderPostInfoData.member_address_id = infoData.member_address_id;
                        orderPostInfoData.store_name = infoData.store_name;
                        orderPostInfoData.store_id = infoData.store_id;
                        orderPostInfoData.products_id = products_id;
                        orderPostInfoData.goods_name = infoData.goods_name;
                        orderPostInfoData.goods_attr = goods_attr;
                        orderPostInfoData.attr = attr;
                        // Group buy without an open group and type "3" without a bargain are both
                        // sent as order_type "1"; open groups also pass group_activity_id.
                        if (infoData.order_type.equals("2")) {
                            if (!infoData.isOpenGroup) {
                                orderPostInfoData.order_type = "1";
                            } else {
                                orderPostInfoData.order_type = infoData.order_type;
                                orderPostInfoData.group_activity_id = infoData.group_activity_id;
                            }
                        } else if (infoData.order_type.equals("3")) {
                            if (!infoData.isCut) {
                                orderPostInfoData.order_type = "1";
                            } else {
                                orderPostInfoData.order_type = infoData.order_type;
                            }
                        } else {
                            orderPostInfoData.order_type = infoData.order_type;
                        }
                        orderPostInfoData.file = file;
                        Log.e("order_type", orderPostInfoData.toString());
                        // AccountListActivity and CutDetailActivity are finished through
                        // ActivityStack before the confirmation screen opens, and then the dialog
                        // closes.
                        ActivityStack.finishActivities(AccountListActivity.class, CutDetailActivity.class);
                        ConfirmSingleOrderActivity.launchActivity(context, orderPostInfoData);
                        dismiss();
                    }

                }
                break;
        }
    }

    /**
     * 判断属性
     */
    private void getAttrPost() {
        // Sends the current selection in both formats, plus goods_id and order type, so the server
        // can match one SKU.
        HttpParams params = new HttpParams();
        params.put("goods_attr", goods_attr);
        params.put("attr", attr);
        params.put("goods_id", goods_id);
        params.put("type", infoData.order_type);
        HttpApp.getAttrData(params, new JsonCallback<BaseModel<GoodAttrResultData>>() {
            @Override
            public void onSuccess(BaseModel<GoodAttrResultData> model) {
                // The server message is toasted on every success callback, whatever its code.
                ToastUtil.show(model.message);
                if (model.code == 0) {
                    if (model.data != null && !TextUtil.isNull(model.data.products_id)) {
                        // A matched SKU supplies products_id and stock; goods_number is
                        // overwritten even for flash sale, replacing limit_number as the stepper
                        // cap.
                        products_id = model.data.products_id;
                        goods_number = model.data.attr_goods_number;

                        // Price follows the same type rules as the buttons: shop price, group
                        // price when a group is open, cut price when bargaining, or time-limit
                        // price.
                        if (goods_type.equals("1")) {
                            price = model.data.attr_shop_price;
                        } else if (goods_type.equals("2")) {
                            if (infoData.isOpenGroup) {
                                price = model.data.attr_group_price;
                            } else {
                                price = model.data.attr_shop_price;
                            }
                        } else if (goods_type.equals("3")) {
                            if (infoData.isCut) {
                                price = model.data.attr_cut_price;
                            } else {
                                price = model.data.attr_shop_price;
                            }
                        } else if (goods_type.equals("4")) {
                            price = model.data.attr_time_limit_price;
                        }
                        goodsNumberTv.setText("库存量:" + goods_number);

                        // Zero SKU stock zeroes the stepper; otherwise the chosen quantity is left
                        // unchanged.
                        if (goods_number == 0) {
                            calculateView.setNumber("0");
                        }

                        // The SKU images replace both the cart image (addfile) and the order image
                        // (file), and the preview shows attr_file.
                        addfile = model.data.attr_file;
                        file = model.data.attr_file_img;
                        ImgLoader.displayWithError(context, ImageUtils.getImageUrl(model.data.attr_file), goodsImg, R.mipmap.glide_180_180);
                        priceTv.setText(MoneyUtils.getYMoney2(price));
                    } else {
                        // No SKU matched, so the selection state, stock and label are reset,
                        // keeping the fields consistent with the cleared list below.
                        products_id = "";
                        goods_number = 0;
                        goods_attr = "";
                        attr = "";
                        goodsNumberTv.setText("库存量:0");
                        attrTv.setText("请选择商品属性");

                        // Clears isSelected on every value in every row, so the user has to choose
                        // again; notifyDataSetChanged then redraws the list.
                        for (int i = 0; i < fawAttrAdapter.getItemCount(); i++) {
                            for (int j = 0; j < fawAttrAdapter.getItem(i).goods_attr.size(); j++) {
                                fawAttrAdapter.getItem(i).goods_attr.get(j).isSelected = false;
                            }
                        }
                        fawAttrAdapter.notifyDataSetChanged();

                        ToastUtil.show("服务器心情不好，请稍后再试...");
                    }
                }
            }

            // No cleanup is needed when the request ends.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 编辑购物车属性
     */
    private void editCarAttr() {
        // Sends the whole cart line, including cart_id, the resolved products_id, and the current
        // stock as inventory.
        HttpParams params = new HttpParams();
        params.put("goods_attr", goods_attr);
        params.put("attr", attr);
        params.put("goods_id", goods_id);
        params.put("goods_name", infoData.goods_name);
        params.put("file", addfile);
        params.put("image", infoData.file);
        params.put("type", infoData.order_type);
        params.put("price", price);
        params.put("number", calculateView.getNubmer());
        params.put("cart_id", infoData.cart_id);
        params.put("products_id", products_id);
        params.put("inventory", goods_number);
        HttpApp.editCarAttr(params, new JsonCallback<BaseModel<Void>>() {
            @Override
            public void onSuccess(BaseModel<Void> model) {
                ToastUtil.show(model.message);
                // On success the cart is told to reload through CartRefreshEvent and the dialog
                // closes; on failure it stays open with the server message shown.
                if (model.code == 0) {
                    EventBus.getDefault().post(new CartRefreshEvent());
                    dismiss();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void addCarPost(AddCarParams addCarParams) {
        HttpParams params = new HttpParams();
        // The type sent here is post_type, not the order_type used by getAttrPost and editCarAttr.
        params.put("type", infoData.post_type);
        params.put("goods_id", goods_id);
        params.put("store_id", addCarParams.store_id);
        params.put("goods_name", addCarParams.goods_name);
        params.put("file", addCarParams.file);
        params.put("products_id", addCarParams.products_id);
        params.put("number", addCarParams.number);
        params.put("attr", addCarParams.attr);
        params.put("goods_attr", addCarParams.goods_attr);
        params.put("discount", addCarParams.discount);
        params.put("is_vip", addCarParams.is_vip);
        HttpApp.addCar(params, new JsonCallback<BaseModel<Void>>() {
            @Override
            public void onSuccess(BaseModel<Void> model) {
                ToastUtil.show(model.message);
                // Same success path as editCarAttr: post a cart refresh and close.
                if (model.code == 0) {
                    EventBus.getDefault().post(new CartRefreshEvent());
                    dismiss();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 砍价-立即开砍
     */
    private void cutNow() {
        // Starts a bargain for the resolved SKU at the current price (the cut price when isCut is
        // set).
        HttpParams params = new HttpParams();
        params.put("goods_attr", goods_attr);
        params.put("attr", attr);
        params.put("goods_id", goods_id);
        params.put("price", price);
        params.put("products_id", products_id);
        HttpApp.cutNow(params, new JsonCallback<CutNowResult>() {
            @Override
            public void onSuccess(CutNowResult model) {
                ToastUtil.show(model.message);
                // On success the bargain detail screen opens with the returned cut_activity_id,
                // and the dialog closes.
                if (model.code == 0) {
                    CutDetailActivity.laucnhActivity(context, model.cut_activity_id, true);
                    dismiss();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
