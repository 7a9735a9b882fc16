package com.rallavik.waimai.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvPublicShopDetail;
import com.rallavik.waimai.activity.MainActivity;
import com.rallavik.waimai.model.Api;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers of the merchant tests: the Mine tab, screens a click starts, results, dialogs, pictures to pick. */
abstract class MerchantTestSupport extends AppTestSupport {
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy();
        main = null;
    }

    /** Logs in and opens the main screen on the Mine tab, once it shows the user. */
    MainActivity openMine(String mobile, String password) throws Exception {
        loginAs(mobile, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity m = main.get();
        click(m.findViewById(R.id.mine));
        waitUntil(() -> text(m, R.id.mine_phone).length() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return m;
    }

    /** The user comes back to the main screen: the Mine tab loads the profile again. */
    void backToMain() {
        main.pause().resume();
        idle();
    }

    /** Clicks the view and launches the screen that the click starts (at once, or on the server's reply). */
    Activity open(View view) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(view);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return followStarted();
    }

    /** A public shop's page, as the shop lists open it, once it shows the shop. */
    AvPublicShopDetail detail(String cloudId) throws Exception {
        final AvPublicShopDetail d = launch(AvPublicShopDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                AvPublicShopDetail.class).putExtra("cloud_id", cloudId).putExtra("uid", Api.getUID()));
        waitUntil(() -> text(d, R.id.shop_name).length() > 0);
        return d;
    }

    /** Hands the result that a screen set back to the screen that started it. */
    static void returnResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** The shown view under root whose text is the given one. */
    static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap (up) as a touch listener sees it. */
    static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Types the password on the safe-password keypad that the screen shows. */
    static void typePassword(FragmentActivity a, String password) {
        DialogFragment keypad = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        for (char c : password.toCharArray()) click(find(keypad.getDialog().getWindow().getDecorView(), String.valueOf(c)));
    }

    /** Puts pictures in the folder that the image picker lists, and allows the camera and reading it. */
    static void pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(("picture " + name).getBytes("UTF-8"));
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** In the image picker the click opened, ticks the pictures at these places (one picks at once) and hands them back. */
    void pick(Activity from, View click, int... rows) throws Exception {
        Activity selector = open(click);
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        for (int row : rows) files.performItemClick(null, row, row);
        if (!selector.isFinishing()) click(root.getChildAt(1));
        returnResult(from, selector);
    }
}
