package com.rallavik.waimai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.fragment.AccountFragment;
import com.rallavik.waimai.model.AccountInfo;

import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.widget.BaseApplication;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

/**
 * Base of the app's Robolectric tests: runs the stand-in server, gives every test a fresh server
 * state and a logged-out app, and destroys the screens a test opened.
 */
public abstract class AppTestSupport {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void freshState() throws Exception {
        StandInServer.reset();
        // The Application is new for each test, while the app's statics live on: point the
        // instance at this test's Application, as one process would have it.
        Field instance = BaseApplication.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
        Api.initUrl();
        Api.cleareAuth();
    }

    @After
    public void destroyScreens() throws Exception {
        // as a user would, let the screens get the replies they asked for before they close
        try {
            waitForReplies();
        } catch (AssertionError stillRunning) {
            // a call that never ends is the test's own failure, already reported
        }
        idle();
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        controllers.clear();
        idle();
    }

    /** Waits until every request sent has its reply, and the screens have handled them. */
    protected static void waitForReplies() throws Exception {
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        c.setup();
        idle();
        return c.get();
    }

    /** Launches the screen the app asked to start last, as the system would. */
    @SuppressWarnings("unchecked")
    protected Activity followStarted() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Logs in through the login screen's password page, as a user would, and closes it. */
    protected void loginAs(String mobile, String password) throws Exception {
        final LoginActivity login = launch(LoginActivity.class);
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                page = f.getView();
            }
        }
        ((EditText) page.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_verify_code)).setText(password);
        click(page.findViewById(R.id.login_sign_in));
        waitUntil(() -> login.isFinishing());
        waitUntil(() -> AccountInfo.getInstance().isExist() && AccountInfo.getInstance().loadAccount().uid != null);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Drags the list's (or other content's) pull-to-refresh container by dy pixels (down refreshes, up loads more) and lets go. */
    protected static void pull(View list, float dy) {
        View spring = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {600, 600 + dy / 10, 600 + dy, 600 + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            spring.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Pulls the screen's content (in its SpringView, R.id.springview) to refresh and leaves the screen within the refresh's one-second delay; the rest passes quietly. */
    protected static void leaveWhileRefreshing(ActivityController<?> screen) throws Exception {
        ViewGroup spring = (ViewGroup) screen.get().findViewById(R.id.springview);
        pull(spring.getChildAt(spring.getChildCount() - 1), 1500);
        screen.get().finish();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForReplies();
    }

    /** What the server answers the logged-in user for a legacy API call, read outside the app. */
    protected static JsonObject server(String api, String data) throws Exception {
        Request request = new Request.Builder().url(Api.BASE_URL).post(new FormBody.Builder()
                .add("API", api).add("data", data).add("TOKEN", Api.getTOKEN()).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
