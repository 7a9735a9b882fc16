package com.rallavik.waimai.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the wallet tests: the Mine tab of a logged-in user, clicks that open screens, dialogs and the keypad. */
abstract class WalletTestSupport extends AppTestSupport {
    private final List<ActivityController<?>> kept = new ArrayList<>();

    /** Logs in, opens Main on the Mine tab and waits for the profile the server sends. */
    MainActivity openMine(String mobile, String password) throws Exception {
        loginAs(mobile, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        final MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.mine));
        waitUntil(() -> ((TextView) main.findViewById(R.id.mine_phone)).getText().length() > 0);
        return main;
    }

    /** Clicks the view and launches the screen that the click starts. */
    Activity open(View view) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop screens started earlier
        }
        click(view);
        Activity next = followStarted();
        if (next == null) {
            throw new AssertionError("no screen started");
        }
        return next;
    }

    /** Lets the main looper run the work posted for the next ms milliseconds. */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Like open, but keeps the screen's controller so that the test can bring it back to the front. */
    <T extends Activity> ActivityController<T> openKept(View view, Class<T> cls) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop screens started earlier
        }
        click(view);
        ActivityController<T> c = Robolectric.buildActivity(cls, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        kept.add(c);
        c.setup();
        idle();
        return c;
    }

    /** Like launch, but keeps the screen's controller, so that the test can send it to the back and bring it to the front. */
    <T extends Activity> ActivityController<T> launchKept(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        kept.add(c);
        c.setup();
        idle();
        return c;
    }

    @After
    public void destroyKept() {
        for (ActivityController<?> c : kept) {
            c.pause().stop().destroy();
        }
        kept.clear();
    }

    /** True once no progress dialog shows. */
    static boolean loaded() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view under root whose text is the given one. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the digits on the safe-password keypad the screen shows. */
    static View keypad(FragmentActivity a, String digits) {
        View keys = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PasswordKeypad")).getDialog()
                .getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            click(withText(keys, String.valueOf(c)));
        }
        return keys;
    }
}
