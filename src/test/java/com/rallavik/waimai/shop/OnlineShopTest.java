/*
 * Drives the online mall screen under Robolectric. The test first waits for the shop list to fill.
 * It then taps the first cell of the title grid and the shop row, and checks that each tap starts
 * a screen whose intent carries the expected id and an "online" origin. Each tap is followed by
 * one started() read, in that order, so every read takes the intent of the tap just made.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvOnlineShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineShopTest extends ShopTestSupport {

    @Test
    public void showsTheMallAndOpensItsCategoriesAndShops() throws Exception {
        final AvOnlineShop mall = launch(AvOnlineShop.class);
        final RecyclerView list = (RecyclerView) mall.findViewById(R.id.shop_list);
        // The list fills asynchronously, so both names are awaited before any assert; checking
        // right after launch could see an empty or partial list.
        waitUntil(() -> visibleTexts(list).contains("黄山毛峰") && visibleTexts(list).contains("茶叶特产"));
        List<String> texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("生活百货") && texts.contains("全国包邮"));

        ((GridView) mall.findViewById(R.id.title_gv)).performItemClick(null, 0, 0);
        // started() takes this intent off the queue, so the later read after the row tap sees only
        // the shop intent.
        Intent cate = started();
        assertEquals("71", cate.getStringExtra("cate_id"));
        assertEquals("online", cate.getStringExtra("from"));

        // the header's marquee names the shop too: its row is the one after the header
        View row = list.getChildAt(1);
        assertTrue(visibleTexts(row).contains("优选商城"));
        click(row);
        Intent shop = started();
        assertEquals("507", shop.getStringExtra("shop_id"));
        assertEquals("online", shop.getStringExtra("from"));
    }
}
