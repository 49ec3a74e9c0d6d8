/*
 * Shows the home flash-sale entry as one vlayout row with a countdown timer; tapping the row opens
 * FlashSaleActivity.
 */
package com.lc.pusihuiapp.adapter.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.FlashSaleActivity;
import com.lc.pusihuiapp.model.HomeModel;
import com.lc.pusihuiapp.view.timer.HomeSingleClothingTimerView;
import com.lc.pusihuiapp.view.timer.OnCountDownTimerListener;

public class HomeLimitAdapter extends DelegateAdapter.Adapter<HomeLimitAdapter.LimitVh> {

    public HomeModel.LimitModel limitModel;

    /**
     * timedModel and endTime pin one fixed deadline to one LimitModel instance, so rebinding the
     * same model resumes the countdown instead of restarting it from count_down.
     */
    private HomeModel.LimitModel timedModel;
    private long endTime;

    public HomeLimitAdapter(HomeModel.LimitModel limitModel) {
        this.limitModel = limitModel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public LimitVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LimitVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_limit,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LimitVh holder, int position) {
        long downTime = limitModel.time.count_down * 1000L;
        long now = SystemClock.elapsedRealtime();
        // Identity, not equality, decides a reset: assigning a new LimitModel object to limitModel
        // starts a fresh deadline, while the same object keeps its old one. elapsedRealtime is
        // monotonic, so changes to the wall clock do not shift the deadline.
        if (timedModel != limitModel) {
            timedModel = limitModel;
            endTime = now + downTime;
        }
        // Example: count_down 90 gives 90000 ms; bound at now 1,000,000, the deadline is
        // 1,090,000, and a rebind at 1,030,000 leaves 60000. After the deadline has passed, the
        // value clamps to 0.
        downTime = Math.max(0L, endTime - now);
        holder.timer.setDownTime((int) downTime);
        // Each bind restarts the timer from the time still remaining.
        holder.timer.startDownTimer();
        holder.timer.setDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class LimitVh extends RecyclerView.ViewHolder{

        public final HomeSingleClothingTimerView timer;

        public LimitVh(@NonNull View itemView) {
            super(itemView);

            timer = itemView.findViewById(R.id.timer);

            itemView.setOnClickListener(v ->
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), FlashSaleActivity.class)));
        }
    }

}
