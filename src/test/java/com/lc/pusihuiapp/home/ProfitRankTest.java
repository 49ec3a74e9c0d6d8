package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ProfitRankActivity;

import org.junit.Test;

/** J187: the profit ranking, computed from the members' profits, with the member's own place. */
public class ProfitRankTest extends HomeScreens {

    @Test
    public void ranksMembersByProfit() {
        loginAs("3");
        ProfitRankActivity rank = start(ProfitRankActivity.class, new Intent());
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("我的排名|2|35.00|", texts(list.getChildAt(0)));
        assertTrue(texts(list.getChildAt(1)).contains("王芳|1538.50"));
        assertTrue(texts(list.getChildAt(2)).contains("赵强|35.00"));
    }
}
