package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TabWidget;

import com.meldarex.gamenews.ui.activity.GuideCJActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.SplashActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the program as a user does and follows it to the screens it opens itself,
 * printing each and saving it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GamenewsStartTest {

    @Test
    public void firstLaunchThenLaterLaunchReachHomeWithTheNews() {
        Activity splash = Launch.launcher();
        assertTrue(splash instanceof SplashActivity);
        Screens.show(splash, "splash");
        GuideCJActivity guide = Launch.next();
        Screens.show(guide, "lead-pages");
        ViewPager pager = guide.findViewById(R.id.splash_cj_vp);
        for (int i = 0; i < 3; i++) {
            swipeLeft(pager);
        }
        home(Launch.next(), "home-first");

        Launch.closeAll();
        // a later launch: the splash with the start-up ad over it, then home
        splash = Launch.launcher();
        Activity shown = splash;
        Backend.await(() -> shown.findViewById(R.id.splash) == null); // the ad covers the splash
        Screens.show(splash, "splash-ad");
        home(Launch.next(), "home");
    }

    private static void home(Activity activity, String name) {
        assertTrue(activity.getClass().getName(), activity instanceof HomeActivity);
        Backend.await(() -> Screens.texts(activity).contains("新闻标题 1"));
        Screens.show(activity, name);
        // four tabs (topics, circle, discover, mine) and the stand-in's tags above the first tag's news rows
        assertEquals(4, ((TabWidget) activity.findViewById(android.R.id.tabs)).getTabCount());
        assertTrue(Screens.texts(activity).containsAll(Arrays.asList("谜友圈", "发现", "我的", "新闻", "攻略", "新闻标题 2")));
    }

    /** A leftward drag across the pager, as a finger does. */
    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int x = 550; x >= 100; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (600 - x) / 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }
}
