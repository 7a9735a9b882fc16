/*
 * Tests binding and unbinding a user's YLH id. With no id bound, the Mine entry opens a web bind
 * page for the user's mobile; once an id is bound it opens a screen that shows the id and mobile,
 * from which the id can be changed through that page or unbound after a confirm dialog. The bind
 * helper fills both fields and taps bind. The form refuses a blank id and a short mobile itself,
 * and the server refuses an id that another account holds. ylhId reads the stored account, so the
 * tests wait on it after going back to Mine.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_Temp_Binding4YLH;
import com.rallavik.waimai.activity.Av_Temp_YLHBingding;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding the YLH id: by the web page or typed in, shown on Mine, unbound. */
@RunWith(RobolectricTestRunner.class)
public class YlhBindTest extends MerchantTestSupport {

    private static void bind(Activity a, String id, String mobile) {
        ((EditText) a.findViewById(R.id.hcm_bylh_id)).setText(id);
        ((EditText) a.findViewById(R.id.hcm_bylh_phone)).setText(mobile);
        click(a.findViewById(R.id.hcm_bylh_2bind));
    }

    private static String ylhId() {
        // Reads the id from the loaded account rather than from any screen, so it shows what
        // binding and unbinding stored.
        return AccountInfo.getInstance().loadAccount().ylh_id;
    }

    @Test
    public void aTypedInIdIsShownOnMineAndCanBeUnbound() throws Exception {
        MainActivity m = openMine("13800000001", "123456");
        // without an id, Mine opens the bind page for the user's mobile
        Activity page = open(m.findViewById(R.id.hcm_mine_gp_bingde_yunlianhui));
        assertTrue(page instanceof TuanActivity);
        // The web page gets its address as the url extra, ending with bind_only=1 and the user's
        // mobile.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/ylh?from=app&bind_only=1&uu_mobile=13800000001"));

        Av_Temp_Binding4YLH form = launch(Av_Temp_Binding4YLH.class);
        bind(form, "YLH20240001", "13900001111");
        waitUntil(form::isFinishing);
        assertEquals("绑定成功", toast());
        // On success the form finishes with result code 7777 and returns the bound id as the id
        // extra.
        assertEquals(7777, shadowOf(form).getResultCode());
        assertEquals("YLH20240001", shadowOf(form).getResultIntent().getStringExtra("id"));

        backToMain();
        // Back on Mine, the stored id is awaited before the entry is tapped again, and the entry
        // now opens the bound screen instead of the web page.
        waitUntil(() -> "YLH20240001".equals(ylhId()));
        Av_Temp_YLHBingding bound = (Av_Temp_YLHBingding) open(m.findViewById(R.id.hcm_mine_gp_bingde_yunlianhui));
        assertEquals("YLH20240001", text(bound, R.id.hcm_ylhid));
        assertEquals("13900001111", text(bound, R.id.hcm_ylhmobile));
        // changing it goes through the bind page, which ends on the app's return link
        TuanActivity change = (TuanActivity) open(bound.findViewById(R.id.hcm_ylhchange));
        WebView web = (WebView) change.findViewById(R.id.webview);
        // The change page loads the same bind address for the user's mobile.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("bind_only=1&uu_mobile=13800000001"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/app_listen_on_cdc8773b0f1541ecfdbb5465a66f184d");
        // Handing the page's result back is what finishes the bound screen.
        returnResult(bound, change);
        assertTrue(bound.isFinishing());

        bound = (Av_Temp_YLHBingding) open(m.findViewById(R.id.hcm_mine_gp_bingde_yunlianhui));
        click(bound.findViewById(R.id.hcm_tmp5));
        // Unbinding takes effect only after the confirm dialog; the stored id is then empty, not
        // null, since isEmpty is called on it.
        click(find(dialog(), "确认"));
        waitUntil(bound::isFinishing);
        assertEquals("解绑成功！", toast());

        backToMain();
        waitUntil(() -> ylhId().isEmpty());
        assertTrue(open(m.findViewById(R.id.hcm_mine_gp_bingde_yunlianhui)) instanceof TuanActivity);
    }

    @Test
    public void theIdAndAMobileAreNeededAndAnIdIsBoundOnce() throws Exception {
        loginAs("13800000001", "123456");
        Av_Temp_Binding4YLH form = launch(Av_Temp_Binding4YLH.class);
        // A single space is refused as an empty id.
        bind(form, " ", "13900001111");
        assertEquals("id为空，请填写", toast());
        // Ten digits fail the mobile check; the eleven-digit number is accepted next.
        bind(form, "YLH20240001", "1390000111");
        assertEquals("手机号不正确，请填写", toast());
        bind(form, "YLH20240001", "13900001111");
        waitUntil(form::isFinishing);

        // a second user can't take the same id
        loginAs("13800000002", "abc123");
        Av_Temp_Binding4YLH other = launch(Av_Temp_Binding4YLH.class);
        bind(other, "YLH20240001", "13900002222");
        // The server refuses the id already bound to user 1, and the second user's form stays
        // open.
        waitUntil(() -> toast().equals("该云联惠ID已被其他账号绑定"));
        assertTrue(!other.isFinishing());
    }
}
