/*
 * Follows an order through its detail screen, which holds two fragments: a progress page with
 * status, map and log, and an info page with amounts and delivery. The page helper finds a
 * fragment's view by class, text reads a TextView on such a page, and call taps the phone button
 * and then each sheet button whose text matches. The tests open a delivering order from its row
 * and call its rider, hurry and confirm a delivered order, and check that an unpaid order has no
 * rider to call.
 */
package com.rallavik.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.OrderDetailActivity;
import com.rallavik.waimai.fragment.OrderDetailFragment;
import com.rallavik.waimai.fragment.OrderScheduleFragment;
import com.rallavik.waimai.model.LogInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderTestSupport {

    /**
     * Returns the view of the first fragment of the given class; if there is none it throws an
     * AssertionError naming the class, instead of returning null.
     */
    private static View page(OrderDetailActivity detail, Class<? extends Fragment> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the phone button and then the sheet's entry with the text. */
    private static void call(OrderDetailActivity detail, String who) {
        click(detail.findViewById(R.id.call_phone));
        // The sheet's buttons are the children of the first view inside the dialog's content
        // frame; each child is cast to Button, so any other kind of child would throw.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            // Every button whose text equals who is clicked; the loop does not stop after the
            // first match.
            if (((Button) sheet.getChildAt(i)).getText().toString().equals(who)) click(sheet.getChildAt(i));
        }
    }

    @Test
    public void tracksTheOrderFromItsRowAndCallsTheRider() throws Exception {
        final ListView doing = list(openOrderTab(), "1");
        waitUntil(() -> doing.getAdapter().getCount() == 5);
        int at = position(doing, "1001");
        // The row's view is passed with its position as both position and id.
        doing.performItemClick(row(doing, "1001"), at, at);
        final OrderDetailActivity detail = (OrderDetailActivity) followStarted();
        final View schedule = page(detail, OrderScheduleFragment.class), info = page(detail, OrderDetailFragment.class);
        // Both pages must have loaded order 1001 before the checks, since they fill in separately.
        waitUntil(() -> text(schedule, R.id.order_status).equals("配送员正在取餐") && text(info, R.id.order_id).equals("1001"));

        // the rider is on the way to the shop: the map shows how far he still is
        View map = schedule.findViewById(R.id.order_peisong_map);
        assertEquals(View.VISIBLE, map.getVisibility());
        assertTrue(visibleTexts(map).toString(), visibleTexts(map).get(0).startsWith("距商家还有"));
        ListView log = (ListView) schedule.findViewById(R.id.log_lv);
        // The log holds four entries, and the first is the rider taking the order.
        assertEquals(4, log.getAdapter().getCount());
        assertEquals("骑手王师傅已接单", ((LogInfos) log.getAdapter().getItem(0)).log);
        // amounts and delivery on the detail page: 18 + 2 x 3 + 2 freight
        assertEquals("￥26.00", text(info, R.id.final_price));
        // The freight is shown on its own line, in addition to its part in the final price.
        assertEquals("+￥2", text(info, R.id.pei_money));
        assertEquals("第三方配送，王师傅 13700000007", text(info, R.id.pei_infos));

        // The permission is granted first so the rider call is placed instead of refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call(detail, "联系骑手");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700000007", dial.getDataString());

        // chat with the shop: the IM stand-in is not started
        click(schedule.findViewById(R.id.order_contact_iv));
        // The chat button only shows a toast that the messaging service has not started.
        assertEquals("RongIM未启动", toast());
    }

    @Test
    public void hurriesAndConfirmsADeliveredOrderFromItsProgressPage() throws Exception {
        loginAs("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("order_id", "1005");
        final OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        final View schedule = page(detail, OrderScheduleFragment.class);
        waitUntil(() -> text(schedule, R.id.order_status).equals("已送达"));

        // On a delivered order, cancel_order hurries it, and cui_dan then reads 确认送达; tapping that
        // confirms receipt and moves the order to 订单待评价.
        click(schedule.findViewById(R.id.cancel_order));
        waitUntil(() -> "催单成功！".equals(toast()));
        assertEquals("确认送达", text(schedule, R.id.cui_dan));
        click(schedule.findViewById(R.id.cui_dan));
        waitUntil(() -> text(schedule, R.id.order_status).equals("订单待评价"));
        assertEquals("订单已完成！", toast());
        ListView log = (ListView) schedule.findViewById(R.id.log_lv);
        // The confirmation is added as log item 0.
        assertEquals("您已确认收货，订单已完成", ((LogInfos) log.getAdapter().getItem(0)).log);
    }

    @Test
    public void anOrderWithoutRiderHasNoRiderToCall() throws Exception {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("shop_mobile", "13900000002");
        intent.putExtra("shop_phone", "");
        intent.putExtra("order_id", "1006");
        intent.putExtra("title", "川香小厨");
        final OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        final View schedule = page(detail, OrderScheduleFragment.class);
        waitUntil(() -> text(schedule, R.id.order_status).equals("订单待支付"));
        // The unpaid order has no rider, so the map is hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.order_peisong_map).getVisibility());

        call(detail, "联系骑手");
        // Even with the permission granted, the rider entry only shows a toast and starts no call.
        assertEquals("骑手电话为空", toast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
