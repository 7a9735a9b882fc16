/*
 * Robolectric tests that log in as the seeded customer and drive three screens: errand payment,
 * the errand order list and the runner rating screen. They assert on toasts, on which screen the
 * app starts next and on the detail text read back from the server. payScreen and payByBalance
 * open the payment for the unpaid errand 3002 and pay it through the balance dialog. detail
 * reopens an errand and reads its info once the total line appears. orders, list, position and row
 * find a page of the order list and an errand's row on it by order id, so that row's buttons can
 * be clicked.
 */
package com.rallavik.waimai.errand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.OrderPayActivity;
import com.rallavik.waimai.activity.RunCommentActivity;
import com.rallavik.waimai.activity.RunOrderActivity;
import com.rallavik.waimai.activity.RunOrderDetailsActivity;
import com.rallavik.waimai.dialog.PayBalanceDialog;
import com.rallavik.waimai.fragment.RunCompleteFragment;
import com.rallavik.waimai.fragment.RunDealFragment;
import com.rallavik.waimai.fragment.RunFragment;
import com.rallavik.waimai.model.WaiMaiItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying an errand, my errand orders (confirm, cancel, tip, detail) and rating the runner. */
@RunWith(RobolectricTestRunner.class)
public class ErrandOrderTest extends ErrandTestSupport {

    /** The payment screen as the errand forms open it, for the seed's unpaid errand 3002 (￥15). */
    private OrderPayActivity payScreen() throws Exception {
        loginAs("13800000001", "123456");
        // The dateline extra is the current time in whole seconds, as a string: integer division
        // drops the milliseconds, so 123456789 ms becomes "123456".
        return launch(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("from", "run_order").putExtra("order_id", "3002")
                .putExtra("dateline", System.currentTimeMillis() / 1000 + "").putExtra("totalprice", "15.0"));
    }

    private void payByBalance(OrderPayActivity pay, String password) throws Exception {
        // The balance row is chosen before confirming; alipayAnswersUnpaidAndTheScreenStays leaves
        // this step out and gets a different answer.
        click(pay.findViewById(R.id.money_pay_layout));
        click(pay.findViewById(R.id.confirm_pay_btn));
        // dialog() returns only the latest dialog, so this wait also makes sure the password goes
        // into the balance dialog and not into an earlier one.
        waitUntil(() -> dialog() instanceof PayBalanceDialog && dialog().isShowing());
        type(dialog().findViewById(R.id.pay_balance_edit), password);
        click(dialog().findViewById(R.id.pay_balance_pay));
    }

    /** The errand's detail screen, once it shows the server's answer. */
    private String detail(String orderId) throws Exception {
        final RunOrderDetailsActivity d = launch(RunOrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RunOrderDetailsActivity.class).putExtra("from", "order").putExtra("order_id", orderId));
        // The info text holds the total line only once the server's answer is shown, so waiting
        // for it keeps the returned text from being read too early.
        waitUntil(() -> text(d, R.id.hcm_plain_info).contains("合计"));
        return text(d, R.id.hcm_plain_info);
    }

    @Test
    public void errandIsPaidFromTheBalanceWithTheLoginPassword() throws Exception {
        OrderPayActivity pay = payScreen();
        assertEquals("￥15", text(pay, R.id.total_money));
        payByBalance(pay, "123456");
        // waitStarted matches the next started screen's intent by class name, so the toast and
        // finishing state are checked only after the app has moved on to the order list.
        waitStarted(RunOrderActivity.class);
        assertEquals("余额支付成功", toast());
        assertTrue(pay.isFinishing());
        // detail fetches the errand again, so this checks the status the server now keeps rather
        // than anything the pay screen held.
        assertTrue(detail("3002").contains("状态：订单待接单，已支付"));
    }

    @Test
    public void wrongPasswordLeavesTheErrandUnpaid() throws Exception {
        payByBalance(payScreen(), "000000");
        waitUntil(() -> "密码错误".equals(toast()));
        // No started screen means the wrong password kept the app on the payment screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(detail("3002").contains("未支付"));
    }

    @Test
    public void alipayAnswersUnpaidAndTheScreenStays() throws Exception {
        OrderPayActivity pay = payScreen();
        // Unlike payByBalance, the balance row is not chosen first, so confirming goes the way
        // this test expects to answer 支付失败.
        click(pay.findViewById(R.id.confirm_pay_btn));
        waitUntil(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());
    }

    /** My errand orders, opened from the errand home's title icon. */
    private RunOrderActivity orders(RunFragment home) throws Exception {
        click(home.getView().findViewById(R.id.title_right_iv));
        RunOrderActivity a = follow(RunOrderActivity.class);
        final ListView deal = list(a, RunDealFragment.class);
        // Only the in-progress page is waited for; callers that read the done page wait for it
        // themselves.
        waitUntil(() -> deal.getCount() > 0);
        return a;
    }

    private static ListView list(RunOrderActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page is matched by exact class, so a subclass would not count; both pages keep
            // their list under the same id, deal_lv.
            if (f.getClass() == page) return (ListView) f.getView().findViewById(R.id.deal_lv);
        }
        // Failing here names the missing page instead of failing later on a null list.
        throw new AssertionError("no page " + page);
    }

    private static int position(ListView list, String orderId) {
        for (int i = 0; i < list.getCount(); i++) {
            // equals is called on the searched id, so an item whose order_id is null is skipped
            // instead of throwing.
            if (orderId.equals(((WaiMaiItems) list.getAdapter().getItem(i)).order_id)) return i;
        }
        // -1 means absent, which the tests read with "< 0" to see that an errand has left a page.
        return -1;
    }

    private static View row(ListView list, String orderId) {
        // A fresh row is built from the adapter with no view to reuse. Its buttons still act on
        // the errand, and the effect is then seen through the list's count, not through this row.
        return list.getAdapter().getView(position(list, orderId), null, list);
    }

    @Test
    public void deliveredErrandIsConfirmedAndThenListedAsDone() throws Exception {
        loginAs("13800000001", "123456");
        RunFragment home = errandHome();
        final ListView deal = list(orders(home), RunDealFragment.class);
        View delivered = row(deal, "3001");
        // The row's visible texts also serve as the failure message, so a wrong row shows what it
        // did say.
        assertTrue(visibleTexts(delivered).toString(), visibleTexts(delivered).contains("送达"));
        // On a delivered errand the first button confirms it; the errand then leaves the
        // in-progress page.
        click(delivered.findViewById(R.id.order_first_btn));
        waitUntil(() -> position(deal, "3001") < 0);
        assertEquals("订单已完成！", toast());
        // opened again, the errand is among the done ones, and its detail says so
        RunOrderActivity again = orders(home);
        final ListView done = list(again, RunCompleteFragment.class);
        // orders waited only for the in-progress page, so the done page needs its own wait.
        waitUntil(() -> position(done, "3001") >= 0);
        clickRow(done, position(done, "3001"));
        final RunOrderDetailsActivity d = follow(RunOrderDetailsActivity.class);
        waitUntil(() -> text(d, R.id.hcm_plain_info).contains("合计"));
        assertTrue(text(d, R.id.hcm_plain_info).contains("状态：已完成，已支付"));
        assertTrue(text(d, R.id.hcm_plain_info).contains("接单员：李师傅"));
    }

    @Test
    public void waitingErrandIsCancelledWithAReason() throws Exception {
        loginAs("13800000001", "123456");
        final ListView deal = list(orders(errandHome()), RunDealFragment.class);
        click(row(deal, "3002").findViewById(R.id.order_third_btn));
        // Pressing ok before choosing a reason only gives the empty-reason toast; the same dialog
        // stays open and the first reason in its grid is chosen next.
        click(dialog().findViewById(R.id.ok));
        assertEquals("理由不能为空", toast());
        clickRow((GridView) dialog().findViewById(R.id.cancel_reason), 0);
        click(dialog().findViewById(R.id.ok));
        waitUntil(() -> position(deal, "3002") < 0);
        assertEquals("取消订单成功！", toast());
    }

    @Test
    public void runnerIsTippedFromTheBalance() throws Exception {
        loginAs("13800000001", "123456");
        final ListView deal = list(orders(errandHome()), RunDealFragment.class);
        click(row(deal, "3001").findViewById(R.id.order_second_btn));
        ((SeekBar) dialog().findViewById(R.id.reward_seekbar)).setProgress(5);
        click(dialog().findViewById(R.id.reward_money_ll));
        click(dialog().findViewById(R.id.reward_sure_tv));
        waitUntil(() -> dialog() instanceof PayBalanceDialog && dialog().isShowing());
        type(dialog().findViewById(R.id.pay_balance_edit), "123456");
        click(dialog().findViewById(R.id.pay_balance_pay));
        waitUntil(() -> "追加小费成功".equals(toast()));
    }

    /** The rating screen as the errand row of the orders awaiting a review opens it, for the seed's done errand 1008. */
    private RunCommentActivity rating() throws Exception {
        loginAs("13800000001", "123456");
        final RunCommentActivity a = launch(RunCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RunCommentActivity.class).putExtra("type", "comment").putExtra("order_id", "1008").putExtra("staff_id", "7")
                .putExtra("name", "王师傅").putExtra("mobile", "13700000007").putExtra("face", "face/staff7.png")
                .putExtra("total_price", "12.00"));
        // The tags load after the screen opens; waiting for them lets the rating test click the
        // last one.
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.comment_mark_ll)).getChildCount() > 0);
        return a;
    }

    @Test
    public void runnerIsRatedWithStarsTagAndWords() throws Exception {
        RunCommentActivity a = rating();
        ViewGroup stars = (ViewGroup) a.findViewById(R.id.staff_rating);
        // The fifth star, child index 4, which the detail later reports as 5星.
        click(stars.getChildAt(4));
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.comment_mark_ll);
        click(tags.getChildAt(tags.getChildCount() - 1));
        type(a, R.id.comment_eva_et, "很快就送到了");
        click(a.findViewById(R.id.comment_commit_tv));
        // A successful rating moves on to the errand order list.
        waitStarted(RunOrderActivity.class);
        assertEquals("评价成功！", toast());
        String info = detail("1008");
        assertTrue(info, info.contains("我的评价：5星 很快就送到了"));
    }

    @Test
    public void ratingNeedsStars() throws Exception {
        RunCommentActivity a = rating();
        click(a.findViewById(R.id.comment_commit_tv));
        // Read at once with no wait: the refusal for missing stars comes straight from the tap.
        assertEquals(a.getString(R.string.请先给接单员打分), toast());
    }
}
