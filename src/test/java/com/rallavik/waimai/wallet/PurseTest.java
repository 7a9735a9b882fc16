/*
 * Tests the balance screen in two modes. Money mode is opened from the mine tab; points mode is
 * opened by an intent with type set to point. Each mode's log is read newest first through the
 * list's adapter. The money test changes server state directly with an order cancel and then pulls
 * the list down to refresh.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.PurseActivity;
import com.rallavik.waimai.model.Global;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurseTest extends WalletTestSupport {

    @Test
    public void mineOpensTheBalanceWithItsLogNewestFirst() throws Exception {
        MainActivity main = openMine("13800000001", "123456");
        final PurseActivity purse = (PurseActivity) open(main.findViewById(R.id.mine_purse_ll));
        final ListView log = (ListView) purse.findViewById(R.id.purse_listview);
        // Two entries, newest first: -20.00 for the order payment, and +120.00 before it.
        waitUntil(() -> log.getAdapter().getCount() == 2);
        assertEquals("100.00", text(purse, R.id.purse_balance));
        // newest first, the time shown in the phone's zone
        List<String> first = visibleTexts(log.getAdapter().getView(0, null, log));
        assertEquals(Arrays.asList("订单1002支付", "-20.00"), Arrays.asList(first.get(0), first.get(2)));
        assertEquals("+120.00", visibleTexts(log.getAdapter().getView(1, null, log)).get(2));

        // a paid order is cancelled elsewhere; pulling down shows the refunded balance
        assertEquals("0", server("order/cancel", "{\"order_id\":\"1004\",\"reason\":\"不想要了\"}").get("error").getAsString());
        // After the pull, the balance goes from 100.00 to 122.00 with the refund of order 1004,
        // yet the log still lists two entries.
        pull(log, 1500);
        later(1000);
        waitUntil(() -> text(purse, R.id.purse_balance).equals("122.00"));
        assertEquals(2, log.getAdapter().getCount());
    }

    @Test
    public void pointsModeShowsThePointsAndTheirLog() throws Exception {
        loginAs("13800000001", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PurseActivity.class).putExtra("type", "point");
        ActivityController<PurseActivity> kept = launchKept(PurseActivity.class, it);
        final PurseActivity purse = kept.get();
        final ListView log = (ListView) purse.findViewById(R.id.purse_listview);
        waitUntil(() -> log.getAdapter().getCount() == 2);
        assertEquals("我的积分", text(purse, R.id.title_name));
        // 20 points match the log: +25 and then -5.
        assertEquals("20", text(purse, R.id.purse_unit_tv));
        assertEquals("-5", visibleTexts(log.getAdapter().getView(0, null, log)).get(2));
        assertEquals("+25", visibleTexts(log.getAdapter().getView(1, null, log)).get(2));

        // back from a screen that asks for a reload: the unit stays beside the points
        Global.Tag = "back";
        kept.pause().resume();
        // The wait also needs the HTTP client to have no running calls, so the reload has ended
        // before idle and the unit check.
        waitUntil(() -> OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && log.getAdapter().getCount() == 2);
        idle();
        // In points mode, purse_balance holds the unit label.
        assertEquals("分", text(purse, R.id.purse_balance));
    }
}
