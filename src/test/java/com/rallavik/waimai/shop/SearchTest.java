/*
 * Tests the search screen in the two modes chosen by the "from" extra: the default shop search,
 * and the mall search when "from" is "online". Every screen is opened through open(), which waits
 * until a hot word of that mode has loaded. The tests then type or tap words and wait for the shop
 * list or a toast. Searched words kept on the device link the screens opened within one test,
 * which is how the history checks see earlier searches.
 */
package com.rallavik.waimai.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ShopTestSupport {

    /**
     * A null "from" waits for the default mode's hot word and any other value for the mall's; the
     * choice only decides which word marks the end of loading.
     */
    private SearchActivity open(String from) throws Exception {
        final SearchActivity a = launch(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("from", from));
        waitUntil(() -> find(a.findViewById(R.id.hot_search), from == null ? "黄焖鸡" : "毛峰") != null);
        return a;
    }

    private static void search(SearchActivity a, String words) {
        ((EditText) a.findViewById(R.id.input_shop)).setText(words);
        click(a.findViewById(R.id.search));
    }

    @Test
    public void searchesByHotWordAndTypedWordsKeepingTheHistory() throws Exception {
        final SearchActivity a = open(null);
        // The click goes to the parent of the TextView showing the hot word, not to the text view
        // found by find().
        click((View) find(a.findViewById(R.id.hot_search), "拉面").getParent());
        waitUntil(() -> visibleTexts(a.findViewById(R.id.shop_list)).contains("城东面馆"));
        search(a, "川");
        waitUntil(() -> visibleTexts(a.findViewById(R.id.shop_list)).contains("川香小厨"));
        // The second search replaces the earlier results instead of adding to them, so the shop
        // found by the hot word must be gone.
        assertTrue(!visibleTexts(a.findViewById(R.id.shop_list)).contains("城东面馆"));

        // searched words are kept on the device, the last first, and can be cleared
        SearchActivity again = open(null);
        ListView history = (ListView) again.findViewById(R.id.search_history_list);
        assertEquals("川", history.getAdapter().getItem(0));
        assertEquals("拉面", history.getAdapter().getItem(1));
        // The last history row comes after the saved words; tapping it hides the list here and on
        // a freshly opened screen, which shows the stored history itself was cleared.
        history.performItemClick(null, history.getAdapter().getCount() - 1, 0);
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.GONE, open(null).findViewById(R.id.search_history_list).getVisibility());
    }

    @Test
    public void theMallSearchesItsOwnShopsAndSaysWhenNothingIsFound() throws Exception {
        final SearchActivity a = open("online");
        search(a, "黄焖鸡");
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        search(a, "毛峰");
        waitUntil(() -> visibleTexts(a.findViewById(R.id.shop_list)).contains("优选商城"));
        // a later search that finds nothing clears the shops found before
        ShadowToast.reset();
        search(a, "黄焖鸡");
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Zero items proves the adapter was emptied, not just left showing the earlier mall
        // result.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.shop_list)).getAdapter().getItemCount());
    }
}
