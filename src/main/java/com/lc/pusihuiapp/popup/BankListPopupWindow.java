/*
 * Shows a bottom sheet wheel listing the bank_name of each BankListModel given to the constructor
 * and reports the chosen model. The labels are built in list order, so a wheel index maps directly
 * to the same index in mOptionsItems. The ensure button hands that index and model to onSelect and
 * closes; cancel only closes. It reuses the account-type layout.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.BankListModel;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public abstract class BankListPopupWindow extends BottomPopupView {

    private List<BankListModel> mOptionsItems;

    /**
     * Last wheel position, which stays 0 until the user scrolls. Ensure reads mOptionsItems at
     * this index, so the list needs at least one entry.
     */
    private int currIndex;

    public BankListPopupWindow(Context context, List<BankListModel> items) {
        super(context);
        this.mOptionsItems = items;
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

        List<String> items = new ArrayList<>();
        for (BankListModel m : mOptionsItems) {
            items.add(m.bank_name);
        }
        WheelView wheelView = findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(items));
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

    public abstract void onSelect(int position, BankListModel model);
}
