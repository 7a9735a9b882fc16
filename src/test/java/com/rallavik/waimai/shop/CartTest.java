/*
 * Checks the shop screen's cart: adding from the menu and from the online grid, changing counts in
 * the cart popup, the minimum-order rule, and that a shop's cart comes back, specs included, when
 * the shop is opened again or after emptyCart. The prices fit one another: a 可乐 costs 3 and a
 * 黄焖鸡米饭 18, so one of each gives ￥21 and two 可乐 give ￥6, while the 鱼香肉丝饭 大份 costs 20. One 可乐
 * leaves 还差12元, so shop 1's minimum is 15.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.GoodsDetailActivity;
import com.rallavik.waimai.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartTest extends ShopTestSupport {

    @Test
    public void addsFromTheMenuChangesInThePopUpAndKeepsTheCartOfTheShop() throws Exception {
        ShopActivity shop = openShop("1", null);
        View menu = shop.findViewById(R.id.order_rightlist);
        click(inRow(menu, "黄焖鸡米饭", R.id.goods_add));
        click(inRow(menu, "可乐", R.id.goods_add));
        // One each of two products counts two items, and ￥21 = 18 + 3 reaches the minimum, so the
        // order button reads 选好了.
        assertEquals("2", text(shop, R.id.shop_count));
        assertEquals("￥21", text(shop, R.id.total_price));
        assertEquals("选好了", text(shop, R.id.choose_ok));

        click(shop.findViewById(R.id.shop_car_layout));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(inRow(pop, "可乐", R.id.shop_dishes_add));
        click(inRow(pop, "黄焖鸡米饭", R.id.shop_dishes_sub));
        // Changes made in the popup update the shop's own totals: one more 可乐 and one less 黄焖鸡米饭
        // leave two 可乐 at 3 each, ￥6.
        assertEquals("￥6", text(shop, R.id.total_price));

        // the cart is kept for the shop: opened again, the shop shows it
        ShopActivity again = openShop("1", null);
        // Opened a second time, shop 1 shows the same count and total, the ￥6 cart left by the
        // popup.
        assertEquals("2", text(again, R.id.shop_count));
        assertEquals("￥6", text(again, R.id.total_price));
    }

    /** Adds one 鱼香肉丝饭 of the spec 大份 on its detail, opened by its "选规格" on the shop's menu. */
    private void addTheBigOneFromItsDetail(ShopActivity shop) throws Exception {
        // 选规格 opens GoodsDetailActivity instead of adding directly, and the helper waits for its
        // progress wheel to go before picking the 大份 row.
        click(inRow(shop.findViewById(R.id.order_rightlist), "鱼香肉丝饭", R.id.choose_specification));
        GoodsDetailActivity goods = (GoodsDetailActivity) followStarted();
        waitUntil(() -> goods.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        // find returns the text view, and its parent is the row that takes the click.
        click((View) find(goods.findViewById(R.id.specification_list), "大份").getParent());
        click(goods.findViewById(R.id.shop_add));
    }

    @Test
    public void aSpecRowTakenToNothingCanBeAddedAgain() throws Exception {
        ShopActivity shop = openShop("1", null);
        addTheBigOneFromItsDetail(shop);

        click(shop.findViewById(R.id.shop_car_layout));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View sub = inRow(pop, "鱼香肉丝饭(大份)", R.id.shop_dishes_sub);
        // The first tap takes the single 大份 to zero and the second hits a row already at zero; the
        // add after that must still find the row and show a count of exactly 1.
        click(sub);
        click(sub);
        click(inRow(pop, "鱼香肉丝饭(大份)", R.id.shop_dishes_add));
        assertEquals("1", ((TextView) inRow(pop, "鱼香肉丝饭(大份)", R.id.shop_dishes_number)).getText().toString());
    }

    @Test
    public void belowTheMinimumOrderTheButtonShowsWhatIsMissing() throws Exception {
        ShopActivity shop = openShop("1", null);
        click(shop.findViewById(R.id.shop_car_layout));
        // Tapping the cart while it is empty answers with the 暂无商品 toast.
        assertEquals("暂无商品", ShadowToast.getTextOfLatestToast());
        click(inRow(shop.findViewById(R.id.order_rightlist), "可乐", R.id.goods_add));
        // One 可乐 at 3 against a minimum of 15 leaves 12 missing, and the order button is disabled
        // while it shows that text.
        assertEquals("还差12元", text(shop, R.id.choose_ok));
        assertFalse(shop.findViewById(R.id.choose_ok).isEnabled());
        // nor does the cart's own button order it
        assertCartOrdersNothingBelowTheMinimum(shop.findViewById(R.id.shop_car_layout), "还差12元");
    }

    @Test
    public void belowTheMinimumTheOnlineCartDoesNotOrder() throws Exception {
        ShopActivity shop = openShop("1", "online");
        // The online layout adds through hcm_tmp_buy in the product grid instead of the menu's
        // goods_add, and the minimum rule must hold for this cart too.
        click(inRow(shop.findViewById(R.id.hcm_recv_productlist), "可乐", R.id.hcm_tmp_buy));
        assertCartOrdersNothingBelowTheMinimum(shop.findViewById(R.id.shop_car_layout), "还差12元");
    }

    @Test
    public void aKeptCartKeepsItsSpecsAfterTheAppRestarts() throws Exception {
        ShopActivity shop = openShop("1", null);
        addTheBigOneFromItsDetail(shop);
        click(inRow(shop.findViewById(R.id.order_rightlist), "可乐", R.id.goods_add));

        emptyCart(); // a new process: only the kept carts are left
        ShopActivity again = openShop("1", null);
        assertEquals("2", text(again, R.id.shop_count));
        // ￥23 is the 大份 at 20 plus one 可乐 at 3, and the popup then shows the spec survived as its
        // own 鱼香肉丝饭(大份) row.
        assertEquals("￥23", text(again, R.id.total_price));
        click(again.findViewById(R.id.shop_car_layout));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1", ((TextView) inRow(pop, "鱼香肉丝饭(大份)", R.id.shop_dishes_number)).getText().toString());
    }

    @Test
    public void buysFromTheGridOfAnOnlineShop() throws Exception {
        ShopActivity shop = openShop("507", "online");
        // Shop 507 opened in online mode puts 商品 first and sells from the grid, one 黄山毛峰 coming to
        // ￥68.
        assertEquals("商品", ((TabLayout) shop.findViewById(R.id.table_layout)).getTabAt(0).getText());
        click(inRow(shop.findViewById(R.id.hcm_recv_productlist), "黄山毛峰", R.id.hcm_tmp_buy));
        assertEquals("1", text(shop, R.id.shop_count));
        assertEquals("￥68", text(shop, R.id.total_price));
    }
}
