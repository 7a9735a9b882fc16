/*
 * Drives the order tab's row buttons and checks where each one leads: the pick-up code screen for
 * an accepted pick-up order, the pay and cancel screens for an unpaid order, and a refilled cart
 * plus its shop for a cancelled one. Each test logs in through openOrderTab and waits until the
 * lists have loaded. It then clicks a row's button and reads either the intents the application
 * recorded or the static Global state the click left behind.
 */
package com.rallavik.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_CancelOrder;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.PictureDisplayActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.model.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OrderRowActionsTest extends OrderTestSupport {

    @Test
    public void showsThePickUpCodeOfAnAcceptedPickUpOrder() throws Exception {
        // where SplashActivity has the code image written at the start
        Global.filePath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qr_test.jpg").getPath();
        // The list is read only once its adapter holds all five orders; before that, position()
        // may return -1 for order 1007 and row() would be handed that position.
        final ListView doing = list(openOrderTab(), "1");
        waitUntil(() -> doing.getAdapter().getCount() == 5);
        TextView code = (TextView) row(doing, "1007").findViewById(R.id.order_right_tv);
        assertEquals("自提码", code.getText().toString());
        click(code);
        // A non-empty file at Global.filePath after the click shows that the click wrote the code
        // image there before starting the picture screen.
        assertTrue(new File(Global.filePath).length() > 0);
        Activity shown = followStarted();
        assertTrue(shown instanceof PictureDisplayActivity);
        assertEquals("520013", ((TextView) shown.findViewById(R.id.display_number)).getText().toString());
        assertTrue(((ImageView) shown.findViewById(R.id.iv_picture)).getDrawable() != null);
    }

    @Test
    public void paysAgainAnUnpaidOrderAndOrdersACancelledOneAgain() throws Exception {
        MainActivity main = openOrderTab();
        final ListView doing = list(main, "1"), done = list(main, "2");
        waitUntil(() -> doing.getAdapter().getCount() == 5 && done.getAdapter().getCount() == 2);
        click(row(doing, "1006").findViewById(R.id.order_right_tv));
        // Each getNextStartedActivity call removes the oldest recorded start, so the pay intent
        // must be taken here, before the cancel click records its own start.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1006", pay.getStringExtra("order_id"));
        assertEquals("33.00", pay.getStringExtra("totalprice"));
        // its left button cancels it
        TextView cancel = (TextView) row(doing, "1006").findViewById(R.id.order_left_tv);
        assertEquals("取消订单", cancel.getText().toString());
        click(cancel);
        Intent cancelling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Cancelling goes through a separate screen, so the row still lists order 1006 at this
        // point.
        assertEquals(Av_CancelOrder.class.getName(), cancelling.getComponent().getClassName());

        // the cart is filled again with the cancelled order's products (the shop counts it up), then its shop opens
        click(row(done, "1003").findViewById(R.id.order_right_tv));
        // Besides starting shop 1, reordering writes to static Global state: Tag becomes "Again",
        // and both cart maps count one of product 102, the second under its 102_1022 entry.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shop_id"));
        assertEquals("Again", Global.Tag);
        assertEquals(Integer.valueOf(1), Global.shop_maps.get("102"));
        assertEquals(Integer.valueOf(1), Global.selectedProduct4Des.get("102_1022").get(""));
    }
}
