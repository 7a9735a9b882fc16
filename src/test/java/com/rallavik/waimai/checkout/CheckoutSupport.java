package com.rallavik.waimai.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.activity.SubmitOrderActivity;
import com.rallavik.waimai.model.CateList;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Product;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/** Opens checkout with a cart as the shop screen hands it, and visits the screens checkout opens. */
public abstract class CheckoutSupport extends AppTestSupport {
    /** the checkout screen, kept to pause and resume it around the screens it opens */
    ActivityController<SubmitOrderActivity> submit;

    @Before
    public void emptyCart() {
        Global.productsList = new ArrayList<>();
        Global.selectedProduct4Des.clear();
        Global.Tag = "";
        Global.note = null;
        Global.note4edit = null;
        Global.order_maps.clear();
    }

    @After
    public void closeCheckout() {
        if (submit != null) submit.pause().stop().destroy();
        submit = null;
        emptyCart();
    }

    /** Puts number of a plain product in the cart as the shop screen keeps it, and opens checkout as its "选好了" does. */
    SubmitOrderActivity checkout(String shopId, String productId, String price, String packagePrice, int number, String from)
            throws Exception {
        Product p = new Product();
        p.product_id = productId;
        p.title = productId;
        p.price = price;
        p.is_spec = "0";
        p.package_price = packagePrice;
        p.number = number;
        CateList cate = new CateList();
        cate.product = new ArrayList<>(Collections.singletonList(p));
        Global.productsList = new ArrayList<>(Collections.singletonList(cate));
        Global.shop_number = number;
        Global.shop_totalprice = Float.parseFloat(price) * number;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("shop_id", shopId).putExtra("amount", Global.shop_totalprice + "")
                .putExtra("isbuy", true).putExtra("from", from);
        submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup();
        final SubmitOrderActivity a = submit.get();
        waitUntil(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    /** 2 x 黄焖鸡米饭 (18) at 好味快餐 for 13800000001: 满30减5, the 5 yuan coupon and red packet the server picks, box 2, delivery 2 */
    SubmitOrderActivity checkoutTwoMeals() throws Exception {
        loginAs("13800000001", "123456");
        return checkout("1", "101", "18.00", "1", 2, null);
    }

    /** Submits the order and opens the pay screen checkout starts with the server's answer. */
    ShopOrderPayActivity submitOrder(SubmitOrderActivity a) throws Exception {
        click(a.findViewById(R.id.submit_order));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (ShopOrderPayActivity) followStarted();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen that from started, lets run on it, and resumes from when it closes, as the user comes back to it. */
    <T extends Activity> void visit(ActivityController<?> from, Class<T> cls, Step<ActivityController<T>> run) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        from.pause();
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        idle();
        run.on(c);
        waitUntil(c.get()::isFinishing);
        c.pause().stop().destroy();
        from.resume();
        idle();
    }

    interface Step<T> {
        void on(T screen) throws Exception;
    }
}
