/*
 * Checks the 我的 tab of home. While signed out, selecting tab 4 leaves the pager on tab 0 and
 * starts the sign-in screen. After signing in there, the tab opens and shows the profile, the
 * counts and the notice badges. Each row is then clicked, and the test checks the started activity
 * class, the pid extra, and that opening a notice list hides its badge.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.activity.self.AskAndAnswerNoticeActivity;
import com.meldarex.wanba.ui.activity.self.FavoriteAnswerActivity;
import com.meldarex.wanba.ui.activity.self.FollowQuestionActivity;
import com.meldarex.wanba.ui.activity.self.ReplyMineActivity;
import com.meldarex.wanba.ui.activity.self.SettingActivity;
import com.meldarex.wanba.ui.activity.self.SourceCountActivity;
import com.meldarex.wanba.ui.activity.self.SystemNoticeActivity;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** My page: home tab 4 (SelfFragment), refused while signed out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelfTest {
    /**
     * The Robolectric application, used to build the home intent and to read the recorded started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leave() {
        Launch.closeAll();
    }

    @Test
    public void myTabAsksToSignInThenShowsProfileCountsBadgesAndEachRowOpensItsPage() {
        Backend.url();
        WanbaHomeActivity home = Launch.start(new Intent(app, WanbaHomeActivity.class));
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        ViewPager pager = home.findViewById(R.id.view_pager);
        tabs.setCurrentItem(4);
        // The pager stays on tab 0 because the tab switch is refused while signed out; the sign-in
        // screen is started instead.
        assertEquals(0, pager.getCurrentItem());
        LoginActivity login = Launch.next();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13812345678");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_ok).performClick();
        // The sign-in screen finishes only once the login response is handled and the user is
        // stored, so tab 4 is selected again only after that.
        Backend.await(login::isFinishing);

        tabs.setCurrentItem(4);
        assertEquals(4, pager.getCurrentItem());
        // Points and the ask-and-answer badge load asynchronously, so each is waited on before the
        // combined check.
        Backend.await(() -> "120个积分".equals(text(home, R.id.fragment_self_userpoint)));
        Backend.await(() -> "2".equals(text(home, R.id.fragment_self_askandanswer_notice_num)));
        Screens.show(home, "self");
        assertEquals("玩吧小萌新|热爱游戏的玩家|13个收藏|13个问题|1|1", text(home, R.id.fragment_self_user_nick) + "|"
                + text(home, R.id.fragment_self_user_desc) + "|" + text(home, R.id.fragment_self_favorite_sum) + "|"
                + text(home, R.id.fragment_self_questionfollow_sum) + "|" + text(home, R.id.fragment_self_reply_mine_num)
                + "|" + text(home, R.id.fragment_self_system_notice_num));

        // Flat pairs read two at a time: index i holds a row id and i + 1 the activity class that
        // row must start.
        Object[] rows = {R.id.fragment_self_user_homepage, UserCenterActivity.class,
                R.id.fragment_self_source_count, SourceCountActivity.class,
                R.id.fragment_self_follow_question_list, FollowQuestionActivity.class,
                R.id.fragment_self_faorite_answer, FavoriteAnswerActivity.class,
                R.id.fragment_self_reply_mine, ReplyMineActivity.class,
                R.id.fragment_self_askandanswer_notice, AskAndAnswerNoticeActivity.class,
                R.id.fragment_self_system_notice, SystemNoticeActivity.class,
                R.id.fragment_self_setting, SettingActivity.class};
        for (int i = 0; i < rows.length; i += 2) {
            home.findViewById((Integer) rows[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) rows[i + 1]).getName(), next.getComponent().getClassName());
            // Only the first pair (i == 0, the user home page row) must carry pid 10000; every
            // other row's intent must have no pid extra.
            assertEquals(i == 0 ? "10000" : null, next.getStringExtra("pid")); // my own user centre
        }
        // a notice list opened clears its badge
        assertTrue(home.findViewById(R.id.fragment_self_reply_mine_num).getVisibility() != View.VISIBLE);
    }

    /**
     * Reads a TextView's text by id; the cast throws ClassCastException if the id belongs to
     * another view type.
     */
    private static String text(WanbaHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
