/*
 * Bottom-anchored dialog that lets the user pick one of three payment options and passes the
 * chosen code to a subclass. The constructor inflates the layout and sends clicks on the three
 * option rows, the confirm text and the close image to onClick, which updates pay_type and the
 * check boxes. Subclasses must implement onAffirm and onCancel, and each one runs just before the
 * dialog dismisses itself.
 */
package com.lc.pusihuiapp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.lc.pusihuiapp.R;

/**
 * 支付方式选择弹出框
 */

public abstract class PayTypeSelectDialog extends BaseDialog implements View.OnClickListener {
    private CheckBox alipayCheck,weixinCheck,changepayCheck;

    /**
     * Starts at 3, so tapping confirm without touching any row reports 3. The rows set 1 (wx), 2
     * (ali) or 3 (change).
     */
    private int pay_type = 3;//1微信 2支付宝 3零钱

    public PayTypeSelectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pay_type_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.pay_ali_layout).setOnClickListener(this);
        findViewById(R.id.pay_wx_layout).setOnClickListener(this);

        findViewById(R.id.pay_change_layout).setOnClickListener(this);

        findViewById(R.id.pay_apply_tv).setOnClickListener(this);
        findViewById(R.id.pay_close_img).setOnClickListener(this);
        // These boxes are only toggled from onClick, so their starting checked state comes from
        // the layout, not from pay_type.
        alipayCheck = findViewById(R.id.pay_ali_cb);
        weixinCheck = findViewById(R.id.pay_wx_cb);
        changepayCheck = findViewById(R.id.pay_change_cb);
    }

    @Override
    public void onClick(View v) {
        // Each row sets pay_type and unchecks the other two boxes, so only one box shows as
        // checked. Confirm passes the code and then dismisses. Close calls onCancel and then dismisses.
        switch (v.getId()){
            case R.id.pay_ali_layout:
                pay_type = 2;
                alipayCheck.setChecked(true);
                weixinCheck.setChecked(false);
                changepayCheck.setChecked(false);
                break;
            case R.id.pay_wx_layout:
                pay_type = 1;
                alipayCheck.setChecked(false);
                changepayCheck.setChecked(false);
                weixinCheck.setChecked(true);
                break;
            case R.id.pay_change_layout:
                pay_type = 3;
                changepayCheck.setChecked(true);
                alipayCheck.setChecked(false);
                weixinCheck.setChecked(false);
                break;
            case R.id.pay_apply_tv:
                onAffirm(pay_type);
                dismiss();
                break;
            case R.id.pay_close_img:
                onCancel();
                dismiss();
                break;
        }
    }

    public abstract void onCancel();

    /**
     * Receives the pay_type held at the moment the confirm text is tapped, before dismiss runs.
     */
    public abstract void onAffirm(int paytype);
}
