/*
 * Checks the goods purchase screen, which is opened with a goods_type extra. Type 1 shows a
 * category list on the left, a goods grid and a banner, and the grid follows the chosen category
 * and the search box. Type 2, titled terminal purchase, pages its grid 10 at a time. A grid item
 * and the shortcut buttons open their screens, and the group, flash-sale and cut-price shortcuts
 * receive the same goods type.
 */
package com.lc.pusihuiapp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.CartActivity;
import com.lc.pusihuiapp.activity.CutPriceActivity;
import com.lc.pusihuiapp.activity.FlashSaleActivity;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.activity.GroupMallActivity;
import com.lc.pusihuiapp.activity.TerminalPurchaseActivity;
import com.lc.pusihuiapp.model.ClassifyModel;
import com.lc.pusihuiapp.model.GoodItem;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J025 (categories, goods grid paged with search, banner), J026 (open a good) and J027 (shortcuts). */
public class TerminalPurchaseActivityTest extends ShopTest {

    /**
     * Every test runs as member 1, and the goods type passed in picks which goods the screen
     * loads.
     */
    private TerminalPurchaseActivity open(String goodsType) {
        loginAs("1");
        return start(TerminalPurchaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), TerminalPurchaseActivity.class).putExtra("goods_type", goodsType));
    }

    /**
     * Goods names of the grid's adapter data in order, so a test can compare the whole grid at
     * once.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (Object o : items(grid)) names.add(((GoodItem) o).goods_name);
        return names;
    }

    @Test
    public void browsesByCategoryAndSearches() {
        TerminalPurchaseActivity a = open("1");
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        RecyclerView left = a.findViewById(R.id.rv_left);
        // The first category's two goods load first, and the category list is expected to hold
        // 生活日用 at position 1.
        waitFor(() -> names(grid).equals(Arrays.asList("蓝牙降噪耳机", "智能手环")));
        assertEquals("生活日用", ((ClassifyModel) items(left).get(1)).title);
        assertNotNull(((Banner) a.findViewById(R.id.banner)).getAdapter());

        // Tapping category 1 reloads the grid with that category's two goods. A search action with
        // 牙刷 then narrows it to the one match.
        row(left, 1).performClick();
        waitFor(() -> names(grid).equals(Arrays.asList("不锈钢保温杯", "电动牙刷")));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("牙刷");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(grid).equals(Arrays.asList("电动牙刷")));
    }

    @Test
    public void terminalGoodsComePageByPage() {
        JsonArray goods = server.state().getAsJsonArray("goods");
        // Eleven copies of goods 3 with ids 100 to 110 make 12 terminal goods, so the grid gets 10
        // on the first page and 12 after onLoadMore.
        for (int i = 0; i < 11; i++) {
            JsonObject g = find("goods", "goods_id", "3").deepCopy();
            g.addProperty("goods_id", String.valueOf(100 + i));
            goods.add(g);
        }
        TerminalPurchaseActivity a = open("2");
        assertEquals("终端购买", text(a, com.lc.pusihui.common.R.id.common_title_text));
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        waitFor(() -> names(grid).size() == 10);
        // Calls the screen's load-more handler directly, with null for the layout argument.
        a.onLoadMore(null);
        waitFor(() -> names(grid).size() == 12);
    }

    @Test
    public void opensAGoodAndTheShortcuts() {
        TerminalPurchaseActivity a = open("2");
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Type 2 has one seeded good, goods 3, which is the id the tapped item passes on.
        waitFor(() -> names(grid).size() == 1);
        row(grid, 0).performClick();
        assertEquals("3", waitForStarted(GoodDetailActivity.class).getStringExtra("goods_id"));
        // The group, flash-sale and cut-price shortcuts each pass on goods type "2", and the cart
        // icon only needs to start CartActivity.
        click(a, R.id.tv_pt);
        assertEquals("2", waitForStarted(GroupMallActivity.class).getStringExtra("goods_type"));
        click(a, R.id.tv_ms);
        assertEquals("2", waitForStarted(FlashSaleActivity.class).getStringExtra("goods_type"));
        click(a, R.id.tv_kj);
        assertEquals("2", waitForStarted(CutPriceActivity.class).getStringExtra("goods_type"));
        click(a, R.id.iv_cart);
        waitForStarted(CartActivity.class);
    }
}
