/*
 * Signs in with the account returned by the stub's sign-in endpoint, then opens Mine (home tab 3)
 * and its followed games screen and checks the rows with their red-dot texts. It opens a game,
 * then enters edit mode to unfollow two of three games and checks that ticking the last one is
 * refused. Before confirming it swaps the mygame answer to a single row, so the reloaded list
 * shows one game. The unlike request must carry the ticked ids, and the add button must open the
 * follow-more web page.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabWidget;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.activity.FocusGameActivity;
import com.meldarex.gamenews.ui.activity.GameDetailActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Followed games (Mine → games): the list with red-dot texts, unfollowing several, adding, opening one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FocusGameTest {

    /**
     * Stub path of the followed games list; tearDown passes an empty answer for it after the test.
     */
    private static final String MYGAME = "app/gameclient/api/game/mygame";

    @After
    public void tearDown() {
        Launch.closeAll();
        Backend.data(MYGAME, "");
    }

    @Test
    public void followedGamesShowTheirRedDotsUnfollowSeveralAddAndOpen() throws Exception {
        // The followed games need a signed-in account, so one is fetched from the stub's sign-in
        // endpoint.
        App.instance.setAccount(authAccount());
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        Backend.await(() -> Views.shown(home, "游戏3"));
        home.findViewById(R.id.profilefrag_body_gvGame).performClick();
        FocusGameActivity games = Launch.next();
        Backend.await(() -> Views.shown(games, "剑与远方"));
        Screens.show(games, "followed-games");
        assertTrue(Screens.texts(games).containsAll(Arrays.asList("我关注的游戏(3)", "星海远航", "新版本", "迷城", "礼包")));
        // a game opens its page
        Views.click(Views.withText(games, "迷城"));
        assertEquals("2", ((GameDetailActivity) Launch.next()).getIntent().getStringExtra("ji"));
        // edit: tick games (not all) and unfollow them; the list comes back with the one left
        games.findViewById(com.meldarex.android.common.R.id.common_top_bar_action).performClick();
        Views.click(Views.withText(games, "星海远航"));
        Views.click(Views.withText(games, "剑与远方"));
        // With two of three ticked, ticking the third would leave none followed, so it is refused
        // with a toast.
        Views.click(Views.withText(games, "迷城")); // refused: one game stays followed
        assertEquals("至少要保留1款关注的游戏", ShadowToast.getTextOfLatestToast());
        // The answer is replaced before the unfollow, so the list reloaded after it holds only
        // game 2.
        Backend.data(MYGAME, "{\"rs\": 1, \"msg\": \"\", \"result\": {\"count\": 1, \"rows\": [{\"gameid\": \"2\", \"name\": \"迷城\","
                + " \"desc\": \"解谜冒险\", \"iconurl\": \"\", \"jt\": \"24\", \"ji\": \"2\", \"redmessagetext\": \"\","
                + " \"redmessagetime\": \"0\", \"redmessagetype\": \"0\"}]}}");
        games.findViewById(R.id.unfocus_game).performClick();
        Backend.await(() -> Views.shown(games, "我关注的游戏(1)"));
        // The gid value holds the ticked games' ids in tick order, 1 and then 3, joined by a
        // comma.
        assertEquals("1,3", Backend.lastRequest("app/gameclient/api/game/unlike").get("gid"));
        assertFalse(Screens.texts(games).contains("星海远航"));
        // add opens the page of games to follow
        games.findViewById(R.id.search).performClick();
        assertTrue(((WebviewActivity) Launch.next()).getIntent().getStringExtra("ji").endsWith("webview/game/newaddedconcern"));
    }

    /** The account of the stand-in passport's sign-in answer. */
    static Account authAccount() throws Exception {
        // POSTs to api/auth on the stub server with no body, then maps the JSON's result object to
        // an Account.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "api/auth").openConnection();
        c.setRequestMethod("POST");
        // The reply is read as UTF-8, and try-with-resources closes the stream.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("result"), Account.class);
        }
    }
}
