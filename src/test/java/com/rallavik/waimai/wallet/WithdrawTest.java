/*
 * Exercises withdrawing from the purse. User 13800000003 holds 350.00 and has a real name; the
 * first test switches the account to a bank card and withdraws 150. The purse, kept so it can be
 * paused and resumed, must then show 200.00, a new log line and a pending entry in the history.
 * User 13800000001, with 100.00, is first asked for the real-name check. The last test walks the
 * amount, account and safe-password checks in the order the screen applies them.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_PurseTakeOff;
import com.rallavik.waimai.activity.Av_PurseTakeOffList;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.PurseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends WalletTestSupport {

    /**
     * getChildAt counts the rows currently on screen, not adapter positions, so row is valid only
     * while the list is unscrolled and that row is visible.
     */
    private static void fill(ListView fields, int row, String value) {
        ((EditText) fields.getChildAt(row).findViewById(R.id.hcm_purse_edit)).setText(value);
    }

    @Test
    @Config(qualifiers = "h300dp") // a short screen: not all the card's fields fit at once
    public void withdrawsToTheAccountPickedFromTheSheetAndListsIt() throws Exception {
        MainActivity main = openMine("13800000003", "pass33");
        // openKept keeps the purse's controller, so the test can pause it while the withdraw
        // screen is on top and resume it afterwards, which is when it reloads.
        ActivityController<PurseActivity> kept = openKept(main.findViewById(R.id.mine_purse_ll), PurseActivity.class);
        final PurseActivity purse = kept.get();
        waitUntil(() -> text(purse, R.id.purse_balance).equals("350.00"));
        final Av_PurseTakeOff off = (Av_PurseTakeOff) open(purse.findViewById(R.id.purse_takeoff));
        kept.pause();
        // The account type starts as Alipay and is only switched through the sheet.
        waitUntil(() -> text(off, R.id.hcm_tmp1).equals("支付宝"));
        click(off.findViewById(R.id.hcm_tmp2));
        // withText searches the sheet dialog's view tree for the option whose text is the bank
        // card label and clicks it.
        click(withText(dialogView(), "银行卡"));
        final ListView fields = (ListView) off.findViewById(R.id.hcm_purse_lv);
        // A bank card shows three fields, against the two of the Alipay account seen in
        // amountAccountAndSafePasswordAreChecked.
        waitUntil(() -> fields.getChildCount() == 3);
        // the card holder is the real name, not to be edited
        EditText holder = (EditText) fields.getChildAt(2).findViewById(R.id.hcm_purse_edit);
        assertEquals("张三", holder.getText().toString());
        assertFalse(holder.isEnabled());
        fill(fields, 0, "中国银行合肥分行");
        fill(fields, 1, "6222000011112222");
        ((EditText) off.findViewById(R.id.hcm_tmp3)).setText("150");
        click(off.findViewById(R.id.hcm_tmp));
        // 112233 is this user's safe password; a wrong one keeps the screen open with an error on
        // the keypad.
        keypad(off, "112233");
        waitUntil(() -> {
            later(500);
            return off.isFinishing();
        });

        // back on the purse, which reloads the balance and its log
        kept.resume();
        final ListView log = (ListView) purse.findViewById(R.id.purse_listview);
        // 350.00 - 150 = 200.00; the log gains a second line, with the bank-card withdrawal in row
        // 0.
        waitUntil(() -> text(purse, R.id.purse_balance).equals("200.00") && log.getAdapter().getCount() == 2
                && visibleTexts(log.getAdapter().getView(0, null, log)).contains("提现到银行卡"));
        Av_PurseTakeOffList history = (Av_PurseTakeOffList) open(purse.findViewById(R.id.title_text_tip));
        final ListView rows = (ListView) history.findViewById(R.id.hcm_lv_myscroe);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The new history row shows the amount with two decimals and the status 审核中.
        assertTrue(visibleTexts(rows.getAdapter().getView(0, null, rows)).containsAll(Arrays.asList("150.00", "审核中")));
    }

    @Test
    public void purseAsksForTheRealNameCheckFirst() throws Exception {
        MainActivity main = openMine("13800000001", "123456");
        final PurseActivity purse = (PurseActivity) open(main.findViewById(R.id.mine_purse_ll));
        waitUntil(() -> text(purse, R.id.purse_balance).equals("100.00"));
        // Without a real name the button shows a dialog instead of starting a screen, so a plain
        // click is used rather than open.
        click(purse.findViewById(R.id.purse_takeoff));
        assertTrue(visibleTexts(dialogView()).contains("需要提交实名认证信息才能提现"));
    }

    @Test
    public void amountAccountAndSafePasswordAreChecked() throws Exception {
        loginAs("13800000003", "pass33");
        // Launched directly, the screen takes the balance from the "money" extra, which sets the
        // upper bound tested with 350.01.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), Av_PurseTakeOff.class).putExtra("money", "350.00");
        final Av_PurseTakeOff off = launch(Av_PurseTakeOff.class, it);
        final ListView fields = (ListView) off.findViewById(R.id.hcm_purse_lv);
        waitUntil(() -> fields.getChildCount() == 2);
        EditText amount = (EditText) off.findViewById(R.id.hcm_tmp3);
        // Each amount breaks one rule and its toast shows at once: "." does not parse, 99 is under
        // the 100 minimum, 350.01 is over the balance; 120 passes, so the empty account field is
        // reported next, its label in brackets.
        amount.setText(".");
        click(off.findViewById(R.id.hcm_tmp));
        assertEquals("提现金额格式错误", toast());
        amount.setText("99");
        click(off.findViewById(R.id.hcm_tmp));
        assertEquals("提现金额必须满100", toast());
        amount.setText("350.01");
        click(off.findViewById(R.id.hcm_tmp));
        assertEquals("提现金额必须小于或等于余额", toast());
        amount.setText("120");
        click(off.findViewById(R.id.hcm_tmp));
        assertEquals("【支付宝账号】不能为空", toast());
        fill(fields, 0, "xiaogang@example.com");
        click(off.findViewById(R.id.hcm_tmp));
        // With every field valid the keypad opens; the wrong password's error is shown inside the
        // keypad's view, and the screen does not finish.
        final android.view.View keys = keypad(off, "654321");
        waitUntil(() -> visibleTexts(keys).contains("安全密码错误"));
        assertFalse(off.isFinishing());
    }
}
