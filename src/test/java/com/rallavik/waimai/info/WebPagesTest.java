/*
 * Exercises the app's web screens TuanActivity, TuanOfFirstActivty, TuanOfSecondActivty and
 * WebActivity, each built around a WebView. Robolectric's WebView loads nothing, so open and tap
 * fetch each page and replay its bridge calls and links, and what a screen shows or starts follows
 * from those replays. Other tests call the WebViewClient's shouldOverrideUrlLoading directly to
 * check how outside links and the fixed return addresses are routed. One test reaches the
 * WebView's key listener by reflection to check the back key. Tests that touch favourites, payment
 * or the shop call loginAs first.
 */
package com.rallavik.waimai.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.CollectionActivity;
import com.rallavik.waimai.activity.OrderPayActivity;
import com.rallavik.waimai.activity.ShareActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.activity.TuanOfFirstActivty;
import com.rallavik.waimai.activity.TuanOfSecondActivty;
import com.rallavik.waimai.activity.WebActivity;
import com.rallavik.waimai.model.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The in-app web pages: group buys with the JavaScript bridge, their favourites, help pages and the pages' result codes. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends InfoTestSupport {

    /**
     * Every screen here but WebActivity keeps its web view under R.id.webview; WebActivity uses
     * hcm_web.
     */
    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.webview);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.title_name)).getText().toString();
    }

    /**
     * The shadow records the resource a drawable was created from. This lets the favourite icon's
     * state be compared with the two mipmap ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A group buy's page, as the group-buy list hands it on. */
    private TuanOfFirstActivty item(String path) {
        // The url extra is a server path, such as /api/pintuan/item-1.html in the tests below, not
        // a full address.
        return launch(TuanOfFirstActivty.class,
                new Intent(RuntimeEnvironment.getApplication(), TuanOfFirstActivty.class).putExtra("url", path));
    }

    @Test
    public void aShopsGroupBuyIsFavouritedAndListedInTheFavourites() throws Exception {
        loginAs("13800000001", "123456");
        final ShopActivity shop = launch(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("shop_id", "1").putExtra("outOfRange", "0"));
        // The hidden progress wheel marks the shop as loaded. Only then is its group-buy entry
        // clicked.
        waitUntil(() -> shop.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        click(shop.findViewById(R.id.tuan_layout));
        TuanActivity list = (TuanActivity) followStarted();
        String html = open(web(list));
        // the shop's place opens in the plain web page screen
        tap(web(list), html, "商家位置");
        WebActivity map = (WebActivity) followStarted();
        assertTrue(open((WebView) map.findViewById(R.id.hcm_web)).contains("好味快餐：合肥市蜀山区潜山路102号"));

        // The list page's HTML, fetched once, is reused for a second tap, because tap only
        // searches the given text for the link.
        tap(web(list), html, "黄焖鸡米饭双人团");
        TuanOfFirstActivty item = (TuanOfFirstActivty) followStarted();
        open(web(item));
        assertEquals("黄焖鸡米饭双人团", title(item));
        final ImageView collect = (ImageView) item.findViewById(R.id.title_collect);
        assertEquals(View.VISIBLE, collect.getVisibility());
        // The item starts without a favourite, shown by icon_love.
        assertEquals(R.mipmap.icon_love, icon(collect));
        click(collect);
        // The icon is swapped only after the favourite request is answered, so the test waits
        // rather than asserting at once.
        waitUntil(() -> icon(collect) == R.mipmap.icon_love_already);
        click(item.findViewById(R.id.title_share));
        assertTrue(followStarted() instanceof ShareActivity);

        click(launch(CollectionActivity.class).findViewById(R.id.collect_group_ll));
        TuanActivity favourites = (TuanActivity) followStarted();
        // The favourites list is a TuanActivity page as well; its link to the item opens the same
        // item screen as before.
        tap(web(favourites), open(web(favourites)), "黄焖鸡米饭双人团");
        TuanOfFirstActivty again = (TuanOfFirstActivty) followStarted();
        open(web(again));
        final ImageView collected = (ImageView) again.findViewById(R.id.title_collect);
        assertEquals(R.mipmap.icon_love_already, icon(collected));
        click(collected);
        waitUntil(() -> icon(collected) == R.mipmap.icon_love);
        // open sends a new request, so the favourites page now reflects the server after the
        // removal.
        assertTrue(!open(web(favourites)).contains("黄焖鸡米饭双人团"));
    }

    @Test
    public void joiningAGroupBuyOpensItsPaymentAndTheContactLinkOffersACall() throws Exception {
        loginAs("13800000001", "123456");
        TuanOfFirstActivty item = item("/api/pintuan/item-1.html");
        String html = open(web(item));
        tap(web(item), html, "联系商家");
        // The contact link opens a sheet. Its first entry leads to a confirm dialog with the
        // shop's number, and the positive button starts the dial intent.
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.hcm_sheet_list);
        shadowOf(sheet).performItemClick(0);
        assertEquals("13900000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // getNextStartedActivity takes the next started intent off the queue, so it must be the
        // dial intent started by the positive button.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000001", dial.getDataString());

        tap(web(item), html, "参团");
        TuanOfSecondActivty join = (TuanOfSecondActivty) followStarted();
        open(web(join));
        assertEquals("确认订单", title(join));
        // Replaying the join page's bridge calls in open starts the payment screen. followStarted
        // returns that screen.
        OrderPayActivity pay = (OrderPayActivity) followStarted();
        assertEquals("pintuan_order", pay.getIntent().getStringExtra("from"));
        // The total is the currency prefix from R.string.钱 followed by the amount with no
        // decimals.
        assertEquals(pay.getString(R.string.钱) + "30", ((TextView) pay.findViewById(R.id.total_money)).getText().toString());
        String orderId = pay.getIntent().getStringExtra("order_id");
        assertEquals(orderId, ((TextView) pay.findViewById(R.id.order_id)).getText().toString());
    }

    @Test
    public void theJoinPageOpensAnOutsideLinkOutsideTheApp() throws Exception {
        TuanOfSecondActivty join = launch(TuanOfSecondActivty.class, new Intent(RuntimeEnvironment.getApplication(),
                TuanOfSecondActivty.class).putExtra("url", "/api/pintuan/join-1.html"));
        // The loaded URL is recorded so the next assertion can show the outside link was not
        // loaded in the web view. It was handed to an ACTION_VIEW intent instead.
        String own = shadowOf(web(join)).getLastLoadedUrl();
        shadowOf(web(join)).getWebViewClient().shouldOverrideUrlLoading(web(join), "https://example.com/offer.html");
        assertEquals(own, shadowOf(web(join)).getLastLoadedUrl());
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/offer.html", outside.getDataString());
    }

    @Test
    public void theBackKeyGoesBackOnePagePerPress() throws Exception {
        Activity[] pages = {item("/api/pintuan/item-1.html"),
                launch(TuanOfSecondActivty.class, new Intent(RuntimeEnvironment.getApplication(), TuanOfSecondActivty.class)
                        .putExtra("url", "/api/pintuan/join-1.html")),
                launch(TuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TuanActivity.class)
                        .putExtra("url", Api.API_URL + "/service/index/"))};
        for (Activity page : pages) {
            WebView view = web(page);
            // A back history is faked on each screen, so its listener has a page to go back to.
            shadowOf(view).setCanGoBack(true);
            // the key listener, which the View hands each press's down and up (Robolectric's WebView does not)
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Field listener = info.getType().getDeclaredField("mOnKeyListener");
            listener.setAccessible(true);
            View.OnKeyListener keys = (View.OnKeyListener) listener.get(info.get(view));
            keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Both the down and the up event of a press were sent, yet exactly one goBack call is
            // expected. The listener must therefore act on only one of the two events.
            assertEquals(page.getClass().getSimpleName(), 1, shadowOf(view).getGoBackInvocations());
        }
    }

    @Test
    public void aFavouriteNeedsALogin() throws Exception {
        TuanOfFirstActivty item = item("/api/pintuan/item-1.html");
        open(web(item));
        final ImageView collect = (ImageView) item.findViewById(R.id.title_collect);
        click(collect);
        // Without a login the favourite request is refused with the login-timeout toast. The icon
        // keeps its un-favourited state.
        waitUntil(() -> toast().equals("登录已超时，请重新登录"));
        assertEquals(R.mipmap.icon_love, icon(collect));
    }

    @Test
    public void thePagesSentinelAddressesCloseThemWithTheirResultCodes() throws Exception {
        // the log-in page hands the token back; the bind page only says it is done
        TuanActivity login = launch(TuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TuanActivity.class)
                .putExtra("url", Api.URL + "/ylh?from=app"));
        // The log-in page's fixed return address carries the token as a query parameter. The
        // screen finishes with result code 7777 and hands the token back as an extra.
        shadowOf(web(login)).getWebViewClient().shouldOverrideUrlLoading(web(login),
                Api.URL + "/app_listen_on_cdc8773b0f1541ecfdbb5465a66f184d?token=t123");
        assertTrue(login.isFinishing());
        assertEquals(7777, shadowOf(login).getResultCode());
        assertEquals("t123", shadowOf(login).getResultIntent().getStringExtra("token"));
        TuanActivity bind = launch(TuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TuanActivity.class)
                .putExtra("url", Api.URL + "/ylh?from=app&bind_only=1").putExtra("what", "bind"));
        // With what set to bind, the same address still gives code 7777 but no token extra.
        shadowOf(web(bind)).getWebViewClient().shouldOverrideUrlLoading(web(bind),
                Api.URL + "/app_listen_on_cdc8773b0f1541ecfdbb5465a66f184d?token=t123");
        assertEquals(7777, shadowOf(bind).getResultCode());
        assertEquals(null, shadowOf(bind).getResultIntent().getStringExtra("token"));
        // the web pay's return address
        TuanActivity h5 = launch(TuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TuanActivity.class)
                .putExtra("url", Api.URL + "/pay").putExtra("what", "WXPAY4H5"));
        // With what set to WXPAY4H5, the pay return address gives code 7778 and the
        // payment-confirming toast.
        shadowOf(web(h5)).getWebViewClient().shouldOverrideUrlLoading(web(h5),
                Api.URL + "/redirect_e6c4a02302fd9f4b43fa838f52fd7da7");
        assertEquals(7778, shadowOf(h5).getResultCode());
        assertEquals("支付确认中", toast());
    }

    @Test
    public void theServiceCentresNumberIsOfferedForACall() throws Exception {
        TuanActivity service = launch(TuanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TuanActivity.class)
                .putExtra("title", "服务中心").putExtra("url", Api.API_URL + "/service/index/"));
        // The service page's call link puts the service number into the confirm dialog's message.
        tap(web(service), open(web(service)), "拨打客服电话");
        assertEquals("4000000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
