/*
 * Tests Av_SetTakeOffPwd, the safe-password screen, in its set and change modes, together with
 * Av_ForgetTakeOffPwd, which resets the password with a texted code. The first test reaches the
 * screen from the profile as 13800000002, sets a password and then changes it, so the second visit
 * must see the password just set. The other tests launch the change mode directly and read the
 * texted code from StandInServer. The local checks give their toasts at once, while wrong-password
 * and wrong-code answers come from the server and are waited for.
 */
package com.rallavik.waimai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.Av_ForgetTakeOffPwd;
import com.rallavik.waimai.activity.Av_SetTakeOffPwd;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SafePasswordTest extends WalletTestSupport {

    /**
     * In change mode the fields map as hcm_tmp3 = old password, hcm_tmp2 = new one, hcm_tmp1 = the
     * repeat, and hcm_tmp is the submit button.
     */
    private static void enter(Activity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.hcm_tmp3)).setText(old);
        ((EditText) a.findViewById(R.id.hcm_tmp2)).setText(pwd);
        ((EditText) a.findViewById(R.id.hcm_tmp1)).setText(again);
        click(a.findViewById(R.id.hcm_tmp));
    }

    private Av_SetTakeOffPwd change() {
        // A status of "0" opens the change mode, as the old-password checks in
        // entriesAndTheOldPasswordAndTheCodeAreChecked show.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), Av_SetTakeOffPwd.class).putExtra("status", "0");
        return launch(Av_SetTakeOffPwd.class, it);
    }

    @Test
    public void profileSetsTheSafePasswordAndThenChangesIt() throws Exception {
        MainActivity main = openMine("13800000002", "abc123");
        PersonalActivity profile = (PersonalActivity) open(main.findViewById(R.id.mine_login));
        // Waits until no progress dialog shows, so the profile has loaded before its password row
        // is clicked; the row's target mode depends on that data.
        waitUntil(() -> loaded());
        final Av_SetTakeOffPwd set = (Av_SetTakeOffPwd) open(profile.findViewById(R.id.personal_paypasswd_rl));
        // The title tells the mode: 13800000002 has no safe password yet, so the row opens the set
        // mode.
        assertEquals("设置安全密码", text(set, R.id.title_name));
        // The set mode asks for no old password, so that field is left empty.
        enter(set, "", "246810", "246810");
        waitUntil(() -> set.isFinishing());
        assertEquals("设置安全密码成功", toast());

        // now the profile offers to change it, which needs the password just set
        final Av_SetTakeOffPwd change = (Av_SetTakeOffPwd) open(profile.findViewById(R.id.personal_paypasswd_rl));
        // The same row now opens the change mode, so the profile must have learned that a password
        // exists once the set screen finished.
        assertEquals("修改安全密码", text(change, R.id.title_name));
        enter(change, "246810", "135790", "135790");
        waitUntil(() -> change.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        loginAs("13800000001", "123456");
        Av_SetTakeOffPwd change = change();
        final Av_ForgetTakeOffPwd forget = (Av_ForgetTakeOffPwd) open(change.findViewById(R.id.hcm_tmp6));
        // The mobile is shown masked, keeping the first three and last four digits.
        assertEquals("138****0001", text(forget, R.id.hcm_tmp1));
        click(forget.findViewById(R.id.sms_verify_btn));
        // The code request reaches the server asynchronously, so the test waits until
        // StandInServer has a code for this mobile before typing it.
        waitUntil(() -> StandInServer.lastSmsCode("13800000001") != null);
        ((EditText) forget.findViewById(R.id.hcm_tmp2)).setText(StandInServer.lastSmsCode("13800000001"));
        ((EditText) forget.findViewById(R.id.hcm_tmp3)).setText("888999");
        ((EditText) forget.findViewById(R.id.hcm_tmp4)).setText("888999");
        click(forget.findViewById(R.id.hcm_tmp));
        // Each poll advances the main looper by 500 ms, letting a delayed finish run; waitUntil
        // alone would not move the clock.
        waitUntil(() -> {
            later(500);
            return forget.isFinishing();
        });
        assertEquals("修改成功", toast());

        // 888999, set by the reset, is now the old password that the change screen must accept.
        final Av_SetTakeOffPwd again = change();
        enter(again, "888999", "111222", "111222");
        waitUntil(() -> again.isFinishing());
    }

    @Test
    public void entriesAndTheOldPasswordAndTheCodeAreChecked() throws Exception {
        loginAs("13800000001", "123456");
        final Av_SetTakeOffPwd change = change();
        // Each entry breaks exactly one rule, in the order the screen checks them: empty old
        // password, a new password under 6 characters ("12345"), then a repeat that differs.
        enter(change, "", "123456", "123456");
        assertEquals("原密码不能为空", toast());
        enter(change, "654321", "12345", "12345");
        assertEquals("密码不足6位", toast());
        enter(change, "654321", "123456", "123457");
        assertEquals("两次密码不一致", toast());
        // All local checks pass here, so the wrong old password is only found by the server, hence
        // the wait, and the screen stays open.
        enter(change, "000000", "123456", "123456");
        waitUntil(() -> toast().equals("原密码错误"));
        assertFalse(change.isFinishing());

        // No code was requested on this forget screen, so "000000" cannot match and the server
        // answers with a wrong-code toast.
        final Av_ForgetTakeOffPwd forget = (Av_ForgetTakeOffPwd) open(change.findViewById(R.id.hcm_tmp6));
        ((EditText) forget.findViewById(R.id.hcm_tmp2)).setText("000000");
        ((EditText) forget.findViewById(R.id.hcm_tmp3)).setText("888999");
        ((EditText) forget.findViewById(R.id.hcm_tmp4)).setText("888999");
        click(forget.findViewById(R.id.hcm_tmp));
        waitUntil(() -> toast().equals("验证码错误"));
    }
}
