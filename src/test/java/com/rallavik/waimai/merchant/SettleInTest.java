/*
 * Covers the merchant settle-in entry on Mine and the older settle-in form. The guide opens a web
 * registration page for the user's mobile; when that page loads the app's return link it finishes,
 * and the guide finishes only after the page's result is handed back. What the Mine entry does
 * depends on the settle-in state the server reports for each user: a rejection dialog with its
 * reason and a way to apply again, or a toast while the application is under review. The form
 * tests type into the introduction through the private helper and check the remaining-count text
 * against a limit of 200.
 */
package com.rallavik.waimai.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvRegistShopGuide;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.MerchantsSettledActivity;
import com.rallavik.waimai.activity.TuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settling in as a merchant: the guide of Mine, by the server's state of the user's settle-in, and the older form. */
@RunWith(RobolectricTestRunner.class)
public class SettleInTest extends MerchantTestSupport {

    @Test
    public void theGuideOpensTheTakeawayRegistrationAndClosesWhenItIsDone() throws Exception {
        MainActivity m = openMine("13800000001", "123456");
        AvRegistShopGuide guide = (AvRegistShopGuide) open(m.findViewById(R.id.hcm_mine_gp_merchants));
        assertEquals("商家入驻", text(guide, R.id.title_name));
        TuanActivity page = (TuanActivity) open(guide.findViewById(R.id.hcm_tmp5));
        assertEquals("外卖商家入驻", text(page, R.id.title_name));
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The registration URL ends with register, the logged-in mobile and 1, which ties the page
        // to user 13800000001.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/ucenter/shop/register-13800000001-1.html"));
        // the page ends by going to the app's return link
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x/app_listen_on_cdc8773b0f1541ecfdbb5465a66f184d");
        // The page has finished but the guide has not; only handing the page's result back
        // finishes the guide.
        assertTrue(page.isFinishing());
        returnResult(guide, page);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aRejectedUserMayApplyAgainAndOneInReviewIsToldSo() throws Exception {
        MainActivity m = openMine("13800000011", "pass11");
        click(m.findViewById(R.id.hcm_mine_gp_merchants));
        // User 11's application was rejected, so the dialog shows the rejection reason along with
        // the reapply button.
        waitUntil(() -> dialog() != null && find(dialog(), "营业执照照片不清晰，请重新申请") != null);
        assertTrue(open(find(dialog(), "重新申请")) instanceof AvRegistShopGuide);
        closeMain();

        m = openMine("13800000012", "pass12");
        click(m.findViewById(R.id.hcm_mine_gp_merchants));
        // User 12's application is under review, so no dialog opens and a toast says so.
        waitUntil(() -> toast().equals("您的入驻申请正在审核中"));
    }

    @Test
    public void theOlderFormCountsTheIntroductionAndPicksAType() {
        MerchantsSettledActivity form = launch(MerchantsSettledActivity.class);
        // Before any typing, the counter shows the full 200.
        assertEquals("还可以输入200字", text(form, R.id.merchant_count_tv));
        type(form, "火锅店open");
        assertEquals("还可以输入195字", text(form, R.id.merchant_count_tv));
        click(form.findViewById(R.id.merchant_type_et));
        click(find(form.getWindow().getDecorView(), "确定"));
        // Confirming the type picker without changing it toasts its default parent and child
        // options.
        assertEquals("父级选项3子选项3", toast());
    }

    @Test
    public void theIntroductionStopsAtTwoHundredWords() {
        MerchantsSettledActivity form = launch(MerchantsSettledActivity.class);
        // 190 characters followed by 13 more overflow the limit: the field keeps 200, so all ten
        // Chinese numerals fit and the three Latin letters are dropped, and the counter reads 0.
        type(form, new String(new char[190]).replace('\0', '好'));
        type(form, "一二三四五六七八九十abc");
        assertEquals(200, text(form, R.id.merchant_content_et).length());
        assertTrue(text(form, R.id.merchant_content_et).endsWith("一二三四五六七八九十"));
        assertEquals("还可以输入0字", text(form, R.id.merchant_count_tv));
    }

    /** Types the text at the cursor, at the end of the introduction. */
    private static void type(MerchantsSettledActivity form, String text) {
        EditText content = (EditText) form.findViewById(R.id.merchant_content_et);
        // The cursor is moved to the end first so the insert appends after any text already typed.
        content.setSelection(content.length());
        content.getText().insert(content.getSelectionStart(), text);
        // idle() runs after the insert so the counter, which follows the text, is updated before
        // the assertions read it.
        idle();
    }
}
