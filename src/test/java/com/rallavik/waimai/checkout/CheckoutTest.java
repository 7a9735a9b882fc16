/*
 * Checkout tests that open SubmitOrderActivity through CheckoutSupport with a one-product cart.
 * They check the discounts, totals and submit button it shows and, through submitOrder, the total
 * the pay screen repeats. Screens opened from checkout run inside visit, which pauses checkout and
 * resumes it after they finish, so their result shows on checkout. The usual cart is 2 x 18 plus
 * box 2 and delivery 2, which is 40. Less 满30减5 and the 5 yuan coupon that leaves 30, and the 5
 * yuan packet brings it to 25.
 */
package com.rallavik.waimai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AddIntroActivity;
import com.rallavik.waimai.activity.CouponActivity;
import com.rallavik.waimai.activity.ExchangeActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.activity.SubmitOrderActivity;
import com.rallavik.waimai.model.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends CheckoutSupport {

    @Test
    public void theCouponTheCartReachesIsChosenAndTheServerChargesTheSameTotal() throws Exception {
        // The coupon is applied as checkout opens. The visit checks that the list offers exactly
        // that coupon and that picking it again leaves the total unchanged.
        SubmitOrderActivity a = checkoutTwoMeals();
        // 36 less 满30减5 reaches the user's 5 yuan coupon (from 30): it is chosen, and the list offers it
        assertEquals("-￥5.0", text(a, R.id.quan_discount_money));
        assertEquals("￥25", text(a, R.id.order_totalprice_tv));
        click(a.findViewById(R.id.shop_quan_layout));
        visit(submit, CouponActivity.class, coupons -> {
            final ListView list = (ListView) coupons.get().findViewById(R.id.coupon_lv);
            waitUntil(() -> list.getAdapter().getCount() == 1);
            list.performItemClick(list.getChildAt(0), 0, 0);
        });
        assertEquals("-￥5.0", text(a, R.id.quan_discount_money));
        assertEquals("￥25", text(a, R.id.order_totalprice_tv));
        ShopOrderPayActivity pay = submitOrder(a);
        assertEquals("￥25", text(pay, R.id.total_money));
        // A non-empty order id shows the server created the order behind the pay screen.
        assertFalse(text(pay, R.id.order_id).isEmpty());
    }

    @Test
    public void aRedPacketTheCartReachesOnlyBeforeTheCouponIsNotOffered() throws Exception {
        loginAs("13800000001", "123456");
        // HB0003 is redeemed first and the exchange screen must finish, so the user holds the 8
        // yuan packet when checkout opens.
        ExchangeActivity ex = launch(ExchangeActivity.class);
        ((EditText) ex.findViewById(R.id.exchange_input_code)).setText("HB0003");
        click(ex.findViewById(R.id.exchange_exchangebtn));
        waitUntil(ex::isFinishing);
        Global.Tag = "";
        // 36 less 满30减5 is 31, which the 8 yuan packet (from 30) needs; less the 5 yuan coupon it is 26,
        // so the defaults are the coupon and the 5 yuan packet (from 20), and the order is placed with them
        SubmitOrderActivity a = checkout("1", "101", "18.00", "1", 2, null);
        // The packet stays at 5, because the cart reaches the 8 yuan packet only before the coupon
        // comes off.
        assertEquals("-￥5.0", text(a, R.id.quan_discount_money));
        assertEquals("-￥5.0", text(a, R.id.hongbao_count));
        assertEquals("￥25", text(a, R.id.order_totalprice_tv));
        assertEquals("￥25", text(submitOrder(a), R.id.total_money));
    }

    @Test
    public void cartBelowTheShopMinimumCannotBeSubmitted() throws Exception {
        loginAs("13800000001", "123456");
        // Three items at 3.00 with no box fee make 9, and the button reads 还差6元, so the shop's
        // minimum here is 15; the button is also disabled.
        SubmitOrderActivity a = checkout("1", "103", "3.00", "0", 3, null);
        assertEquals(a.getString(R.string.还差) + "6" + a.getString(R.string.元), text(a, R.id.submit_order));
        assertFalse(a.findViewById(R.id.submit_order).isEnabled());
    }

    @Test
    public void pickupWithATimeAndANoteLeavesOutTheDeliveryFee() throws Exception {
        SubmitOrderActivity a = checkoutTwoMeals();
        ((CompoundButton) a.findViewById(R.id.is_self_extract)).setChecked(true);
        assertEquals("￥23", text(a, R.id.order_totalprice_tv));
        click(a.findViewById(R.id.extract_time_layout));
        ListView slots = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.time_select);
        // Slot 1's text is read before the click, so both the label and the order detail can be
        // compared with it.
        String slot = slots.getAdapter().getItem(1).toString();
        slots.performItemClick(slots.getChildAt(1), 1, 1);
        assertEquals(slot, text(a, R.id.extract_time));
        click(a.findViewById(R.id.order_intro_layout));
        visit(submit, AddIntroActivity.class, c -> {
            AddIntroActivity intro = c.get();
            // The first tip adds 不要辣, and the typed text follows after a Chinese comma.
            click(intro.findViewById(R.id.intro_tip_first));
            ((EditText) intro.findViewById(R.id.input_intro)).setText("放门口");
            click(intro.findViewById(R.id.title_text_tip));
            // Advances the main looper by 300 ms of fake time after the save, before visit waits
            // for the note screen to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        });
        assertEquals("不要辣，放门口", text(a, R.id.order_intro));
        ShopOrderPayActivity pay = submitOrder(a);
        assertEquals("￥23", text(pay, R.id.total_money));
        // leaving the pay screen opens the order, which keeps the pickup time and the note
        click(pay.findViewById(R.id.title_back));
        final Activity detail = followStarted();
        // The expected time is today's date in the default locale followed by the first five
        // characters of the chosen slot.
        final String time = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault()).format(new Date()) + slot.substring(0, 5);
        waitUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains(time));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("不要辣，放门口"));
    }

    @Test
    public void withoutAnAddressTheOrderIsNotSent() throws Exception {
        // This user has no saved address, so checkout shows a prompt in place of a name.
        loginAs("13800000002", "abc123");
        SubmitOrderActivity a = checkout("1", "101", "18.00", "1", 1, null);
        assertEquals("请添加或者选择收货地址", text(a, R.id.user_name));
        click(a.findViewById(R.id.submit_order));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The refused submit must start no other screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void onlineShopOrderSpendsTheSilverCoinsTheUserHolds() throws Exception {
        loginAs("13800000001", "123456");
        // 优选商城 (507) lets coins take the order down to 1 yuan; the user holds 1.5 coins, worth 0.1 each
        SubmitOrderActivity a = checkout("507", "50701", "68.00", "0", 1, "online");
        // The coin field shows 1 of the 1.5 coins held and cannot be edited.
        assertEquals("1 个", text(a, R.id.hcm_tmp4));
        assertFalse(a.findViewById(R.id.hcm_tmp4).isEnabled());
        assertEquals("￥62.9", text(a, R.id.order_totalprice_tv));
        assertEquals("￥62.9", text(submitOrder(a), R.id.total_money));
    }

    @Test
    public void aClosedShopSendsTheUserToOtherShopsInsteadOfCheckout() throws Exception {
        loginAs("13800000001", "123456");
        // The static status is reset so the wait for "0" cannot pass on a value left by an earlier
        // test.
        ShopActivity.shop_status = null;
        // 甜心烘焙 is closed (yy_status 0)
        ShopActivity shop = launch(ShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_id", "4"));
        waitUntil(() -> "0".equals(ShopActivity.shop_status));
        // On a closed shop, choose_ok shows the dialog and starts no checkout.
        click(shop.findViewById(R.id.choose_ok));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("该商家已经打烊，\n去看看其他商家吧？"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
