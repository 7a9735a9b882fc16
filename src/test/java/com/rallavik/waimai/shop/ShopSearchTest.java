/*
 * Tests product search inside shop 1. search() opens the shop, taps its search icon, types a
 * keyword and submits, and returns before results arrive, so each test waits for its own rows. The
 * tests add products through row buttons and the spec picker. They then read the cart bar (count,
 * total, order button) and the cart popup, and check that clearing empties both the cart and the
 * cart ShopNumberCache keeps for the shop.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.GoodsDetailActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopSearchActivity;
import com.rallavik.waimai.model.ShopNumberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest extends ShopTestSupport {

    /** The product search of shop 1, opened by the search icon of the shop, after a search for the keyword. */
    private ShopSearchActivity search(String keyword) throws Exception {
        ShopActivity shop = openShop("1", null);
        click(shop.findViewById(R.id.shop_search));
        ShopSearchActivity search = (ShopSearchActivity) followStarted();
        ((EditText) search.findViewById(R.id.input_goods)).setText(keyword);
        click(search.findViewById(R.id.search));
        return search;
    }

    @Test
    public void findsProductsOfTheShopAndAddsOne() throws Exception {
        final ShopSearchActivity search = search("饭");
        final View list = search.findViewById(R.id.search_lv);
        waitUntil(() -> visibleTexts(list).contains("鱼香肉丝饭"));
        assertTrue(visibleTexts(list).contains("黄焖鸡米饭"));
        // inRow climbs from the product name to the nearest ancestor holding a goods_add button,
        // so the tap adds that product and not a neighbour.
        click(inRow(list, "黄焖鸡米饭", R.id.goods_add));
        assertEquals("1", text(search, R.id.shop_count));
        assertEquals("￥18", text(search, R.id.total_price));
        // The minimum is 15, which is the shortfall of an empty cart in the last test; one dish at
        // ￥18 clears it, so the button shows its ready label instead of a shortfall.
        assertEquals("选好了", text(search, R.id.choose_ok));
    }

    @Test
    public void theCartListsEachSpecChosenForAFoundProduct() throws Exception {
        final ShopSearchActivity search = search("饭");
        final View list = search.findViewById(R.id.search_lv);
        waitUntil(() -> visibleTexts(list).contains("鱼香肉丝饭"));
        click(inRow(list, "鱼香肉丝饭", R.id.choose_specification));
        final GoodsDetailActivity goods = (GoodsDetailActivity) followStarted();
        // The detail screen loads its specs asynchronously, so spec taps wait for the progress
        // wheel to go.
        waitUntil(() -> goods.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        click((View) find(goods.findViewById(R.id.specification_list), "小份").getParent());
        click(goods.findViewById(R.id.shop_add));
        click((View) find(goods.findViewById(R.id.specification_list), "大份").getParent());
        click(goods.findViewById(R.id.shop_add));
        // Finishing the detail screen and idling returns to the search screen, which must pick up
        // the two specs added there before the cart opens.
        goods.finish();
        idle();
        click(search.findViewById(R.id.shop_car_layout));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each spec is its own cart line, named product(spec), so both sizes are listed.
        assertTrue(visibleTexts(pop).toString(), visibleTexts(pop).containsAll(Arrays.asList("鱼香肉丝饭(小份)", "鱼香肉丝饭(大份)")));
    }

    @Test
    public void findsNothingForAnotherKeywordAndAddsBelowTheMinimum() throws Exception {
        loginAs("13800000001", "123456");
        final ShopSearchActivity search = search("可");
        final ListView list = (ListView) search.findViewById(R.id.search_lv);
        // This keyword matches a single product, the cola.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        click(inRow(list, "可乐", R.id.goods_add));
        // The cola costs 3: the empty cart is 15 short, and one cola leaves 15 - 3 = 12.
        assertEquals("还差12元", text(search, R.id.choose_ok));
        // below the minimum checkout does not open; clearing the cart empties it and the shop's kept cart
        click(search.findViewById(R.id.choose_ok));
        // While the cart is below the minimum, tapping the order button starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(search.findViewById(R.id.shop_car_layout));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_clear_ll));
        // Clearing from the popup restores the full 15 shortfall and removes the shop_1 entry from
        // ShopNumberCache.
        assertEquals("还差15元", text(search, R.id.choose_ok));
        assertFalse(ShopNumberCache.getInstance().isExist("shop_1"));
        ((EditText) search.findViewById(R.id.input_goods)).setText("火锅");
        click(search.findViewById(R.id.search));
        // A keyword with no products must empty the list rather than leave the cola row.
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }
}
