/*
 * Drives the events list, an event's page and the event's share board as a user would, checking
 * what is shown and which requests reach Backend. The list is started from its intent and loads
 * page 1 with ten rows. Scrolling to the end asks for page 2. Tapping the first row opens the
 * event page, which loads and pages its own rows by tag. The share board's "all events" entry must
 * reopen the list with the same extras and close the popup. Teardown reuses FeedTest's, so screens
 * opened here and any home started there are closed.
 */
package com.meldarex.wanba;

import static com.meldarex.wanba.FeedTest.click;
import static com.meldarex.wanba.FeedTest.find;
import static com.meldarex.wanba.FeedTest.opened;
import static com.meldarex.wanba.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.ActionActivity;
import com.meldarex.wanba.ui.activity.FragmentHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The events list (jt 60), an event's page, and "all events" on the event's share board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventsTest {

    @After
    public void close() {
        // FeedTest.close works on static state (Launch and FeedTest's static controller), so a
        // fresh instance is enough to run it.
        new FeedTest().close();
    }

    @Test
    public void eventsListAndAnEventsPage() {
        // Called first, as FeedTest.home does, before any screen starts; its return value is not
        // needed here.
        Backend.url();
        Activity list = Launch.start(FragmentHostActivity.getEventsIntent(RuntimeEnvironment.getApplication()));
        Backend.await(() -> Screens.texts(list).containsAll(Arrays.asList("第13期 王者荣耀问答挑战", "热门")));
        // Both parameters are joined into one string, so a single assert reports both: page 1, ten
        // per page.
        assertEquals("1 10", Backend.lastRequest("wanba/api/activity/list").get("pnum") + " "
                + Backend.lastRequest("wanba/api/activity/list").get("pcount"));
        RecyclerView events = list.findViewById(R.id.recyclerView);
        // A scroll far past the end lands on the last row, which makes the list ask for the next
        // page.
        events.scrollBy(0, 100000);
        // Waits for thirteen rows from the two pages plus one more item: 13 + 1 = 14.
        Backend.await(() -> events.getAdapter().getItemCount() == 13 + 1);
        assertEquals("2", Backend.lastRequest("wanba/api/activity/list").get("pnum"));

        click(row(events, 0));
        // Robolectric only records the intent; opened asserts its target class, and Launch.start
        // then really starts that screen.
        ActionActivity event = Launch.start(opened("ActionActivity"));
        Backend.await(() -> Screens.texts(event).containsAll(Arrays.asList("王者荣耀问答挑战", "回答问题赢积分，达人在线答疑。", "峡谷老司机")));
        // The event page loads its rows by tag, here tag 201, starting at page 1.
        assertEquals("201 1", Backend.lastRequest("wanba/api/activity/listbytag").get("tagid") + " "
                + Backend.lastRequest("wanba/api/activity/listbytag").get("pnum"));
        // Runs half a second of frames so the images and animations settle before the screenshot.
        FeedTest.frames(event.getWindow().getDecorView(), 500);
        Screens.show(event, "event");
        RecyclerView rows = event.findViewById(R.id.recyclerView);
        rows.scrollBy(0, 100000);
        // Page 2 brings the count to thirteen rows plus three fixed items: 13 + 3 = 16.
        Backend.await(() -> rows.getAdapter().getItemCount() == 13 + 3); // head, experts, rows, footer
        assertEquals("2", Backend.lastRequest("wanba/api/activity/listbytag").get("pnum"));

        click(find(event.getWindow().getDecorView(), "分享"));
        // The share board is shown as a PopupWindow, so its views are read from the latest popup,
        // not the activity.
        View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(find(board, "全部活动") != null);
        click(board.findViewById(R.id.all_action_list));
        // Bundle has no value equality, so the extras are compared by their string forms.
        assertEquals(FragmentHostActivity.getEventsIntent(event).getExtras().toString(), opened("FragmentHostActivity").getExtras().toString());
        // Choosing an entry must also dismiss the board.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
