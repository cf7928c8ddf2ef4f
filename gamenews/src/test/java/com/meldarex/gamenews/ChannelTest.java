package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.topictags.Used;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The editor of the subscribed tags, opened by jump type 34: move, reorder, delete; saved and reported on closing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void moveReorderDeleteThenSavedAndReported() {
        Backend.url();
        HomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Backend.await(() -> Screens.texts(home).contains("新闻标题 1"));
        // jump type 34 comes back to the running home (singleTask), as the system delivers it
        JumpDispatcher.startActivity(home, 34, "");
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(home);
        system.callActivityOnNewIntent(home, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        system.callActivityOnResume(home);
        GridView used = home.findViewById(R.id.userGridView);
        GridView other = home.findViewById(R.id.otherGridView);
        Backend.await(() -> home.findViewById(R.id.root_view).isShown() && used.getChildCount() == 3);
        Screens.show(home, "tags-editor");
        assertEquals("推荐 新闻 攻略", cells(used));
        assertEquals("评测", cells(other));

        // a tap on an other tag moves it to the subscribed ones
        other.performItemClick(other.getChildAt(0), 0, 0);
        Backend.await(() -> "推荐 新闻 攻略 评测".equals(cells(used)) && other.getChildCount() == 0);

        // edit mode: drag 攻略 to the place of 新闻, then delete 评测
        home.findViewById(R.id.sort_and_delete).performClick();
        idle();
        drag(used, used.getChildAt(2), used.getChildAt(1));
        Backend.await(() -> "推荐 攻略 新闻 评测".equals(cells(used)));
        Screens.show(home, "tags-edited");
        used.getChildAt(3).findViewById(R.id.delete_foucs_tag).performClick();
        Backend.await(() -> "推荐 攻略 新闻".equals(cells(used)) && "评测".equals(cells(other)));

        // closing saves the order to the "app" preferences and reports it
        Backend.clear();
        home.onBackPressed();
        Backend.await(() -> Backend.lastRequest("newsapp/gameclient/api/tag/reporttag") != null);
        assertEquals("1,3,2", Backend.lastRequest("newsapp/gameclient/api/tag/reporttag").get("tags"));
        StringBuilder saved = new StringBuilder();
        for (Used tag : BaseTools.getUsedChannelList(home.getSharedPreferences("app", Context.MODE_PRIVATE))) {
            saved.append(tag.getTagid());
        }
        assertEquals("132", saved.toString());
        // and the tag strip above the news shows the saved tags
        LinearLayout strip = home.findViewById(R.id.mRadioGroup_content);
        Backend.await(() -> "推荐 攻略 新闻".equals(cells(strip)));
    }

    /** The texts of a grid's cells (their text_item) or of a strip's text views. */
    private static String cells(ViewGroup grid) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            CharSequence text = (cell instanceof TextView ? (TextView) cell : (TextView) cell.findViewById(R.id.text_item)).getText();
            texts.append(i == 0 ? "" : " ").append(text);
        }
        return texts.toString();
    }

    /** A finger drag from the centre of one cell to the centre of another. */
    private static void drag(GridView grid, View from, View to) {
        long t = SystemClock.uptimeMillis();
        float x0 = from.getLeft() + from.getWidth() / 2f, y0 = from.getTop() + from.getHeight() / 2f;
        float x1 = to.getLeft() + to.getWidth() / 2f, y1 = to.getTop() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        idle();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
