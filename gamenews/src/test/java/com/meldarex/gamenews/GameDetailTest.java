/*
 * Drives the game detail screen end to end: home starts signed in, the third tab is opened and a
 * game is picked by its title. The test then checks the detail request, the header texts, paging
 * to a tab's web page, follow then unfollow, and the download intent. Two helpers walk the pager's
 * children to find each page's WebView and compare the last URL it loaded. Every step works on the
 * same activity, so their order matters: the follow button must be enabled again before it is
 * tapped a second time.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabWidget;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.ui.activity.GameDetailActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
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

/** Game detail (jt 24, from a Discover pick): header, follow and unfollow, download, the tab pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameDetailTest {

    @After
    public void tearDown() {
        // Closes every activity launched here so none of them carries into the next test.
        Launch.closeAll();
    }

    /** Whether a tab page's web view has loaded the url ending so. */
    private static boolean loads(ViewPager pager, String end) {
        // Only the children the pager has already attached are checked, so a page not yet built
        // gives false and the caller's await tries again later.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = web(pager.getChildAt(i));
            // String.valueOf turns a null last URL into the text "null", so a web view that has
            // loaded nothing gives false instead of throwing.
            if (web != null && String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    /** The web view inside a tab page. */
    private static WebView web(View page) {
        // Depth-first search that returns the first hit: the view itself if it is a WebView,
        // otherwise each child in turn; a leaf that is neither gives null.
        if (page instanceof WebView) {
            return (WebView) page;
        }
        // The instanceof test in the loop condition stops the loop at once for views that are not
        // groups, so the cast is only reached for a ViewGroup.
        for (int i = 0; page instanceof ViewGroup && i < ((ViewGroup) page).getChildCount(); i++) {
            WebView web = web(((ViewGroup) page).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void gameDetailShowsTheGameFollowsUnfollowsDownloadsAndPagesItsTabs() throws Exception {
        // The account is set before home starts, so the screens that home opens are built for a
        // signed-in user.
        App.instance.setAccount(FocusGameTest.authAccount());
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        Backend.await(() -> Views.shown(home, "迷城"));
        Views.click(Views.withText(home, "迷城"));
        GameDetailActivity game = Launch.next();
        Backend.await(() -> Views.shown(game, "攻略"));
        Screens.show(game, "game-detail");
        // The detail request carries the game id "2", the same id the guide URL below ends with.
        assertEquals("2", Backend.lastRequest("mobileapp/gameclient/api/game/gamedetail").get("gid"));
        assertTrue(Screens.texts(game).containsAll(Arrays.asList("游戏详情", "迷城", "8.5", "+ 关注", "资讯", "攻略", "礼包")));
        // each tab is a web page of the game
        Views.click(Views.withText(game, "攻略"));
        ViewPager pager = game.findViewById(R.id.gameDetailViewPager);
        // Clicking the label of the second tab moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
        Backend.await(() -> loads(pager, "webview/game/guide?gameid=2"));
        // follow, then (once the followed list is back) unfollow
        game.findViewById(R.id.gamedetail_focus).performClick();
        // Waiting until the button is enabled again, and not just until the label changes, keeps
        // the second tap from landing on a disabled button.
        Backend.await(() -> Views.shown(game, "已关注") && game.findViewById(R.id.gamedetail_focus).isEnabled());
        assertEquals("2", Backend.lastRequest("app/gameclient/api/game/like").get("gid"));
        game.findViewById(R.id.gamedetail_focus).performClick();
        // The unlike request is awaited before its gid is read, so the lookup on the next line
        // cannot return null.
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/game/unlike") != null);
        assertEquals("2", Backend.lastRequest("app/gameclient/api/game/unlike").get("gid"));
        assertTrue(Views.shown(game, "+ 关注"));
        // download: the top bar's right button hands the game's download link to the system
        game.findViewById(com.meldarex.android.common.R.id.common_top_bar_action).performClick();
        // The intent is taken from the application's queue of started activities right after the
        // click, so it is the one the top bar button sent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("files/game.apk"));
    }
}
