/*
 * Checks that the flash-sale screen puts the running session on its first tab and lists that
 * session's goods. The tab text, the clock and the server's stored sessions and goods are checked
 * against one another. A tap on the first row should open the goods detail screen with the same
 * goods id.
 */
package com.lc.pusihuiapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.FlashSaleActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.model.GoodItem;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;

import java.time.LocalTime;

/** J122 the flash-sale sessions of the day and the goods of the running one. */
public class FlashSaleTest extends PointsScreens {

    @Test
    public void showsTheRunningSessionFirstWithItsGoods() {
        loginAs("1");
        FlashSaleActivity a = start(FlashSaleActivity.class, new Intent().putExtra("goods_type", "1"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The goods arrive asynchronously, so the tabs are read only once the list has data.
        waitFor(() -> !data(rv).isEmpty());
        CommonNavigator tabs = tabs(a.getWindow().getDecorView());
        // Each tab title holds two lines split on the newline: index 0 is the session's interval
        // name, used to look the session up, and index 1 is its status.
        String[] first = ((TextView) tabs.getPagerTitleView(0)).getText().toString().split("\n");
        assertEquals("抢购中", first[1]);
        JsonObject session = find("flash_sessions", "interval_name", first[0]);
        // LocalTime.toString gives zero-padded text such as "10:30:15.123", so comparing strings
        // orders times correctly when the stored times are zero-padded too.
        String now = LocalTime.now().toString();
        // The running session must satisfy start <= now < end. For example, start "10:00", now
        // "10:30:15.123" and end "12:00" passes.
        assertTrue(session.get("start_time").getAsString().compareTo(now) <= 0 && now.compareTo(session.get("end_time").getAsString()) < 0);
        // All tabs after the first must carry the upcoming status line.
        for (int i = 1; i < tabs.getAdapter().getCount(); i++) {
            assertTrue(((TextView) tabs.getPagerTitleView(i)).getText().toString().endsWith("\n即将开场"));
        }
        GoodItem g = (GoodItem) data(rv).get(0);
        // The list's first row must be the first stored flash goods whose limit_interval_id
        // matches the running session.
        assertEquals(find("flash_goods", "limit_interval_id", session.get("limit_interval_id").getAsString()).get("goods_id").getAsString(), g.goods_id);
        // The row's remaining-count label is built from the goods' exchange_num.
        assertEquals("剩余量：" + g.exchange_num, text(row(rv, 0), R.id.tv_num));
        row(rv, 0).performClick();
        assertEquals(g.goods_id, waitForStarted(GoodDetailActivity.class).getStringExtra("goods_id"));
    }
}
