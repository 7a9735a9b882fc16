/*
 * Pays a public shop and makes a transfer between users through the recharge screens, then checks
 * the result from both sides. The pay helper fills in the amount, taps a payment option by its
 * view id and presses the pay button; balance payments then need a password typed on the keypad
 * dialog. One test pays as user 1 and reads the payment in the payee's list after logging in as
 * that payee. The other checks the one-yuan minimum, a shortfall against the balance and a failed
 * third-party payment that leaves the success view hidden.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_MyYLHPayList;
import com.rallavik.waimai.activity.Av_Recharge2Shop;
import com.rallavik.waimai.activity.Av_Recharge2ShopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying a public shop, or transferring to a user, by balance, coins or the payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShopPayTest extends MerchantTestSupport {

    /**
     * way is the view id of the payment option; it is tapped before the pay button so the payment
     * uses it.
     */
    private static void pay(Activity a, String amount, int way) {
        ((EditText) a.findViewById(R.id.hcm_recharge_money)).setText(amount);
        click(a.findViewById(way));
        click(a.findViewById(R.id.hcm_dorecharge));
    }

    @Test
    public void aShopPaidFromTheBalanceSeesThePayment() throws Exception {
        loginAs("13800000001", "123456");
        final Av_Recharge2ShopUp pay = (Av_Recharge2ShopUp) open(detail("1").findViewById(R.id.hcm_tmp8));
        assertEquals("老周火锅", text(pay, R.id.title_name));
        pay(pay, "20", R.id.hcm_coin_4money);
        typePassword(pay, "654321");
        // The success view becomes visible only after the password is accepted and the server
        // takes the payment.
        waitUntil(() -> pay.findViewById(R.id.hcm_recharge_ok_view).getVisibility() == View.VISIBLE);

        // 13800000012 is the mobile the shop's pay button passes as payee, so logging in as that
        // user shows the payment arriving.
        loginAs("13800000012", "pass12");
        Av_MyYLHPayList list = launch(Av_MyYLHPayList.class,
                new Intent(RuntimeEnvironment.getApplication(), Av_MyYLHPayList.class).putExtra("type", "1"));
        final ListView lv = (ListView) list.findViewById(R.id.hcm_lv_myscroe);
        // The list opened with type 1 holds three rows once loaded; row 0 is this payment, showing
        // the amount as ¥20.00 and the payer's mobile.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals("¥20.00", PayCodeTest.row(list, 0, R.id.hcm_item_scroe_share_state));
        assertEquals("13800000001", PayCodeTest.row(list, 0, R.id.hcm_item_scroe_share_phone));
    }

    @Test
    public void aTransferBelowOneYuanOrOverTheBalanceIsRefusedAndAlipayStaysUnpaid() throws Exception {
        loginAs("13800000001", "123456");
        final Av_Recharge2Shop pay = launch(Av_Recharge2Shop.class,
                new Intent(RuntimeEnvironment.getApplication(), Av_Recharge2Shop.class).putExtra("gather_mobile", "13800000002"));
        assertEquals("转账", text(pay, R.id.title_name));
        // 0.5 is below the one-yuan minimum and is refused with a toast before any keypad opens.
        pay(pay, "0.5", R.id.hcm_coin_4money);
        assertEquals("必须支付1元以上的金额", toast());
        pay(pay, "500", R.id.hcm_coin_4money);
        // The keypad is a dialog fragment found by its tag, and its text names the amount to be
        // transferred.
        View keypad = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("PasswordKeypad")).getDialog()
                .getWindow().getDecorView();
        assertNotNull(find(keypad, "转账500元"));
        typePassword(pay, "654321");
        // The password is accepted, but 500 is more than the payer's balance.
        waitUntil(() -> toast().equals("余额不足"));
        pay(pay, "5", R.id.hcm_coin_4alipay);
        waitUntil(() -> toast().equals("支付失败"));
        // After the failed third-party payment, the success view is still hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.hcm_recharge_ok_view).getVisibility());
    }
}
