/*
 * Tests the coin wallet reached from the mine tab: the balance and the recent log, buying coins by
 * Alipay, and redeeming coins with the safe password. openCoins logs in user 1, opens My coins and
 * waits for the seeded balance of 5.00, so every test starts from the same numbers. lastLine reads
 * the top entry of the short log, which the redeem test uses to see the reload after a redeem.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CoinExChange;
import com.rallavik.waimai.activity.Av_CoinExChangeState;
import com.rallavik.waimai.activity.Av_CoinRecharge;
import com.rallavik.waimai.activity.Av_MyCoin;
import com.rallavik.waimai.activity.Av_MyCoinList;
import com.rallavik.waimai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinTest extends WalletTestSupport {

    private Av_MyCoin openCoins() throws Exception {
        MainActivity main = openMine("13800000001", "123456");
        final Av_MyCoin coins = (Av_MyCoin) open(main.findViewById(R.id.mine_coin_ll));
        waitUntil(() -> text(coins, R.id.hcm_tmp7).equals("5.00个"));
        return coins;
    }

    /** the first log line under My coins: what, and how many */
    private static String lastLine(Av_MyCoin coins) {
        // Child 0 of the short log is read as one line: its message followed by its signed amount.
        View row = ((ViewGroup) coins.findViewById(R.id.hcm_tmp8)).getChildAt(0);
        return ((TextView) row.findViewById(R.id.hcm_coins_item_msg)).getText() + " "
                + ((TextView) row.findViewById(R.id.hcm_coins_item_price)).getText();
    }

    @Test
    public void myCoinsShowTheLastThreeLinesAndTheFullLog() throws Exception {
        Av_MyCoin coins = openCoins();
        final ViewGroup last = (ViewGroup) coins.findViewById(R.id.hcm_tmp8);
        // Three log lines appear as six children, two views per line.
        waitUntil(() -> last.getChildCount() == 3 * 2);
        assertEquals("猫豆转出 -1.00", lastLine(coins));
        final ListView log = (ListView) ((Av_MyCoinList) open(coins.findViewById(R.id.hcm_tmp6))).findViewById(R.id.hcm_lv_myscroe);
        waitUntil(() -> log.getAdapter() != null && log.getAdapter().getCount() == 4);
        // Position 3 is the oldest of the four entries. Element 1 of its texts is skipped, and
        // element 2 holds the signed amount.
        List<String> oldest = visibleTexts(log.getAdapter().getView(3, null, log));
        assertEquals(Arrays.asList("猫豆充值", "+6.00"), Arrays.asList(oldest.get(0), oldest.get(2)));
    }

    @Test
    public void buyingCoinsGoesToAlipayAndStaysUnpaidWhenItCancels() throws Exception {
        Av_MyCoin coins = openCoins();
        final Av_CoinRecharge buy = (Av_CoinRecharge) open(coins.findViewById(R.id.hcm_tmp4));
        click(buy.findViewById(R.id.hcm_dorecharge));
        // An empty amount is refused before any payment starts.
        assertEquals("请输入充值金额", toast());
        ((EditText) buy.findViewById(R.id.hcm_recharge_money)).setText("10");
        click(buy.findViewById(R.id.hcm_dorecharge));
        waitUntil(() -> toast().equals("支付失败"));
        assertFalse(buy.isFinishing());
        // The success panel stays hidden after a failed payment.
        assertEquals(View.GONE, buy.findViewById(R.id.hcm_recharge_ok_view).getVisibility());
    }

    @Test
    public void redeemingWithTheSafePasswordLowersTheCoins() throws Exception {
        final Av_MyCoin coins = openCoins();
        final Av_CoinExChange redeem = (Av_CoinExChange) open(coins.findViewById(R.id.hcm_tmp5));
        assertEquals("5.00个", text(redeem, R.id.hcm_tmp1));
        ((EditText) redeem.findViewById(R.id.hcm_tmp2)).setText("3");
        click(redeem.findViewById(R.id.hcm_doexcharge));
        keypad(redeem, "654321");
        waitUntil(() -> {
            // Each check also calls later(500) before asking whether the redeem screen is
            // finishing.
            later(500);
            return redeem.isFinishing();
        });
        Av_CoinExChangeState state = (Av_CoinExChangeState) followStarted();
        // The result screen shows the redeemed 3, and My coins must then show 5.00 - 3 = 2.00 with
        // a -3.00 line on top.
        assertEquals("3", text(state, R.id.hcm_tmp1));
        // My coins reload from the server
        waitUntil(() -> text(coins, R.id.hcm_tmp7).equals("2.00个")
                && lastLine(coins).equals("猫豆转出 -3.00"));
    }

    @Test
    public void redeemAmountAndPasswordAreChecked() throws Exception {
        Av_MyCoin coins = openCoins();
        final Av_CoinExChange redeem = (Av_CoinExChange) open(coins.findViewById(R.id.hcm_tmp5));
        EditText amount = (EditText) redeem.findViewById(R.id.hcm_tmp2);
        amount.setText("0.5");
        click(redeem.findViewById(R.id.hcm_doexcharge));
        // 0.5 is refused as not a whole number above 1, and 6 as more than the 5 coins held. Only
        // 2 gets as far as the keypad.
        assertEquals("兑换数额（大于 1 的整数）", toast());
        amount.setText("6");
        click(redeem.findViewById(R.id.hcm_doexcharge));
        assertEquals("兑换数额（剩余猫豆不足）", toast());
        amount.setText("2");
        click(redeem.findViewById(R.id.hcm_doexcharge));
        final View keys = keypad(redeem, "123456");
        // A wrong safe password is reported inside the keypad, not by toast, and the screen stays
        // open.
        waitUntil(() -> visibleTexts(keys).contains("安全密码错误"));
        assertFalse(redeem.isFinishing());
    }
}
