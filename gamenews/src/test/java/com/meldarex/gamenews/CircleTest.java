/*
 * Drives the circle feature through Robolectric against the Backend stubs: the home tab's groups
 * and posts with pull-up paging, opening a group, the user centre for oneself and for another
 * user, deleting one's own post, and paging inside a group. Each test points the app at the stub
 * server with Backend.url and signs in where needed. It then waits with Backend.await for texts or
 * requests before asserting. The teardown resets the group list stub and closes the activities, so
 * state does not leak between tests.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabWidget;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateCenterActivity;
import com.meldarex.gamenews.ui.activity.LorbenixMateGroupDetialActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home tab 1, the circle: groups and posts with paging, a group's posts, my circle centre with deleting my post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleTest {

    /**
     * Stub path shared by the group page; the last test replaces its answer with 25 rows, and
     * close passes null for it after every test.
     */
    private static final String GROUP_LIST = "app/gameclient/api/miyou/grouplist";

    @After
    public void close() {
        Backend.data(GROUP_LIST, null);
        Launch.closeAll();
    }

    @Test
    public void postsGroupAndMyCentre() {
        Backend.url();
        // A signed-in account with uid 100 is needed, because the centre and delete requests below
        // are checked to carry that uid.
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"阿狸\"}}", Account.class));
        HomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        Backend.await(() -> Screens.texts(home).contains("帖子内容 1"));
        Screens.show(home, "circle");
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("攻略小组", "新闻小组", "小明")));

        // pull up at the end: the second (last) page
        RecyclerView posts = (RecyclerView) up(TopicsTest.title(home.getWindow().getDecorView(), "帖子内容 1"), null);
        // The RecyclerView sits two levels below the pull-to-refresh container, so the drag is
        // sent to that grandparent.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) posts.getParent().getParent();
        // The list is scrolled to its last item first, so the drag below starts from the end of
        // the list.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        idle();
        TopicsTest.drag(pull, 500, 100, true);
        // The control's mode falls back to pull-from-start once the last page has come, which is
        // what the wait watches for.
        Backend.await(() -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals("2", Backend.lastRequest("gameapp/gameclient/api/miyou/list").get("pnum"));
        // Worked count: one groups row plus 22 posts, each with a divider, gives 1 + 44 = 45
        // items.
        assertEquals(1 + 22 * 2, posts.getAdapter().getItemCount()); // groups, then each post and its divider
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // a group opens its posts (jump type 40)
        posts.scrollToPosition(0);
        idle();
        View name = TopicsTest.title(posts, "交流攻略");
        // The inner up finds the list; the outer one climbs from the name to the list's direct
        // child, the row that takes the click.
        up(name, (RecyclerView) up(name, null)).performClick();
        Activity group = Launch.next();
        assertTrue(group instanceof LorbenixMateGroupDetialActivity);
        Backend.await(() -> Screens.texts(group).containsAll(Arrays.asList("交流攻略", "帖子内容 101")));
        assertEquals("g1", Backend.lastRequest("app/gameclient/api/miyou/grouplist").get("groupid"));
        group.finish();

        // the circle tab's message icon opens my centre (jump type 39): my messages, then my posts
        home.findViewById(R.id.common_top_bar_back).performClick();
        // Launch.next returns the activity the click just started.
        Activity centre = Launch.next();
        assertTrue(centre instanceof LorbenixMateCenterActivity);
        Backend.await(() -> Screens.texts(centre).contains("回复你：说得好"));
        Screens.show(centre, "circle-centre");
        // The tab title is a formatted string, so it is built from the same resources to match the
        // shown text.
        TopicsTest.title(centre.getWindow().getDecorView(), centre.getString(R.string.lorbenix_mate_tab_commend,
                centre.getString(R.string.lorbenix_mate_tab_my))).performClick();
        Backend.await(() -> Screens.texts(centre).contains("帖子内容 201"));
        assertEquals("100", Backend.lastRequest("app/gameclient/api/miyou/u").get("uid"));

        // deleting my post asks first, then tells the server
        View mine = TopicsTest.title(centre.getWindow().getDecorView(), "帖子内容 201");
        View row = up(mine, (RecyclerView) up(mine, null));
        row.findViewById(R.id.jm_comment_delete).performClick();
        idle();
        // The delete request goes out only after the dialog's positive button, and it carries the
        // post's commentid and the account's uid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> Backend.lastRequest("app/gameclient/api/miyou/delpost") != null);
        assertEquals("c201", Backend.lastRequest("app/gameclient/api/miyou/delpost").get("commentid"));
        assertEquals("100", Backend.lastRequest("app/gameclient/api/miyou/delpost").get("uid"));
    }

    @Test
    public void anotherUsersCentreShowsTheirPosts() {
        Backend.url();
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"阿狸\"}}", Account.class));
        // as a post's author link opens it (jump type 41): the posts page, the centre's only page for another user
        Activity centre = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LorbenixMateCenterActivity.class)
                .putExtra("ji", "101").putExtra("jt", 41).putExtra("lorbenix_mate_center_item_index", 1));
        Backend.await(() -> Screens.texts(centre).contains("帖子内容 201"));
        // The centre asks for the viewed user's uid 101, not the signed-in 100.
        assertEquals("101", Backend.lastRequest("app/gameclient/api/miyou/u").get("uid"));
    }

    @Test
    public void pullingUpAGroupAddsItsNextPageBelow() {
        Backend.url();
        StringBuilder rows = new StringBuilder();
        // Builds 25 post rows in group g1, with commentids c1 to c25.
        for (int i = 1; i <= 25; i++) {
            rows.append(i > 1 ? "," : "").append("{\"uid\": \"101\", \"nick\": \"小明\", \"desc\": \"帖子 ").append(i)
                    .append("\", \"imgs\": [], \"time\": \"1700000000000\", \"groupid\": \"g1\", \"commentid\": \"c").append(i)
                    .append("\", \"jt\": \"0\", \"agreenum\": \"0\", \"commentnum\": \"0\", \"isrecommend\": \"0\"}");
        }
        // The assertions below expect 20 of these posts at first and all 25 after the second page.
        Backend.data(GROUP_LIST, "{\"rs\": 1, \"result\": {\"page\": {\"curPage\": 1}, \"headinfo\": {\"name\": \"攻略小组\"}, \"rows\": [" + rows + "]}}");
        Activity group = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LorbenixMateGroupDetialActivity.class).putExtra("ji", "g1"));
        Backend.await(() -> Screens.texts(group).contains("帖子 1"));
        RecyclerView posts = (RecyclerView) up(TopicsTest.title(group.getWindow().getDecorView(), "帖子 1"), null);
        assertEquals(1 + 20 * 2, posts.getAdapter().getItemCount()); // the group's head, then each post and its divider
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        idle();
        TopicsTest.drag((View) posts.getParent().getParent(), 500, 100, true);
        // Waits for any change in count; the assertion after it checks the exact total: 1 head +
        // 25 × 2 = 51.
        Backend.await(() -> posts.getAdapter().getItemCount() != 1 + 20 * 2);
        assertEquals("2", Backend.lastRequest(GROUP_LIST).get("pnum"));
        assertEquals(1 + 25 * 2, posts.getAdapter().getItemCount()); // page 2 below page 1
        posts.scrollToPosition(0);
        idle();
        // Back at the top the group head is still there, so page 2 was added below page 1 and did
        // not replace it.
        assertTrue(Screens.texts(group).contains("攻略小组"));
    }

    /** The RecyclerView above the view (list null), or the view's item in the given list. */
    private static View up(View view, RecyclerView list) {
        // With list null it climbs until it reaches a RecyclerView; otherwise it climbs until the
        // view's parent is list and returns that direct child.
        while (list == null ? !(view instanceof RecyclerView) : view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idle() {
        // Advances the main looper by 500 ms so posted work and animations run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
