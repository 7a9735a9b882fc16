/*
 * Checks the two ways an order is cancelled. An unpaid order is cancelled from the progress page
 * of its detail screen through a reason dialog that needs a reason tile or typed text; the server
 * stores the chosen tile and the text joined by a comma. A paid order's row instead opens a cancel
 * screen that only offers to call the shop, and that call needs the CALL_PHONE permission.
 * Server-side results are read back through the order helper.
 */
package com.rallavik.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CancelOrder;
import com.rallavik.waimai.activity.OrderDetailActivity;
import com.rallavik.waimai.fragment.OrderScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest extends OrderTestSupport {

    @Test
    public void cancelsAnUnpaidOrderWithAReasonFromItsProgressPage() throws Exception {
        loginAs("13800000001", "123456");
        // Order 1006 is opened directly, with the shop's mobile and the title as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("shop_mobile", "13900000002");
        intent.putExtra("order_id", "1006");
        intent.putExtra("title", "川香小厨");
        OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        View page = null;
        // The loop keeps the view of the last OrderScheduleFragment it finds; if there is none,
        // page stays null and the next findViewById throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderScheduleFragment) page = f.getView();
        }
        final TextView status = (TextView) page.findViewById(R.id.order_status);
        waitUntil(() -> status.getText().toString().equals("订单待支付"));

        click(page.findViewById(R.id.cancel_order));
        Dialog reasons = dialog();
        // neither a reason tile nor a text: refused, the dialog stays
        click(reasons.findViewById(R.id.ok));
        assertEquals("理由不能为空", toast());
        // With nothing chosen the dialog stays open, so the same dialog is used for the next
        // attempt.
        assertTrue(reasons.isShowing());

        GridView tiles = (GridView) reasons.findViewById(R.id.cancel_reason);
        // Tile 1's view is built from the adapter only to pass to performItemClick; position 1
        // picks the second reason.
        tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 1);
        ((EditText) reasons.findViewById(R.id.input_reason)).setText("地址填错");
        click(reasons.findViewById(R.id.ok));
        waitUntil(() -> status.getText().toString().equals("订单已取消"));
        assertEquals("订单已取消！", toast());
        // The stored reason is the tile text and the typed text joined by a comma.
        assertEquals("点错菜了,地址填错", order("1006").get("reason").getAsString());
    }

    @Test
    public void aPaidOrderIsCancelledByCallingTheShop() throws Exception {
        final ListView doing = list(openOrderTab(), "1");
        // The ongoing list holds five orders; 1004 is paid, so its left button reads 取消订单.
        waitUntil(() -> doing.getAdapter().getCount() == 5);
        View paid = row(doing, "1004");
        assertEquals("取消订单", ((TextView) paid.findViewById(R.id.order_left_tv)).getText().toString());
        click(paid.findViewById(R.id.order_left_tv));
        Activity cancel = followStarted();
        assertTrue(cancel instanceof Av_CancelOrder);
        assertTrue(visibleTexts(cancel.findViewById(R.id.hcm_tel2shop)).get(0).startsWith("联系商家，快速取消订单"));
        // The cancel screen opens with a dialog already shown, which is dismissed before the call
        // button is tested.
        dialog().dismiss();

        // without the phone permission the call is not placed
        click(cancel.findViewById(R.id.hcm_tel2shop));
        click(dialog().findViewById(R.id.positive));
        assertEquals("请设置允许本应用拨打电话的权限", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(cancel.findViewById(R.id.hcm_tel2shop));
        click(dialog().findViewById(R.id.positive));
        Intent dial = shadowOf(cancel).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The call goes to the shop's number, and order 1004 keeps status 0, so calling does not
        // cancel the order on the server.
        assertEquals("tel:13900000003", dial.getDataString());
        assertEquals("0", order("1004").get("order_status").getAsString());
    }
}
