/*
 * Checks the profit ranking screen: the order of members by profit with the member's own place on
 * top, and paging that still asks for pages in turn when the first answers are held back. The
 * second test keeps a raw socket half-sent to the one-request-at-a-time server, starts the screen
 * behind it, and then releases the server by closing the socket.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.ProfitRankActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.net.InetAddress;
import java.net.Socket;

/** J187: the profit ranking, computed from the members' profits, with the member's own place. */
public class ProfitRankTest extends HomeScreens {

    @Test
    public void ranksMembersByProfit() {
        loginAs("3");
        ProfitRankActivity rank = start(ProfitRankActivity.class, new Intent());
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        // Three rows: the member's own place first, then the ranked members, highest profit first.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("我的排名|2|35.00|", texts(list.getChildAt(0)));
        assertTrue(texts(list.getChildAt(1)).contains("王芳|1538.50"));
        assertTrue(texts(list.getChildAt(2)).contains("赵强|35.00"));
    }

    @Test
    public void asksForThePagesInTurnWhenTheFirstAnswerIsSlow() throws Exception {
        // Adds members 10 to 20, eleven in all, each with one type 1 bill whose price equals its
        // id, enough to need more than one page.
        for (int i = 10; i < 21; i++) {
            server.state().getAsJsonArray("members").add(JsonParser.parseString("{\"member_id\":\"" + i + "\",\"nickname\":\"n" + i + "\"}"));
            server.state().getAsJsonArray("bills").add(JsonParser.parseString("{\"member_id\":\"" + i + "\",\"type\":1,\"price\":\"" + i + "\"}"));
        }
        loginAs("3");
        ProfitRankActivity rank;
        SmartRefreshLayout refresh;
        // The server reads one request at a time: while this one stays unfinished, the screen's first answers wait.
        try (Socket hold = new Socket(InetAddress.getLoopbackAddress(), server.port())) {
            // Only a request line, with no blank line ending the headers, so the server stays
            // waiting on this connection.
            hold.getOutputStream().write("GET /v2.0/ HTTP/1.1\r\n".getBytes());
            // Gives the server time to take this connection before the screen's own requests
            // arrive.
            Thread.sleep(200);
            rank = start(ProfitRankActivity.class, new Intent());
            refresh = rank.findViewById(R.id.refresh_layout);
            // The refresh has started while its answer is held; leaving the try block closes the
            // socket and frees the server.
            waitFor(refresh::isRefreshing);
        }
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        // The first page of ten, with the refresh fully settled, before asking for more.
        waitFor(() -> data(list).size() == 10 && refresh.getState() == RefreshState.None);
        waitFor(refresh::autoLoadMore);
        // The next page brings the list to thirteen.
        waitFor(() -> data(list).size() == 13);
    }
}
