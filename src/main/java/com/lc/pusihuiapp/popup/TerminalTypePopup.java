/*
 * Bottom sheet for choosing a goods terminal by name on a non-looping wheel. Scrolling only
 * updates curIndex. The complete button passes list.get(curIndex) to the subclass's onItemSelect
 * and dismisses, and the cancel button dismisses without a callback.
 */
package com.lc.pusihuiapp.popup;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.model.GoodTerminal;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public abstract class  TerminalTypePopup extends BottomPopupView {
    private List<GoodTerminal> list;
    /**
     * Starts at the first entry, so confirming without touching the wheel picks list.get(0); the
     * list must not be empty for that.
     */
    private int curIndex = 0;

    public TerminalTypePopup(Context context,List<GoodTerminal> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.dialog_time_cancle_tv).setOnClickListener(v->dismiss());
        findViewById(R.id.dialog_time_complete_tv).setOnClickListener(v->{
            onItemSelect(list.get(curIndex));
            dismiss();
        });
        WheelView wheelView = findViewById(R.id.wheelView);
        List<String> names = new ArrayList<>();
        // Names are added in list order, keeping the wheel index and the list index the same.
        for (GoodTerminal terminal : list) {
            names.add(terminal.goods_name);
        }
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(names));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                curIndex = index;
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_terminal_type;
    }

    public abstract void onItemSelect(GoodTerminal terminal);
}
