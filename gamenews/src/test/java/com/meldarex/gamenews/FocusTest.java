/*
 * Tests the interest-tag screen and the follow hint. The first test ticks two tags and sees the
 * save refused with a toast while the screen stays open. It then ticks a third tag and checks the
 * reported ids. The second test signs a user in, opens home and reports window focus. It checks
 * that the hint opens and the tour flag is set, and that the hint's button opens the tag screen
 * while the hint finishes.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.activity.FocusActivity;
import com.meldarex.gamenews.ui.activity.FocusHintActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Interest tags (at least three, reported) and the follow hint home opens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FocusTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true); // frames come as time passes: the tag screen's wave repeats for ever
    }

    @After
    public void tearDown() {
        Launch.closeAll();
    }

    @Test
    public void threeOrMoreTagsAreReportedFewerAreRefused() {
        Backend.url();
        FocusActivity focus = Launch.start(new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class));
        Backend.await(() -> Screens.texts(focus).contains("卡牌"));
        tag(focus, "角色");
        tag(focus, "动作");
        focus.findViewById(R.id.focus_viewMenu).performClick();
        // Two tags are below the minimum of three, so the save is refused and nothing is reported.
        assertEquals("请至少选择三个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(focus.isFinishing());
        tag(focus, "卡牌");
        focus.findViewById(R.id.focus_viewMenu).performClick();
        Backend.await(focus::isFinishing);
        // The report carries the three ticked tags' ids, joined by commas.
        assertEquals("1,3,8", Backend.lastRequest("gameapp/gameclient/api/tag/reportfocus").get("tags"));
    }

    @Test
    public void homeShowsTheFollowHintOnceToASignedInUserWhichLeadsToTheTags() {
        Backend.url();
        // The hint is tested for a signed-in user, so an account with a uid is set before home
        // starts.
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"小明\", \"logindomain\": \"qq\"}}", Account.class));
        Activity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Backend.await(() -> Screens.texts(home).contains("新闻标题 1"));
        home.onWindowFocusChanged(true); // as the system reports once home's window is in front
        FocusHintActivity hint = Launch.next();
        // The tour flag is already set by the time the hint has opened.
        assertTrue(App.instance.isGuideTour2ReconDone());
        Screens.show(hint, "follow-hint");
        hint.findViewById(R.id.focus_hint_imCircle).performClick();
        assertTrue(Launch.next() instanceof FocusActivity);
        assertTrue(hint.isFinishing());
    }

    /**
     * The tag's text sits inside a clickable parent, so the click goes to that parent.
     */
    private static void tag(Activity focus, String name) {
        ((View) findText(focus.findViewById(R.id.focus_layout_vgBody), name).getParent()).performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals name; it returns null if there
     * is none.
     */
    private static View findText(View root, String name) {
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), name);
                // A match in any child ends the search at once, so earlier siblings win over later
                // ones.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
