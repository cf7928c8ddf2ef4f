/*
 * Opens search from the feed's title bar and checks the search screen from start to end. It covers
 * the recommendation tags and empty message shown at start, a blank query that sends nothing, and
 * a typed query loaded ten rows at a time with a second page on scrolling. It ends with a tapped
 * recommendation that yields the empty message. Starting home, clicking, finding views, idling and
 * teardown all reuse FeedTest's helpers.
 */
package com.meldarex.wanba;

import static com.meldarex.wanba.FeedTest.click;
import static com.meldarex.wanba.FeedTest.find;
import static com.meldarex.wanba.FeedTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.SearchAcitivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Map;

/** Search from the feed's title bar: recommendations, results by the typed text, paging and the empty message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @After
    public void close() {
        // Delegates to FeedTest's teardown, since home is started here through FeedTest.home().
        new FeedTest().close();
    }

    @Test
    public void searchFromTheFeed() {
        WanbaHomeActivity home = FeedTest.home().get();
        // The search icon sits in the parent fragment's view of the first feed page, not in the
        // page's own view.
        click(FeedTest.page(home, 0).getParentFragment().getView().findViewById(R.id.bar_search_iv));
        // The click only records an intent; the search activity is created here from the intent
        // that opened() finds by class name.
        SearchAcitivity search = Launch.start(opened("SearchAcitivity"));
        Backend.await(() -> Screens.texts(search).containsAll(Arrays.asList("王者荣耀", "阴阳师", "上分技巧", "新手攻略")));
        assertTrue(Screens.texts(search).contains("抱歉～没有你要找的内容"));
        Screens.show(search, "search-start");
        EditText text = edit(search.searchBar);
        // Clearing the log first means the null check below proves the blank search sent nothing,
        // rather than passing on an earlier request.
        Backend.clear();
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // nothing typed: nothing is searched
        FeedTest.idle(500);
        assertNull(Backend.lastRequest("wanba/api/search/question"));

        text.setText("玩家");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // The adapter counts one row beyond the ten results of the first page, hence 10 + 1.
        Backend.await(() -> rows.getAdapter().getItemCount() == 10 + 1);
        Map<String, String> sent = Backend.lastRequest("wanba/api/search/question");
        // The check joins the three values into one string: text is the query, pnum the page
        // number starting at 1, and pcount the page size.
        assertEquals("玩家 1 10", sent.get("text") + " " + sent.get("pnum") + " " + sent.get("pcount"));
        FeedTest.frames(search.getWindow().getDecorView(), 500);
        Screens.show(search, "search");
        // Scrolling far past the end loads the next page. A count of 13 + 1 means page 2 brought
        // three more rows, and its request must carry pnum 2.
        rows.scrollBy(0, 100000);
        Backend.await(() -> rows.getAdapter().getItemCount() == 13 + 1);
        assertEquals("玩家 2", Backend.lastRequest("wanba/api/search/question").get("text") + " "
                + Backend.lastRequest("wanba/api/search/question").get("pnum"));

        // a tap on the field after the results list took the focus (in touch mode that tap only focuses),
        // then a recommendation with no result: the empty message
        rows.requestFocusFromTouch();
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10) inside the field make one tap. The idle that
        // follows lets the resulting focus change and the recommendation panel settle.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        FeedTest.idle(100);
        // find looks up the recommendation by its text inside searchBar, which this recommendation
        // has no results for.
        click(find(search.searchBar, "上分技巧"));
        Backend.await(() -> Screens.texts(search).contains("抱歉～没有你要找的内容"));
        assertEquals("上分技巧 1", Backend.lastRequest("wanba/api/search/question").get("text") + " "
                + Backend.lastRequest("wanba/api/search/question").get("pnum"));
    }

    /**
     * Depth-first search for the first EditText, checking the view itself before its children in
     * index order. Returns null when the subtree holds none, including a leaf that is not an
     * EditText, since the loop never runs for non-groups.
     */
    static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
