/*
 * Robolectric tests that drive the password screens through the real UI: resetting a forgotten
 * password from the login page, changing it with the old password, and changing it with an SMS
 * code. Each test clicks its way to the screen, following each newly started activity with
 * followStarted, and types into fields by id. It then checks the toast, whether the screen
 * finishes and whether the token in Api or the stored AccountInfo was cleared. Tests that succeed
 * end with loginAs using the new password, which shows the server really accepted it.
 */
package com.rallavik.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.ForgetActivity;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.PassWordActivity;
import com.rallavik.waimai.activity.PersonalActivity;
import com.rallavik.waimai.activity.SMSActivity;
import com.rallavik.waimai.fragment.AccountFragment;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestSupport {

    /**
     * Reaches ForgetActivity through the login page's forgot link and fills the mobile and two
     * matching new passwords, leaving the code field for each test to fill.
     */
    private ForgetActivity openForget() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(page(login, AccountFragment.class).findViewById(R.id.login_forget_password));
        // The cast fails the test at once if the link starts any other activity.
        ForgetActivity forget = (ForgetActivity) followStarted();
        type(forget.getWindow().getDecorView(), R.id.forget_mobile, "13800000001");
        type(forget.getWindow().getDecorView(), R.id.forget_new_passwd, "reset1");
        type(forget.getWindow().getDecorView(), R.id.forget_next_passwd, "reset1");
        return forget;
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        ForgetActivity forget = openForget();
        View form = forget.getWindow().getDecorView();
        // The code typed is whatever smsCode returns for the verify button and the same mobile
        // typed in openForget.
        type(form, R.id.forget_verify_code, smsCode(form.findViewById(R.id.forget_verify), "13800000001"));
        click(form.findViewById(R.id.register_apply));
        // Finishing is the success signal, so the toast is read only after the screen has closed.
        waitUntil(forget::isFinishing);
        assertEquals(forget.getString(R.string.找回密码成功), toast());
        loginAs("13800000001", "reset1");
    }

    @Test
    public void resetWithAWrongSmsCodeIsRefused() throws Exception {
        ForgetActivity forget = openForget();
        type(forget.getWindow().getDecorView(), R.id.forget_verify_code, "0");
        click(forget.findViewById(R.id.register_apply));
        // The refusal is detected by polling for the error toast, after which the screen must
        // still be open.
        waitUntil(() -> "短信验证码错误".equals(toast()));
        assertFalse(forget.isFinishing());
    }

    /**
     * Logs in with the starting password, then goes profile row, an intermediate choice screen
     * kept as a plain Activity, and finally PassWordActivity.
     */
    private PassWordActivity openChangeWithOldPassword() throws Exception {
        loginAs("13800000001", "123456");
        PersonalActivity personal = launch(PersonalActivity.class);
        click(personal.findViewById(R.id.personal_passwd_rl));
        Activity choice = followStarted();
        click(choice.findViewById(R.id.change_password_ll));
        return (PassWordActivity) followStarted();
    }

    @Test
    public void changeWithTheOldPasswordLogsOut() throws Exception {
        PassWordActivity change = openChangeWithOldPassword();
        type(change.getWindow().getDecorView(), R.id.change_old_passwd_et, "123456");
        type(change.getWindow().getDecorView(), R.id.change_new_passwd_et, "changed1");
        click(change.findViewById(R.id.change_sure_tv));
        waitUntil(change::isFinishing);
        // An empty token and a started LoginActivity show that a successful change ends the
        // session.
        assertEquals("", Api.getTOKEN());
        assertTrue(followStarted() instanceof LoginActivity);
        loginAs("13800000001", "changed1");
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        PassWordActivity change = openChangeWithOldPassword();
        type(change.getWindow().getDecorView(), R.id.change_old_passwd_et, "654321");
        type(change.getWindow().getDecorView(), R.id.change_new_passwd_et, "changed1");
        click(change.findViewById(R.id.change_sure_tv));
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        // A refused change must leave the session's token in place.
        assertFalse(Api.getTOKEN().isEmpty());
    }

    @Test
    public void changeWithAnSmsCodeToTheBoundMobile() throws Exception {
        loginAs("13800000001", "123456");
        SMSActivity sms = launch(SMSActivity.class);
        View form = sms.getWindow().getDecorView();
        // the first field takes the code, the second the new password
        type(form, R.id.sms_mobile_et, smsCode(form.findViewById(R.id.sms_verify_btn), "13800000001"));
        type(form, R.id.sms_verifycode_et, "bysms1");
        click(form.findViewById(R.id.sms_sure_tv));
        waitUntil(sms::isFinishing);
        // After an SMS change no account is stored locally any more, which is how this path logs
        // out.
        assertFalse(AccountInfo.getInstance().isExist());
        assertTrue(followStarted() instanceof LoginActivity);
        loginAs("13800000001", "bysms1");
    }

    @Test
    public void smsChangeWithoutTheCodeIsRefused() throws Exception {
        loginAs("13800000001", "123456");
        SMSActivity sms = launch(SMSActivity.class);
        type(sms.getWindow().getDecorView(), R.id.sms_verifycode_et, "bysms1");
        click(sms.findViewById(R.id.sms_sure_tv));
        // No waitUntil is used, so the empty-code toast must already be showing right after the
        // click.
        assertEquals(sms.getString(R.string.验证码为空), toast());
    }
}
