/*
 * Checks home's discover tab end to end against the stub backend. It switches to tab index 2 and
 * waits for the hot games. It then follows a quick link, a daily pick, a category entry and the
 * search button, asserting on the ji extra that each opened activity receives. It also checks that
 * opening a quick link hides its red-dot count, and scrolls the list to its end so the lower
 * floors get bound.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import com.meldarex.gamenews.ui.activity.GameDetailActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Discover (home tab 2): the hot games page from game/hotgamev2, its jumps and the search page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverTest {

    @After
    public void tearDown() {
        Launch.closeAll();
    }

    @Test
    public void discoverTabShowsTheHotGamesAndOpensTheirPages() {
        Backend.url();
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        Backend.await(() -> Screens.texts(home).contains("迷城"));
        Screens.show(home, "discover");
        // banner, the four quick links with their daily red dots, today's picks
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("新游推荐", "排行榜", "每日礼包", "5", "专题", "今日推荐",
                "星海远航", "迷城", "剑与远方")));
        // a quick link opens its page and its red dot is gone for today
        Views.click(Views.withText(home, "礼包"));
        // The link points at the stub server, so its first 16 characters are the local loopback
        // address.
        assertEquals("http://127.0.0.1", ((WebviewActivity) Launch.next()).getIntent().getStringExtra("ji").substring(0, 16));
        // The "5" was that link's badge text; after the click it is no longer shown.
        assertFalse(Screens.texts(home).contains("5"));
        // a today's pick opens its game
        Views.click(Views.withText(home, "迷城"));
        assertEquals("2", ((GameDetailActivity) Launch.next()).getIntent().getStringExtra("ji"));
        // further down: a hot floor and the category tabs
        RecyclerView list = ((PullToRefreshRecyclerView) home.findViewById(R.id.mRecyclerView)).getRefreshableView();
        // Scrolling to the last item makes the RecyclerView bind the lower rows, which give no
        // texts while they are off screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.await(() -> Screens.texts(home).contains("RPG"));
        Screens.show(home, "discover-categories");
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("角色扮演", "休闲益智", "回合制")));
        Views.click(Views.withText(home, "休闲益智"));
        // Picking a category tab changes the list of entries, so the test waits for one of them
        // before clicking it.
        Backend.await(() -> Views.shown(home, "消除"));
        Views.click(Views.withText(home, "消除"));
        assertTrue(((WebviewActivity) Launch.next()).getIntent().getStringExtra("ji").endsWith("files/head.png"));
        // search opens the search page
        home.findViewById(R.id.search).performClick();
        WebviewActivity search = Launch.next();
        // Search opens a web page on the server path checked here.
        assertTrue(search.getIntent().getStringExtra("ji").endsWith("/gameclient/webview/search/game"));
    }
}
