/*
 * Bottom sheet that lets the user pick one terminal rate from a non-looping wheel of rate names.
 * Scrolling the wheel only records the index. The confirm button hands that index and its model to
 * the subclass's onSelect and closes the sheet, while cancel closes it without a callback.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.TerminalRateModel;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public abstract class  TerminalRatePopupWindow extends BottomPopupView {
    private List<TerminalRateModel> mOptionsItems;
    /**
     * Defaults to 0, so confirming without scrolling selects the first rate; confirm reads
     * mOptionsItems.get(currIndex), so the list needs at least one entry.
     */
    private int currIndex;

    public TerminalRatePopupWindow(Context context,List<TerminalRateModel> mOptionsItems) {
        super(context);
        this.mOptionsItems = mOptionsItems;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v->dialog.dismiss());
        findViewById(R.id.tv_ensure).setOnClickListener(v->{
            onSelect(currIndex,mOptionsItems.get(currIndex));
            dialog.dismiss();
        });
        List<String> list = new ArrayList<>();
        // Labels are built in list order, so a wheel index maps straight back to the same position
        // in mOptionsItems.
        for (TerminalRateModel model : mOptionsItems) {
            list.add(model.rate_name);
        }
        WheelView wheelView = findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(list));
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

    public abstract void onSelect(int index,TerminalRateModel model);

}
