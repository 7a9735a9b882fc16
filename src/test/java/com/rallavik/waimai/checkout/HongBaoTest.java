/*
 * Red packet tests: choosing, refusing and redeeming packets from checkout, the exchange screen's
 * check on an empty code, and the list of expired packets. thePacket blocks until a packet list
 * holds exactly the user's one packet, then returns the list. The checkout tests open
 * HongBaoActivity through visit, and one nests a second visit for ExchangeActivity inside it. That
 * nested visit pauses the packet list while the code is redeemed and resumes it afterwards.
 */
package com.rallavik.waimai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ExchangeActivity;
import com.rallavik.waimai.activity.HistoryActivity;
import com.rallavik.waimai.activity.HongBaoActivity;
import com.rallavik.waimai.activity.SubmitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HongBaoTest extends CheckoutSupport {

    /** The red packets' list, once it shows the user's one packet. */
    private static ListView thePacket(Activity packets) throws Exception {
        final ListView list = (ListView) packets.findViewById(R.id.hongbao_lv);
        // The null check guards the moment before the list gets its adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list;
    }

    @Test
    public void leavingTheRedPacketsWhileTheyRefreshIsQuiet() throws Exception {
        loginAs("13800000001", "123456");
        ActivityController<HongBaoActivity> c = Robolectric.buildActivity(HongBaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HongBaoActivity.class).putExtra("is_choose", true)
                        .putExtra("price", "30").putExtra("from", "waimai")).setup();
        thePacket(c.get());
        leaveWhileRefreshing(c);
    }

    @Test
    public void aRedeemedRedPacketIsChosenForTheOrder() throws Exception {
        loginAs("13800000001", "123456");
        // Three meals: 54 plus box 3 and delivery 2. Less 满30减5 and the coupon the packet sees 44,
        // so the 8 yuan packet from 30 qualifies.
        SubmitOrderActivity a = checkout("1", "101", "18.00", "1", 3, null);
        click(a.findViewById(R.id.hongbao_layout));
        visit(submit, HongBaoActivity.class, c -> {
            final ListView list = thePacket(c.get());
            click(c.get().findViewById(R.id.title_text_tip));
            // Here the packet list is the opener; it is paused while the code is redeemed and
            // resumed after ExchangeActivity finishes.
            visit(c, ExchangeActivity.class, ex -> {
                ((EditText) ex.get().findViewById(R.id.exchange_input_code)).setText("HB0003");
                click(ex.get().findViewById(R.id.exchange_exchangebtn));
            });
            // the 8 yuan packet of the code, which the order's 44 yuan (54 less 满30减5 and the coupon) reaches
            waitUntil(() -> list.getAdapter().getCount() == 2);
            list.performItemClick(list.getChildAt(1), 1, 1);
        });
        // 57 less 5, 5 and 8 gives 39 with delivery waived, and the discount of 20 is 5 + 5 + 8 +
        // the 2 yuan fee.
        assertEquals("-￥8.0", text(a, R.id.hongbao_count));
        // the waived delivery fee (the order passes 40) still counts in the discount
        assertEquals("已优惠:￥20.0", text(a, R.id.order_discount_tv));
        assertEquals("￥39", text(a, R.id.order_totalprice_tv));
        assertEquals("￥39", text(submitOrder(a), R.id.total_money));
    }

    @Test
    public void noRedPacketLeavesTheTotalWhole() throws Exception {
        SubmitOrderActivity a = checkoutTwoMeals();
        click(a.findViewById(R.id.hongbao_layout));
        visit(submit, HongBaoActivity.class, c -> {
            thePacket(c.get());
            // No-use is ticked and then confirmed, so checkout keeps no packet and shows the count
            // of packets available.
            click(c.get().findViewById(R.id.no_use_hongbao));
            click(c.get().findViewById(R.id.surn_btn));
        });
        assertEquals("有1个可用红包", text(a, R.id.hongbao_count));
        // 30 is the usual 25 with the 5 yuan packet added back.
        assertEquals("￥30", text(a, R.id.order_totalprice_tv));
        assertEquals("￥30", text(submitOrder(a), R.id.total_money));
    }

    @Test
    public void aPacketCanBeChosenAfterNoUseIsUnticked() throws Exception {
        SubmitOrderActivity a = checkoutTwoMeals();
        click(a.findViewById(R.id.hongbao_layout));
        visit(submit, HongBaoActivity.class, c -> {
            final ListView list = thePacket(c.get());
            click(c.get().findViewById(R.id.no_use_hongbao));
            // A second click unticks no-use, and a row click must then select the packet.
            click(c.get().findViewById(R.id.no_use_hongbao));
            list.performItemClick(list.getChildAt(0), 0, 0);
        });
        assertEquals("-￥5.0", text(a, R.id.hongbao_count));
        assertEquals("￥25", text(a, R.id.order_totalprice_tv));
    }

    @Test
    public void anEmptyCodeIsNotSent() throws Exception {
        loginAs("13800000001", "123456");
        ExchangeActivity ex = launch(ExchangeActivity.class);
        // An empty code is refused with a toast before anything is sent, and the screen stays
        // open.
        click(ex.findViewById(R.id.exchange_exchangebtn));
        assertEquals("兑换码为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!ex.isFinishing());
    }

    @Test
    public void historyListsTheExpiredPackets() throws Exception {
        loginAs("13800000001", "123456");
        final HistoryActivity history = launch(HistoryActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.history_lv);
        // The history shows the user's one expired packet.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(visibleTexts(list).contains("五一红包"));
    }
}
