/*
 * Checks the business school tab, opened as tab 3 of the main screen for member 2. The article
 * list first shows one category's three articles with their title, summary, time and learner
 * count, and tapping another category reloads it. An article opens the web screen with the address
 * and share data it is shown with.
 */
package com.lc.pusihuiapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.WebViewActivity;
import com.lc.pusihuiapp.fragment.CollegeFragment;

import org.junit.Test;

/** J188-J189: business-school articles by category, each opening as a page to share. */
public class CollegeFragmentTest extends HomeScreens {

    private RecyclerView open() {
        // The article list lives in the tab fragment's view; three children mean the first
        // category's articles are laid out.
        RecyclerView list = tab("2", 3, CollegeFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void listsTheArticlesOfTheChosenCategory() {
        RecyclerView list = open();
        String shown = texts(list);
        // texts() joins all texts with "|", so a summary, time and learner count must appear in
        // that order inside one row.
        assertTrue(shown, shown.contains("新手入门|展业技巧|") && shown.contains("如何查看分润|收益明细一目了然|2024-03-02 09:00:00|在学:86人|"));
        assertTrue(shown.contains("三分钟了解POS机") && !shown.contains("社群推广实战"));
        clickRow(list, "展业技巧");
        // After 展业技巧 is tapped, the list holds that category's two articles, including one the
        // first category did not show.
        waitFor(() -> list.getChildCount() == 2 && texts(list).contains("社群推广实战"));
    }

    @Test
    public void articleOpensWithItsShareData() {
        RecyclerView list = open();
        clickRow(list, "如何查看分润");
        Intent web = waitForStarted(WebViewActivity.class);
        // A web open carries type "1", the article's page address, and the share title and image
        // of that article.
        assertEquals("1", web.getStringExtra("type"));
        assertEquals("https://app.example/html/profit_guide.html", web.getStringExtra("url"));
        assertEquals("如何查看分润", web.getStringExtra("share_title"));
        assertEquals("https://app.example/school/2.jpg", web.getStringExtra("share_img"));
        clickRow(list, "三分钟了解POS机");
        // This article opens a detail address on the server that ends with its id 1, instead of a
        // page address of its own.
        assertEquals("https://app.demo-mall.example/v2.0/business_school/detail?id=1", waitForStarted(WebViewActivity.class).getStringExtra("url"));
    }
}
