/*
 * Shows a bottom sheet with a non-cyclic wheel of two fixed account-type labels and reports the
 * user's choice. onCreate builds the label list, binds it to the wheel and tracks the wheel
 * position in currIndex. The ensure button passes that index and its label to the subclass's
 * onSelect and closes; cancel closes without reporting anything.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lc.pusihuiapp.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public abstract class AccountTypePopupWindow extends BottomPopupView {

    private List<String> mOptionsItems;

    /**
     * Wheel position from the last scroll. It starts at 0, so confirming without scrolling reports
     * the first label.
     */
    private int currIndex;

    public AccountTypePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        findViewById(R.id.tv_ensure).setOnClickListener(v -> {

            onSelect(currIndex, mOptionsItems.get(currIndex));
            dialog.dismiss();
        });

        WheelView wheelView = findViewById(R.id.wheelView);
        wheelView.setCyclic(false);

        mOptionsItems = new ArrayList<>();
        mOptionsItems.add("支付宝");
        mOptionsItems.add("银行卡");
        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currIndex = index;
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_account_type;
    }

    public abstract void onSelect(int position, String accountType);
}
