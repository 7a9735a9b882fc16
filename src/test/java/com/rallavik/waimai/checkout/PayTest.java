/*
 * Pay-screen tests that submit the two-meal order of 25 and then pay it. They pay by balance with
 * the safe password, try a wrong password, and try Alipay and WeChat, which both report failure.
 * enterSafePassword finds the keypad DialogFragment by its tag and clicks one digit key per
 * character of the given string. Each key is found with withText, a depth-first search over the
 * dialog's views.
 */
package com.rallavik.waimai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.OrderDetailActivity;
import com.rallavik.waimai.activity.PurseActivity;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends CheckoutSupport {

    /** Types the digits on the safe-password keypad the pay screen shows. */
    private static View enterSafePassword(ShopOrderPayActivity pay, String digits) {
        // The keypad must already be showing under this tag; otherwise the cast gets null and the
        // next line throws NullPointerException.
        DialogFragment keypad = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        View root = keypad.getDialog().getWindow().getDecorView();
        for (char d : digits.toCharArray()) {
            // withText returns null when no view shows that digit, and that null is passed to
            // click.
            click(withText(root, String.valueOf(d)));
        }
        return root;
    }

    private static View withText(View v, String text) {
        // The first match in pre-order wins: the view itself, then its children in index order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The instanceof test sits in the loop condition, so a view that is not a group has no
        // children searched.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void balancePaymentWithTheSafePasswordPaysTheOrder() throws Exception {
        ShopOrderPayActivity pay = submitOrder(checkoutTwoMeals());
        assertEquals("￥25", text(pay, R.id.total_money));
        // Balance payment is selected before confirming, so the keypad opens.
        click(pay.findViewById(R.id.money_pay_layout));
        click(pay.findViewById(R.id.confirm_pay_btn));
        enterSafePassword(pay, "654321");
        // The success toast is read only after the next screen has started.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(pay.getString(R.string.订单支付成功), ShadowToast.getTextOfLatestToast());
        final Activity detail = followStarted();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        waitUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.余额支付)));
        // 100 less the 25 paid
        final PurseActivity purse = launch(PurseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurseActivity.class).putExtra("type", "purse"));
        // The balance shows two decimals: 100 less the 25 paid gives "75.00".
        waitUntil(() -> "75.00".equals(text(purse, R.id.purse_balance)));
    }

    @Test
    public void aWrongSafePasswordIsRefusedAndNothingIsPaid() throws Exception {
        ShopOrderPayActivity pay = submitOrder(checkoutTwoMeals());
        click(pay.findViewById(R.id.money_pay_layout));
        click(pay.findViewById(R.id.confirm_pay_btn));
        View keypad = enterSafePassword(pay, "111111");
        // The error text appears inside the keypad dialog; the pay screen stays open and no screen
        // is started.
        waitUntil(() -> withText(keypad, "安全密码错误") != null);
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void alipayAndWeChatPayThroughTheirStandInsLeaveTheOrderUnpaid() throws Exception {
        // Alipay is the preselected way; its stand-in answers as when the user cancels
        ShopOrderPayActivity pay = submitOrder(checkoutTwoMeals());
        click(pay.findViewById(R.id.confirm_pay_btn));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so the WeChat check cannot pass on the Alipay failure toast.
        ShadowToast.reset();
        // WeChat, through SwiftPass, answers on the app's pay-result screen as when the user cancels
        click(pay.findViewById(R.id.wx_pay_layout));
        click(pay.findViewById(R.id.confirm_pay_btn));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The WeChat result comes back on WXPayEntryActivity, which shows the failure toast.
        assertEquals(WXPayEntryActivity.class, followStarted().getClass());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The pay screen stays open so the order can still be paid.
        assertFalse(pay.isFinishing());
    }
}
