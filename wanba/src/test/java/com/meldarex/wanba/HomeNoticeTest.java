/*
 * Checks home's red dot on the last bottom tab and the once-a-day sign-in on return to the front.
 * After sign-in, home asks for the notice sum with the user's token, and the badge of the fifth
 * tab shows the dot as a single space. Selecting that tab empties the badge. The first restart
 * through the lifecycle signs in and shows the points toast. A second restart sends no sign-in
 * request.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Home's red dot on the "我的" tab and the daily sign-in when the program comes back to the front. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeNoticeTest {

    /**
     * Collects badge views depth-first in layout order, and does not descend into a badge once
     * found.
     */
    private static void badges(View view, List<TextView> found) {
        if (view.getId() == R.id.bottom_navigation_notification) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                badges(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String selfBadge(WanbaHomeActivity home) {
        List<TextView> found = new ArrayList<>();
        badges(home.findViewById(R.id.bottom_navigation), found);
        // Index 4 is the fifth tab's badge, the tab selected below.
        return found.get(4).getText().toString();
    }

    @Test
    public void homePollsTheRedDotAndSignsInOnceADayOnRestart() throws Exception {
        SelfPagesTest.signIn();
        ActivityController<WanbaHomeActivity> controller = Robolectric.buildActivity(WanbaHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class)).setup();
        WanbaHomeActivity home = controller.get();
        // The dot shows as a single space, and an empty badge as an empty string, which is what
        // the later wait checks.
        Backend.await(() -> " ".equals(selfBadge(home)));
        assertEquals("tk10000wanba", Backend.lastRequest("wanba/api/notice/query/sum").get("token"));
        Screens.show(home, "home-red-dot");
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        Backend.await(() -> "".equals(selfBadge(home)));

        // Takes home through the lifecycle of leaving and coming back, which triggers the daily
        // sign-in.
        controller.pause().stop().restart().start().resume();
        Backend.await(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
        Backend.clear();
        controller.pause().stop().restart().start().resume();
        // A real second gives a sign-in request, if one were sent, time to show up.
        Thread.sleep(1000);
        assertNull(Backend.lastRequest("wanba/api/baseinfo/signin"));
        // Destroyed here since this class has no teardown of its own.
        controller.pause().stop().destroy();
    }
}
