/*
 * Checks the Mine tab of home, first signed out and then signed in. Signed out, the test waits for
 * the offline header and checks that a cell opens login. Signed in, it waits for points and games,
 * checks the header texts and the tab badge, taps daily sign-in, and sees the points rise from 120
 * to 130. It then taps each cell from a table that pairs a view id with either an activity class
 * or a URL ending. The task-list activity met in that loop is kept so its params and the headers
 * its web view sent can be checked at the end.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TabWidget;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.ui.activity.FavActivity;
import com.meldarex.gamenews.ui.activity.FocusGameActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LoginActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateCenterActivity;
import com.meldarex.gamenews.ui.activity.NotifyActivity;
import com.meldarex.gamenews.ui.activity.SettingActvity;
import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Mine (home tab 3) signed out and signed in: header, points, daily sign-in, the cells and the tab badge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {

    @After
    public void tearDown() {
        Launch.closeAll();
    }

    @Test
    public void mineSignedOutAsksToSignInAndSignedInShowsPointsSignsInAndOpensEachCell() throws Exception {
        Backend.url();
        Activity out = mine();
        // The Mine views are built after the tab switch, so the lookup is tried again until the
        // header exists.
        Backend.await(() -> out.findViewById(R.id.profilefrag_gvTopOffline) != null);
        assertTrue(out.findViewById(R.id.profilefrag_gvTopOffline).isShown());
        Screens.show(out, "mine-signed-out");
        out.findViewById(R.id.profilefrag_body_gvGame).performClick();
        // Signed out, tapping a cell starts login in place of the cell's screen.
        assertTrue(Launch.next() instanceof LoginActivity);
        Launch.closeAll();

        // The account is set before home starts again, so the tab is built signed in.
        App.instance.setAccount(FocusGameTest.authAccount());
        Activity home = mine();
        // Waits for both the points value and a game name, so the header data and the body data
        // have both arrived before the texts are read.
        Backend.await(() -> Screens.texts(home).containsAll(Arrays.asList("120", "游戏3")));
        Screens.show(home, "mine");
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("小明", "昨天+5迷豆", "今天+10迷豆", "明天+15迷豆",
                "2个任务未完成", "新版本")));
        // the Mine tab badge (RedDotsManager): the count of task awards to collect
        assertTrue(Views.shown(((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3), "1"));
        // daily sign-in adds today's points
        home.findViewById(R.id.profilefrag_top_login_tvToday).performClick();
        // 120 plus today's 10 gives 130.
        Backend.await(() -> Screens.texts(home).contains("130"));
        assertNotNull(Backend.lastRequest("app/gameclient/api/task/sign"));
        // each cell opens its screen
        Object[][] cells = {{R.id.profilefrag_body_gvGame, FocusGameActivity.class}, {R.id.profilefrag_body_gvFav, FavActivity.class},
{R.id.profilefrag_body_gvShake, ShakeActivity.class},
                {R.id.profilefrag_body_gvSettings, SettingActvity.class}, {R.id.view_with_dot_ibIcon, NotifyActivity.class},
                {R.id.profilefrag_body_gvTask, "task/list"}, {R.id.profilefrag_body_gvGift, "giftmarket/mygift"},
                {R.id.profilefrag_body_gvOrder, "mygift?retype=midou"}, {R.id.profilefrag_body_gvStore, "list?retype=midou"}};
        // Stays null until the "task/list" row is visited, and is read only after the loop.
        Activity tasks = null;
        for (Object[] cell : cells) {
            // Every cell is tapped on the same home activity, and each result is taken with
            // Launch.next without being closed.
            home.findViewById((Integer) cell[0]).performClick();
            Activity next = Launch.next();
            // Keeps the activity of the "task/list" row and leaves tasks unchanged for the other
            // rows.
            tasks = cell[1].equals("task/list") ? next : tasks;
            // Class values are compared with equals on getClass, so a subclass would not match;
            // string values are only matched as an ending.
            if (cell[1] instanceof Class) {
                assertEquals(cell[1], next.getClass());
            } else {
                assertTrue(next instanceof WebviewActivity);
                assertTrue(next.getIntent().getStringExtra("ji").endsWith((String) cell[1]));
            }
        }
        // posts open the own circle center (asked for only: that screen is the circle's job)
        home.findViewById(R.id.profilefrag_body_gvPosts).performClick();
        // Read from the application's started-activity queue, so the center is asked for but never
        // built.
        Intent posts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LorbenixMateCenterActivity.class.getName(), posts.getComponent().getClassName());
        // The same "100" is checked as desuid in the task list below.
        assertEquals("100", posts.getStringExtra("ji"));
        // the task list is asked for the signed-in user
        assertEquals("100", ((Map<?, ?>) tasks.getIntent().getSerializableExtra("params")).get("desuid"));
        // The task page's web view got desuid as an HTTP header as well as in the params extra.
        Map<String, String> sent = shadowOf((WebView) tasks.findViewById(R.id.webView_wv)).getLastAdditionalHttpHeaders();
        assertEquals("100", sent.get("desuid")); // beside the default params' JParam
        assertTrue(sent.containsKey("JParam"));
    }

    /** Home on the Mine tab, reached by tapping it. */
    private static Activity mine() {
        // Tab index 3, counted from zero, is the fourth tab.
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        return home;
    }
}
