/*
 * Robolectric tests for sign-up from the login page. A successful registration with a referrer
 * saves the account and token before the follow-up dialog appears. Declining the dialog leads to
 * the YLH screen, and the mine tab then loads the YLH id and the referrer's name. The other test
 * covers mismatched passwords.
 */
package com.rallavik.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_Temp_ShowYLH;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.RegisterActivity;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestSupport {

    /**
     * Opens registration through the login title's tip and ticks the checkbox before typing the
     * mobile; every test fills the rest itself.
     */
    private RegisterActivity openRegister(String mobile) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.title_text_tip));
        RegisterActivity register = (RegisterActivity) followStarted();
        click(register.findViewById(R.id.register_checkbox));
        type(register.getWindow().getDecorView(), R.id.register_mobile, mobile);
        return register;
    }

    @Test
    public void registerWithReferrerThenAskForTheQuickYlhRegistration() throws Exception {
        RegisterActivity register = openRegister("13900000009");
        View form = register.getWindow().getDecorView();
        type(form, R.id.register_verify_code, smsCode(form.findViewById(R.id.login_verify), "13900000009"));
        type(form, R.id.register_passwd, "pass99");
        type(form, R.id.register_next_passwd, "pass99");
        type(form, R.id.register_invitation_code, "13800000001");
        click(form.findViewById(R.id.register_apply));
        // By the time this dialog shows, the new account and its token are already stored.
        ConfirmDialog member = dialog(ConfirmDialog.class);
        assertEquals("13900000009", AccountInfo.getInstance().loadAccount().mobile);
        assertEquals(AccountInfo.getInstance().loadAccount().token, Api.getTOKEN());

        // The negative button must close registration and open the YLH screen.
        click(member.findViewById(R.id.negative));
        assertTrue(register.isFinishing());
        Av_Temp_ShowYLH ylh = (Av_Temp_ShowYLH) followStarted();
        // The button is found by its text, not by an id.
        click(byText(ylh.getWindow().getDecorView(), "立即注册"));
        waitUntil(ylh::isFinishing);

        // the new account, its referrer and its YLH id, as the mine tab loads them
        click(openMain().findViewById(R.id.mine));
        // Polls because the mine tab loads the account asynchronously. The YLH mobile equals the
        // new account's mobile, and pname is the name of the referrer 13800000001.
        waitUntil(() -> "13900000009".equals(AccountInfo.getInstance().loadAccount().ylh_mobile));
        assertTrue(AccountInfo.getInstance().loadAccount().ylh_id.startsWith("YLH"));
        assertEquals("小明", AccountInfo.getInstance().loadAccount().pname);
    }

    @Test
    public void passwordsThatDifferAreRefused() throws Exception {
        RegisterActivity register = openRegister("13900000009");
        View form = register.getWindow().getDecorView();
        type(form, R.id.register_verify_code, "123456");
        type(form, R.id.register_passwd, "pass99");
        type(form, R.id.register_next_passwd, "pass98");
        click(form.findViewById(R.id.register_apply));
        // The mismatch is caught before any account is saved, and the toast shows at once.
        assertEquals(register.getString(R.string.输入密码不一致), toast());
        assertFalse(AccountInfo.getInstance().isExist());
    }
}
