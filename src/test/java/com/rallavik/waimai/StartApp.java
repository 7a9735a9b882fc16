package com.rallavik.waimai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.rallavik.waimai.activity.GuideActivity;
import com.rallavik.waimai.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (README): runs the stand-in server, launches SplashActivity under Robolectric, follows
 * the screens it starts (on a first run through the guide: swipe to its last page and go on) to
 * MainActivity, and prints each screen reached with its visible texts.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + System.getProperty("waimai.host"));
        // the user allows location, storage and phone state when the app asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity screen = launch(SplashActivity.class);
        while (screen != null) {
            Thread.sleep(1500);
            idle();
            System.out.println("== " + screen.getClass().getSimpleName() + ": "
                    + visibleTexts(screen.getWindow().getDecorView()));
            if (screen instanceof GuideActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                idle();
                System.out.println("== " + screen.getClass().getSimpleName() + " (last page): "
                        + visibleTexts(screen.getWindow().getDecorView()));
                click(screen.findViewById(R.id.start_button));
            }
            screen = followStarted();
        }
    }
}
