/*
 * Opens the logistics screen with the post data the order screens pass and reads its tracking
 * list, whose first row is a header with status, courier and price and whose later rows are the
 * tracking steps. header fills in type, order id, courier code and tracking number, waits for the
 * list's adapter and returns that first row; one test tracks a goods order, the other a points
 * order.
 */
package com.lc.pusihuiapp.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.LogisticsDetailsActivity;
import com.lc.pusihuiapp.entity.LogisticsPostData;

import org.junit.Test;

/** J083: the tracking of a goods order and of a points order. */
public class LogisticsTest extends OrderAppTest {

    private static View header(String type, String orderId, String value, String number) {
        LogisticsPostData post = new LogisticsPostData();
        post.type = type;
        post.order_id = orderId;
        post.express_value = value;
        post.express_number = number;
        LogisticsDetailsActivity a = start(LogisticsDetailsActivity.class, new Intent().putExtra("logistics_post", post));
        RecyclerView rv = a.findViewById(R.id.logistics_recyclerview);
        // Row 0 is read only once the list has an adapter.
        waitFor(() -> rv.getAdapter() != null);
        return row(rv, 0);
    }

    @Test
    public void tracksAGoodsOrder() {
        loginAs("2");
        View h = header("order", "3", "yuantong", "YT1234567890");
        assertEquals("在途中", text(h, R.id.header_logistics_status_tv));
        assertEquals("圆通速递", text(h, R.id.header_logistics_name_tv));
        assertEquals("¥59.90", text(h, R.id.header_logistics_goods_price_tv));
        // The steps share the header's list; row 1 is the first step.
        RecyclerView rv = (RecyclerView) h.getParent();
        assertEquals("快件已到达【深圳南山营业部】", text(row(rv, 1), R.id.item_logistics_top_status_tv2));
    }

    @Test
    public void tracksAPointsOrder() {
        loginAs("1");
        View h = header("integral", "1", "shunfeng", "SF1000000001");
        assertEquals("同城派送中", text(h, R.id.header_logistics_status_tv));
        // A points order shows its price in points rather than as a ¥ amount.
        assertEquals("50积分", text(h, R.id.header_logistics_goods_price_tv));
    }
}
