/*
 * Covers the review-waiting screen opened as the mine tab opens it: deleting an order after a
 * confirm dialog, and tipping an errand order's runner from the account balance. The private tip
 * helper walks the reward dialog into the balance-payment dialog and submits a password. balance()
 * asks the server directly, so each test checks the money on the server as well as on screen. The
 * balance of 100.00 drops to 90.00 only when the password is accepted.
 */
package com.rallavik.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.WaitEvaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaitEvaTest extends OrderTestSupport {

    /** The orders awaiting a review, as MineFragment's "待评价" opens them. */
    private ListView open() throws Exception {
        loginAs("13800000001", "123456");
        WaitEvaActivity wait = launch(WaitEvaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitEvaActivity.class).putExtra("from", "mine"));
        final ListView list = (ListView) wait.findViewById(R.id.wait_eva_lv);
        // This user has two orders waiting for a review, and rows are read only once both are in.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    /** Tips the errand's runner 10 by balance and answers the password dialog with the password. */
    private static Dialog tip(ListView list, String password) throws Exception {
        click(row(list, "1008").findViewById(R.id.order_second_btn));
        Dialog reward = dialog();
        ((SeekBar) reward.findViewById(R.id.reward_seekbar)).setProgress(10);
        // Choosing reward_money_ll selects payment by balance, so the sure button leads to the
        // balance-password dialog checked below.
        click(reward.findViewById(R.id.reward_money_ll));
        click(reward.findViewById(R.id.reward_sure_tv));
        // The payment dialog replaces the reward one, and waiting for a different latest dialog
        // keeps pay from being the reward dialog itself.
        waitUntil(() -> dialog() != reward);
        Dialog pay = dialog();
        assertEquals("￥10", ((TextView) pay.findViewById(R.id.pay_balance_price)).getText().toString());
        ((EditText) pay.findViewById(R.id.pay_balance_edit)).setText(password);
        click(pay.findViewById(R.id.pay_balance_pay));
        return pay;
    }

    private static String balance() throws Exception {
        return server("member/info", "{}").getAsJsonObject("data").get("money").getAsString();
    }

    @Test
    public void deletesAReviewableOrderAndTipsAnErrandRunnerByBalance() throws Exception {
        final ListView list = open();
        assertEquals("1002", ((com.rallavik.waimai.model.Items) list.getAdapter().getItem(0)).order_id);
        click(row(list, "1002").findViewById(R.id.order_delete));
        // Deleting needs the confirm dialog's positive button, and the list then shrinks from two
        // rows to one.
        click(dialog().findViewById(R.id.positive));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", toast());

        final Dialog pay = tip(list, "123456");
        waitUntil(() -> !pay.isShowing());
        assertEquals("追加小费成功", toast());
        // The tip of 10 taken from a balance of 100.00 leaves 90.00.
        assertEquals("90.00", balance());
    }

    @Test
    public void aTipIsNotPaidWithoutTheRightPassword() throws Exception {
        final ListView list = open();
        // An empty password is refused at once with a toast and the dialog stays open, which is
        // why the same dialog can be filled in again below.
        final Dialog pay = tip(list, "");
        assertEquals("请输入密码", toast());
        ((EditText) pay.findViewById(R.id.pay_balance_edit)).setText("000000");
        click(pay.findViewById(R.id.pay_balance_pay));
        waitUntil(() -> "密码错误".equals(toast()));
        // A wrong password closes the dialog, yet the balance stays at 100.00 because nothing was
        // paid.
        assertFalse(pay.isShowing());
        assertEquals("100.00", balance());
    }
}
