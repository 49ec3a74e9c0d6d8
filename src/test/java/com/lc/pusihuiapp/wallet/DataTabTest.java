/*
 * Exercises the main screen's data tab and the screens it opens, under Robolectric. Most tests log
 * in as member "2" and then either open one ViewPager2 page of the DataFragment (0 profit, 1
 * trade, 2 agents, 3 merchants) or start a list or detail activity directly. They then read texts,
 * RecyclerView data and chart entries, and click rows, tab titles, popups and dialogs. Expected
 * figures come from the JSON held by server.state(). Some tests add to that JSON or edit it before
 * the screen that reads it loads. Later reads of the same JSON check what the screens wrote back.
 */
package com.lc.pusihuiapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.DealDetailActivity;
import com.lc.pusihuiapp.activity.DealListActivity;
import com.lc.pusihuiapp.activity.MainActivity;
import com.lc.pusihuiapp.activity.MemberDetailActivity;
import com.lc.pusihuiapp.activity.MyBillActivity;
import com.lc.pusihuiapp.activity.TerminalDetailActivity;
import com.lc.pusihuiapp.activity.TerminalTradeRecordActivity;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.fragment.DataFragment;
import com.lc.pusihuiapp.model.TerminalModel;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** J166-J181: the data tab's profit, trade, agent and merchant pages, the deal list and an agent's level and share. */
public class DataTabTest extends WalletScreens {

    @Test
    public void profitPageAndHelp() {
        loginAs("2");
        DataFragment data = openDataTab();
        // Page 0 is fetched from the DataFragment's child fragment manager, where page() waits for
        // fragment "f0" to have a view.
        View profit = page(data.getChildFragmentManager(), 0);
        // The asserts that follow read this page without waiting again, so they rely on it being
        // filled by the time this total shows.
        waitFor(() -> text(profit, R.id.tv_profit).equals("¥1538.5"));
        assertEquals("560", text(profit, R.id.tv_point));
        RecyclerView types = profit.findViewById(R.id.recyclerView);
        assertEquals(6, data(types).size());
        // The first type row's name and amount are joined with a space, so one assert covers both
        // views.
        assertEquals("直营分润 ¥438.50", text(row(types, 0), R.id.tv) + " " + text(row(types, 0), R.id.item_goods_price_tv));
        profit.findViewById(R.id.sy_rl).performClick();
        waitForStarted(MyBillActivity.class);
        // The help icon sits on the fragment's own view, not on the page, and the WebViewActivity
        // it starts must get a url extra ending in article_id=91.
        data.requireView().findViewById(R.id.iv_ask).performClick();
        assertTrue(waitForStarted(WebViewActivity.class).getStringExtra("url").endsWith("article_id=91"));
        // Clicking the fourth tab title must move the ViewPager2 to index 3; tab() idles the
        // looper before clicking.
        tab(data.requireView(), 3);
        assertEquals(3, ((ViewPager2) data.requireView().findViewById(R.id.viewpager2)).getCurrentItem());
    }

    @Test
    public void tradePageSummariesAndCharts() {
        // The 520.00 trade on terminal 1 is stamped with the current time and added before login,
        // so it lands in today's and this month's figures.
        tradeToday("1", "520.00");
        loginAs("2");
        View trade = page(openDataTab().getChildFragmentManager(), 1);
        waitFor(() -> text(trade, R.id.tv_zyls).equals("6620.50"));
        assertEquals("当日交易流水：520", text(trade, R.id.tv_day2));
        RecyclerView terminals = trade.findViewById(R.id.rv_left);
        // The default bar chart holds 7 entries; after tv_month is clicked it holds 6, and in both
        // charts the last value is the added 520.
        waitFor(() -> data(terminals).size() == 5 && entries(trade.findViewById(R.id.bar_chart)).size() == 7);
        assertEquals(520f, lastY(trade.findViewById(R.id.line_chart)), 0);
        trade.findViewById(R.id.tv_month).performClick();
        waitFor(() -> entries(trade.findViewById(R.id.bar_chart)).size() == 6);
        assertEquals(520f, lastY(trade.findViewById(R.id.bar_chart)), 0);
        // After the third terminal row is selected, the last bar must read 0; lastY returns -1 for
        // an empty chart, so this wait cannot pass before the chart has data.
        row(terminals, 2).performClick();
        waitFor(() -> lastY(trade.findViewById(R.id.bar_chart)) == 0);

        tab(trade, 1);
        // The second tab reloads both the summary and the terminal list, and the list's second row
        // then belongs to terminal 5.
        waitFor(() -> text(trade, R.id.tv_zyls).equals("2200.00") && ((TerminalModel) data(terminals).get(1)).terminal_id.equals("5"));
        trade.findViewById(R.id.tv_more).performClick();
        Intent deals = waitForStarted(DealListActivity.class);
        // The extras are joined as "1 ", which means currIndex 1 and an empty terminal_id; a
        // missing extra would print "null".
        assertEquals("1 ", deals.getIntExtra("currIndex", -1) + " " + deals.getStringExtra("terminal_id"));

        // 我的业绩: terminal 2's merchant signs on today, not activated
        server.state().getAsJsonArray("terminals").get(1).getAsJsonObject().addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The third tab reloads with the edited start_time, so the terminal counts as one new
        // merchant and no activation.
        tab(trade, 2);
        waitFor(() -> text(trade, R.id.tv_day0).equals("当日新增商户：1"));
        assertEquals("当日新增激活：0", text(trade, R.id.tv_day1));
    }

    @Test
    public void dealListOfTheMonthAndADeal() {
        tradeToday("1", "520.00");
        loginAs("2");
        // Started directly with currIndex 0 and an empty terminal_id, the same extras shape the
        // trade page sends.
        DealListActivity a = start(DealListActivity.class, new Intent(RuntimeEnvironment.getApplication(), DealListActivity.class)
                .putExtra("currIndex", 0).putExtra("terminal_id", ""));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> data(rv).size() == 1);
        // This header puts a tab and then a space between month and income, e.g. month plus "\t
        // 收益：520.00", unlike the bill screen's tab alone.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()) + "\t 收益：520.00", text(a, R.id.tv_price));
        click(a, R.id.tv_bar);
        // the charts come with their own answer
        waitFor(() -> {
            // The bar entries are summed, so the wait passes only when the chart's own data adds
            // up to the 520.00 of the single listed trade.
            float sum = 0;
            for (Entry e : entries(a.findViewById(R.id.bar_chart))) sum += e.getY();
            return sum == 520f;
        });
        row(rv, 0).performClick();
        // The row click only records an intent; start() launches it, so the detail screen really
        // loads the trade's shop, terminal serial and amount.
        DealDetailActivity d = start(DealDetailActivity.class, waitForStarted(DealDetailActivity.class));
        assertEquals("鑫源便利店 A8000001 520.00", text(d, R.id.tv_name) + " " + text(d, R.id.tv_sn) + " " + text(d, R.id.tv_money));
    }

    @Test
    public void agentsListedSearchedFilteredAndCalled() {
        loginAs("2");
        View agents = page(openDataTab().getChildFragmentManager(), 2);
        ViewGroup frame = agents.findViewById(R.id.fl);
        // The agent list is placed in code as the first child of the frame, so the wait checks
        // both that child's type and the row count before the cast below.
        waitFor(() -> frame.getChildAt(0) instanceof RecyclerView && data((RecyclerView) frame.getChildAt(0)).size() == 2);
        RecyclerView list = (RecyclerView) frame.getChildAt(0);
        assertEquals(View.GONE, agents.findViewById(R.id.rl_top).getVisibility());
        assertEquals("赵强\t\t13800000003", text(row(list, 1), R.id.item_goods_name_tv));
        // CALL_PHONE is granted before the phone icon is clicked, and the next started intent is
        // expected to be the tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 1).findViewById(R.id.iv_phone).performClick();
        // A one-slot array lets the lambda keep the intent it polled, because locals captured by a
        // lambda must be effectively final.
        Intent[] call = new Intent[1];
        waitFor(() -> (call[0] = nextStarted()) != null);
        assertEquals("tel:13800000003", call[0].getDataString());
        row(list, 1).performClick();
        Intent detail = waitForStarted(MemberDetailActivity.class);
        // The detail intent must carry the row's id "3" and edit set to true.
        assertEquals("3 true", detail.getStringExtra("id") + " " + detail.getBooleanExtra("edit", false));

        EditText et = agents.findViewById(R.id.et);
        et.setText("赵");
        // The search runs through the editor action, not a button, and reloads the same
        // RecyclerView instance held in list.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> data(list).size() == 1);
        agents.findViewById(R.id.tv_screen).performClick();
        // The second filter option is applied while the search text is still set, and together
        // they leave no rows.
        row(popup().findViewById(R.id.popwin_rec), 1).performClick();
        waitFor(() -> data(list).isEmpty());

        tab(agents, 2);
        // The third tab title switches the summary figure on this page to 6100.50.
        waitFor(() -> text(agents, R.id.tv_zyls).equals("6100.50"));
    }

    @Test
    public void memberDetailSetsLevelAndShare() {
        loginAs("2");
        // Started directly for agent "3" with editing on, the same extras the agent list sends.
        MemberDetailActivity a = start(MemberDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("id", "3").putExtra("edit", true));
        waitFor(() -> text(a, R.id.tv_level).equals("一级代理"));
        assertEquals("赵强 30% 1台", text(a, R.id.item_goods_name_tv) + " " + text(a, R.id.tv_profit) + " " + text(a, R.id.tv_number));
        click(a, R.id.tv_level);
        // dialog(id) takes the latest dialog that holds the ensure button, skipping any loading
        // dialog shown after it.
        RecyclerView levels = dialog(R.id.tv_ensure).findViewById(R.id.recyclerView);
        waitFor(() -> data(levels).size() == 3);
        // The third level row is chosen and confirmed, and the level label must then read the
        // third level.
        row(levels, 2).performClick();
        clickDialog(R.id.tv_ensure);
        waitFor(() -> text(a, R.id.tv_level).equals("三级代理"));
        click(a, R.id.tv_profit);
        ((TextView) dialog(R.id.et).findViewById(R.id.et)).setText("50");
        clickDialog(R.id.tv_ensure);
        waitFor(() -> text(a, R.id.tv_profit).equals("50%"));
        // Index 2 of the agents array holds member 3, as member_id confirms; the write-back must
        // set rule 3 and share 50.
        JsonObject agent = server.state().getAsJsonArray("agents").get(2).getAsJsonObject();
        assertEquals("3 3 50", agent.get("member_id").getAsString() + " " + agent.get("distribution_rule_id").getAsString() + " " + agent.get("profit").getAsString());
    }

    @Test
    public void levelAndShareOnlyForMembersBelow() {
        loginAs("2");
        MemberDetailActivity a = start(MemberDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("id", "2").putExtra("edit", true));
        waitFor(() -> text(a, R.id.tv_level).equals("合伙人"));
        click(a, R.id.tv_profit);
        ((TextView) dialog(R.id.et).findViewById(R.id.et)).setText("50");
        clickDialog(R.id.tv_ensure);
        // After the refusal toast, agents[1] must still hold its share of 80, so nothing was
        // written.
        waitForToast("只能设置下级代理的等级");
        assertEquals("80", server.state().getAsJsonArray("agents").get(1).getAsJsonObject().get("profit").getAsString());
    }

    @Test
    public void merchantsCountedFilteredAndOpened() {
        // A 12000.00 trade today on terminal 1 is added before login, and the merchant counts
        // below depend on it.
        tradeToday("1", "12000.00");
        loginAs("2");
        View merchants = page(openDataTab().getChildFragmentManager(), 3);
        RecyclerView rv = merchants.findViewById(R.id.recyclerView);
        // Each tab title is its label, a newline and a count; the wait is on the last title, whose
        // count is 2.
        waitFor(() -> data(rv).size() == 3 && title(merchants, 3).equals("休眠商户\n2"));
        assertEquals("全部商户\n3 优质商户\n1 即将到期\n0", title(merchants, 0) + " " + title(merchants, 1) + " " + title(merchants, 2));
        // The second tab lists a single merchant.
        tab(merchants, 1);
        waitFor(() -> data(rv).size() == 1);
        assertEquals("鑫源便利店", text(row(rv, 0), R.id.item_goods_name_tv));

        tab(merchants, 0);
        waitFor(() -> data(rv).size() == 3);
        // Idling first lets the search's refresh start after the reload from the tab click has
        // closed.
        settle();
        EditText et = merchants.findViewById(R.id.et);
        et.setText("老王");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> data(rv).size() == 1 && text(row(rv, 0), R.id.item_goods_name_tv).equals("老王面馆"));
        row(rv, 0).performClick();
        // Clicking the row opens the terminal detail with id "5".
        assertEquals("5", waitForStarted(TerminalDetailActivity.class).getStringExtra("id"));
        row(rv, 0).findViewById(R.id.rl_bottom).performClick();
        waitForStarted(TerminalTradeRecordActivity.class);
        // The phone icon shows a confirm dialog with the number and a call button; it does not
        // call directly.
        row(rv, 0).findViewById(R.id.iv_phone).performClick();
        assertEquals("13900000003 呼叫", text(dialog(R.id.affirm_content_tv), R.id.affirm_content_tv) + " " + text(dialog(R.id.affirm_affirm_tv), R.id.affirm_affirm_tv));
    }

    /** MainActivity with its tab 1, the data tab, clicked. */
    private static DataFragment openDataTab() {
        // setup() takes the activity through create, start and resume, so the bottom tab layout
        // exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = main.findViewById(R.id.tab_bottom_layout);
        ((ViewGroup) layout.getChildAt(layout.getChildCount() - 2)).getChildAt(1).performClick();
        DataFragment[] data = new DataFragment[1];
        FragmentManager fm = main.getSupportFragmentManager();
        // Only a visible DataFragment is taken, so the wait ends once the tab click has shown the
        // data tab.
        waitFor(() -> {
            for (Fragment f : fm.getFragments()) if (f instanceof DataFragment && f.isVisible()) data[0] = (DataFragment) f;
            return data[0] != null;
        });
        return data[0];
    }

    /**
     * Adds one trade to terminal_trades, built as JSON text and stamped with the current time;
     * every call reuses consume_id 9 and order number P9.
     */
    private void tradeToday(String terminalId, String money) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server.state().getAsJsonArray("terminal_trades").add(JsonParser.parseString("{\"consume_id\":\"9\",\"terminal_id\":\"" + terminalId
                + "\",\"money\":\"" + money + "\",\"card_type\":\"信用卡\",\"create_time\":\"" + now + "\",\"order_number\":\"P9\"}"));
    }

    /**
     * Reads the text of the index'th title in the MagicIndicator's CommonNavigator, the same view
     * that tab() clicks.
     */
    private static String title(View root, int index) {
        ViewGroup indicator = root.findViewById(R.id.magic_indicator);
        return ((TextView) ((CommonNavigator) indicator.getChildAt(0)).getPagerTitleView(index)).getText().toString();
    }

    /** What a chart holds (the chart stand-in keeps it in mData). */
    private static List<? extends Entry> entries(View chart) {
        Object data = ReflectionHelpers.getField(chart, "mData");
        // A chart with no data yet gives an empty list, so waits that compare sizes keep polling
        // instead of throwing.
        if (data == null) return Collections.emptyList();
        // Anything that is not BarData is cast to LineData.
        return data instanceof BarData ? ((BarData) data).getDataSet().getEntries() : ((LineData) data).getDataSet().getEntries();
    }

    private static float lastY(View chart) {
        List<? extends Entry> entries = entries(chart);
        // -1 marks an empty chart, so a wait for a value of 0 cannot pass before data arrives.
        return entries.isEmpty() ? -1 : entries.get(entries.size() - 1).getY();
    }
}
