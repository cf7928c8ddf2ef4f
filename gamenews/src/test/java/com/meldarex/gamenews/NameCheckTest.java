/*
 * Sets the auth response to one with an rs code and the nick "taken", signs in with QQ, and
 * expects the nick check screen filled with that nick. It then submits three refused nicks, each
 * time waiting for the matching error text and checking the trimmed nick sent to the check
 * request. Last it submits a free nick and waits for the screen to finish after the save request.
 * Teardown resets the auth response to its default.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meldarex.gamenews.ui.activity.LoginActivity;
import com.meldarex.gamenews.ui.activity.NameCheckActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A first sign-in whose nick is taken opens the nick check: bad nicks are refused, a free one is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NameCheckTest {

    @After
    public void tearDown() {
        // Passing null resets the "api/auth" response, so sign-ins in later tests do not get this
        // test's reply.
        Backend.data("api/auth", null);
        Launch.closeAll();
    }

    @Test
    public void takenNickAtSignInOpensTheCheckThatRefusesBadNicksAndSavesAFreeOne() {
        Backend.url();
        // This rs value, with a profile whose nick is "taken", is the reply that makes the QQ
        // sign-in open the nick check.
        Backend.data("api/auth", "{\"rs\": -10108, \"result\": {\"profile\": {\"uid\": \"100\", \"nick\": \"taken\", \"icon\": \"\", \"logindomain\": \"qq\"}}}");
        LoginActivity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.login_ibQQ).performClick();
        NameCheckActivity check = Launch.next();
        EditText name = check.findViewById(R.id.namecheck_etName);
        TextView error = check.findViewById(R.id.namecheck_tvError);
        assertEquals("taken", name.getText().toString());
        // Each pair gives a nick to submit and the error text expected for it.
        String[][] refused = {{"  ", "昵称不能为空"}, {"bad", "昵称含有不允许的字符"}, {"taken", "该昵称已被占用"}};
        for (String[] nickAndMessage : refused) {
            name.setText(nickAndMessage[0]);
            check.findViewById(R.id.namecheck_tvSubmit).performClick();
            Backend.await(() -> nickAndMessage[1].equals(error.getText().toString()));
            // The nick is sent trimmed, so "  " goes out as the empty string and still draws the
            // empty-nick message.
            assertEquals(nickAndMessage[0].trim(), Backend.lastRequest("app/check/nick").get("nick"));
        }
        // Clears the log so the savenick lookup below can only find this submit.
        Backend.clear();
        name.setText("free");
        check.findViewById(R.id.namecheck_tvSubmit).performClick();
        // The screen finishing is the signal that the free nick was accepted.
        Backend.await(check::isFinishing);
        assertEquals("free", Backend.lastRequest("api/auth/savenick").get("nick"));
        assertTrue(check.isFinishing());
    }
}
