/*
 * Checks the start-up path: the first splash launch goes to the guide and then to main, and a
 * later splash launch within the same test skips the guide.
 */
package com.rallavik.waimai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.rallavik.waimai.AppTestSupport;
import com.rallavik.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void firstRunShowsGuideThenMainAndLaterRunsGoStraightToMain() throws Exception {
        Activity splash = launch(SplashActivity.class);
        assertTrue(splash.isFinishing());
        Activity guide = followStarted();
        assertTrue(guide instanceof GuideActivity);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Jumps to the guide's last page and idles so the page change is handled before the start
        // button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        guide.findViewById(R.id.start_button).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, followStarted().getClass());

        // The second launch must go straight to MainActivity.
        launch(SplashActivity.class);
        assertEquals(MainActivity.class, followStarted().getClass());
    }
}
