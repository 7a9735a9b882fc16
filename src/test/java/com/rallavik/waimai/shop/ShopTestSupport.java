package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.util.Utils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Shop tests: an empty in-memory cart and no recent tap at the start, and ways to reach the views a user taps. */
public abstract class ShopTestSupport extends AppTestSupport {

    @Before
    public void emptyCart() throws Exception {
        Global.shop_maps.clear();
        Global.selectedProduct4Des.clear();
        Global.selectedProduct.clear();
        Global.shop_goods_maps.clear();
        Global.shop_type_maps.clear();
        Global.productsList = new ArrayList<>();
        Global.shop_number = 0;
        Global.shop_totalprice = 0;
        Global.Tag = "";
        Global.isQRImage = false;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the double-tap guard's last tap, as a new process has it (the test clock starts over each test)
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** Opens a shop as its list rows do, and waits for its detail to load. */
    protected ShopActivity openShop(String shopId, String from) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("shop_id", shopId).putExtra("outOfRange", "0").putExtra("from", from);
        final ShopActivity shop = launch(ShopActivity.class, i);
        waitUntil(() -> shop.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        idle();
        return shop;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id in the row (the nearest ancestor holding one) that shows the text. */
    protected static View inRow(View root, String text, int id) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        while (v.getParent() instanceof View && v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Opens the cart from the view and checks that its popup's order button shows the shortfall and is off. */
    protected static void assertCartOrdersNothingBelowTheMinimum(View cart, String shortfall) {
        click(cart);
        TextView order = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.commit_btn);
        assertEquals(shortfall, order.getText().toString());
        assertFalse(order.isEnabled());
    }

    /** The class and extras of the screen the app asked to start last, which is taken off the queue. */
    protected static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen started");
        return next;
    }
}
