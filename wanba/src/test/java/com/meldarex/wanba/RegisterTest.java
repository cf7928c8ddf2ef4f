/*
 * Drives the mobile-number registration screen under Robolectric and checks two things: the
 * request parameters it sends to Backend, and what ends up stored through UserTokenProvider. The
 * first test goes from sign-in to register, then hands the result back to sign-in. The second test
 * walks the refusal toasts for the send-code button and a wrong code, then the two links that
 * leave the screen. @After closes every activity Launch started, and @Before swaps in a fresh
 * AsyncTask executor, so a countdown left running by one test cannot hold up the next.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.RegisterMobileNumberActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Registering with a mobile number (RegisterMobileNumberActivity), reached from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {
    /**
     * The Robolectric application, used both to build explicit intents and to read the stored user
     * bean back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leave() {
        Launch.closeAll();
    }

    /** The code timer is an AsyncTask sleeping 60 s: each run gets its own serial executor, as a new process would. */
    @Before
    public void freshAsyncTaskExecutor() {
        // A single thread keeps queued AsyncTasks in submission order, the same way the serial
        // default would.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    @Test
    public void registerFromSignInWithCodeAndTimerStoresUserAndClosesSignIn() {
        Backend.url();
        LoginActivity login = Launch.start(new Intent(app, LoginActivity.class));
        // The register link starts the registration activity and Launch.next() picks it up, while
        // login stays open for the result step at the end.
        login.findViewById(R.id.login_register).performClick();
        RegisterMobileNumberActivity register = Launch.next();
        type(register, R.id.register_moble, "13812345678");
        Button send = register.findViewById(R.id.register_send_vercode_button);
        send.performClick();
        // Waits until the send button's label changes to the countdown ending in 秒. The regex
        // accepts 60 down to 58 so a second or two may pass before the check, and the button must
        // not be clickable while it counts.
        Backend.await(() -> send.getText().toString().endsWith("秒"));
        assertTrue(send.getText().toString(), send.getText().toString().matches("(60|59|58)秒") && !send.isClickable());
        assertEquals("13812345678", Backend.lastRequest("wanba/api/user/mobilecode/send").get("mobile"));
        type(register, R.id.register_verification_code, "12345");
        type(register, R.id.register_password, "secret1");
        type(register, R.id.register_nickname, "新玩家01");
        Screens.show(register, "register");
        register.findViewById(R.id.register_ok).performClick();
        // isFinishing becomes true only after the register response has been handled, so the
        // stored user is read only after this point.
        Backend.await(register::isFinishing);

        Map<String, String> sent = Backend.lastRequest("wanba/api/user/register/mobile");
        // Three parameters are joined into one string so a single assertion reports all of them:
        // loginkey is the typed number, mobilecode the typed code, and logindomain the fixed value
        // mobile.
        assertEquals("13812345678|12345|mobile", sent.get("loginkey") + "|" + sent.get("mobilecode") + "|" + sent.get("logindomain"));
        assertEquals("新玩家01", UserTokenProvider.getUserBean(app).getProfile().getNick());
        assertEquals("mobile", UserTokenProvider.getUserBean(app).getProfile().getLogindomain());
        // the system hands the result back to the sign-in screen, which closes
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusalsAreShownAndTheLinksLeave() {
        Backend.url();
        RegisterMobileNumberActivity register = Launch.start(new Intent(app, RegisterMobileNumberActivity.class));
        // Each pair holds a number that Backend refuses and the toast text expected for it. After
        // each refusal the button must be clickable again with its first label, which shows the
        // countdown never started.
        String[][] refusals = {{"13800010201", "发送超过规定次数"}, {"13800010207", "发送失败"},
                {"13800001000", "系统错误"}, {"13800010124", "该手机号已被注册"}};
        Button send = register.findViewById(R.id.register_send_vercode_button);
        for (String[] refusal : refusals) {
            // Clearing the toast record before each attempt stops the previous pair's toast from
            // satisfying the next wait.
            ShadowToast.reset();
            type(register, R.id.register_moble, refusal[0]);
            send.performClick();
            Backend.await(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(send.isClickable() && "发送验证码".equals(send.getText().toString()));
        }
        // a wrong code: the registration is refused and nothing stored
        type(register, R.id.register_moble, "13812345678");
        type(register, R.id.register_verification_code, "11111");
        type(register, R.id.register_password, "secret1");
        type(register, R.id.register_nickname, "新玩家01");
        register.findViewById(R.id.register_ok).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The check compares against an empty logindomain rather than null, because the test
        // expects getUserBean to return a profile even when no user was saved.
        assertEquals("", UserTokenProvider.getUserBean(app).getProfile().getLogindomain());

        // "have an account" goes back to sign-in; "look first" opens home
        register.findViewById(R.id.register_has_account).performClick();
        assertTrue(register.isFinishing());
        // A second launch is needed because the first register screen is already finishing.
        RegisterMobileNumberActivity again = Launch.start(new Intent(app, RegisterMobileNumberActivity.class));
        click(again, "随便看看");
        assertTrue(again.isFinishing());
        // Robolectric records every started intent, and the next one recorded must target
        // WanbaHomeActivity.
        assertEquals(WanbaHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the text directly, with no key events, so text watchers on the field still run.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the first view whose text contains the given string anywhere in the window, as
     * findViewsWithText matches it. found.get(0) throws IndexOutOfBoundsException when nothing
     * matches.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
