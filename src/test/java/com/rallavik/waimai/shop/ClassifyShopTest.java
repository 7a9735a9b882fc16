/*
 * Exercises the category shop list, opened the way the home grid opens it at a fixed latitude and
 * longitude. It checks sorting, switching to a sub-category and back to the whole category, and
 * the sift filters, each read back as the ordered shop names on screen. Each popup is opened by
 * tapping its tab, and its list is driven with performItemClick at a fixed position.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvClassifyShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ClassifyShopTest extends ShopTestSupport {
    /**
     * These are the only names shops() keeps, and every other text on a row is dropped.
     */
    private static final List<String> SHOPS = Arrays.asList("好味快餐", "川香小厨", "鲜果时光", "甜心烘焙", "城东面馆", "优选商城");

    /** A category as the home grid opens it. */
    private AvClassifyShop open(String cateId, String name, String from) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AvClassifyShop.class).putExtra("cate_id", cateId)
                .putExtra("classify_name", name).putExtra("lat", 31.818).putExtra("lng", 117.226).putExtra("from", from);
        return launch(AvClassifyShop.class, i);
    }

    /** the shop names the list shows, in its order */
    private static List<String> shops(AvClassifyShop a) {
        // retainAll keeps the visible order, so equals checks both which shops show and in what
        // sequence.
        List<String> out = new ArrayList<>(visibleTexts(a.findViewById(R.id.shop_list)));
        out.retainAll(SHOPS);
        return out;
    }

    /** the popup a tap on the view opens */
    private static View popup(View tab) {
        click(tab);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void sortsNarrowsTheCategoryAndFilters() throws Exception {
        final AvClassifyShop a = open("1", "美食", null);
        waitUntil(() -> shops(a).size() == 3);

        ((ListView) popup(a.findViewById(R.id.orderby_layout)).findViewById(R.id.orderby_list)).performItemClick(null, 3, 3);
        // Sort entry 3, 起送价最低, puts the three category-1 shops in the order 城东面馆, 好味快餐, 川香小厨.
        waitUntil(() -> shops(a).equals(Arrays.asList("城东面馆", "好味快餐", "川香小厨")));
        assertEquals("起送价最低", text(a, R.id.orderby));

        ((ListView) popup(a.findViewById(R.id.classify_layout)).findViewById(R.id.right_list)).performItemClick(null, 1, 1);
        // Entry 1 of the right list, 川湘菜, narrows the list to one shop and names itself on the
        // classify tab.
        waitUntil(() -> shops(a).equals(Arrays.asList("川香小厨")));
        assertEquals("川湘菜", text(a, R.id.classify));

        ((ListView) popup(a.findViewById(R.id.classify_layout)).findViewById(R.id.left_list)).performItemClick(null, 0, 0);
        // Entry 0 of the left list widens the list to all six shops.
        waitUntil(() -> shops(a).size() == 6);

        View sift = popup(a.findViewById(R.id.sift_layout));
        click(sift.findViewById(R.id.pt_deliver));
        click(sift.findViewById(R.id.first_distance));
        click(sift.findViewById(R.id.ok));
        // pt_deliver together with first_distance leaves two shops, and they apply only once ok is
        // tapped.
        waitUntil(() -> shops(a).equals(Arrays.asList("好味快餐", "鲜果时光")));
    }

    @Test
    public void aCategoryWithoutShopsSaysSo() throws Exception {
        final AvClassifyShop a = open("72", "生活百货", "online");
        // Category 72 has no shops, and the screen reports this with 暂无数据 and an adapter holding
        // no items.
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.shop_list)).getAdapter().getItemCount());
    }
}
