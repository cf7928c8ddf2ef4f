package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.datamanager.RedDotsManager;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.SettingActvity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the mine tab: version, cache size and clearing, update check, agreement, feedback, sign out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void settingsRowsAndSignOut() throws Exception {
        Backend.url();
        App.instance.setAccount(new Gson().fromJson("{\"profile\": {\"uid\": \"100\", \"nick\": \"小明\"}}", Account.class));
        File cached = new File(App.instance.getCacheDir(), "page.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();

        SettingActvity settings = fromMine();
        ListView list = settings.findViewById(R.id.list);
        Backend.await(() -> cacheSize(list).getVisibility() == View.VISIBLE);
        Screens.show(settings, "settings");
        assertTrue(Screens.texts(settings).contains("游戏资讯 2.2.0"));
        String before = cacheSize(list).getText().toString();

        // rows bound again keep showing the measured size
        View row = list.getChildAt(1);
        list.invalidateViews();
        Backend.await(() -> list.getChildAt(1) != row);
        assertEquals(View.VISIBLE, cacheSize(list).getVisibility());
        assertEquals(before, cacheSize(list).getText().toString());

        tapRow(settings, 1); // clear the cache
        Backend.await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // measured again; images that home is still loading may land in the emptied cache meanwhile
        Backend.await(() -> !before.equals(cacheSize(list).getText().toString()));
        assertEquals(View.VISIBLE, cacheSize(list).getVisibility());
        // the program opened again: home's badges read the red-dot records that the reload of the emptied cache kept
        HomeActivity again = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Backend.await(() -> topicCountShown(again));

        tapRow(settings, 2); // check for an update: the stand-in's version is this one
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        tapRow(settings, 3); // the user agreement page
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("ji").endsWith("/gameclient/policy.html"));
        tapRow(settings, 4); // feedback goes to the feedback SDK (stand-in)

        // signed in: the top bar's sign-out text signs out and closes the settings
        View signOut = withText(settings.getWindow().getDecorView(), "退出登录");
        assertNotNull(signOut);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        assertFalse(App.instance.isLoggedIn());
        assertTrue(settings.isFinishing());
        Backend.await(() -> Backend.lastRequest("api/auth/logout") != null);
    }

    /** Home, the mine tab, its settings cell. */
    private static SettingActvity fromMine() {
        RedDotsManager.getInstance().setNewTrigMap(new HashMap<>()); // no red-dot records left by an earlier test
        HomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Backend.await(() -> topicCountShown(home));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the daily shake screen this first open of the day asks for is not part of this job
        }
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        Backend.await(() -> home.findViewById(R.id.profilefrag_body_gvSettings) != null);
        home.findViewById(R.id.profilefrag_body_gvSettings).performClick();
        return Launch.next();
    }

    /** The topic tab's count of the stand-in's red dots. */
    private static boolean topicCountShown(HomeActivity home) {
        return Views.shown(((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(0), "3");
    }

    private static TextView cacheSize(ListView list) {
        return list.getChildAt(1).findViewById(R.id.title2);
    }

    private static void tapRow(Activity settings, int position) {
        ListView list = settings.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
