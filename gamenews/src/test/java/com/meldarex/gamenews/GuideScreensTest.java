/*
 * Covers the first-run guide and two screens that only need to open. The guide test signs in with
 * the QQ button, waits for the app's account and checks the login domain sent in the auth request.
 * It then follows the agreement link to a web view and the look button to home, which also
 * finishes the guide. The second test starts two activities by explicit intent and checks that
 * neither finishes at once.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.ui.activity.GuideActivity;
import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.gamenews.ui.activity.MoreGameActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-run guide with sign-in, and the plain screens declared for their intents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideScreensTest {

    @After
    public void tearDown() {
        Launch.closeAll();
    }

    @Test
    public void guideSignsInWithQqShowsTheAgreementAndLooksFirst() {
        Backend.url();
        GuideActivity guide = Launch.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        guide.findViewById(R.id.login_qq).performClick();
        Backend.await(() -> App.instance.getAccount() != null);
        assertEquals("qq", Backend.lastRequest("api/auth").get("logindomain"));
        guide.findViewById(R.id.user_agreement).performClick();
        WebviewActivity policy = Launch.next();
        // Only the end of the extra is compared, so the host part of the URL does not matter.
        assertTrue(policy.getIntent().getStringExtra("ji").endsWith("gameclient/policy.html"));
        guide.findViewById(R.id.look).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void moreGamesAndFeedbackOpenByTheirIntents() {
        MoreGameActivity more = Launch.start(new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class));
        // A screen that rejects its intent would finish itself during start, which makes this
        // check fail.
        assertTrue(!more.isFinishing());
        com.example.feedback.MainActivity feedback =
                Launch.start(new Intent(RuntimeEnvironment.getApplication(), com.example.feedback.MainActivity.class));
        assertTrue(!feedback.isFinishing());
    }
}
