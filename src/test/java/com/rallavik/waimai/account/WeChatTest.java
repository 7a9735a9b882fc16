/*
 * Robolectric tests for WeChat sign-in. A login attempt ends in a WXEntryActivity that finishes
 * without a token. openBind sets up the state in which a WeChat user has no account yet and opens
 * WxBindActivity with that user's extras. Binding it to a mobile with a valid SMS code logs in as
 * that mobile's account, and the profile can then unbind it. A wrong code leaves the user logged
 * out.
 */
package com.rallavik.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.PersonalActivity;
import com.rallavik.waimai.activity.WxBindActivity;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.fragment.AccountFragment;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends AccountTestSupport {

    @Test
    public void weChatLoginEndsWhenWeChatAnswersCancelled() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(page(login, AccountFragment.class).findViewById(R.id.login_wechat));
        Activity entry = followStarted();
        assertTrue(entry instanceof WXEntryActivity);
        // The entry activity is already finishing and no token was stored.
        assertTrue(entry.isFinishing());
        assertEquals("", Api.getTOKEN());
    }

    /** the bind screen as WXEntryActivity opens it for a WeChat user no account has yet */
    private WxBindActivity openBind() {
        Data account = new Data();
        account.wxtype = "wxbind";
        account.wx_openid = "wx-open-7";
        // The stored account carries the same openid as the intent's openid extra.
        AccountInfo.getInstance().saveAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxBindActivity.class)
                .putExtra("openid", "wx-open-7").putExtra("unionid", "wx-union-7")
                .putExtra("nickname", "微信用户").putExtra("headimgurl", "");
        WxBindActivity bind = launch(WxBindActivity.class, intent);
        type(bind.getWindow().getDecorView(), R.id.login_mobile, "13800000001");
        return bind;
    }

    @Test
    public void bindToAMobileLogsInThenUnbindOnTheProfile() throws Exception {
        WxBindActivity bind = openBind();
        View form = bind.getWindow().getDecorView();
        type(form, R.id.login_verify_code, smsCode(form.findViewById(R.id.login_verify), "13800000001"));
        click(form.findViewById(R.id.login_sign_in));
        waitUntil(bind::isFinishing);
        // The bound account is uid "1", the uid the mobile 13800000001 has in the other tests, so
        // binding attaches to that account rather than creating a new one.
        assertEquals("1", Api.getUID());
        assertFalse(Api.getTOKEN().isEmpty());

        PersonalActivity personal = launch(PersonalActivity.class);
        View profile = personal.getWindow().getDecorView();
        // The profile shows the bound label first; confirming the dialog's positive button must
        // switch it to the unbound label, which is polled for.
        assertEquals(personal.getString(R.string.已绑定), text(profile, R.id.personal_bind_tv));
        click(profile.findViewById(R.id.personal_bind_rl));
        click(dialog(ConfirmDialog.class).findViewById(R.id.positive));
        waitUntil(() -> personal.getString(R.string.未绑定).equals(text(profile, R.id.personal_bind_tv)));
    }

    @Test
    public void bindWithAWrongSmsCodeIsRefused() throws Exception {
        WxBindActivity bind = openBind();
        type(bind.getWindow().getDecorView(), R.id.login_verify_code, "0");
        click(bind.findViewById(R.id.login_sign_in));
        waitUntil(() -> "短信验证码错误".equals(toast()));
        assertFalse(bind.isFinishing());
        // A refused bind leaves no token.
        assertEquals("", Api.getTOKEN());
    }
}
