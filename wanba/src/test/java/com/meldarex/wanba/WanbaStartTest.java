package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.meldarex.wanba.ui.activity.AdvertiseActivity;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.SplashActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.activity.WelcomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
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
public class WanbaStartTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void firstLaunchThenLaterLaunchReachHomeWithTheFeed() {
        Activity splash = Launch.launcher();
        assertTrue(splash instanceof SplashActivity);
        Screens.show(splash, "splash");
        Activity welcome = Launch.next();
        assertTrue(welcome instanceof WelcomePageActivity);
        Screens.show(welcome, "welcome");

        Launch.closeAll();
        // a later launch: splash, the start-up ad with the sign-in screen on top on the first entry, then home
        splash = Launch.launcher();
        Screens.show(splash, "splash-again");
        // startActivities: the sign-in screen on top is created first, the ad below it when sign-in closes
        Activity login = Launch.next();
        assertTrue(login.getClass().getName(), login instanceof LoginActivity);
        Screens.show(login, "login");
        login.onBackPressed();
        Backend.await(login::isFinishing);
        Activity ad = Launch.next();
        assertTrue(ad.getClass().getName(), ad instanceof AdvertiseActivity);
        Backend.await(() -> !Screens.texts(ad).isEmpty());
        Screens.show(ad, "advertise");
        WanbaHomeActivity home = Launch.next();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        Backend.await(() -> {
            RecyclerView rows = home.findViewById(R.id.recyclerView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 3;
        });
        Screens.show(home, "home");
        assertEquals(5, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getItemsCount());
    }
}
