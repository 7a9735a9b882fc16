/*
 * Drives the main screen's news tab under Robolectric: newsTab opens it and waits for the default
 * category's rows, titles reads the row titles, the category label opens a popup of tags, search
 * submits the keyword box, and a tapped row opens a page screen whose HTML is fetched with open.
 * Each test starts from newsTab, so its assertions begin from a filled list. The only parts the
 * test sets by hand are the granted permissions and the focused view. Everything else is reached
 * through clicks, editor actions and waits on the list's visible rows.
 */
package com.rallavik.waimai.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.TuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The news tab: categories in a drop-down, keyword search, and a news item in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends InfoTestSupport {

    private MainActivity newsTab() throws Exception {
        // The three permissions are granted before the launch, so MainActivity starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        final MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.news));
        // The test waits for a title of the default category, which is 公告 as asserted later.
        // Callers then start from a loaded list and not from an empty one.
        waitUntil(() -> titles(main).contains("红包使用规则"));
        return main;
    }

    /** The titles of the news rows, top down. */
    private static List<String> titles(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.hcm_news_list);
        List<String> out = new ArrayList<>();
        // getChildCount counts only the row views currently attached. The list is therefore what
        // is laid out on screen, not the adapter's item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.hcm_tmp1)).getText().toString());
        }
        return out;
    }

    private static void search(MainActivity main, String keyword) {
        EditText box = (EditText) main.findViewById(R.id.hcm_news_keywords);
        // the user is typing in the box (Robolectric keeps the focused view apart from the window's)
        shadowOf(main).setCurrentFocus(box);
        box.setText(keyword);
        // The search key's editor action is sent as a keyboard would send it. idle then lets the
        // work it queued run before the caller starts waiting.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void picksACategorySearchesItAndOpensANews() throws Exception {
        final MainActivity main = newsTab();
        assertEquals("公告", ((TextView) main.findViewById(R.id.hcm_news_tv_cate)).getText().toString());
        click(main.findViewById(R.id.hcm_news_tv_cate));
        ViewGroup tags = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.hcm_tmp_flowlayout);
        // Child 1 is the popup's second tag, which the assertion below expects to switch the
        // category to 活动.
        click(tags.getChildAt(1));
        waitUntil(() -> titles(main).contains("春季美食节开幕"));
        assertEquals("活动", ((TextView) main.findViewById(R.id.hcm_news_tv_cate)).getText().toString());
        // Comparing List.toString checks both the two titles and their top-down order in a single
        // assertion.
        assertEquals("[新用户首单立减, 春季美食节开幕]", titles(main).toString());

        search(main, "首单");
        waitUntil(() -> titles(main).size() == 1);
        assertEquals("新用户首单立减", titles(main).get(0));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.hcm_news_list);
        click(list.getChildAt(0));
        // The cast fails unless the tapped row started the TuanActivity page screen.
        TuanActivity page = (TuanActivity) followStarted();
        assertEquals("新用户首单立减", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        // open requests the web view's last loaded URL with its cookies and extra headers. It
        // replays the page's bridge calls and returns the HTML.
        String html = open((android.webkit.WebView) page.findViewById(R.id.webview));
        assertTrue(html, html.contains("新用户首单最高立减5元。"));
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() throws Exception {
        final MainActivity main = newsTab();
        search(main, "火锅");
        waitUntil(() -> titles(main).isEmpty());
        // clearing the box lists the category again
        ((EditText) main.findViewById(R.id.hcm_news_keywords)).setText("");
        waitUntil(() -> titles(main).size() == 2);
    }
}
