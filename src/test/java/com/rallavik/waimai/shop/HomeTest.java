/*
 * Drives the home tab of MainActivity: opening a shop row, the banners, each category grid entry
 * and the more-shops link, rebuilding the home view, loading past the last shop, and the scan
 * button's permission and login checks. home() grants permissions, waits for the shops and clears
 * the recorded screen starts, so started() and startedScreens() later see only what the test
 * opened. Starts are read back in the order they were recorded, so each click's intent is read
 * before the next click.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.bertsir.zbar.QrManager;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvClassifyShop;
import com.rallavik.waimai.activity.AvOnlineShop;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.fragment.FmHome;
import com.rallavik.waimai.model.Api;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopTestSupport {

    /** The home tab, once it shows the shops near the location the stand-in reports. */
    private MainActivity home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final MainActivity main = launch(MainActivity.class);
        final RecyclerView shops = (RecyclerView) main.findViewById(R.id.shop_list);
        waitUntil(() -> shops.getAdapter().getItemCount() > 1);
        // Clearing here drops any screen started while the home loaded, so each test's reads begin
        // with its own clicks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** screen class -> the intent that started it, for every screen started since the last call */
    private static Map<String, Intent> startedScreens() {
        Map<String, Intent> out = new HashMap<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // The regex strips everything up to the last dot, so a.b.ShopActivity becomes
            // ShopActivity; two starts of the same screen keep only the later intent.
            out.put(i.getComponent().getShortClassName().replaceAll(".*\\.", ""), i);
        }
        return out;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void opensAShopTheBannersEachCategoryAndMoreShops() throws Exception {
        MainActivity main = home();
        RecyclerView shops = (RecyclerView) main.findViewById(R.id.shop_list);
        View row = find(shops, "川香小厨");
        while (row.getParent() != shops) row = (View) row.getParent();
        // find returns the name's text view, and climbing until the parent is the RecyclerView
        // reaches the whole row, which is what takes the click.
        click(row);
        assertEquals("2", started().getStringExtra("shop_id"));

        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Every page child of the banner pager is clicked, and the map then holds one intent per
        // screen class: a shop for shop 1 and a news page in TuanActivity.
        for (int i = 0; i < banner.getChildCount(); i++) click(banner.getChildAt(i));
        Map<String, Intent> opened = startedScreens();
        assertEquals("1", opened.get("ShopActivity").getStringExtra("shop_id"));
        assertTrue(opened.get("TuanActivity").getStringExtra("url").endsWith("/news/2.html"));

        GridView cates = (GridView) main.findViewById(R.id.title_gv);
        // The grid entries lead to different screens: entry 0 the classify list for category 1,
        // entry 3 the online shop list, entry 4 shop 507 in online mode, and entry 5 a page under
        // Api.API_URL.
        cates.performItemClick(null, 0, 0);
        Intent classify = started();
        assertEquals(AvClassifyShop.class.getName(), classify.getComponent().getClassName());
        assertEquals("1", classify.getStringExtra("cate_id"));
        cates.performItemClick(null, 3, 3);
        assertEquals(AvOnlineShop.class.getName(), started().getComponent().getClassName());
        cates.performItemClick(null, 4, 4);
        Intent mall = started();
        assertEquals("507", mall.getStringExtra("shop_id"));
        assertEquals("online", mall.getStringExtra("from"));
        cates.performItemClick(null, 5, 5);
        assertEquals(Api.API_URL + "/paotui/info/", started().getStringExtra("url"));

        click(main.findViewById(R.id.more_shop));
        // More shops opens the classify list with cate_id 0.
        assertEquals("0", started().getStringExtra("cate_id"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aRecreatedHomeViewHasOneHeaderAndItsCategoriesStillOpen() throws Exception {
        MainActivity main = home();
        // the new view's categories, which the grid's taps read, come with its own reply
        final boolean[] categories = {false};
        ((GridView) main.findViewById(R.id.title_gv)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The flag is set from the adapter's change callback, and the wait below needs it
                // true before the grid is tapped.
                categories[0] = true;
            }
        });
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FmHome) {
                // Detach and then attach, each with commitNow, rebuild the fragment's view
                // synchronously, so the new shop_list and grid are in place before the lines below
                // look them up.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        final RecyclerView shops = (RecyclerView) main.findViewById(R.id.shop_list);
        // Both the shops and the grid's categories must have arrived in the rebuilt view before
        // its header is checked.
        waitUntil(() -> find(shops, "川香小厨") != null && categories[0]);
        ViewGroup header = (ViewGroup) main.findViewById(R.id.title_gv).getParent();
        while (header.getParent() != shops) header = (ViewGroup) header.getParent();
        // Walking up from the grid to the list's direct child finds the header, and a single child
        // there means rebuilding added no second header.
        assertEquals(1, header.getChildCount());
        ((GridView) main.findViewById(R.id.title_gv)).performItemClick(null, 0, 0);
        // A tap on the rebuilt grid's first entry must still open the classify screen.
        assertEquals(AvClassifyShop.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void loadingMorePastTheLastShopKeepsTheList() throws Exception {
        MainActivity main = home();
        RecyclerView shops = (RecyclerView) main.findViewById(R.id.shop_list);
        int count = shops.getAdapter().getItemCount();
        // Scrolling far past the end triggers loading more, and with no further shops the count
        // taken before the scroll must stay.
        shops.scrollBy(0, 100000);
        // Waiting until the refresh layout stops loading lets the load-more reply finish before
        // the counts are compared.
        waitUntil(() -> !((RefreshLayout) main.findViewById(R.id.hcm_home_refreshlayout)).isLoading());
        assertEquals(count, shops.getAdapter().getItemCount());
    }

    @Test
    public void scanHandsTheScannerItsCallbackForALoggedInUser() throws Exception {
        loginAs("13800000001", "123456");
        MainActivity main = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Field callback = QrManager.class.getDeclaredField("resultCallback");
        callback.setAccessible(true);
        // QrManager keeps its callback in a private field of its singleton, and clearing it by
        // reflection first makes the later non-null check show that this tap set it.
        callback.set(QrManager.getInstance(), null);
        click(main.findViewById(R.id.hcm_scan));
        // For a logged-in user with camera access, the tap starts no recorded screen and hands the
        // callback to QrManager.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(callback.get(QrManager.getInstance()));
    }

    @Test
    public void scanAsksForTheCameraAndALogin() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.hcm_scan));
        // Without the camera and read-storage permissions, the tap only toasts a request for them.
        assertEquals("请允许【拍照-相册,读存储】权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.hcm_scan));
        // With the permissions granted but no login, the tap opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
