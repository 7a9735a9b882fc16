/*
 * Exercises the page of shop 1: its tabs, adding it to and removing it from favourites, sharing,
 * contacting the shop, and the login prompts shown without a user. Favourites are checked through
 * the collection hub and its merchant list. favourites() opens that list afresh on every call, so
 * each check reads the list as it loads at that moment. Toasts and started intents are read from
 * Robolectric's shadows right after each tap.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.CollectionActivity;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.MerchantCollectionActivity;
import com.rallavik.waimai.activity.ShareActivity;
import com.rallavik.waimai.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopPageTest extends ShopTestSupport {

    /** MerchantCollectionActivity as the favourites hub opens it, once it shows the favourites. */
    private MerchantCollectionActivity favourites() throws Exception {
        CollectionActivity hub = launch(CollectionActivity.class);
        click(hub.findViewById(R.id.collect_merchant_ll));
        // followStarted() yields the screen the tap started, which is cast to the merchant
        // favourites list.
        final MerchantCollectionActivity list = (MerchantCollectionActivity) followStarted();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.collection_lv);
        // The helper returns only once at least one row is there, so it suits a user who already
        // has favourites.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    private List<String> favouriteNames() throws Exception {
        return visibleTexts(favourites().findViewById(R.id.collection_lv));
    }

    @Test
    public void showsTheShopWithItsTabsFavouritesSharesAndChats() throws Exception {
        loginAs("13800000001", "123456");
        ShopActivity shop = openShop("1", null);
        assertEquals("好味快餐", text(shop, R.id.shop_name));
        TabLayout tabs = (TabLayout) shop.findViewById(R.id.table_layout);
        assertEquals("菜单", tabs.getTabAt(0).getText());
        assertEquals("评价", tabs.getTabAt(1).getText());
        assertEquals("商家", tabs.getTabAt(2).getText());

        click(shop.findViewById(R.id.shop_collect_iv));
        waitUntil(() -> "店铺已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The first tap adds this shop next to the favourite the user already had, so both names
        // are expected.
        List<String> shops = favouriteNames();
        assertTrue(shops.toString(), shops.contains("好味快餐") && shops.contains("鲜果时光"));

        final ImageView collect = (ImageView) shop.findViewById(R.id.shop_collect_iv);
        click(collect);
        // The second tap takes the favourite off again; the test waits for the icon to switch to
        // icon_select_collect and only then re-reads the list.
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.icon_select_collect);
        assertTrue(!favouriteNames().contains("好味快餐"));

        click(shop.findViewById(R.id.shop_share));
        Activity share = followStarted();
        assertTrue(share instanceof ShareActivity);
        GridView platforms = (GridView) share.findViewById(R.id.share_gv);
        // Position 2 of the share grid is tapped; the share screen is expected to finish with a
        // cancelled-share toast.
        platforms.performItemClick(null, 2, 2);
        waitUntil(() -> share.isFinishing());
        assertEquals("QQ 分享取消了", ShadowToast.getTextOfLatestToast());

        click(shop.findViewById(R.id.shop_contact));
        assertEquals("RongIM未启动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAndChatAskForALogin() throws Exception {
        // Without loginAs, the same taps meet the login checks: the favourite tap ends in a
        // timeout toast and the contact tap starts LoginActivity.
        ShopActivity shop = openShop("1", null);
        click(shop.findViewById(R.id.shop_collect_iv));
        waitUntil(() -> "登录已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        click(shop.findViewById(R.id.shop_contact));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void opensAFavouriteShop() throws Exception {
        loginAs("13800000001", "123456");
        View row = find(favourites().findViewById(R.id.collection_lv), "鲜果时光");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        Intent shop = started();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("shop_id"));
    }

    @Test
    public void favouritesAskForALogin() throws Exception {
        CollectionActivity hub = launch(CollectionActivity.class);
        click(hub.findViewById(R.id.collect_merchant_ll));
        // favourites() is not used here because it waits for rows; without a login only the
        // timeout toast comes.
        followStarted();
        waitUntil(() -> "登录已超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
