/*
 * Drives the recharge screen, opened from the Mine tab through the purse, as user 13800000001. The
 * tests cover four cases: an Alipay payment whose answer is a cancel, a top-up through the second
 * pay way, the pay-way list's adapter not announcing changes while laid out, and the checks on the
 * amount typed. The second pay way ends in a TuanActivity page whose url carries the amount with
 * two decimals, so "80" is sent as "80.00".
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.PurseActivity;
import com.rallavik.waimai.activity.RechargeActivity;
import com.rallavik.waimai.activity.TuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends WalletTestSupport {

    /**
     * Each open clicks a view and returns the screen that click started, throwing AssertionError
     * when none starts, so a broken step in the Mine → purse → recharge path fails here rather
     * than later with a cast or null.
     */
    private RechargeActivity openRecharge() throws Exception {
        MainActivity main = openMine("13800000001", "123456");
        PurseActivity purse = (PurseActivity) open(main.findViewById(R.id.mine_purse_ll));
        return (RechargeActivity) open(purse.findViewById(R.id.purse_recharge));
    }

    @Test
    public void alipayTopUpEndsUnpaidWhenAlipayCancels() throws Exception {
        final RechargeActivity recharge = openRecharge();
        ((EditText) recharge.findViewById(R.id.rechare_money)).setText("50");
        click(recharge.findViewById(R.id.recharge_btn));
        // the Alipay stand-in answers that the user cancelled: the screen stays for another try
        waitUntil(() -> toast().equals("支付失败"));
        // The failure toast alone would also pass if the screen closed itself, so this check shows
        // the cancel leaves recharge open for another try.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void kuaiqianTopUpOpensItsPayPage() throws Exception {
        RechargeActivity recharge = openRecharge();
        ListView ways = (ListView) recharge.findViewById(R.id.recharge_pay_listview);
        // getView(1, null, ways) inflates a fresh row for the second pay way that is not attached
        // to the list, so the click reaches only listeners set on the row view itself, not the
        // ListView's item click.
        click(ways.getAdapter().getView(1, null, ways));
        ((EditText) recharge.findViewById(R.id.rechare_money)).setText("80");
        click(recharge.findViewById(R.id.recharge_btn));
        // The pay request answers asynchronously, so the test polls until recharge has started a
        // screen before following it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(recharge).peekNextStartedActivity() != null);
        TuanActivity page = (TuanActivity) followStarted();
        assertEquals("快钱支付", page.getIntent().getStringExtra("title"));
        // The url extra is URL-encoded, so it is decoded before looking for the JSON fragment with
        // the quoted amount.
        String url = android.net.Uri.decode(page.getIntent().getStringExtra("url"));
        // Passing url as the message makes a failure print the whole decoded address.
        assertTrue(url, url.contains("/payment/kuaiqian/?params=") && url.contains("\"amount\":\"80.00\""));
    }

    @Test
    public void thePayWaysAreDrawnWithoutEndlessRefreshes() {
        // Launched directly without a login, since only the list's drawing is under test.
        RechargeActivity recharge = launch(RechargeActivity.class);
        ListView ways = (ListView) recharge.findViewById(R.id.recharge_pay_listview);
        // A one-element array lets the anonymous observer increment a count that the test reads
        // afterwards, as captured locals must be effectively final.
        final int[] refreshes = {0};
        ways.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        ways.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Any notifyDataSetChanged set off by laying out or drawing rows during the second of
        // looper time would raise the count, so 0 means the adapter does not refresh itself on
        // each draw.
        assertEquals(0, refreshes[0]);
    }

    @Test
    public void amountMustBeGivenAndAtLeastOne() {
        RechargeActivity recharge = launch(RechargeActivity.class);
        // With the amount left empty the check fires at once, so the toast is read without
        // waiting; "0.5" then fails the lower bound of 1 that the test name states.
        click(recharge.findViewById(R.id.recharge_btn));
        assertEquals("请输入充值金额", toast());
        ((EditText) recharge.findViewById(R.id.rechare_money)).setText("0.5");
        click(recharge.findViewById(R.id.recharge_btn));
        assertEquals("充值金额过低", toast());
    }
}
