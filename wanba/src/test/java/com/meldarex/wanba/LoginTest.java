/*
 * Drives LoginActivity against Backend. A mobile sign-in must store the user and token without the
 * password, then load points and post the device. The QQ, WeChat and Sina buttons must each end on
 * the signature-failure toast, leave no user stored and stay on the page. Each test clears Backend
 * before starting LoginActivity, and Launch.closeAll closes the screens afterwards.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Signing in (LoginActivity): mobile + password, and the QQ / WeChat / Sina buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leave() {
        Launch.closeAll();
    }

    @Test
    public void signInWithMobileAndPasswordStoresTheUserAndRefreshesPoints() {
        Backend.url();
        // Clearing Backend before the screen opens lets the lastRequest checks below, including
        // the assertNull ones, see only what this test triggers.
        Backend.clear();
        LoginActivity login = Launch.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13812345678");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        Screens.show(login, "login-filled");
        login.findViewById(R.id.login_ok).performClick();
        // The activity finishes after a successful sign-in; the request is answered
        // asynchronously, so the test waits for that.
        Backend.await(login::isFinishing);

        // The password goes out only in the request body; the assertion further down shows it is
        // not kept in the "userinfo" preferences.
        assertEquals("secret1", Backend.lastRequest("wanba/api/user/login/mobile").get("password"));
        UserBean user = UserTokenProvider.getUserBean(app);
        assertEquals("mobile", user.getProfile().getLogindomain());
        assertEquals("13812345678", user.getProfile().getMobile());
        assertEquals("tk10000wanba", user.getToken().getToken());
        assertFalse(app.getSharedPreferences("userinfo", 0).contains("password")); // the password stays off the device
        // points read from the profile, the device posted for the signed-in user
        Backend.await(() -> App.getContext().getUserPoint() == 120 && Backend.lastRequest("joymeapp/login/device") != null);
    }

    @Test
    public void qqWeChatAndSinaAreRefusedBySignatureCheckAndStoreNothing() {
        Backend.url();
        Backend.clear();
        // Installs a package under this name in the shadow package manager, so the app sees it as
        // present when the WeChat button is pressed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        LoginActivity login = Launch.start(new Intent(app, LoginActivity.class));
        for (int button : new int[]{R.id.login_qq, R.id.login_weixin, R.id.login_sina}) {
            // The toast is reset for each button, so the await matches the toast from this click
            // and not one left by the previous button.
            ShadowToast.reset();
            login.findViewById(button).performClick();
            Backend.await(() -> "签名失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The qqme request was made but auth never was, so each attempt stopped before
        // registering.
        assertNotNull(Backend.lastRequest("wanba/api/user/register/qqme"));
        assertNull(Backend.lastRequest("wanba/api/user/register/auth"));
        // An empty logindomain shows no user was stored.
        assertEquals("", UserTokenProvider.getUserBean(app).getProfile().getLogindomain());
        assertFalse(login.isFinishing());
        // No screen was started, and the check above shows LoginActivity is still open.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
