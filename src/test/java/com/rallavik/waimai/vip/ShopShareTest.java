/*
 * Drives the shared-shop screens of a logged-in member through Robolectric and checks what they
 * show against the seeded server data. Before each test, loginOwner logs in as the owner of the
 * three seeded shops. Most tests reach the grid through myShops, which waits until the adapter
 * holds the expected number of rows before any row is read. Screens that are opened directly go
 * through open, which packs key/value extras into the intent. Picker wheels are found by walking
 * the view tree with collect, and dialog buttons with the shared find helper.
 */
package com.rallavik.waimai.vip;

import static com.rallavik.waimai.vip.VipTest.find;
import static com.rallavik.waimai.vip.VipTest.returnResult;
import static com.rallavik.waimai.vip.VipTest.text;
import static com.rallavik.waimai.vip.VipTest.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvSetAddress4ShopShare;
import com.rallavik.waimai.activity.Av_BuyShopShare;
import com.rallavik.waimai.activity.Av_MyShopShare;
import com.rallavik.waimai.activity.Av_ShareFriends;
import com.rallavik.waimai.activity.Av_ShopShareDetail;
import com.rallavik.waimai.activity.ShareActivity;
import com.rallavik.waimai.model.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A member's shared shops (seed: uid 12 owns shop 1 with income, shop 2 without merchant or region, shop 3). */
@RunWith(RobolectricTestRunner.class)
public class ShopShareTest extends AppTestSupport {

    /**
     * Runs before each test, so every screen here sees the member who owns the three seeded shops.
     */
    @Before
    public void loginOwner() throws Exception {
        loginAs("13800000012", "pass12");
    }

    /**
     * Launches the shop grid and waits until its adapter exists and reports exactly count rows. A
     * count different from what the server returns never satisfies the wait, so no row is read
     * from a half-loaded grid.
     */
    private Av_MyShopShare myShops(final int count) throws Exception {
        final Av_MyShopShare a = launch(Av_MyShopShare.class);
        final GridView grid = (GridView) a.findViewById(R.id.hcm_lv_myscroe);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return a;
    }

    /**
     * Builds a fresh row view from the adapter with no view to recycle, so its texts come from the
     * data at position (counted from zero) rather than from whatever is on screen.
     */
    private static View row(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.hcm_lv_myscroe);
        return grid.getAdapter().getView(position, null, grid);
    }

    private <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as alternating key and value, so an odd number of arguments reads past the
        // end of the array and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) it.putExtra(extras[i], extras[i + 1]);
        return launch(cls, it);
    }

    @Test
    public void myShopsShowTheirIncomeProgress() throws Exception {
        Av_MyShopShare a = myShops(3);
        View first = row(a, 0);
        // Row 0 is shop 1, and its title joins the shown number, a space-dot and the merchant
        // name. Its progress bar works out as 75 * 100 / 500 = 15.
        assertEquals("1 .好味快餐", text(first, R.id.hcm_tmp2));
        // 75 yuan of income of the 500 paid
        assertEquals(15, ((ProgressBar) first.findViewById(R.id.progressBar)).getProgress());
        assertEquals("2024-05-01 购买", text(first, R.id.hcm_tmp6));
        // Shop 2 has no merchant, so its title carries the placeholder name instead.
        assertEquals("2 .暂无商家", text(row(a, 1), R.id.hcm_tmp2));
        // Shop 3 shows a coin gift line in the field where shop 1 shows its purchase date.
        assertEquals("已赠送50猫豆", text(row(a, 2), R.id.hcm_tmp6));
    }

    @Test
    public void buyingAShopAddsItToMyShops() throws Exception {
        Av_MyShopShare a = myShops(3);
        click(a.findViewById(R.id.title_text_tip));
        Av_BuyShopShare buy = (Av_BuyShopShare) followStarted();
        // Paying with the safe password finishes the purchase screen. returnResult then delivers
        // its result to the grid screen, after which a fourth row is expected.
        click(buy.findViewById(R.id.hcm_plain_action));
        typePassword(buy, "121212");
        waitUntil(buy::isFinishing);
        returnResult(a, buy);
        final GridView grid = (GridView) a.findViewById(R.id.hcm_lv_myscroe);
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("4 .暂无商家", text(row(a, 3), R.id.hcm_tmp2));
    }

    @Test
    public void aShopWithoutRegionAsksForItFirst() throws Exception {
        Av_MyShopShare a = myShops(3);
        // Row 1 is shop 2, which has no region, so its action shows a confirmation dialog instead
        // of going on. The dialog's button starts the region screen with the shop id passed as
        // ssid.
        click(row(a, 1).findViewById(R.id.hcm_tmp3));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(find(confirm.getWindow().getDecorView(), "去补填"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AvSetAddress4ShopShare.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ssid"));
    }

    @Test
    public void theRegionSetIsShownAfterwards() throws Exception {
        final AvSetAddress4ShopShare set = open(AvSetAddress4ShopShare.class, "ssid", "2");
        final List<NumberPicker> wheels = new ArrayList<>();
        // the picker is built once the region list has come
        waitUntil(() -> {
            // The region field is tapped inside the condition, so the tap is repeated on each
            // check until three number pickers are in the window, one for each of the three names
            // confirmed below.
            click(set.findViewById(R.id.hcm_tmp4));
            wheels.clear();
            collect(set.getWindow().getDecorView(), wheels);
            return wheels.size() == 3;
        });
        click(find(set.getWindow().getDecorView(), "确定"));
        assertEquals("安徽省 合肥市 蜀山区", text(set, R.id.hcm_tmp4));
        click(set.findViewById(R.id.hcm_tmp3));
        waitUntil(set::isFinishing);
        // The finished screen reports 7777 as its result code. A second instance, which never
        // touched the wheels, must then show the same three names when opened with what set to
        // show.
        assertEquals(7777, shadowOf(set).getResultCode());

        final AvSetAddress4ShopShare show = open(AvSetAddress4ShopShare.class, "ssid", "2", "what", "show");
        waitUntil(() -> text(show, R.id.hcm_tmp4).equals("安徽省 合肥市 蜀山区"));
    }

    @Test
    public void submittingWithoutARegionIsRefused() throws Exception {
        AvSetAddress4ShopShare set = open(AvSetAddress4ShopShare.class, "ssid", "2");
        click(set.findViewById(R.id.hcm_tmp3));
        // With no region picked, the submit is refused with a toast and the screen stays open.
        assertEquals("请选择所属区域", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void aShopsIncomeIsListedByMonthAndSource() throws Exception {
        // ssidStr names shop 1, the one with income. The title and where extras are passed through
        // as given.
        final Av_ShopShareDetail d = open(Av_ShopShareDetail.class, "ssidStr", "1", "title", "好味快餐", "where", "waimai");
        // nothing was earned in the current month
        waitUntil(() -> "暂无该商铺收入数据".equals(ShadowToast.getTextOfLatestToast()));
        click(d.findViewById(R.id.hcm_tmp2));
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        // collect gathers wheels in view-tree order, so index 0 is set as the year and index 1 as
        // the month. May 2024 holds two entries.
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(5);
        click(find(d.getWindow().getDecorView(), "确定"));
        final ListView list = (ListView) d.findViewById(R.id.hcm_lv_myscroe);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View newest = list.getAdapter().getView(0, null, list);
        // Position 0 is the newest entry, so the one at 18:05 on the 20th must sort before the
        // other May entry.
        assertEquals("2024-05-20 18:05", text(newest, R.id.hcm_item_scroe_share_name));
        assertEquals("7.50", text(newest, R.id.hcm_item_scroe_share_charge));
        // The second toggle narrows the month to a single entry, whose state field shows ¥30.00.
        click(d.findViewById(R.id.hcm_toggle2));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("¥30.00", text(list.getAdapter().getView(0, null, list), R.id.hcm_item_scroe_share_state));
    }

    @Test
    public void recommendingAMerchantSharesTheShopsQrCode() throws Exception {
        // Global.share is static, so it is cleared first. Otherwise a value left by an earlier
        // test could satisfy the wait before this screen sets its own.
        Global.share = null;
        final Av_ShareFriends a = open(Av_ShareFriends.class, "ss_id", "2");
        assertEquals("推荐入驻", text(a, R.id.title_name));
        waitUntil(() -> Global.share != null && Global.share.photoIsFile);
        assertTrue(Global.share.share_url.endsWith("ss_id=2"));
        // The title's tip is tapped only after the share data is ready, and it must start
        // ShareActivity.
        click(a.findViewById(R.id.title_text_tip));
        assertTrue(followStarted() instanceof ShareActivity);
    }

    /**
     * Depth-first walk that appends every NumberPicker in view-tree order. That order is what lets
     * the tests take wheels by index.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
