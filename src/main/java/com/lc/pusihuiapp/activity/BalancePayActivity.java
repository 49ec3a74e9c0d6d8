/*
 * Pays an existing order from the account balance with a six-digit payment password typed into six
 * single-character boxes. initView reads the order details from intent extras and chains the boxes
 * with listeners, and a character entered in the sixth box calls payForChange. payForChange joins
 * the boxes through getCode and sends them with out_trade_no. It then routes on the result: back
 * to the caller when a source was given, otherwise through paySuccess to the group-buy or order
 * list screen. Leaving with back also closes the confirm-order screen and opens the order list.
 */
package com.lc.pusihuiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihui.common.http.JsonCallback;
import com.lc.pusihui.common.utils.ActivityStack;
import com.lc.pusihui.common.utils.ToastUtil;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.event.MyDataChangeEvent;
import com.lc.pusihuiapp.event.OrdeRefundChangeEvent;
import com.lc.pusihuiapp.http.HttpApp;
import com.lc.pusihuiapp.interfaces.MyOnKeyLister;
import com.lc.pusihuiapp.interfaces.TextChangeLister;
import com.lc.pusihuiapp.model.BalancePayResult;
import com.lc.pusihuiapp.util.MoneyUtils;
import com.lc.pusihuiapp.util.TextUtil;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额支付
 */
public class BalancePayActivity extends AbsActivity {

    /**
     * Identifies the order being paid and is the only order field sent; money and balance are only
     * displayed.
     */
    private String out_trade_no;
    private String money;
    private String balance;
    /**
     * paySuccess compares this with "2" to choose the group-buy detail screen.
     */
    private String order_type;
    /**
     * Starts with the intent value but is replaced by the server's value on a success without a
     * source, before paySuccess uses it.
     */
    private String group_activity_attach_id;
    /**
     * When set, a successful payment only closes this screen; "orderDetail" also posts
     * OrdeRefundChangeEvent first.
     */
    private String source;
    private EditText code_et1;
    private EditText code_et2;
    private EditText code_et3;
    private EditText code_et4;
    private EditText code_et5;
    private EditText code_et6;
    private TextView tv_money;
    private TextView tv_password;
    private TextView tv_balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_pay;
    }

    @Override
    protected void main(Bundle savedInstanceState) {

        setTitle("支付");
        initView();

    }

    private void initView() {
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        money = getIntent().getStringExtra("money");
        order_type = getIntent().getStringExtra("order_type");
        group_activity_attach_id = getIntent().getStringExtra("group_activity_attach_id");
        source = getIntent().getStringExtra("source");
        balance = getIntent().getStringExtra("balance");
        code_et1 = findViewById(R.id.code_et1);
        code_et2 = findViewById(R.id.code_et2);
        code_et3 = findViewById(R.id.code_et3);
        code_et4 = findViewById(R.id.code_et4);
        code_et5 = findViewById(R.id.code_et5);
        code_et6 = findViewById(R.id.code_et6);
        tv_money = findViewById(R.id.tv_money);
        tv_password = findViewById(R.id.tv_password);
        tv_balance = findViewById(R.id.tv_balance);
        tv_money.setText(MoneyUtils.getYMoney(money));
        tv_balance.setText("余额额度：" + balance);
        // Each box is paired with the next one through TextChangeLister. Boxes 2–6 are also paired
        // with the previous one through MyOnKeyLister.
        code_et1.addTextChangedListener(new TextChangeLister(code_et1,code_et2));
        code_et2.setOnKeyListener(new MyOnKeyLister(code_et2, code_et1));
        code_et2.addTextChangedListener(new TextChangeLister(code_et2,code_et3));
        code_et3.setOnKeyListener(new MyOnKeyLister(code_et3, code_et2));

        code_et3.addTextChangedListener(new TextChangeLister(code_et3,code_et4));
        code_et4.setOnKeyListener(new MyOnKeyLister(code_et4, code_et3));

        code_et4.addTextChangedListener(new TextChangeLister(code_et4,code_et5));

        code_et5.setOnKeyListener(new MyOnKeyLister(code_et5, code_et4));
        code_et5.addTextChangedListener(new TextChangeLister(code_et5,code_et6));

        code_et6.setOnKeyListener(new MyOnKeyLister(code_et6, code_et5));
        code_et6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty sixth box sends the request; clearing it does nothing.
                if (s.length() > 0){

                    payForChange();
                }
            }
        });
        tv_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startActivity(new Intent(mContext, UpdatePayPwdActivity.class));


            }
        });


    }
    private void payForChange() {
        HttpParams params = new HttpParams();
        params.put("out_trade_no", out_trade_no);
        // pay_password is the six boxes joined in order at send time.
        params.put("pay_password", getCode());
        params.put("case_pay_type","1");
        HttpApp.payForChange(params, new JsonCallback<BalancePayResult>() {
            @Override
            public void onSuccess(BalancePayResult result) {
                if (result.code == 0) {
                    ToastUtil.show("余额支付成功");
                    if (!TextUtil.isNull(source)) {
                        switch (source) {
                            case "orderDetail":
                                EventBus.getDefault().post(new OrdeRefundChangeEvent());
                                break;
                        }
                        finish();
                    } else {
                        // The group id from the response is the one GroupDetailActivity opens when
                        // order_type is "2".
                        group_activity_attach_id = result.group_activity_attach_id;
                        Log.e("拼团id->",String.valueOf(group_activity_attach_id));
                        paySuccess(0);
                        EventBus.getDefault().post(new MyDataChangeEvent());

                    }

                } else if (result.code == -3) {
                    // Code -3 only shows the message and keeps this screen open; nothing here
                    // clears the boxes.
                    ToastUtil.show(result.message);
                } else {
                    // Any other failure still leaves through paySuccess(1), which opens the order
                    // list.
                    paySuccess(1);
                    ToastUtil.show(result.message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * i is 0 after a successful payment and any other value after a failed one. In both cases the
     * product and confirm-order screens are closed, and then this one.
     */
    public void paySuccess(int i) {
        if (i == 0) {
            if (order_type.equals("2")) {
                GroupDetailActivity.laucnhActivity(mContext, group_activity_attach_id);
            } else {
                OrderListActivity.launchActivity(mContext, 0);
            }
        } else {
             OrderListActivity.launchActivity(mContext, 0);

        }
        // ActivityStack.finishActivities is asked to close any open product-detail and
        // confirm-order screens before this one finishes.
        ActivityStack.finishActivities(GoodDetailActivity.class);
        ActivityStack.finishActivities(ConfirmSingleOrderActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super handles the back press first; then the confirm-order screen is closed and the
        // order list is opened with 0.
        super.onBackPressed();
        ActivityStack.finishActivities(ConfirmSingleOrderActivity.class);
        OrderListActivity.launchActivity(mContext, 0);
    }
    /**
     * Each box is trimmed, so an empty box adds nothing; for example, boxes holding 1 to 6 give
     * "123456".
     */
    public String getCode(){
        return   code_et1.getText().toString().trim()
                + code_et2.getText().toString().trim()
                + code_et3.getText().toString().trim()
                + code_et4.getText().toString().trim()
                + code_et5.getText().toString().trim()
                + code_et6.getText().toString().trim();
    }
}
