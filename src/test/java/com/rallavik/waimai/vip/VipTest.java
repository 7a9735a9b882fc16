/*
 * Walks membership purchase and the mine tab's shared-shop entry through Robolectric, logging in a
 * seeded user per test and checking toasts, screen texts and which screen is started next.
 * openMine builds a real MainActivity and keeps its controller in main, so closeMain can tear it
 * down after each test. The static helpers text, find, typePassword and returnResult are shared
 * with the shop tests. Purchases go through the safe-password keypad. A finished screen's result
 * is handed back to its parent by hand through returnResult.
 */
package com.rallavik.waimai.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_BuyShopShare;
import com.rallavik.waimai.activity.Av_BuyVip;
import com.rallavik.waimai.activity.Av_MyShopShare;
import com.rallavik.waimai.activity.Av_RegistShopShare;
import com.rallavik.waimai.activity.Av_SetTakeOffPwd;
import com.rallavik.waimai.activity.Av_Temp_BuyVip;
import com.rallavik.waimai.activity.Av_Vip;
import com.rallavik.waimai.activity.Av_VipTips;
import com.rallavik.waimai.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Buying the membership, and the member gate of the mine tab's shared shops. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestSupport {
    /**
     * Set only by openMine. It stays null in tests that launch screens directly, which closeMain
     * allows for.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // Runs the main activity down to destroyed so it does not outlive the test.
        if (main != null) main.pause().stop().destroy();
    }

    /** The mine tab of a new main screen, once it shows the logged-in user. */
    MainActivity openMine(final String nickname) throws Exception {
        // Permissions are granted before the activity is built, so its startup finds them already
        // held. After the nickname appears, the started-activity queue is cleared so later checks
        // see only screens started by the test's own taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity m = main.get();
        click(m.findViewById(R.id.mine));
        waitUntil(() -> text(m, R.id.mine_login).equals(nickname));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return m;
    }

    /**
     * Looks the id up from the activity's decor view and returns its text. The view must be a
     * TextView, or the cast throws.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Same lookup for a given view, used on adapter rows and dialog roots. A missing id gives a
     * NullPointerException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types the password on the safe-password keypad that the screen shows. */
    static void typePassword(FragmentActivity a, String password) {
        // Finds the keypad by its fragment tag, so the keypad must already be showing. Each
        // character is typed by tapping the key whose text equals it; a character with no matching
        // key hands null to click.
        DialogFragment keypad = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        for (char c : password.toCharArray()) click(find(keypad.getDialog().getWindow().getDecorView(), String.valueOf(c)));
    }

    /**
     * Checks each node before its children and returns the first TextView, buttons included, whose
     * whole text equals the given one. Returns null when no view matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The child must already be finishing. Its own starting intent is passed so the parent can
        // match the result to its request, and idle then lets the parent handle it.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Waits for the screen that a server reply makes the app start. */
    static void waitForStart() throws Exception {
        // Only peeks at the queue without taking the entry, so followStarted can still consume it
        // afterwards.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void buyingVipWithTheBalanceMakesTheMineTabShowAMember() throws Exception {
        loginAs("13800000011", "pass11");
        MainActivity m = openMine("小李");
        click(m.findViewById(R.id.hcm_vip_info));
        Av_Vip vip = (Av_Vip) followStarted();
        click(vip.findViewById(R.id.hcm_iv_upgrade));
        final Av_BuyVip buy = (Av_BuyVip) followStarted();
        // Picks balance payment in place of the preselected method; the safe password 111111 then
        // completes the purchase.
        click(buy.findViewById(R.id.hcm_coin_4money));
        click(buy.findViewById(R.id.hcm_dorecharge));
        typePassword(buy, "111111");
        waitUntil(buy::isFinishing);
        assertEquals("购买创业会员成功！", ShadowToast.getTextOfLatestToast());
        returnResult(vip, buy);
        // Once the result is delivered, the member screen must say the user is now a member.
        assertEquals("您当前为创业会员", text(vip, R.id.hcm_vip));

        // The mine tab is checked after a pause and resume of the main screen, and must then show
        // the member label and a balance of 101.00.
        main.pause().resume();
        waitUntil(() -> text(m, R.id.mine_vip_tv).equals(m.getString(R.string.创业会员)));
        assertEquals("101.00", text(m, R.id.mine_purse_tv));
    }

    @Test
    public void buyingVipIsRefusedWhenTheBalanceIsShort() throws Exception {
        loginAs("13800000001", "123456");
        Av_BuyVip buy = launch(Av_BuyVip.class, new Intent(RuntimeEnvironment.getApplication(), Av_BuyVip.class).putExtra("ptitle", "无"));
        click(buy.findViewById(R.id.hcm_coin_4money));
        click(buy.findViewById(R.id.hcm_dorecharge));
        // User 1 has a safe password but too little balance, so the refusal arrives as a toast and
        // the screen stays open.
        typePassword(buy, "654321");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void buyingVipByAlipayStaysUnpaid() throws Exception {
        loginAs("13800000011", "pass11");
        Av_BuyVip buy = launch(Av_BuyVip.class, new Intent(RuntimeEnvironment.getApplication(), Av_BuyVip.class).putExtra("ptitle", "无"));
        // Alipay is preselected; its stand-in answers as when the user cancels
        click(buy.findViewById(R.id.hcm_dorecharge));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void theOldFlowBuysVipWithTheBalance() throws Exception {
        loginAs("13800000011", "pass11");
        final Av_Temp_BuyVip buy = launch(Av_Temp_BuyVip.class);
        // The old flow has its own controls: hcm_tmp8 and then the confirm button pay from the
        // balance, with no keypad typed.
        click(buy.findViewById(R.id.hcm_tmp8));
        click(buy.findViewById(R.id.found_sure_btn));
        waitUntil(buy::isFinishing);
        assertEquals("充值会员成功", ShadowToast.getTextOfLatestToast());
        // The main screen is opened only after the purchase, so its first load must already show
        // the member state.
        final MainActivity m = openMine("小李");
        // the member state comes with the mine tab's member/info reply
        waitUntil(() -> m.getString(R.string.创业会员).equals(text(m, R.id.mine_vip_tv)));
    }

    @Test
    public void theOldFlowIsRefusedWhenTheBalanceIsShort() throws Exception {
        loginAs("13800000001", "123456");
        Av_Temp_BuyVip buy = launch(Av_Temp_BuyVip.class);
        click(buy.findViewById(R.id.found_sure_btn));
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void aMemberWithSharedShopsIsShownThem() throws Exception {
        loginAs("13800000012", "pass12");
        MainActivity m = openMine("小周");
        click(m.findViewById(R.id.hcm_mine_gp_share_shop));
        // The grid screen starts only after a server reply, so the test waits for the start before
        // following it.
        waitForStart();
        assertTrue(followStarted() instanceof Av_MyShopShare);
    }

    @Test
    public void aNonMemberGetsTheTipsThatLeadToTheMemberScreen() throws Exception {
        loginAs("13800000001", "123456");
        MainActivity m = openMine("小明");
        click(m.findViewById(R.id.hcm_mine_gp_share_shop));
        // For a non-member, the tips screen is followed straight after the tap, with no wait.
        Activity tips = followStarted();
        assertTrue(tips instanceof Av_VipTips);
        click(tips.findViewById(R.id.hcm_plain_action));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Av_Vip.class.getName(), next.getComponent().getClassName());
        // isVip travels as the string "0", not as a number.
        assertEquals("0", next.getStringExtra("isVip"));
    }

    @Test
    public void aMemberWithoutSharedShopsMustSetASafePasswordToBuyOne() throws Exception {
        loginAs("13800000002", "abc123");
        MainActivity m = openMine("小红");
        click(m.findViewById(R.id.hcm_mine_gp_share_shop));
        waitForStart();
        Activity regist = followStarted();
        // For this member with no shops, the chain goes registration, purchase and then the
        // set-password screen.
        assertTrue(regist instanceof Av_RegistShopShare);
        click(regist.findViewById(R.id.hcm_plain_action));
        Activity buy = followStarted();
        assertTrue(buy instanceof Av_BuyShopShare);
        click(buy.findViewById(R.id.hcm_plain_action));
        assertTrue(followStarted() instanceof Av_SetTakeOffPwd);
    }
}
