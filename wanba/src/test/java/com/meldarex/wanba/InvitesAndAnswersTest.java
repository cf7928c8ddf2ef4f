/*
 * Starts three screens straight from their intents and checks what each shows and what it sends to
 * Backend: the expert-invite list for question 33000, the accepted answers of game 101, and the
 * invited-questions list hosted by FragmentHostActivity. inviteExperts and option are
 * package-visible helpers built on ExpertsTest's signIn, row, inState and toastAfter.
 * inviteExperts returns only once the list has loaded, so callers can look rows up at once.
 * Launch.closeAll runs after each test.
 */
package com.meldarex.wanba;

import static com.meldarex.wanba.ExpertsTest.inState;
import static com.meldarex.wanba.ExpertsTest.row;
import static com.meldarex.wanba.ExpertsTest.signIn;
import static com.meldarex.wanba.ExpertsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.FragmentHostActivity;
import com.meldarex.wanba.ui.activity.GameAnswersActivity;
import com.meldarex.wanba.ui.activity.PublishPreSelectExpertActivity;
import com.meldarex.wanba.ui.fragment.askta.AskAnswerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/**
 * Screens nothing in the tree opens, started by their intents: inviting experts to a question, a game's accepted
 * answers, and the invited-questions list (a fragment, hosted by FragmentHostActivity as it hosts its pages).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InvitesAndAnswersTest {

    /**
     * The one Robolectric application, shared by the static helpers and the tests.
     */
    private static final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Signs in first, so the list loads for a signed-in user, then waits until a known expert's
     * row is on screen.
     */
    static Activity inviteExperts() throws Exception {
        signIn();
        // getActivityInfo throws if the activity is not declared, so the test fails here rather
        // than at launch; the call's result is unused.
        APP.getPackageManager().getActivityInfo(new ComponentName(APP, PublishPreSelectExpertActivity.class), 0);
        // The qid extra is the question being asked about; it comes back as iqid in the list
        // request checked below.
        Activity invite = Launch.start(new Intent(APP, PublishPreSelectExpertActivity.class).putExtra("qid", "33000"));
        Backend.await(() -> row(invite.getWindow().getDecorView(), "峡谷老司机") != null);
        return invite;
    }

    /**
     * Returns the expert_option view inside the row with this nick; row returns null until the
     * list has that nick, so call this only after the list is loaded.
     */
    static View option(Activity activity, String nick) {
        return row(activity.getWindow().getDecorView(), nick).findViewById(R.id.expert_option);
    }

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void inviteExpertsToAQuestion() throws Exception {
        Activity invite = inviteExperts();
        Screens.show(invite, "invite-experts");
        // The list request carries checkis "1" and the question id as iqid.
        Map<String, String> list = Backend.lastRequest("wanba/api/profile/listbytag");
        assertEquals("1", list.get("checkis"));
        assertEquals("33000", list.get("iqid"));
        // An expert already invited shows the invited label before any click.
        assertEquals("已邀请", ((TextView) option(invite, "阴阳师小白龙")).getText().toString());
        assertTrue(Screens.texts(invite).contains("邀请达人"));

        // Clicking changes the label at once, while the invite request goes out later, hence the
        // await before reading it.
        option(invite, "峡谷老司机").performClick();
        assertEquals("已邀请", ((TextView) option(invite, "峡谷老司机")).getText().toString());
        Backend.await(() -> Backend.lastRequest("wanba/api/ask/question/invite/profile") != null);
        // invitedpid is the id of the clicked row's expert and qid the question from the intent.
        assertEquals("10001", Backend.lastRequest("wanba/api/ask/question/invite/profile").get("invitedpid"));
        assertEquals("33000", Backend.lastRequest("wanba/api/ask/question/invite/profile").get("qid"));
    }

    @Test
    public void aRefusedInviteIsUndone() throws Exception {
        Activity invite = inviteExperts();
        // the stand-in's state "solved": the question is already solved
        inState("solved", () -> assertEquals("该问题已经被解决了", toastAfter(option(invite, "峡谷老司机")::performClick)));
        // After the refusal the label goes back to the invite text, which happens only once the
        // answer arrives, so it is awaited.
        Backend.await(() -> "邀请".equals(((TextView) option(invite, "峡谷老司机")).getText().toString()));
    }

    @Test
    public void aGamesAcceptedAnswers() throws Exception {
        Backend.url();
        APP.getPackageManager().getActivityInfo(new ComponentName(APP, GameAnswersActivity.class), 0);
        // navGameAnswers takes no Context; Launch.next returns the screen it started.
        GameAnswersActivity.navGameAnswers("101", "王者荣耀");
        Activity answers = Launch.next();
        // Waits for a known answer row, which shows that the list request came back.
        Backend.await(() -> row(answers.getWindow().getDecorView(), "版本强势的是澜和镜，新手建议先玩赵云，容错高。") != null);
        Screens.show(answers, "game-answers");
        assertTrue(Screens.texts(answers).contains("王者荣耀的问答"));
        // The game id passed to navGameAnswers is sent as tagid.
        assertEquals("101", Backend.lastRequest("wanba/api/ask/question/timelist/accept").get("tagid"));
    }

    @Test
    public void invitedQuestionsList() throws Exception {
        signIn();
        APP.getPackageManager().getActivityInfo(new ComponentName(APP, FragmentHostActivity.class), 0);
        // The "page" extra names the fragment class for FragmentHostActivity to host.
        Activity host = Launch.start(new Intent(APP, FragmentHostActivity.class).putExtra("page", AskAnswerFragment.class.getName()));
        Backend.await(() -> row(host.getWindow().getDecorView(), "阴阳师新手前期该养哪些式神？") != null);
        Screens.show(host, "invited-questions");
        // pnum "1" means the list asked for its first page.
        assertEquals("1", Backend.lastRequest("wanba/api/ask/question/invitelist").get("pnum"));
    }
}
