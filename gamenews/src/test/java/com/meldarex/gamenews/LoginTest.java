/*
 * Drives the sign-in screen through its login buttons. The first test signs in with QQ and checks
 * the auth parameters. It then checks that a first sign-in opens a web view over home and finishes
 * login. Login is reopened to show the remembered profile, and signing out clears the account and
 * posts a logout. The second test registers a package so the WeChat button can run, then for Sina
 * and for WeChat sets a waiting URL, signs in, and checks that the web view opens that URL and the
 * waiting value reads "-1" afterwards.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalVars;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.LoginActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign-in: QQ, Sina and WeChat through the Umeng stand-in and the passport; the last account; sign out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    @After
    public void tearDown() {
        Launch.closeAll();
    }

    @Test
    public void qqSignInStoresTheAccountGoesHomeThenShowsItAndSignsOut() {
        Backend.url();
        // Clears the recorded requests so the lastRequest lookups below reflect this run.
        Backend.clear();
        LoginActivity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // No profile box shows before anyone has signed in.
        assertEquals(View.GONE, login.findViewById(R.id.login_containerProfile).getVisibility());
        login.findViewById(R.id.login_ibQQ).performClick();
        Backend.await(() -> App.instance.getAccount() != null);
        Map<String, String> auth = Backend.lastRequest("api/auth");
        assertEquals("qq", auth.get("logindomain"));
        assertEquals("stand-in-openid", auth.get("otherid"));
        assertEquals("stand-in-access-token", auth.get("token"));
        // the first sign-in opens the playing page over home (no route was waiting)
        WebviewActivity first = Launch.next();
        // The web view comes from Launch.next, while home is only read from the queue of started
        // activities, so home is never built.
        assertTrue(first.getIntent().getStringExtra("ji").endsWith("game/loginplayingpage"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Closing first makes the next login a new activity that reads the stored account.
        Launch.closeAll();

        // the last account is shown; signing out forgets it
        login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_containerProfile).getVisibility());
        assertTrue(Screens.texts(login).contains("小明"));
        login.findViewById(R.id.login_btnLogout).performClick();
        // Signing out clears the account at once; the logout request is awaited separately because
        // it is recorded later.
        assertNull(App.instance.getAccount());
        assertEquals(View.GONE, login.findViewById(R.id.login_containerProfile).getVisibility());
        Backend.await(() -> Backend.lastRequest("api/auth/logout") != null);
        // lastRequest also records the HTTP method under "method".
        assertEquals("POST", Backend.lastRequest("api/auth/logout").get("method"));
    }

    @Test
    public void sinaAndWechatSignInRouteBackToTheWaitingPage() {
        Backend.url();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing "com.tencent.mm" through the package manager shadow makes a lookup for that
        // package succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        App.instance.setFirstLogin();
        int[] buttons = {R.id.login_ibSina, R.id.login_ibWechat};
        String[] domains = {"sinaweibo", "wxlogin"};
        // The two arrays are paired by index: button i goes with domain i.
        for (int i = 0; i < 2; i++) {
            // The account is cleared each round so the await below waits for this round's sign-in
            // and does not return at once.
            App.instance.setAccount(null);
            GlobalVars.setTempUrl(Backend.url() + "page");
            LoginActivity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            login.findViewById(buttons[i]).performClick();
            Backend.await(() -> App.instance.getAccount() != null);
            assertEquals(domains[i], Backend.lastRequest("api/auth").get("logindomain"));
            WebviewActivity web = Launch.next();
            assertEquals(Backend.url() + "page", web.getIntent().getStringExtra("ji"));
            // After the route is followed, the waiting URL reads "-1" and not the page just
            // opened.
            assertEquals("-1", GlobalVars.getTempUrl());
            Launch.closeAll();
        }
    }
}
