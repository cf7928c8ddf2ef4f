/*
 * Tests the tag feed on home's first tab and the actions on its rows, and provides the view,
 * click, clock and launch helpers that the other test classes import. home builds the real home
 * activity, keeps its controller in the static started field and waits until tag page 0 holds more
 * than ten items. close destroys that controller after every test, and EventsTest runs it too.
 * page finds a tag's fragment through the TiptopTabsFragment pager. row and shown scroll and idle
 * the main looper before returning views. Time moves only through idle and frames, which advance
 * Robolectric's paused main looper, so each interaction is followed by one of them before its
 * effects are checked.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.base.view.BaseFragment;
import com.meldarex.wanba.ui.activity.FragmentHostActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.adapter.TipTopAdapter;
import com.meldarex.wanba.ui.adapter.TiptopsPageAdapter;
import com.meldarex.wanba.ui.fragment.ActionListFragment;
import com.meldarex.wanba.ui.fragment.tiptop.TiptopTabsFragment;
import com.meldarex.wanba.ui.media.AudioGlobalPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** The feed of home tab 0 by tag, and what a user does on its rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {

    @Test
    public void feedPagesByTagRefreshesAndStopsAtTheLastPage() {
        // home has already waited for the first page of tag 101.
        WanbaHomeActivity home = home().get();
        RecyclerView rows = page(home, 0).recyclerView;
        Map<String, String> detail = Backend.lastRequest("wanba/api/tag/tagdetail");
        // The first tag is requested at page 1 with ten per page.
        assertEquals("101 1 10", detail.get("tagid") + " " + detail.get("pnum") + " " + detail.get("pcount"));
        assertEquals("-1", Backend.lastRequest("wanba/api/ask/question/timelist/ing").get("queryflag"));
        // banner header, the open-competition row, Q&A rows; the ad row and the expert strip further down
        assertTrue(Screens.texts(home).containsAll(java.util.Arrays.asList("正在抢答（10）", "全部", "峡谷老司机", "关注问题")));
        // Fixed item types: header at 0, the open-competition row at 1, the ad at 4, the expert
        // strip at 7.
        assertEquals(TipTopAdapter.HEADER, rows.getAdapter().getItemViewType(0));
        assertEquals(TipTopAdapter.EXPAND, rows.getAdapter().getItemViewType(1));
        assertEquals(TipTopAdapter.AD, rows.getAdapter().getItemViewType(4));
        assertEquals(TipTopAdapter.EXPERT_LIST, rows.getAdapter().getItemViewType(7));
        Screens.show(home, "feed");
        // the open-competition row shows one question and expands to five
        RecyclerView open = row(rows, 1).findViewById(R.id.tiptop_expand_item_rv);
        // The arrow's text and the nested list's size are checked together, first collapsed with
        // one item, then expanded with five.
        assertEquals("展开 1", text(row(rows, 1), R.id.tiptop_expand_item_arrow) + " " + open.getAdapter().getItemCount());
        click(row(rows, 1).findViewById(R.id.tiptop_expand_item_arrow));
        assertEquals("收起 5", text(row(rows, 1), R.id.tiptop_expand_item_arrow) + " " + open.getAdapter().getItemCount());

        // Cleared so the page-2 request below is the only tagdetail entry.
        Backend.clear();
        // One-element arrays let the anonymous observer write values that the lambdas below read.
        int[] inserted = {-1, -1};
        int[] removed = {-1};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Only the start is kept; the later wait checks that the removal began at position
                // 1.
                removed[0] = positionStart;
            }
        });
        rows.scrollBy(0, 100000); // to the end: the next page, its rows where the footer was
        Backend.await(() -> rows.getAdapter().getItemCount() == 13 + 3);
        assertEquals("2", Backend.lastRequest("wanba/api/tag/tagdetail").get("pnum"));
        // Worked numbers: before paging there were 13 items, the last at index 12; the three new
        // rows are inserted at 12, giving 16.
        assertEquals("12 3", inserted[0] + " " + inserted[1]);
        rows.scrollBy(0, 100000);
        // Gives the list time to bind the end text after it has reached the last page.
        idle(1000);
        assertTrue(Screens.texts(home).contains("没有更多数据"));
        Backend.clear();
        // Scrolling up and back down reaches the end again, which would ask for another page if
        // more were left.
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 100000); // the last page: nothing more is asked for
        idle(1000);
        assertNull(Backend.lastRequest("wanba/api/tag/tagdetail"));

        rows.scrollToPosition(0);
        // The row at position 1 was scrolled off and is bound afresh, so its arrow text comes from
        // kept state, not from a reused view.
        idle(500);
        // back at the top, the open-competition row is bound again and stays expanded
        assertEquals("收起", text(row(rows, 1), R.id.tiptop_expand_item_arrow));
        // The pull gesture on the refresh layout reloads from page 1, and the list drops back to
        // its first page: 10 + 3 = 13.
        pull(page(home, 0).refreshLayout);
        Backend.await(() -> Backend.lastRequest("wanba/api/tag/tagdetail") != null);
        assertEquals("1", Backend.lastRequest("wanba/api/tag/tagdetail").get("pnum"));
        Backend.await(() -> rows.getAdapter().getItemCount() == 10 + 3);

        // each tag has its page; a tag of type 2 shows the events list
        click(find(home.findViewById(R.id.tiptop_tabs), "阴阳师"));
        // Waits for the request of the new tag itself, 102, as the previous entry may still be tag
        // 101's.
        Backend.await(() -> Backend.lastRequest("wanba/api/tag/tagdetail") != null
                && "102".equals(Backend.lastRequest("wanba/api/tag/tagdetail").get("tagid")));
        // back on the first tag its open competitions are asked for again: with none left, the row goes
        ExpertsTest.inState("noopen", () -> {
            click(find(home.findViewById(R.id.tiptop_tabs), "王者荣耀"));
            // In the "noopen" data set the new answer has no open competitions, so the adapter
            // removes the item at position 1.
            Backend.await(() -> removed[0] == 1);
        });
        assertTrue(rows.getAdapter().getItemViewType(1) != TipTopAdapter.EXPAND);
        click(find(home.findViewById(R.id.tiptop_tabs), "活动"));
        // The third tab is a list of events rather than a feed page, so page returns an
        // ActionListFragment.
        Backend.await(() -> page(home, 2) instanceof ActionListFragment && Screens.texts(home).contains("第13期 王者荣耀问答挑战"));
        assertEquals("1", Backend.lastRequest("wanba/api/activity/list").get("pnum"));
    }

    @Test
    public void actingOnRows() throws Exception {
        // Signs in before home starts, so the home that loads is the signed-in one.
        SelfPagesTest.signIn();
        ActivityController<WanbaHomeActivity> controller = home();
        RecyclerView rows = page(controller.get(), 0).recyclerView;
        // agree: the server's point text, then the "already agreed" message without a second request
        click(row(rows, 2).findViewById(R.id.ask_answer_option_agree));
        Backend.await(() -> "点赞成功，积分+1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("40000", Backend.lastRequest("wanba/api/ask/answer/agree").get("aid"));
        // After the server's reply the row's agree count reads 1.
        assertEquals("1", text(row(rows, 2), R.id.ask_answer_option_agree_desc));
        Backend.clear();
        click(row(rows, 2).findViewById(R.id.ask_answer_option_agree));
        // Checked right after the tap, with no wait: the repeat is refused on the spot and no
        // request is sent.
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.lastRequest("wanba/api/ask/answer/agree"));
        // follow, then unfollow (taps closer than 700 ms count once)
        click(row(rows, 2).findViewById(R.id.ask_answer_option_follow));
        Backend.await(() -> Backend.lastRequest("wanba/api/ask/question/follow") != null);
        assertEquals("30000 取消关注 4人关注", Backend.lastRequest("wanba/api/ask/question/follow").get("qid") + " "
                + text(row(rows, 2), R.id.ask_answer_option_follow_desc) + " " + text(row(rows, 2), R.id.ask_answer_title_desc));
        // A real-time pause of 750 ms puts the second tap past the 700 ms window.
        Thread.sleep(750);
        click(row(rows, 2).findViewById(R.id.ask_answer_option_follow));
        Backend.await(() -> Backend.lastRequest("wanba/api/ask/question/unfollow") != null);
        assertEquals("30000 关注问题", Backend.lastRequest("wanba/api/ask/question/unfollow").get("qid") + " "
                + text(row(rows, 2), R.id.ask_answer_option_follow_desc));
        // an answer's voice plays, and a second tap stops it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Backend.url() + "files/voice.wav"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals("5\"", text(row(rows, 3), R.id.ask_answer_answer_audio));
        click(row(rows, 3).findViewById(R.id.ask_answer_answer_audio));
        idle(1000);
        // A second of looper time is enough for the player to report progress above zero.
        assertTrue(AudioGlobalPlayer.getInstance().getPercent() > 0);
        click(row(rows, 3).findViewById(R.id.ask_answer_answer_audio));
        // The second tap stops playback and resets the progress to zero.
        assertEquals(0, AudioGlobalPlayer.getInstance().getPercent());
        // the user, the answer, the question
        click(row(rows, 2).findViewById(R.id.ask_answer_answer_icon));
        // Each tap is checked by the class and extras of the screen it asked for; none of these
        // screens is started.
        assertEquals("10001", opened("UserCenterActivity").getStringExtra("pid"));
        click(row(rows, 2).findViewById(R.id.ask_answer_option_recommend));
        assertTrue(opened("WebviewActivity").getStringExtra("url").endsWith("answer.html?aid=40000"));
        click(row(rows, 2));
        assertEquals("30000", opened("WebviewActivity").getStringExtra("qid"));
        // banner (server jt 55 and 60) and ad (jt "60") jumps through the Navigator
        ViewPager banner = (ViewPager) ((ViewGroup) row(rows, 0)).getChildAt(0);
        // Expected extras are built from the same factory the events screen's own callers use.
        String events = FragmentHostActivity.getEventsIntent(controller.get()).getExtras().toString();
        // Without smooth scrolling the page is at its final position at once, which shown relies
        // on.
        banner.setCurrentItem(0, false);
        click(shown(banner));
        assertTrue(opened("WebviewActivity").getStringExtra("url").endsWith("answer.html?aid=40000"));
        banner.setCurrentItem(1, false);
        click(shown(banner));
        assertEquals(events, opened("FragmentHostActivity").getExtras().toString());
        click(row(rows, 4));
        assertEquals(events, opened("FragmentHostActivity").getExtras().toString());
        // "all" on the open-competition row opens the competition tab (jt -1)
        click(row(rows, 1).findViewById(R.id.tiptop_expand_item_all));
        // newIntent hands the request to the existing home instead of starting a second one, and
        // home then moves its pager.
        controller.newIntent(opened("WanbaHomeActivity"));
        idle(500);
        // Index 3 of the view pager is the competition tab.
        assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    static View row(RecyclerView rows, int position) {
        // Scrolls the position into view and idles so it is laid out; an off-screen position has
        // no view holder.
        rows.scrollToPosition(position);
        idle(50);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page a pager shows. */
    static View shown(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is the one fully in view; null
        // if none lines up.
        idle(10);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen the program asked for, which must be of the named class. */
    static Intent opened(String activity) {
        Intent[] intent = new Intent[1];
        // Assigned inside the condition so the intent that ended the wait is the one checked; each
        // call takes the next one recorded.
        Backend.await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The greedy pattern drops everything up to the last dot, so ".ui.activity.ActionActivity"
        // becomes "ActionActivity".
        assertEquals(activity, intent[0].getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        return intent[0];
    }

    /**
     * Shared by home and close; only one home built this way is tracked at a time.
     */
    private static ActivityController<WanbaHomeActivity> started;

    static ActivityController<WanbaHomeActivity> home() {
        Backend.url();
        // setup runs the activity through create, start, resume and visible, so it is laid out
        // before the wait.
        ActivityController<WanbaHomeActivity> controller = started = Robolectric.buildActivity(WanbaHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class)).setup();
        WanbaHomeActivity home = controller.get();
        // More than ten items means the fixed items and the first page's rows have all arrived.
        Backend.await(() -> page(home, 0) != null && page(home, 0).recyclerView != null
                && page(home, 0).recyclerView.getAdapter().getItemCount() > 10);
        // Lets image cross-fades finish before anything is drawn or tapped.
        frames(home.getWindow().getDecorView(), 500);
        return controller;
    }

    /** The user leaves the program: every screen closes (the program keeps a stack of its screens). */
    @After
    public void close() {
        Launch.closeAll();
        // A home the test already destroyed is skipped, as destroying it twice would fail.
        if (started != null && !started.get().isDestroyed()) {
            started.pause().stop().destroy();
        }
        // Cleared so a test that never calls home does not touch a previous test's activity.
        started = null;
    }

    /** The fragment of the feed's tag page at index, once the tags are there. */
    static BaseFragment page(WanbaHomeActivity home, int index) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TiptopTabsFragment && f.getView() != null) {
                ViewPager pager = f.getView().findViewById(R.id.tiptop_pager);
                // null while the pager has no page at index: with three pages, index 3 gives null.
                return pager.getAdapter().getCount() <= index ? null : (BaseFragment) ((TiptopsPageAdapter) pager.getAdapter()).getPage(index);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a shown TextView with exactly this text; same as ExpertsTest.text.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here instead of later.
        assertTrue(view.performClick());
        idle(100);
    }

    static void idle(long ms) {
        // Advances Robolectric's paused main-looper clock and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger drags the list down from its top. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        // Worked numbers: moves at y = 60, 90 … 630, twenty in all, each timed at t + y, then the
        // lift at 650 and t + 700.
        for (int y = 60; y <= 650; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 650, 0));
        // A second of frames lets the refresh spinner animate and the reload start.
        frames(view.getRootView(), 1000);
    }

    /**
     * Draws the screen frame by frame as a device does (Robolectric has no surface to draw on), which is what runs
     * view animations such as the refresh spinner's and the images' cross-fades.
     */
    static void frames(View root, long ms) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // One frame every 50 ms, so 500 ms draws ten frames.
        for (long t = 0; t < ms; t += 50) {
            // View.getDrawingTime reads this field, and animations are computed against it, so
            // setting it to the current clock advances them.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            idle(50);
        }
    }
}
