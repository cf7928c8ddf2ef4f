/*
 * Checks the red-dot polling on home. The version info reply sets the interval, and the first
 * message poll must badge the topic tab with "3". Advancing the main looper by 28 s must bring no
 * new poll, while 3 s more (31 s in all) must bring one. The mine tab's store cell then shows "2".
 * A second test omits the interval and expects the stored default of 60000 ms. The badge helper
 * searches the view tree for a shown BadgeView with the given text.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.google.gson.Gson;
import com.meldarex.android.common.property.Property;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.datamanager.RedDotsManager;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.widget.BadgeView;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Red dots: home polls the message endpoint on the interval of the version info and badges the tab and the cells. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedDotTest {
    private static final String VERSION = "app/baseinfo/versioninfo";
    private static final String MESSAGE = "app/gameclient/api/message";

    @After
    public void close() {
        // Drops the custom version reply so later tests get the default answer.
        Backend.data(VERSION, null);
        Launch.closeAll();
    }

    @Test
    public void homePollsRedDotsAndShowsBadges() throws Exception {
        Backend.url();
        Backend.data(VERSION, "{\"rs\": 1, \"msg\": \"\", \"result\": {\"appinfo\": {\"shake_open\": \"false\", "
                + "\"reddot_interval\": \"30\", \"shake_version\": \"2\"}, \"rows\": {\"version\": \"2.2.0\"}}}");
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"小明\"}}", Account.class));
        App.instance.setFirst(); // a later launch
        RedDotsManager.getInstance().setNewTrigMap(new HashMap<>()); // no red-dot records left by an earlier test
        Launch.launcher();
        HomeActivity home = Launch.next();
        // Waits for the first poll before looking for its badge.
        Backend.await(() -> Backend.lastRequest(MESSAGE) != null);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        Backend.await(() -> badge(tabs.getChildTabViewAt(0), "3")); // the topic tab's count
        Screens.show(home, "red-dots");

        // the next poll comes after the 30 s the version info gave
        Backend.clear();
        // 28 s is under the 30 s interval. The real sleep gives a background request time to be
        // recorded, so the null check below is not passing just because a request had not yet gone
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        Thread.sleep(500);
        assertNull(Backend.lastRequest(MESSAGE));
        // 28 + 3 = 31 s, past the 30 s interval, so a poll is now due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.await(() -> Backend.lastRequest(MESSAGE) != null);

        // the mine tab: the points store cell shows its count
        tabs.getChildTabViewAt(3).performClick();
        Backend.await(() -> badge(home.findViewById(R.id.profilefrag_body_gvStore), "2"));
    }

    @Test
    public void versionInfoWithoutItsNumbersKeepsTheDefaultInterval() {
        Backend.url();
        Backend.data(VERSION, "{\"rs\": 1, \"msg\": \"\", \"result\": {\"appinfo\": {\"shake_open\": \"false\"}, "
                + "\"rows\": {\"version\": \"2.2.0\"}}}"); // no reddot_interval, no shake_version
        App.instance.setFirst(); // a later launch
        Launch.launcher();
        Launch.next();
        // 60000 ms is 60 s; the property is stored and read as a string.
        Backend.await(() -> "60000".equals(Property.getInstance(App.instance).getProperty("red_dot_interval")));
    }

    /** Whether a shown badge with this text sits in the view. */
    private static boolean badge(View view, String text) {
        // getChildTabViewAt and findViewById can give null, which counts as no badge.
        if (view == null) {
            return false;
        }
        if (view instanceof BadgeView) {
            // isShown also requires every ancestor to be visible; contentEquals compares the
            // CharSequence text directly.
            return view.isShown() && text.contentEquals(((BadgeView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first search that returns true at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (badge(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
