/*
 * Checks the list pages behind the rows of the 我的 tab. Each page is opened from home, waited on
 * until a known item text shows, and then its first row's actions are tried: unfollow,
 * unfavourite, and opening the item. The static helpers signIn, selfTab and nextIntent are also
 * used by SettingsTest to reach settings signed in. Requests are read back from Backend's log by
 * path, and signIn clears that log first.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The user's own pages, opened from the rows of the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelfPagesTest {

    /** Puts the stand-in's user in place the way the sign-in screen stores it (and starts a fresh request log). */
    static void signIn() throws Exception {
        Backend.url();
        Backend.clear();
        // The login call runs synchronously on the test thread through execute(), and its response
        // body is stored as the current user bean.
        UserTokenProvider.putUserBean(RuntimeEnvironment.getApplication(),
                RegisterAndLoginWrapper.getInstance().getLoginBean("13800000000", "secret1").execute().body());
    }

    /** Home with the "我的" tab shown and loaded. */
    static WanbaHomeActivity selfTab() throws Exception {
        signIn();
        // Home is started only after signIn, so it sees a signed-in user when tab 4 (我的) is
        // selected.
        WanbaHomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class));
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // The tab's content loads asynchronously, so the wait is on the points text appearing.
        Backend.await(() -> Screens.texts(home).contains("120个积分"));
        return home;
    }

    static Intent nextIntent() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call
        // consumes one intent and the next call sees the following one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void close() {
        Launch.closeAll();
    }

    /**
     * Clicks a row on the 我的 tab, takes the activity it started and waits for the expected text.
     * The page is then passed to Screens.show under its class's simple name.
     */
    private static Activity open(WanbaHomeActivity home, int row, String shows) {
        home.findViewById(row).performClick();
        Activity page = Launch.next();
        Backend.await(() -> Screens.texts(page).contains(shows));
        Screens.show(page, page.getClass().getSimpleName());
        return page;
    }

    private static View firstRow(Activity page, int id) {
        // Only the first laid-out child of the shared list is used, so the page must have loaded
        // and laid out at least one row, or getChildAt(0) returns null.
        return ((RecyclerView) page.findViewById(R.id.self_base_activity_listview)).getChildAt(0).findViewById(id);
    }

    @Test
    public void selfRowsOpenListsThatPageUnfollowUnfavouriteAndOpenTheirItems() throws Exception {
        WanbaHomeActivity home = selfTab();
        Screens.show(home, "self");

        Activity follow = open(home, R.id.fragment_self_follow_question_list, "王者荣耀新赛季打野该选哪个英雄？");
        View unfollow = firstRow(follow, R.id.item_follow_quesion_cancel);
        // Cancelling a follow turns the same button's label back to the follow text once the
        // cancel request, carrying question id 37000, returns.
        unfollow.performClick();
        Backend.await(() -> "关注问题".equals(((android.widget.TextView) unfollow).getText().toString()));
        assertEquals("37000", Backend.lastRequest("wanba/api/self/follow/cancel").get("qid"));
        firstRow(follow, R.id.item_follow_quesion_content).performClick();
        assertEquals("37000", nextIntent().getStringExtra("qid"));
        RecyclerView list = follow.findViewById(R.id.self_base_activity_listview);
        // Scrolling to the last item loads the next page; more than 11 items means page 2 has
        // arrived.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.await(() -> list.getAdapter().getItemCount() > 11);
        assertEquals("2", Backend.lastRequest("wanba/api/self/follow/list").get("pnum"));

        Activity favorite = open(home, R.id.fragment_self_faorite_answer, "峡谷老司机");
        android.widget.TextView unfavourite = (android.widget.TextView) firstRow(favorite, R.id.favorite_answer_cancel_favorite);
        unfavourite.performClick();
        Backend.await(() -> "收藏".equals(unfavourite.getText().toString()));
        assertEquals("46000", Backend.lastRequest("wanba/api/self/favorite/cancel").get("answerid"));
        firstRow(favorite, R.id.favorite_answer_to_detail).performClick();
        // The answer detail opens through a url extra ending in the answer page and that answer's
        // id.
        assertTrue(nextIntent().getStringExtra("url").endsWith("answer.html?aid=46000"));

        Activity replies = open(home, R.id.fragment_self_reply_mine, "峡谷老司机评论了你：说得很有道理！");
        firstRow(replies, R.id.item_reply_to_detail).performClick();
        assertTrue(nextIntent().getStringExtra("url").endsWith("answer.html?aid=40000"));

        Activity notices = open(home, R.id.fragment_self_askandanswer_notice, "峡谷老司机回答了你的问题：王者荣耀新赛季打野该选哪个英雄？");
        firstRow(notices, R.id.item_ask_answer_notice_detail).performClick();
        assertEquals("30000", nextIntent().getStringExtra("qid"));

        Activity system = open(home, R.id.fragment_self_system_notice, "欢迎来到玩吧，第1条系统消息。");
        firstRow(system, R.id.item_system_notice_detail).performClick();
        assertTrue(nextIntent().getComponent().getClassName().endsWith("FragmentHostActivity"));

        open(home, R.id.fragment_self_source_count, "120");
    }
}
