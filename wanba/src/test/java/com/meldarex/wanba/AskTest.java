/*
 * Robolectric tests for asking a question. signIn builds on SelfPagesTest.signIn and turns off two
 * first-run flags, so a launch passes the start-up ad and goes straight to home. The first test
 * opens the centre bottom tab, checks that the posting-rights request went out, picks a game and
 * checks the time-limit form. It then switches to tab 1 and opens the expert option. The second
 * test checks that a guest is sent to sign-in, and that a posting ban shows the backend's message
 * and starts nothing. clickables finds the bottom tabs by their click listeners.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.ui.activity.FragmentHostActivity;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Asking: the centre tab leads to a game and the time-limited question; "ask TA" asks a chosen user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AskTest {

    /**
     * Closes every activity opened through Launch so one test's screens do not reach the next.
     */
    @After
    public void closeScreens() {
        Launch.closeAll();
    }

    /** A signed-in user who has used the program before (UserTokenProvider, first-run flags off). */
    static void signIn() throws Exception {
        SelfPagesTest.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // Both preference files are written with commit, so the flags are stored before the next
        // launch reads them.
        app.getSharedPreferences("wanba", 0).edit().putBoolean("first", false).commit();
        app.getSharedPreferences("appinof", 0).edit().putBoolean("isfirstapp", false).commit();
    }

    @Test
    public void centreTabAsksAboutAGameAndAskTaAsksAnExpert() throws Exception {
        signIn();
        // The launch below starts from nothing, so it reads the signed-in state just written.
        Launch.closeAll(); // a fresh start of the program
        Launch.launcher();
        Launch.next(); // the start-up ad
        WanbaHomeActivity home = Launch.next();
        // Tabs are collected depth-first; index 2 is the centre tab and index 1 holds the expert
        // option.
        List<View> tabs = clickables(home.findViewById(R.id.bottom_navigation), new ArrayList<View>());
        // Clears recorded requests so the checkforbid check below can only see the one this tap
        // made.
        Backend.clear();
        tabs.get(2).performClick();
        FragmentHostActivity games = Launch.next();
        assertTrue(Backend.lastRequest("wanba/api/profile/checkforbid") != null);
        RecyclerView list = games.findViewById(R.id.recyclerView);
        // Waits until both rows are loaded; position 1 is the game tapped below.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Measures the list with unspecified size before a row holder is looked up.
        list.measure(0, 0);
        Screens.show(games, "ask-games");
        assertTrue(Screens.texts(games).containsAll(List.of("游戏列表", "阴阳师")));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        PublishContentActivity ask = Launch.next();
        Screens.show(ask, "ask-timelimit");
        assertEquals("阴阳师", ((TextView) ask.findViewById(R.id.publish_content_input_timelimit_game)).getText());
        // The time limit the form selects when it opens.
        assertEquals("30分钟/10积分", ((Spinner) ask.findViewById(R.id.publish_content_input_timelimit_spinner)).getSelectedItem());

        tabs.get(1).performClick();
        // The expert option appears only once tab 1 has loaded, so the test waits until it is
        // shown.
        Backend.await(() -> home.findViewById(R.id.expert_option) != null && home.findViewById(R.id.expert_option).isShown());
        home.findViewById(R.id.expert_option).performClick();
        PublishContentActivity invite = Launch.next();
        Screens.show(invite, "ask-invite");
        assertTrue(Screens.texts(invite).containsAll(List.of("峡谷老司机", "10积分")));
    }

    /** The centre tab asks for sign-in first; a muted user gets the backend's message instead of the game choice. */
    @Test
    public void centreTabNeedsSignInAndTheRightToPost() throws Exception {
        Backend.url();
        WanbaHomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class));
        View centre = clickables(home.findViewById(R.id.bottom_navigation), new ArrayList<View>()).get(2);
        centre.performClick();
        // A guest's tap opens sign-in instead of the game list.
        assertTrue(Launch.next() instanceof LoginActivity);
        signIn();
        // The posting-rights request returns a ban code only inside this block; the toast shows
        // the message from that response.
        PublishTest.withBackendAnswering("wanba/api/profile/checkforbid", "{\"rs\":-40019,\"msg\":\"您已被禁言\"}", () -> {
            centre.performClick();
            Backend.await(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The ban stopped the flow, so no further activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Walks the tree depth-first, adds each view that has a click listener to found, and returns
     * found.
     */
    private static List<View> clickables(View view, List<View> found) {
        if (view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
