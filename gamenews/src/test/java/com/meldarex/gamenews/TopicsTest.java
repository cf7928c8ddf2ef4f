package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home tab 0: the tag strip, a tag's rows of every template under the head carousel, paging, read marks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicsTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void tagRowsCarouselPagingAndReadMarks() {
        Backend.url();
        HomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Backend.await(() -> Screens.texts(home).contains("新闻标题 1"));
        Screens.show(home, "topics");
        // the tag strip, the carousel's title and the rows of the templates 1 and 2
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("推荐", "新闻", "攻略", "头条一", "新闻标题 2")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.indicator).getVisibility());
        TextView title1 = title(home.getWindow().getDecorView(), "新闻标题 1");
        View up = title1;
        while (!(up instanceof ListView)) {
            up = (View) up.getParent();
        }
        ListView list = (ListView) up;
        PullToRefreshListView pull = (PullToRefreshListView) list.getParent().getParent();
        assertEquals(home.getResources().getColor(R.color.hot_model_title_text_color), title1.getCurrentTextColor());

        // a tap on the first row opens its page and marks it read
        int row = list.getPositionForView(title1);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        Activity page = Launch.next();
        assertTrue(page instanceof WebviewActivity);
        assertTrue(page.getIntent().getStringExtra("ji").endsWith("files/news.png"));
        // back home, as the system pauses and resumes it
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(home);
        page.finish();
        system.callActivityOnResume(home);
        Backend.await(() -> title(list, "新闻标题 1").getCurrentTextColor()
                == home.getResources().getColor(R.color.hot_model_title_text_read));

        // pull down: the label tells the saved refresh time, the first page is asked again
        Backend.clear();
        drag(pull, 100, 500, false);
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).stream()
                .anyMatch(text -> text.matches("松开刷新\n最近更新:(刚刚|\\d+分钟前)")));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 500, 0));
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/tag/tagdetail") != null);
        assertEquals("1", Backend.lastRequest("app/gameclient/api/tag/tagdetail").get("pnum"));
        Backend.await(() -> !Screens.texts(home).toString().contains("正在加载"));

        // the templates 3 (four titles), 4 (a picture) and 5 further down
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("新闻标题 3", "新闻标题 6")));
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(list.findViewById(R.id.model_4_pic).isShown()); // template 4 is a picture alone
        assertTrue(Screens.texts(home).contains("新闻标题 8"));

        // pull up at the end: the next (last) page is added, then "no more" at the end of the list
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drag(pull, 500, 100, true);
        Backend.await(() -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals("1", Backend.lastRequest("app/gameclient/api/tag/tagdetail").get("tagid"));
        assertEquals("2", Backend.lastRequest("app/gameclient/api/tag/tagdetail").get("pnum"));
        assertEquals(12, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()); // both pages
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drag(list, 500, 450, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    /** The shown text view with this text. */
    static TextView title(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = title(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A vertical finger drag across the view from fromY to toY, released at the end or not. */
    static void drag(View view, int fromY, int toY, boolean release) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10f, 0));
        }
        if (release) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        }
    }
}
