/*
 * Checks the goods detail screen: the price and labels each sale mode shows, the picture and video
 * pager, saving a picture, and the identity check before buying. detail() opens the screen for one
 * goods id and waits until the bottom bar is visible, which marks the data as loaded.
 * GoodsAttrDialogTest reuses that helper.
 */
package com.lc.pusihuiapp.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lc.pusihuiapp.R;
import com.lc.pusihuiapp.activity.GoodDetailActivity;
import com.lc.pusihuiapp.activity.MedioVideoPicActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** J028 (view a product and its sale mode), J029 (media full-screen), J036-J037 (swipe, save a picture), J031 (buy now asks for verification). */
public class GoodDetailActivityTest extends ShopTest {

    /**
     * Package-visible and static so the attribute dialog tests can open a detail screen the same
     * way.
     */
    static GoodDetailActivity detail(String goodsId) {
        GoodDetailActivity a = start(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goods_id", goodsId));
        // The bottom bar is only waited for, never set here, so its visibility is the signal that
        // the goods data has arrived.
        waitFor(() -> a.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void showsTheGoodsInItsSaleMode() {
        loginAs("1");
        // Goods 3 is a plain sale: price, activation period, sales and stock line, and a buy-now
        // label.
        GoodDetailActivity a = detail("3");
        assertEquals("智能POS机", text(a, R.id.goods_title_tv));
        assertEquals("¥299.00", text(a, R.id.goods_price_tv));
        assertEquals("激活时效90天", text(a, R.id.active_daytime_tv));
        assertEquals("销售量: 64  库存量: 100", text(a, R.id.tv_sale_num));
        assertEquals("立即购买", text(a, R.id.buy_now_tv));

        // Goods 4 is a group sale, so the screen shows the group size, the group price and the
        // start-a-group label.
        GoodDetailActivity group = detail("4");
        assertEquals("3人拼", text(group, R.id.group_number_tv));
        assertEquals("¥89.00", text(group, R.id.goods_price_tv));
        assertEquals("我要开团", text(group, R.id.buy_now_tv));
    }

    @Test
    public void mediaOpenFullScreenAndAPictureIsSaved() throws Exception {
        // A real 8×8 PNG on disk, so the second media entry points at an image that can be read
        // when the picture is saved.
        File png = File.createTempFile("goods", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        JsonArray files = new JsonArray();
        files.add("https://app.example/goods/1.jpg");
        files.add(png.toURI().toString());
        // Replaces goods 1's media with two entries, which the banner indicator shows as "/2".
        find("goods", "goods_id", "1").add("multiple_file", files);
        loginAs("1");
        GoodDetailActivity a = detail("1");
        assertEquals("/2", text(a, R.id.goods_indicator_tv2));
        Banner<?, ?> banner = a.findViewById(R.id.banner);
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, so row() can lay out and
        // tap the current page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        row(pages, banner.getViewPager2().getCurrentItem()).performClick();
        Intent media = waitForStarted(MedioVideoPicActivity.class);
        // The full-screen viewer receives the tapped position and the whole media list of 2.
        assertEquals(0, media.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) media.getSerializableExtra("video_list")).size());

        MedioVideoPicActivity m = start(MedioVideoPicActivity.class, media);
        assertEquals("1/2", text(m, R.id.tv_page));
        // Jumps to the local PNG page without animation; the page counter follows, and the
        // download button saves that picture.
        m.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.video_viewPager).setCurrentItem(1, false);
        waitFor(() -> text(m, R.id.tv_page).equals("2/2"));
        click(m, R.id.photo_iv_xiazai);
        waitForToast("成功保存到相册");
    }

    @Test
    public void buyingNowAsksAnUnverifiedMemberToVerify() {
        // Member 1 is unverified, so buy-now shows the identity dialog, found by its fragment tag,
        // instead of the spec dialog.
        loginAs("1");
        GoodDetailActivity a = detail("2");
        click(a, R.id.buy_now_tv);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("IdentifyDialog") != null);
    }
}
