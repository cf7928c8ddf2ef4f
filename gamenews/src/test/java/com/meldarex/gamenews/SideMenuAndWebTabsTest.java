package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.datamanager.SideMenuIconManager;
import com.meldarex.gamenews.login.LorbenixReg;
import com.meldarex.gamenews.ui.fragment.GiftFragment;
import com.meldarex.gamenews.ui.fragment.PlayMateFragment;
import com.meldarex.gamenews.ui.fragment.SlidingPaneFragment;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The gifts and circle web tabs and the old side menu, each hosted in a plain activity (nothing in the tree hosts them). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SideMenuAndWebTabsTest {
    private static final String SIGNINFO = "mobileapp/gameclient/api/task/signinfo";

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void giftAndCircleTabsLoadTheirPagesFromTheBackend() {
        String base = Backend.url();
        View gift = host(new GiftFragment()).getView();
        assertEquals(base + "mobileapp/gameclient/webview/giftmarket/list", url(gift, R.id.jwebview));
        // the default params go as a JParam cookie too; a page asking for the location is refused
        assertTrue(CookieManager.getInstance().getCookie(url(gift, R.id.jwebview)).contains("JParam="));
        boolean[] allowed = {true};
        shadowOf((WebView) gift.findViewById(R.id.jwebview)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt(base, (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
        View mate = host(new PlayMateFragment()).getView();
        assertEquals(base + "app/gameclient/webview/miyou/list?retype=miyou", url(mate, R.id.game_detail_webView));
    }

    @Test
    public void sideMenuShowsThePaneForTheSignInState() throws Exception {
        Backend.url();
        App.instance.setAccount(null);
        Backend.clear();
        View offline = host(new SlidingPaneFragment()).getView();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.sliding_pane_logoutContainer).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.sliding_pane_loginContainer).getVisibility());
        // the points asked for without a user are refused, and the pane stays signed out (its reply handled within 1 s)
        Backend.await(() -> Backend.lastRequest(SIGNINFO) != null);
        assertEquals("", Backend.lastRequest(SIGNINFO).get("uid"));
        long replied = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > replied);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.sliding_pane_logoutContainer).getVisibility());
        // signed in as LoginActivity leaves it: the account and the last account
        App.instance.setAccount(FocusGameTest.authAccount());
        LorbenixReg.getInstance(App.instance).saveLastAcc(App.instance.getAccount());
        Backend.clear();
        Fragment pane = host(new SlidingPaneFragment());
        View online = pane.getView();
        assertEquals(View.GONE, online.findViewById(R.id.sliding_pane_logoutContainer).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.sliding_pane_loginContainer).getVisibility());
        Backend.await(() -> Backend.lastRequest(SIGNINFO) != null && Views.shown(online, "侧栏小明"));
        assertNotNull(Backend.lastRequest("mobileapp/gameclient/api/profile/getbyuid"));
        // the followed games and the photos of the profile, each grid with its add cell
        GridView games = online.findViewById(R.id.sidemenu_bodyLogin_gvFocus);
        GridView pics = online.findViewById(R.id.sidemenu_bodyLogin_gvMyPics);
        Backend.await(() -> games.getAdapter().getCount() == 4 && pics.getAdapter().getCount() == 3
                && Views.shown(online, "星海远航") && Views.shown(online, "幻境"));
        // signing out forgets the grids with the profile (only the add cells stay), so the side menu of the
        // next sign-in draws them before its profile arrives
        LorbenixReg.getInstance(App.instance).doLogOut(pane.getActivity());
        assertEquals(1, SideMenuIconManager.getFocusIconManager().getList().size());
        assertEquals(1, SideMenuIconManager.getMyPicIconManager().getList().size());
        App.instance.setAccount(FocusGameTest.authAccount());
        LorbenixReg.getInstance(App.instance).saveLastAcc(App.instance.getAccount());
        View again = host(new SlidingPaneFragment()).getView();
        GridView gamesAgain = again.findViewById(R.id.sidemenu_bodyLogin_gvFocus);
        Backend.await(() -> gamesAgain.getAdapter().getCount() == 4 && Views.shown(again, "星海远航"));
    }

    private static Fragment host(Fragment fragment) {
        FragmentActivity activity = Launch.start(new Intent(App.instance, FragmentActivity.class));
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment;
    }

    private static String url(View root, int id) {
        return shadowOf((WebView) root.findViewById(id)).getLastLoadedUrl();
    }
}
