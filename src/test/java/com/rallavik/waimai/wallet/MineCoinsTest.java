/*
 * Checks the mine tab's silver coins for user 1: a daily sign-in that adds one coin and refuses a
 * second try the same day, and the dialog that explains the coin.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Mine tab's daily sign-in for silver coins and its silver coin explanation. */
@RunWith(RobolectricTestRunner.class)
public class MineCoinsTest extends WalletTestSupport {

    @Test
    public void dailySignInEarnsASilverCoinOnceADay() throws Exception {
        final MainActivity main = openMine("13800000001", "123456");
        assertEquals("立即签到", text(main, R.id.hcm_coin_qiandao));
        click(main.findViewById(R.id.hcm_tmp));
        // The wait needs both the result dialog and the sign-in label's change.
        waitUntil(() -> dialogView() != null && text(main, R.id.hcm_coin_qiandao).equals("已签到"));
        assertTrue(visibleTexts(dialogView()).containsAll(Arrays.asList("本次签到获得 1 个银猫豆！",
                "连续签到十天可额外获得10个银猫豆，您已连续签到1天。")));
        assertEquals("今日已赚 1 银猫豆", text(main, R.id.hcm_coin_tips));
        // Reading 2.50 after earning 1 coin means the tab held 1.50 before. The refused second
        // sign-in leaves it at 2.50.
        assertEquals("2.50", text(main, R.id.mine_coin2_tv));
        click(withText(dialogView(), "确定"));

        click(main.findViewById(R.id.hcm_tmp));
        waitUntil(() -> toast().equals("今天已经签到过了"));
        assertEquals("2.50", text(main, R.id.mine_coin2_tv));
    }

    @Test
    public void silverCoinsAreExplained() throws Exception {
        MainActivity main = openMine("13800000001", "123456");
        click(main.findViewById(R.id.mine_coin2_ll));
        View explained = dialogView();
        assertTrue(visibleTexts(explained).contains("银猫豆"));
        // Closing with its button leaves no dialog for dialogView to find.
        click(withText(explained, "知道了"));
        assertNull(dialogView());
    }
}
