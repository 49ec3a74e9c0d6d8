/*
 * Lets the user pick one coupon from a list supplied by a caller and hands the choice back through
 * a callback. launchCouponActivity stores the listener in a static field and puts the list in the
 * Intent as a Serializable extra. main reads the list back, marks the first entry selected and
 * binds the list to the adapter. Item taps keep at most one entry selected, and the confirm button
 * passes the current entry to the listener and closes the screen.
 */
package com.lc.pusihuiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.pusihui.common.activity.AbsActivity;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.adapter.order.ChooseCouponAdapter;
import com.lc.pusihuiapp.entity.OrderCouponItemData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseCouponListActivity extends AbsActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private TextView affirmTv;
    private ChooseCouponAdapter mListAdapter;
    /**
     * Static so that launchCouponActivity can set it before any activity instance exists; onClick
     * reads it when the user confirms.
     */
    private static OnCouponListener onCouponListener;
    private OrderCouponItemData couponItem = new OrderCouponItemData();
    private List<OrderCouponItemData> list;

    @Override
    protected void main(Bundle savedInstanceState) {
        //设置title
        setTitle("选择优惠券");
        setTitleBackground(R.drawable.line_bottom);
        //获取空布局
        getEmptyView();
        //获取上个页面传递的优惠券列表
        list =new ArrayList<>();
        list = (List<OrderCouponItemData>) getIntent().getSerializableExtra("coupon_list");
        // The first coupon starts selected and is the result if the user confirms without tapping
        // anything.
        list.get(0).isSelected = true;
        couponItem = list.get(0);

        recyclerView = (RecyclerView) findViewById(R.id.choose_coupon_recyclerView);
        affirmTv = (TextView) findViewById(R.id.choose_affirm_tv);
        affirmTv.setOnClickListener(this);

        //添加数据
        mListAdapter = new ChooseCouponAdapter(list);
        recyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping toggles the tapped item, then the loop clears every other item, so at
                // most one stays selected; couponItem still holds the tapped item even when the
                // tap deselected it.
                mListAdapter.getItem(position).isSelected = !mListAdapter.getItem(position).isSelected;
                couponItem = mListAdapter.getItem(position);
                for (int i=0;i<mListAdapter.getItemCount();i++){
                    if (i!=position) {
                        mListAdapter.getItem(i).isSelected = false;
                    }
                }
                // A full refresh redraws both the newly toggled row and any row the loop cleared.
                mListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_coupon_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_affirm_tv:
                if (couponItem!=null){
                    onCouponListener.onComplete(couponItem);
                    finish();
                }
            default:
                break;
        }
    }

    /**
     * Use this instead of starting the activity directly, because it sets the static listener that
     * onClick calls.
     */
    public static void launchCouponActivity(Context context, List<OrderCouponItemData> list, OnCouponListener listener) {
        onCouponListener = listener;
        Intent intent = new Intent(context, ChooseCouponListActivity.class);
        intent.putExtra("coupon_list", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public interface OnCouponListener {
        void onComplete(OrderCouponItemData couponItem);
    }
}
