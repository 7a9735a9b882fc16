/*
 * Tests the product detail screen reached through a shop menu's 选规格: choosing a spec and an
 * attribute, adding to the cart the shop also shows, the cart popup, sharing, the minimum-order
 * rule and the count's floor of zero. openSpecProduct waits for the progress wheel to disappear
 * before returning, since the tests then read the spec and attribute rows of the loaded detail.
 * The shop's minimum is 15 and the 大份 costs 20.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.GoodsDetailActivity;
import com.rallavik.waimai.activity.ShareActivity;
import com.rallavik.waimai.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GoodsDetailTest extends ShopTestSupport {

    /** The detail of the spec product, opened by its "选规格" on the shop's menu. */
    private GoodsDetailActivity openSpecProduct() throws Exception {
        ShopActivity shop = openShop("1", null);
        click(inRow(shop.findViewById(R.id.order_rightlist), "鱼香肉丝饭", R.id.choose_specification));
        final GoodsDetailActivity goods = (GoodsDetailActivity) followStarted();
        waitUntil(() -> goods.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return goods;
    }

    @Test
    public void choosesASpecAndAnAttributeAddsToTheCartAndShares() throws Exception {
        GoodsDetailActivity goods = openSpecProduct();
        assertEquals("鱼香肉丝饭", text(goods, R.id.shop_name));
        click((View) find(goods.findViewById(R.id.specification_list), "大份").getParent());
        // Picking 大份 switches the shown price to that spec's ￥20.00.
        assertEquals("￥20.00", text(goods, R.id.shop_price));
        click((View) find(goods.findViewById(R.id.hcm_tmp_gp), "微辣").getParent());
        click(goods.findViewById(R.id.shop_add));
        // One added with its spec and attribute gives a count of 1 and ￥20, which meets the
        // minimum of 15, so the button reads 选好了.
        assertEquals("1", text(goods, R.id.shop_buy_count));
        assertEquals("￥20", text(goods, R.id.total_price));
        assertEquals("选好了", text(goods, R.id.choose_ok));

        click(goods.findViewById(R.id.shop_car_rl));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup names the row by product plus spec and attribute, and one more brings the
        // total to 2 × 20 = ￥40.
        click(inRow(pop, "鱼香肉丝饭(大份,微辣)", R.id.shop_dishes_add));
        assertEquals("￥40", text(goods, R.id.total_price));

        click(goods.findViewById(R.id.shop_share));
        Activity share = followStarted();
        assertEquals(ShareActivity.class, share.getClass());
    }

    @Test
    public void belowTheMinimumTheCartHereDoesNotOrder() throws Exception {
        ShopActivity shop = openShop("1", null);
        click(inRow(shop.findViewById(R.id.order_rightlist), "可乐", R.id.goods_add));
        click(inRow(shop.findViewById(R.id.order_rightlist), "鱼香肉丝饭", R.id.choose_specification));
        final GoodsDetailActivity goods = (GoodsDetailActivity) followStarted();
        waitUntil(() -> goods.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        // The 可乐 added on the menu is in this screen's cart too, so its 3 against the minimum of
        // 15 gives 还差12元 here.
        assertCartOrdersNothingBelowTheMinimum(goods.findViewById(R.id.shop_car_rl), "还差12元");
    }

    @Test
    public void cannotTakeAwayWhatIsNotInTheCart() throws Exception {
        GoodsDetailActivity goods = openSpecProduct();
        click(goods.findViewById(R.id.shop_reduce));
        // At zero the minus refuses with a toast and the count stays 0 rather than going negative.
        assertEquals("不能再减啦", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(goods, R.id.shop_buy_count));
    }
}
