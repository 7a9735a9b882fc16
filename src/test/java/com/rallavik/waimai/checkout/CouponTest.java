/*
 * Tests of the coupon list that checkout opens and of the shop coupons a user can claim.
 * couponsFor builds the intent checkout would send, with the order price that decides which
 * coupons qualify. One test claims a coupon on GetTicketActivity through visit and reopens the
 * list to find it. Another leaves GetTicketActivity while it refreshes, and the last checks that a
 * coupon whose threshold the price misses is not listed.
 */
package com.rallavik.waimai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.CouponActivity;
import com.rallavik.waimai.activity.GetTicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends CheckoutSupport {

    /** the coupon list as checkout opens it for the shop and the price the coupon may take off */
    private static Intent couponsFor(String shopId, String price) {
        // The price travels as a string extra, as the shop id does.
        return new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("from", "order").putExtra("shop_id", shopId).putExtra("price", price);
    }

    @Test
    public void aClaimedShopCouponIsListedForTheOrder() throws Exception {
        loginAs("13800000001", "123456");
        // Built as a controller rather than launched, because visit pauses and resumes the opener
        // through its controller.
        ActivityController<CouponActivity> coupons = Robolectric.buildActivity(CouponActivity.class, couponsFor("3", "25")).setup();
        click(coupons.get().findViewById(R.id.title_text_tip));
        visit(coupons, GetTicketActivity.class, c -> {
            final ListView list = (ListView) c.get().findViewById(R.id.coupon_lv);
            waitUntil(() -> list.getAdapter().getCount() == 1);
            // A one-element array lets the anonymous observer set a flag that the wait lambda
            // reads, since captured locals must be effectively final.
            final boolean[] reloaded = {false};
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloaded[0] = true;
                }
            });
            // Row 0 is built through the adapter and its claim button is clicked on that view.
            click(list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_get));
            // Waits for the adapter to report a change after the claim before reading the toast.
            waitUntil(() -> reloaded[0]);
            assertEquals("优惠券领取成功！", ShadowToast.getTextOfLatestToast());
            click(c.get().findViewById(R.id.title_back));
        });
        // The first list is closed and a fresh one is launched, so the claimed coupon must come
        // from a new load.
        coupons.pause().stop().destroy();
        final ListView list = (ListView) launch(CouponActivity.class, couponsFor("3", "25")).findViewById(R.id.coupon_lv);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(visibleTexts(list).contains("鲜果时光3元券"));
    }

    @Test
    public void leavingTheShopsCouponsWhileTheyRefreshIsQuiet() throws Exception {
        loginAs("13800000001", "123456");
        ActivityController<GetTicketActivity> c = Robolectric.buildActivity(GetTicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetTicketActivity.class).putExtra("shop_id", "3")).setup();
        final ListView list = (ListView) c.get().findViewById(R.id.coupon_lv);
        // The adapter may still be null right after setup, so the null check comes first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        leaveWhileRefreshing(c);
    }

    @Test
    public void couponsTheOrderDoesNotReachAreLeftOut() throws Exception {
        loginAs("13800000001", "123456");
        // the user's 5 yuan coupon of 好味快餐 needs 30 yuan
        ListView list = (ListView) launch(CouponActivity.class, couponsFor("1", "29")).findViewById(R.id.coupon_lv);
        // The loading dialog is taken right after launch; once it hides, a count of zero is the
        // loaded result rather than the empty list before loading.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        assertEquals(0, list.getAdapter().getCount());
    }
}
