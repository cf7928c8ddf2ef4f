/*
 * Tests for the experts tab of home, plus static helpers that other test classes also use. signIn
 * stores a user and waits for its points to load, so point checks see a known balance. home and
 * tab start home signed in and switch its bottom tab. inState points Backend at a named data set
 * for one block and restores the base afterwards. text, row and toastAfter locate views and
 * toasts. The tests list experts for tag 101 and ask one, refuse a question for lack of points or
 * a mute, and open the ask mode by hosting the fragment with its argument.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.ui.activity.FragmentHostActivity;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.fragment.askta.ExpertTabsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Home tab 1 (问Ta): experts by game tag, and asking one of them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpertsTest {

    /** Signs in as the sign-in screen does: stores the stand-in's user, then reads its points (120). */
    static void signIn() throws Exception {
        SelfPagesTest.signIn();
        // The points are fetched separately from the sign-in itself; without waiting, a test could
        // read a zero balance.
        App.getContext().updateUserPoint();
        Backend.await(() -> App.getContext().getUserPoint() > 0);
    }

    /** Signed in, home started by its intent. */
    static WanbaHomeActivity home() throws Exception {
        signIn();
        // Unlike FeedTest.home, this goes through Launch, so the @After closeAll is what ends it.
        return Launch.start(new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class));
    }

    /** The user taps a bottom tab of home. */
    static WanbaHomeActivity tab(WanbaHomeActivity home, int tab) {
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        // Returned so calls chain, as in tab(home(), 1).
        return home;
    }

    /** Runs with the program pointed at another data set of the stand-in, stubs/data/wanba/states/NAME/. */
    static void inState(String name, Runnable run) {
        // The returned base URL is kept so that it can be restored afterwards.
        String base = Backend.url();
        // The override lives in a JVM system property, so it holds for every request made while
        // run executes.
        System.setProperty(Backend.SETTING, base + "states/" + name + "/");
        try {
            run.run();
        } finally {
            // Restored in finally so a failing assert inside run cannot leave later tests on the
            // other data set.
            System.setProperty(Backend.SETTING, base);
        }
    }

    /**
     * Returns the first fragment of the type in the manager's list, or null when none is attached.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The shown TextView under root with the text, or null. */
    static View text(View root, String text) {
        // isShown skips views that are hidden or in a hidden ancestor, so text repeated on other
        // pager pages or collapsed rows does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        // Depth-first in child order; the instanceof check in the condition makes a plain view
        // loop zero times.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView under root) that shows the text, or null. */
    static View row(View root, String text) {
        View v = text(root, text);
        // Climbs from the matched TextView until its parent is a RecyclerView, so the result is
        // the whole row that item-level views are looked up in.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Screens.show after one more frame: a pager that has just moved draws its tab indicator a frame late. */
    static void show(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // The throwaway draw advances one frame; the decor view must already be laid out, since a
        // zero width or height bitmap cannot be created.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Screens.show(activity, name);
    }

    static String toastAfter(Runnable tap) {
        // Cleared first, so a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        tap.run();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void expertsTabListsExpertsOfTheGameAndAsksOne() throws Exception {
        // Index 1 of the bottom navigation is the experts tab.
        WanbaHomeActivity home = tab(home(), 1);
        View tab = fragment(home, ExpertTabsFragment.class).getView();
        Backend.await(() -> row(tab, "峡谷老司机") != null);
        Screens.show(home, "experts");
        // The first game tag's experts are requested, tag 101.
        assertEquals("101", Backend.lastRequest("wanba/api/profile/listbytag").get("tagid"));
        assertEquals("", Backend.lastRequest("wanba/api/profile/listbytag").get("checkis"));
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("王者荣耀", "阴阳师", "英雄联盟", "王者荣耀达人")));

        // The ask button sits inside the row; the tap first checks points, then asks the server
        // whether the user is forbidden.
        row(tab, "峡谷老司机").findViewById(R.id.expert_option).performClick();
        // Launch.next takes the screen the tap started.
        PublishContentActivity ask = Launch.next();
        Screens.show(ask, "ask-expert");
        // The question page gets ASK_INVITE as its type and the expert's id, 10001, as the
        // invitee.
        assertEquals(PublishContentActivity.ASK_INVITE, ask.getIntent().getIntExtra("Type", 0));
        assertEquals("10001", ask.getIntent().getStringExtra("invite"));
        assertTrue(Screens.texts(ask).containsAll(Arrays.asList("峡谷老司机", "10积分")));
        // A non-null entry shows the forbid check ran before the page opened.
        assertTrue(Backend.lastRequest("wanba/api/profile/checkforbid") != null);
    }

    @Test
    public void askTaIsRefusedWithoutEnoughPointsOrWhenMuted() throws Exception {
        WanbaHomeActivity home = tab(home(), 1);
        View tab = fragment(home, ExpertTabsFragment.class).getView();
        Backend.await(() -> row(tab, "峡谷一姐") != null);
        // Cleared after the list has loaded, so any checkforbid entry seen later comes from the
        // tap.
        Backend.clear();
        // she asks 500 points, the user has 120: refused before any request
        assertEquals("您的积分不够，请换个人提问吧",
                toastAfter(() -> row(tab, "峡谷一姐").findViewById(R.id.expert_option).performClick()));
        assertNull(Backend.lastRequest("wanba/api/profile/checkforbid"));
        // a muted user: the server's refusal is shown and no question page opens
        inState("muted", () -> assertEquals("用户已被禁言",
                toastAfter(() -> row(tab, "峡谷老司机").findViewById(R.id.expert_option).performClick())));
        // getNextStartedActivity is null when the refusal left no screen started.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void askModeRowAsksTheExpert() throws Exception {
        // Only signs in; home is not started, as this test hosts the fragment itself.
        signIn();
        // nothing in the tree opens ask mode; hosted as FragmentHostActivity hosts its pages, with the mode's argument
        FragmentHostActivity host = Launch.start(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra("page", ExpertTabsFragment.class.getName()));
        // The "expertstatus" argument set to "expert_ask" switches the fragment to ask mode.
        Bundle args = new Bundle();
        args.putString("expertstatus", "expert_ask");
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                Fragment.instantiate(host, ExpertTabsFragment.class.getName(), args)).commitNow();
        View tab = host.findViewById(R.id.fragment_container);
        Backend.await(() -> row(tab, "阴阳师小白龙") != null);
        Screens.show(host, "experts-ask-mode");
        View expert = row(tab, "阴阳师小白龙");
        // In ask mode the row shows an arrow and hides its ask button, and tapping the whole row
        // asks.
        assertEquals(View.VISIBLE, expert.findViewById(R.id.expert_arrow).getVisibility());
        assertEquals(View.GONE, expert.findViewById(R.id.expert_option).getVisibility());
        expert.performClick();
        PublishContentActivity ask = Launch.next();
        // The invitee is this row's expert, 10002.
        assertEquals("10002", ask.getIntent().getStringExtra("invite"));
    }
}
