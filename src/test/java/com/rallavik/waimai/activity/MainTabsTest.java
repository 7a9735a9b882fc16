/*
 * Robolectric tests for the main screen's four tabs and the content each tab loads from the seeded
 * server. shown() finds the single visible fragment in fragment_content and fails if more than one
 * is visible. The tests use it to check tab switching and that a recreated activity starts again
 * on home.
 */
package com.rallavik.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.fragment.FmHome;
import com.rallavik.waimai.fragment.MineFragment;
import com.rallavik.waimai.fragment.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTestSupport {

    /**
     * Permissions are granted before launch; openMain always calls grantPermissions first.
     */
    private MainActivity openMain() {
        grantPermissions();
        return launch(MainActivity.class);
    }

    /**
     * Grants location, external-storage and phone-state permissions on the shadow application, so
     * checks for them succeed.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns null when no fragment in the container is visible, which makes the callers'
     * instanceof checks fail.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_content && !f.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void opensOnHomeAndEachTabShowsItsPage() {
        MainActivity main = openMain();
        assertTrue(shown(main) instanceof FmHome);
        click(main.findViewById(R.id.order));
        assertTrue(shown(main) instanceof OrderFragment);
        click(main.findViewById(R.id.news));
        assertTrue(shown(main) instanceof FmNews);
        click(main.findViewById(R.id.mine));
        assertTrue(shown(main) instanceof MineFragment);
        click(main.findViewById(R.id.home));
        assertTrue(shown(main) instanceof FmHome);
    }

    @Test
    public void aRecreatedMainStillShowsOneTabAtATime() {
        grantPermissions();
        // Built through a controller so the same activity can be recreated; the finally block
        // pauses, stops and destroys it even if an assertion fails.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            click(controller.get().findViewById(R.id.order));
            MainActivity main = controller.recreate().get();
            // Lets queued looper work run after recreate, before the visible fragment is read. The
            // test expects home, not the order tab chosen before recreating.
            idle();
            assertTrue(shown(main) instanceof FmHome);
            click(main.findViewById(R.id.order));
            assertTrue(shown(main) instanceof OrderFragment);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void homeShowsBannersCategoriesAndShopsNearTheLocation() throws Exception {
        final MainActivity main = openMain();
        final RecyclerView shops = (RecyclerView) main.findViewById(R.id.shop_list);
        // More than one item means the shops have arrived in addition to the header row.
        waitUntil(() -> shops.getAdapter().getItemCount() > 1);
        // the address the location stand-in reports
        assertEquals("合肥市蜀山区潜山路", ((TextView) main.findViewById(R.id.address)).getText().toString());
        GridView cates = (GridView) main.findViewById(R.id.title_gv);
        // Six category cells.
        assertEquals(6, cates.getAdapter().getCount());
        // the header, then the in-app shops of the seed, nearest first
        assertEquals(1 + 5, shops.getAdapter().getItemCount());
        // the two banners of the seed, one page each
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner);
        // The banner's first child is a ViewPager with one page per banner, two here.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void newsTabShowsCategoriesAndFirstPageOfTheSelectedOne() throws Exception {
        final MainActivity main = openMain();
        click(main.findViewById(R.id.news));
        // Waits until the news content has loaded, then checks a category name and a title from
        // the first page.
        waitUntil(() -> visibleTexts(main.findViewById(R.id.fragment_content)).contains("红包使用规则"));
        List<String> texts = visibleTexts(main.findViewById(R.id.fragment_content));
        assertTrue(texts.toString(), texts.contains("公告"));
        assertTrue(texts.toString(), texts.contains("平台配送时间调整通知"));
    }

    @Test
    public void orderAndMineTabsShowTheLoggedOutState() throws Exception {
        final MainActivity main = openMain();
        click(main.findViewById(R.id.order));
        // Logged out, the order tab shows a login prompt and the mine tab shows the please-login
        // string.
        waitUntil(() -> visibleTexts(main.findViewById(R.id.fragment_content)).contains("登录"));
        click(main.findViewById(R.id.mine));
        assertEquals(main.getString(R.string.请登录),
                ((TextView) main.findViewById(R.id.mine_login)).getText().toString());
    }
}
