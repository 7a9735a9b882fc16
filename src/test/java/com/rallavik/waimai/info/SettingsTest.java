/*
 * Drives the settings screen's entries: feedback goes through FeedBackActivity, which needs a
 * login and text that is not blank, and the version line, update check and about screen are
 * checked without a login. Each test launches a fresh SetActivity, clicks an entry and follows the
 * activity that click starts. Outcomes are read from toasts, whether the activity is finishing and
 * the texts it shows.
 */
package com.rallavik.waimai.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AboutUsActivity;
import com.rallavik.waimai.activity.FeedBackActivity;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.SetActivity;
import com.rallavik.waimai.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: feedback, about and the update check (log out is with the account tests). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends InfoTestSupport {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsFeedback() throws Exception {
        loginAs("13800000001", "123456");
        SetActivity set = launch(SetActivity.class);
        click(set.findViewById(R.id.set_feedback));
        final FeedBackActivity feedback = (FeedBackActivity) followStarted();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜宵商家");
        click(feedback.findViewById(R.id.feedback_submit));
        // A finishing feedback screen is the sign the submission went through. The thanks toast is
        // checked only after that.
        waitUntil(() -> feedback.isFinishing());
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void feedbackNeedsALoginAndSomeText() throws Exception {
        SetActivity set = launch(SetActivity.class);
        click(set.findViewById(R.id.set_feedback));
        // Without a login the feedback entry starts LoginActivity in place of the feedback screen.
        assertTrue(followStarted() instanceof LoginActivity);

        loginAs("13800000001", "123456");
        click(launch(SetActivity.class).findViewById(R.id.set_feedback));
        FeedBackActivity feedback = (FeedBackActivity) followStarted();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("  ");
        click(feedback.findViewById(R.id.feedback_submit));
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void checksForUpdatesAndShowsAbout() throws Exception {
        SetActivity set = launch(SetActivity.class);
        // The expected version comes from Utils.getVersionName, so the assertion follows the
        // build's version and not a fixed value.
        String version = Utils.getVersionName(set);
        assertEquals("当前版本V" + version, text(set, R.id.versionTv));
        // the Bugly stand-in's upgrade service has nothing newer
        click(set.findViewById(R.id.set_updata_ll));
        assertEquals("已是最新版本", toast());
        click(set.findViewById(R.id.set_about_us));
        AboutUsActivity about = (AboutUsActivity) followStarted();
        // The about text is the app name, a space, V and the same version string shown on the
        // settings screen.
        assertEquals(set.getString(R.string.app_name) + " V" + version, text(about, R.id.hcm_plain_info));
    }
}
