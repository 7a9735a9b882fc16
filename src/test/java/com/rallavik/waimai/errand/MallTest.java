/*
 * Robolectric tests of the points mall. They open the mall on a category, add products from its
 * grid to the cart, and pass through the product screen and the order form to a new mall order.
 * They also work the list and detail of my mall orders, asserting on shown texts, toasts and the
 * next started screen. mall waits until the grid holds the expected number of products, and add
 * builds a grid cell and taps its add button. withAddress picks the first saved address and brings
 * the form back to the front so it reads the choice. popupList finds the categories menu as the
 * newest window.
 */
package com.rallavik.waimai.errand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AddressActivity;
import com.rallavik.waimai.activity.FoundActivity;
import com.rallavik.waimai.activity.FoundCommitOrderActivity;
import com.rallavik.waimai.activity.FoundGoodsDetailsActivity;
import com.rallavik.waimai.activity.FoundOrderActivity;
import com.rallavik.waimai.activity.FoundOrderDetailActivity;
import com.rallavik.waimai.activity.OrderPayActivity;
import com.rallavik.waimai.dialog.PayBalanceDialog;
import com.rallavik.waimai.model.Items;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;


/** The points mall: products by category, a product, the cart, a mall order and my mall orders. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends ErrandTestSupport {

    /** The mall as its host opens it, on the category, once its products have come. */
    private FoundActivity mall(String cateId, final int products) throws Exception {
        loginAs("13800000001", "123456");
        FoundActivity a = launch(FoundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundActivity.class).putExtra("cate_id", cateId));
        final GridView grid = (GridView) a.findViewById(R.id.found_gv);
        // Waits for exactly this many products, not at least, so a category whose count differs
        // from the seed never satisfies the wait.
        waitUntil(() -> grid.getCount() == products);
        return a;
    }

    /** Adds one of the product at the position of the mall's grid to the cart. */
    private static View add(FoundActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.found_gv);
        // The cell is built fresh from the adapter and never attached to the grid; tapping its add
        // button still changes the cart totals shown in the mall's bottom bar.
        View cell = grid.getAdapter().getView(position, null, grid);
        click(cell.findViewById(R.id.goods_add));
        return cell;
    }

    /** Chooses the first saved address on the order form. */
    private FoundCommitOrderActivity withAddress(FoundCommitOrderActivity form) throws Exception {
        click(form.findViewById(R.id.hcm_found_addr));
        AddressActivity addresses = follow(AddressActivity.class);
        final ListView list = (ListView) addresses.findViewById(R.id.address_lv);
        waitUntil(() -> list.getCount() > 0);
        clickRow(list, 0);
        // resume pauses and resumes the form, as returning from the address screen would, so the
        // form reads the chosen address before the order is committed.
        resume(form);
        return form;
    }

    @Test
    public void productsOfACategoryGoToTheCartAndBecomeAnOrder() throws Exception {
        final FoundActivity a = mall("1", 2);
        // the categories menu, once the mall has its categories
        click(a.findViewById(R.id.title_right_iv));
        // The menu may open before the categories arrive and show too few rows; returning false
        // keeps the wait going.
        waitUntil(() -> {
            if (popupList().getCount() == 2) return true;
            // closed by its icon and opened again, with the categories come since
            click(a.findViewById(R.id.title_right_iv));
            click(a.findViewById(R.id.title_right_iv));
            return false;
        });
        // the icon closes the menu and its dark cover; it opens again on the next tap
        click(a.findViewById(R.id.title_right_iv));
        assertEquals(View.GONE, a.findViewById(R.id.main_darkview).getVisibility());
        assertEquals(null, popupList());
        click(a.findViewById(R.id.title_right_iv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_darkview).getVisibility());
        // The second category row; the grid then reloads and holds that category's single product.
        clickRow(popupList(), 1); // 积分加钱购
        assertEquals(View.GONE, a.findViewById(R.id.main_darkview).getVisibility());
        final GridView grid = (GridView) a.findViewById(R.id.found_gv);
        waitUntil(() -> grid.getCount() == 1);
        View rice = add(a, 0);
        // With one product added, the bottom bar shows the cart's money and points totals taken
        // from the seed data.
        assertEquals("￥40", text(a, R.id.found_bottom_totalprice_tv));
        assertEquals("10", text(a, R.id.found_bottom_point_tv));
        // the product's own screen, with the cart as the mall left it
        click(rice.findViewById(R.id.goods_img));
        // The product screen loads its name from the server, so the checks wait for it; its count
        // of 1 is the one added in the mall.
        final FoundGoodsDetailsActivity goods = follow(FoundGoodsDetailsActivity.class);
        waitUntil(() -> text(goods, R.id.found_name_tv).equals("有机大米5kg"));
        assertEquals("￥39.90", text(goods, R.id.found_price_tv));
        assertEquals("1", text(goods, R.id.found_number_tv));
        // Confirming on the product screen opens the order form, where the first address is
        // chosen.
        click(goods.findViewById(R.id.found_sure_btn));
        FoundCommitOrderActivity form = withAddress(follow(FoundCommitOrderActivity.class));
        assertEquals("有机大米5kg  x1", text(form, R.id.hcm_found_goods));
        click(form.findViewById(R.id.hcm_found_commit));
        // waitStarted covers the commit's server round trip; follow then launches the order detail
        // it started.
        waitStarted(FoundOrderDetailActivity.class);
        final FoundOrderDetailActivity order = follow(FoundOrderDetailActivity.class);
        waitUntil(() -> text(order, R.id.order_status_tv).equals("订单待支付"));
        // The total is ￥5.00 above the ￥39.90 product price, and that difference is the freight.
        assertEquals("￥44.90", text(order, R.id.order_totalprice_tv)); // with the freight
    }

    @Test
    public void aProductNotYetOrNeverLoadedIsNotCounted() throws Exception {
        loginAs("13800000001", "123456");
        final FoundGoodsDetailsActivity goods = launch(FoundGoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundGoodsDetailsActivity.class).putExtra("product_id", "999"));
        // The first tap comes before the product has loaded.
        click(goods.findViewById(R.id.found_add_iv));
        waitUntil(() -> "商品不存在".equals(toast()));
        // Once the server reports the product missing, the progress wheel is hidden.
        assertEquals(View.GONE, goods.findViewById(R.id.progress_wheel).getVisibility());
        click(goods.findViewById(R.id.found_add_iv));
        // A second tap after the failed load leaves the count at 0, since no product was ever
        // loaded.
        assertEquals("0", text(goods, R.id.found_number_tv));
    }

    @Test
    public void leavingAnOrderWhileItRefreshesIsQuiet() throws Exception {
        loginAs("13800000001", "123456");
        // Built with a controller rather than launch, so the test keeps the ActivityController
        // through which Robolectric drives lifecycle steps. It hands that controller to
        // leaveWhileRefreshing once the status has loaded.
        ActivityController<FoundOrderDetailActivity> c = Robolectric.buildActivity(FoundOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundOrderDetailActivity.class).putExtra("order_id", "5002")).setup();
        final FoundOrderDetailActivity detail = c.get();
        waitUntil(() -> "订单待支付".equals(text(detail, R.id.order_status_tv)));
        leaveWhileRefreshing(c);
    }

    /** The list of the categories menu, or null when the menu is not open. */
    private static ListView popupList() {
        // Windows are listed in the order they were added, so the last is the newest; when it is
        // not the menu, findViewById finds no found_lv and null is returned.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return (ListView) windows.get(windows.size() - 1).findViewById(R.id.found_lv);
    }

    @Test
    public void orderNeedsEnoughPoints() throws Exception {
        FoundActivity a = mall("1", 2);
        // This product costs 200 points, more than the logged-in user has, as the toast at the end
        // states.
        add(a, 0); // 定制保温杯, 200 points
        click(a.findViewById(R.id.found_commit_tv));
        click(withAddress(follow(FoundCommitOrderActivity.class)).findViewById(R.id.hcm_found_commit));
        waitUntil(() -> "积分不足，需要200积分".equals(toast()));
        // A refused order starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static int position(ListView list, String orderId) {
        for (int i = 0; i < list.getCount(); i++) {
            // The same lookup as in the errand tests, here over mall Items.
            if (orderId.equals(((Items) list.getAdapter().getItem(i)).order_id)) return i;
        }
        return -1;
    }

    private static String status(ListView list, String orderId) {
        // The row is rebuilt on each call, so a wait on status sees the adapter's latest data.
        return text(list.getAdapter().getView(position(list, orderId), null, list), R.id.found_order_status);
    }

    @Test
    public void myMallOrdersAreReceivedCancelledAndDeleted() throws Exception {
        loginAs("13800000001", "123456");
        FoundOrderActivity a = launch(FoundOrderActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.found_lv);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("订单已发货", status(list, "5001"));
        // On a shipped order the row's found_order_btn confirms receipt; on the unpaid order
        // below, the same button opens the cancel dialog.
        click(list.getAdapter().getView(position(list, "5001"), null, list).findViewById(R.id.found_order_btn));
        waitUntil(() -> "订单已完成".equals(status(list, "5001")));
        assertEquals("已确认收货", toast());
        // the unpaid one is cancelled, with a reason
        click(list.getAdapter().getView(position(list, "5002"), null, list).findViewById(R.id.found_order_btn));
        // ok with no reason chosen only gives the empty-reason toast; a reason from the grid is
        // chosen next.
        click(dialog().findViewById(R.id.ok));
        assertEquals("理由不能为空", toast());
        clickRow((GridView) dialog().findViewById(R.id.cancel_reason), 0);
        click(dialog().findViewById(R.id.ok));
        waitUntil(() -> "订单已取消".equals(status(list, "5002")));
        // the received one is deleted from its detail
        clickRow(list, position(list, "5001"));
        final FoundOrderDetailActivity detail = follow(FoundOrderDetailActivity.class);
        waitUntil(() -> "订单已完成".equals(text(detail, R.id.order_status_tv)));
        assertEquals("删除订单", text(detail, R.id.order_commit_tv));
        // For a completed order the bottom bar is shown and deletes the order while the title tip
        // stays hidden; for a paid order awaiting shipment the tip shows, as the last test checks.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_bottom_ll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.title_text_tip).getVisibility());
        click(detail.findViewById(R.id.order_bottom_ll));
        // A successful delete finishes the detail screen.
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", toast());
    }

    @Test
    public void unpaidMallOrderIsPaidFromItsDetail() throws Exception {
        loginAs("13800000001", "123456");
        final FoundOrderDetailActivity detail = launch(FoundOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundOrderDetailActivity.class).putExtra("order_id", "5002"));
        waitUntil(() -> "订单待支付".equals(text(detail, R.id.order_status_tv)));
        // For an unpaid order the bottom bar opens the payment screen.
        click(detail.findViewById(R.id.order_bottom_ll));
        OrderPayActivity pay = follow(OrderPayActivity.class);
        // The payment screen shows the same ￥44.90 total without the trailing zero.
        assertEquals("￥44.9", text(pay, R.id.total_money));
        click(pay.findViewById(R.id.money_pay_layout));
        click(pay.findViewById(R.id.confirm_pay_btn));
        // These are the same balance payment steps as ErrandOrderTest's payByBalance.
        waitUntil(() -> dialog() instanceof PayBalanceDialog && dialog().isShowing());
        type(dialog().findViewById(R.id.pay_balance_edit), "123456");
        click(dialog().findViewById(R.id.pay_balance_pay));
        waitStarted(FoundOrderActivity.class);
        // Opened anew, so the status, payment way and title tip come from the server's updated
        // order.
        final FoundOrderDetailActivity again = launch(FoundOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundOrderDetailActivity.class).putExtra("order_id", "5002"));
        waitUntil(() -> "订单待发货".equals(text(again, R.id.order_status_tv)));
        assertEquals("余额支付", text(again, R.id.order_payway_tv));
        assertEquals(View.VISIBLE, again.findViewById(R.id.title_text_tip).getVisibility());
    }
}
