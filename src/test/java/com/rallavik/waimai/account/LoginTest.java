/*
 * Robolectric tests of login and logout against the test server: password and SMS-code login, the
 * picture captcha demanded for a repeated SMS, and switching servers. They drive the real screens
 * through helpers that type into fields, click, wait for replies and follow started activities,
 * then check the saved account, the API's token and uid, toasts and the Mine tab. Each test begins
 * logged out with a reset server, and the stored server choice is cleared after each test.
 */
package com.rallavik.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.dialog.ServerSelectDialog;
import com.rallavik.waimai.dialog.VerifyCodeDialog;
import com.rallavik.waimai.fragment.AccountFragment;
import com.rallavik.waimai.fragment.MobileFragment;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.util.store.SP;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestSupport {

    /**
     * Clears both stored server choices and rebuilds the URLs, so a server picked in one test does
     * not carry over to the next.
     */
    @After
    public void defaultServer() {
        SP.getAppNet().put("server", "");
        SP.getAppNet().put("server_new", "");
        Api.initUrl();
    }

    /**
     * Goes from the Mine tab's login entry to the login screen and back, checking that the token
     * is saved and the user's name and order count appear.
     */
    @Test
    public void passwordLoginFromTheMineTabSavesTheAccountAndShowsTheUser() throws Exception {
        MainActivity home = openMain();
        click(home.findViewById(R.id.mine));
        click(home.findViewById(R.id.mine_login));
        LoginActivity login = (LoginActivity) followStarted();
        View page = page(login, AccountFragment.class);
        type(page, R.id.login_mobile, "13800000001");
        type(page, R.id.login_verify_code, "123456");
        click(page.findViewById(R.id.login_sign_in));
        waitUntil(login::isFinishing);

        assertEquals("1", Api.getUID());
        assertEquals(Api.getTOKEN(), AccountInfo.getInstance().loadAccount().token);
        // OkGo must send the JWT as its AUTHORIZATION header on every later request.
        assertEquals(Api.getJwt(), OkGo.getInstance().getCommonHeaders().headersMap.get("AUTHORIZATION"));
        // Pausing and resuming the main screen makes the Mine tab reload, as when the user returns
        // from the login screen.
        main.pause().resume();
        waitUntil(() -> "小明".equals(text(home.getWindow().getDecorView(), R.id.mine_login)));
        // the seed user's two orders that wait for a review
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.hcm_mine_wait_eva_count));
    }

    /**
     * The seed password is "123456", so "12345" must be refused with a toast, leaving the screen
     * open and no token stored.
     */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        View page = page(login, AccountFragment.class);
        type(page, R.id.login_mobile, "13800000001");
        type(page, R.id.login_verify_code, "12345");
        click(page.findViewById(R.id.login_sign_in));
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", Api.getTOKEN());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.login_mobile));
        View page = page(login, MobileFragment.class);
        type(page, R.id.login_mobile, "13800000002");
        // smsCode taps send and reads the code the server recorded for that number, as the user
        // would read it off the phone.
        type(page, R.id.login_verify_code, smsCode(page.findViewById(R.id.login_verify), "13800000002"));
        click(page.findViewById(R.id.login_sign_in));
        waitUntil(login::isFinishing);
        assertEquals("2", Api.getUID());
        assertEquals("13800000002", AccountInfo.getInstance().loadAccount().mobile);
    }

    /**
     * A second SMS to the same number first asks for a picture captcha; a wrong code shows a tip,
     * and the correct one closes the dialog and sends the SMS.
     */
    @Test
    public void aSecondSmsNeedsTheImageCode() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        View page = page(login, MobileFragment.class);
        type(page, R.id.login_mobile, "13800000001");
        smsCode(page.findViewById(R.id.login_verify), "13800000001");
        click(page.findViewById(R.id.login_verify));
        VerifyCodeDialog captcha = dialog(VerifyCodeDialog.class);
        waitUntil(() -> StandInServer.lastCaptcha() != null);
        type(captcha.getWindow().getDecorView(), R.id.verify_code_et, "abcd");
        click(captcha.findViewById(R.id.sure_tv));
        waitUntil(() -> captcha.findViewById(R.id.tip_tv).getVisibility() == View.VISIBLE);
        assertEquals("输入有误，请重新输入", text(captcha.getWindow().getDecorView(), R.id.tip_tv));

        // Reads whatever captcha the server holds after the refused try, so the test types the
        // current code.
        waitUntil(() -> StandInServer.lastCaptcha() != null);
        type(captcha.getWindow().getDecorView(), R.id.verify_code_et, StandInServer.lastCaptcha());
        click(captcha.findViewById(R.id.sure_tv));
        waitUntil(() -> !captcha.isShowing());
        assertEquals("验证码发送成功", toast());
    }

    @Test
    public void logOutClearsTheAccountAndTheMineTab() throws Exception {
        loginAs("13800000001", "123456");
        MainActivity home = openMain();
        click(home.findViewById(R.id.mine));
        waitUntil(() -> "小明".equals(text(home.getWindow().getDecorView(), R.id.mine_login)));
        click(home.findViewById(R.id.mine_set));
        Activity set = followStarted();
        // the Mine tab's account refreshes are answered before the user logs out
        waitUntil(() -> OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        click(set.findViewById(R.id.set_exit_login));
        assertTrue(set.isFinishing());
        assertEquals("", Api.getTOKEN());
        assertEquals(null, AccountInfo.getInstance().loadAccount().token);
        main.pause().resume();
        // After logout the Mine tab shows the login prompt instead of the user's name.
        assertEquals(home.getString(R.string.请登录), text(home.getWindow().getDecorView(), R.id.mine_login));
    }

    @Test
    public void serverSwitchRebuildsTheUrls() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        View page = page(login, AccountFragment.class);
        click(page.findViewById(R.id.vServer));
        ServerSelectDialog select = dialog(ServerSelectDialog.class);
        // a first run offers the test servers
        assertEquals("test", text(select.getWindow().getDecorView(), R.id.hcm_server_url));
        assertEquals("t0", text(select.getWindow().getDecorView(), R.id.hcm_server_url_new));
        ListView offered = (ListView) select.findViewById(R.id.hcm_server_list);
        shadowOf(offered).performItemClick(1);
        type(select.getWindow().getDecorView(), R.id.hcm_server_url_new, "正式服");
        click(select.findViewById(R.id.hcm_server_ok));

        String host = System.getProperty(Api.HOST_PROPERTY);
        assertEquals(host.replace("://", "://pre.") + "/api", Api.BASE_URL);
        assertEquals(host + "/rest", Api.BASE_URL_NEW);
        assertTrue(text(page, R.id.vServer).contains(Api.BASE_URL));
    }
}
