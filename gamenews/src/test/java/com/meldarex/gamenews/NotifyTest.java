/*
 * Tests the system messages list: the first page and its paging values, the next page on a
 * pull-up, a tap that follows a row's jump, and a second visit served from the cache. LIST names
 * the list request; its response is changed near the end and reset in teardown. Helpers open the
 * activity, find a row by its title and feed an upward drag. The cached second visit depends on
 * the first visit having stored its messages, so the steps must run in this order.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.gamenews.ui.activity.GameDetailActivity;
import com.meldarex.gamenews.ui.activity.NotifyActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** System messages: first page, the next page on a pull-up, the local cache, a tap follows the row's jump. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotifyTest {
    /**
     * The same path is the key for the lastRequest lookups and for the data override.
     */
    private static final String LIST = "app/notification/list";

    @After
    public void close() {
        // Resets the list response changed in the test so later tests get the default rows.
        Backend.data(LIST, null);
        Launch.closeAll();
    }

    @Test
    public void messagesPageAreCachedAndFollowTheirJump() {
        Backend.url();
        Backend.clear();
        NotifyActivity notify = open();
        Backend.await(() -> Screens.texts(notify).contains("系统消息 2"));
        // pnum and flagtime both start at "0" on the first visit.
        assertEquals("0", Backend.lastRequest(LIST).get("pnum"));
        assertEquals("0", Backend.lastRequest(LIST).get("flagtime"));
        // The first page stops at message 2; message 3 only comes with the next page.
        assertTrue(!Screens.texts(notify).contains("系统消息 3"));

        PullToRefreshListView pull = notify.findViewById(R.id.mListView);
        dragUp(pull);
        Backend.await(() -> Screens.texts(notify).contains("系统消息 4"));
        // The pull-up's request carries pnum "2".
        assertEquals("2", Backend.lastRequest(LIST).get("pnum"));
        List<String> texts = Screens.texts(notify); // newest first, the older page below
        // Message 2 from the first page sits above message 3 from the second.
        assertTrue(texts.indexOf("系统消息 2") < texts.indexOf("系统消息 3"));
        Screens.show(notify, "notifications");

        // a tap on a row follows its jump (jt 24: the game page)
        ListView list = pull.getRefreshableView();
        View row = rowWith(list, "系统消息 1");
        // performItemClick with the row's adapter position and id 0 runs the list's item click
        // listener as a tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Read from the activity shadow, so the game detail screen is not created.
        Intent next = shadowOf(notify).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());

        // a later visit asks only for messages newer than the cache; with none newer, the cache shows
        Launch.closeAll();
        // A page with no rows means no messages newer than the cache.
        Backend.data(LIST, "{\"rs\": 1, \"msg\": \"\", \"page\": {\"curPage\": 1, \"lastPage\": true}, \"result\": {\"rows\": []}}");
        NotifyActivity again = open();
        // The second visit's request carries a non-zero flagtime, which ties it to the cached
        // messages.
        Backend.await(() -> !"0".equals(Backend.lastRequest(LIST).get("flagtime")));
        // The empty reply brings up the no-message toast.
        Backend.await(() -> again.getString(R.string.no_message).equals(ShadowToast.getTextOfLatestToast()));
        // Messages 1 and 4 come from both pages of the first visit, so both pages were kept in the
        // cache.
        Backend.await(() -> Screens.texts(again).containsAll(Arrays.asList("系统消息 1", "系统消息 4")));
    }

    private static NotifyActivity open() {
        return Launch.start(new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class));
    }

    private static View rowWith(ListView list, String text) {
        // Only rows that are laid out are searched; a row off screen is not found, and the
        // AssertionError names the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares by content, so a title stored as a styled CharSequence still
            // matches.
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** An upward drag at the end of the list, as a finger pulls for more. */
    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // From y 900 up to 300 in steps of 20, the 30 moves are timed (900 - y) / 5, so 4 ms to
        // 120 ms after the down, and the up comes at 200 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 900, 0));
        for (int y = 880; y >= 300; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + (900 - y) / 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 300, 0));
    }
}
