/*
 * Drives RetrievePasswordActivity in its two modes, telling them apart by the title text. In the
 * retrieve mode, opened from sign-in, an unregistered number is refused, a registered one gets a
 * code and the countdown, and success signs the user in and starts the home screen. In the change
 * mode, opened from settings once signed in, the code request carries the user's uno and success
 * only closes the screen. The type, click and text helpers read and fill views by id or visible
 * text.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.meldarex.wanba.ui.activity.RetrievePasswordActivity;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.activity.self.SettingActivity;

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

/** Retrieving the password from sign-in and changing it from the settings (RetrievePasswordActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leave() {
        Launch.closeAll();
    }

    /** The code timer is an AsyncTask sleeping 60 s: each run gets its own serial executor, as a new process would. */
    @Before
    public void freshAsyncTaskExecutor() {
        // The timer's 60-second sleep occupies the single thread, so a fresh executor keeps a
        // timer left over from an earlier test from delaying this test's tasks.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    @Test
    public void retrieveFromSignInOpensHomeSignedInThenChangeFromSettings() {
        Backend.url();
        LoginActivity login = Launch.start(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_forgot_password).performClick();
        RetrievePasswordActivity retrieve = Launch.next();
        // The title text is how the test tells which mode opened.
        assertEquals("找回密码", text(retrieve, R.id.activity_retrieve_password_title));
        // an unknown number is refused, a known one gets its code and the 60 s timer
        type(retrieve, R.id.retrieve_pwd_mobile, "13800010103");
        Button send = retrieve.findViewById(R.id.retrieve_pwd_send_vercode_button);
        send.performClick();
        // The refusal comes in the answer to the code request, so the toast is awaited rather than
        // read at once.
        Backend.await(() -> "该手机号没注册过".equals(ShadowToast.getTextOfLatestToast()));
        type(retrieve, R.id.retrieve_pwd_mobile, "13812345678");
        send.performClick();
        // The button text ends with the seconds suffix only once the countdown runs, which starts
        // after the code request succeeds.
        Backend.await(() -> send.getText().toString().endsWith("秒"));
        // The retrieve mode sends type "forgotpassword"; the change mode below sends
        // "modifypassword".
        assertEquals("forgotpassword", Backend.lastRequest("wanba/api/user/mobilecode/password").get("type"));
        type(retrieve, R.id.retrieve_pwd_vercode, "123456");
        type(retrieve, R.id.retrieve_pwd_password, "newpass1");
        Screens.show(retrieve, "retrieve-password");
        click(retrieve, "确定");
        Backend.await(retrieve::isFinishing);
        Map<String, String> sent = Backend.lastRequest("wanba/api/user/password/modify");
        // Joins the three fields with '|' so one assertion checks them all.
        assertEquals("13812345678|123456|newpass1", sent.get("mobile") + "|" + sent.get("mobilecode") + "|" + sent.get("password"));
        // After retrieval the user is stored as signed in by mobile, and the home screen is the
        // next one started.
        assertEquals("mobile", UserTokenProvider.getUserBean(app).getProfile().getLogindomain());
        assertEquals(WanbaHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // signed in now: settings → change password, which just closes when done
        SettingActivity settings = Launch.start(new Intent(app, SettingActivity.class));
        // Settings opens the same activity, now in change mode.
        settings.findViewById(R.id.setting_modify_password).performClick();
        RetrievePasswordActivity modify = Launch.next();
        assertEquals("修改密码", text(modify, R.id.activity_retrieve_password_title));
        type(modify, R.id.retrieve_pwd_mobile, "13812345678");
        modify.findViewById(R.id.retrieve_pwd_send_vercode_button).performClick();
        // lastRequest may still hold the earlier forgot-password request, so the await waits for
        // the type to change, not just for any request.
        Backend.await(() -> "modifypassword".equals(Backend.lastRequest("wanba/api/user/mobilecode/password").get("type")));
        // In change mode the signed-in user's uno is sent with the code request.
        assertEquals("u10000", Backend.lastRequest("wanba/api/user/mobilecode/password").get("uno"));
        type(modify, R.id.retrieve_pwd_vercode, "123456");
        type(modify, R.id.retrieve_pwd_password, "newpass2");
        click(modify, "确定");
        Backend.await(modify::isFinishing);
        assertEquals("newpass2", Backend.lastRequest("wanba/api/user/password/modify").get("password"));
        // Nothing new is started and settings stays open, so change mode only closes itself.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!settings.isFinishing());
    }

    /**
     * Casts to TextView, which EditText extends, so it fills edit fields by id.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the first view, in tree order, whose text contains the given text (findViewsWithText
     * matches case-insensitively); an IndexOutOfBoundsException means nothing matched.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
