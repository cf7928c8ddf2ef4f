/*
 * Checks the user centre's tabs and lists for the signed-in user and for another user. The test
 * signs in through the login API, opens the centre for two ids in turn, and waits for each page's
 * list to load. titles joins the pager's page titles with "|", so the tab set can be compared as
 * one string. rows finds the first fragment of a given class whose view exists and returns its
 * list's item count, or -1 if there is none yet.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;
import com.meldarex.wanba.ui.fragment.self.UserAskMeFragment;
import com.meldarex.wanba.ui.fragment.self.UserMeortaAnswerFragment;
import com.meldarex.wanba.ui.fragment.self.UserMeortaAskFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The user centre (UserCenterActivity): mine with asked, answered and asked-me lists; another user's with two. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserCenterTest {
    /**
     * JUnit builds a new instance for each test, so this field reads the application of the
     * current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leave() {
        Launch.closeAll();
    }

    @Test
    public void myCentreHasThreeListsAnotherUsersHasTwo() throws Exception {
        Backend.url();
        // signed in as the stand-in's mobile user, stored the program's way
        UserTokenProvider.putUserBean(app, RegisterAndLoginWrapper.getInstance().getLoginBean("13812345678", "secret1").execute().body());

        // Opening id 10000 gives the three-tab layout, and the titles check below confirms this is
        // the signed-in user's own centre.
        UserCenterActivity mine = Launch.start(UserCenterActivity.getUserCenterIntent(app, "10000"));
        ViewPager pager = mine.findViewById(R.id.user_center_pager);
        // Waits for more than one row in both the first and second lists before the screen is
        // captured.
        Backend.await(() -> rows(mine, UserMeortaAskFragment.class) > 1 && rows(mine, UserMeortaAnswerFragment.class) > 1);
        Screens.show(mine, "user-centre-mine");
        assertEquals("我的提问|我的回答|问我的", titles(pager));
        // Index 2 is the third tab, 问我的; its rows are waited for only after switching to it.
        pager.setCurrentItem(2);
        Backend.await(() -> rows(mine, UserAskMeFragment.class) > 1);
        // The askme request carries the centre's id as querypid.
        assertEquals("10000", Backend.lastRequest("wanba/api/self/usercenter/askme").get("querypid"));

        UserCenterActivity other = Launch.start(UserCenterActivity.getUserCenterIntent(app, "10001"));
        ViewPager otherPager = other.findViewById(R.id.user_center_pager);
        // Here at least one row in each list is enough.
        Backend.await(() -> rows(other, UserMeortaAskFragment.class) > 0 && rows(other, UserMeortaAnswerFragment.class) > 0);
        Screens.show(other, "user-centre-other");
        assertEquals("TA的提问|TA的回答", titles(otherPager));
        // The nickname and question text must come from the data for user 10001.
        assertEquals("峡谷老司机", ((TextView) other.findViewById(R.id.user_center_nick)).getText().toString());
        assertTrue(Screens.texts(other).contains("王者荣耀打野开局先刷哪边？"));
    }

    private static String titles(ViewPager pager) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // No separator goes before the first title, so two titles give "A|B".
            titles.append(i == 0 ? "" : "|").append(pager.getAdapter().getPageTitle(i));
        }
        return titles.toString();
    }

    /** The items in the list of the user centre's page of the given kind, or -1 before it is shown. */
    private static int rows(UserCenterActivity activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // getView is null until the fragment's view is created. A fragment without a view is
            // skipped, so callers see -1 and keep waiting.
            if (page.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.fragment_user_center_list);
                return list.getAdapter().getItemCount();
            }
        }
        return -1;
    }
}
