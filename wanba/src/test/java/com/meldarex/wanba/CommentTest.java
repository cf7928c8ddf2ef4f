/*
 * Robolectric tests for the comment screen of answer 30001. openComments signs in and waits for
 * the first page. send types text, fires the keyboard's send action and waits until the backend
 * has recorded a reply with exactly that body. One test pages the list, replies to the answer,
 * replies to a comment, and deletes the user's own comment. Another checks that a guest is sent to
 * sign-in. A third checks each refusal's toast and that the refused text stays in the input.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.SendCommentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentTest {

    @After
    public void close() {
        Launch.closeAll();
    }

    /** The signed-in user opens an answer's comments (the answer's 评论 button). */
    private static SendCommentActivity openComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelfPagesTest.signIn();
        SendCommentActivity screen = Launch.start(SendCommentActivity.getCommentIntent(app, "30001"));
        RecyclerView list = screen.findViewById(R.id.activity_send_comment_listview);
        // An item count of 11 is the sign that the first page has arrived.
        Backend.await(() -> list.getAdapter().getItemCount() == 11); // a page of 10 and the footer
        return screen;
    }

    /** Types the text and presses the keyboard's send key; returns the request the program sent. */
    private static Map<String, String> send(SendCommentActivity screen, String text) {
        EditText input = screen.findViewById(R.id.activity_send_comment_done);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Matching the body as well as the request keeps the wait from returning on an earlier
        // reply.
        Backend.await(() -> Backend.lastRequest("wanba/api/comment/reply") != null
                && text.equals(Backend.lastRequest("wanba/api/comment/reply").get("body")));
        // Returns the recorded request fields so callers can check unikey and parent fields.
        return Backend.lastRequest("wanba/api/comment/reply");
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listPagesReplyReplyToAReplyAndDeleteOwnComment() throws Exception {
        SendCommentActivity screen = openComments();
        RecyclerView list = screen.findViewById(R.id.activity_send_comment_listview);
        // AtomicInteger gives the observer and the lambdas below a mutable counter; each onChanged
        // adds one.
        AtomicInteger pagesTakenIn = new AtomicInteger(); // the next page or a reload tells the list once
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pagesTakenIn.incrementAndGet();
            }
        });
        Map<String, String> page = Backend.lastRequest("wanba/api/comment/list");
        // Both fields are joined in one string, so a failure shows both; the first request asks
        // for page 1.
        assertEquals("1 30001", page.get("pnum") + " " + page.get("unikey"));
        Screens.show(screen, "comments");
        list.scrollToPosition(10); // to the end: the footer asks for the next page
        // Page 2 adds three comments: 10 + 3 + footer = 14.
        Backend.await(() -> list.getAdapter().getItemCount() == 14); // all 13 and the footer
        assertEquals("2", Backend.lastRequest("wanba/api/comment/list").get("pnum"));
        // Appending page 2 must not scroll the list back to the top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0); // not back at the top

        Map<String, String> reply = send(screen, "Nice answer");
        assertEquals("30001", reply.get("unikey"));
        // A reply to the answer itself carries no parentid.
        assertFalse(reply.containsKey("parentid"));
        Backend.await(() -> ShadowToast.showedToast("评论成功，积分+1"));

        list.scrollToPosition(0);
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping a comment's text turns the next send into a reply to that comment, shown as the
        // @ prefix above the input.
        row(list, 0).findViewById(R.id.item_send_comment_content).performClick();
        assertEquals("@峡谷老司机:", ((TextView) screen.findViewById(R.id.activity_send_comment_at)).getText().toString());
        reply = send(screen, "Agreed");
        // The reply carries row 0's id and nickname as its parent.
        assertEquals("60000 峡谷老司机", reply.get("parentid") + " " + reply.get("parentnick"));

        // only the user's own comment (the second row) can be deleted; first page 2 and the reloads after both replies are in
        Backend.await(() -> pagesTakenIn.get() == 3 && list.getAdapter().getItemCount() == 11 && list.findViewHolderForAdapterPosition(1) != null);
        // Someone else's comment has its delete button hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_send_comment_delete).getVisibility());
        row(list, 1).findViewById(R.id.item_send_comment_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion happens only after the confirm dialog's positive button.
        Backend.await(() -> ShadowToast.showedToast("评论删除成功"));
        Map<String, String> remove = Backend.lastRequest("wanba/api/comment/remove");
        // The remove request names the deleted row's id and the answer.
        assertEquals("60001 30001", remove.get("replyid") + " " + remove.get("unikey"));
        assertEquals(9, list.getAdapter().getItemCount());
        Screens.show(screen, "comments-after-delete");
    }

    @Test
    public void aGuestIsSentToSignInInstead() {
        Backend.url();
        SendCommentActivity screen = Launch.start(SendCommentActivity.getCommentIntent(RuntimeEnvironment.getApplication(), "30001"));
        // For a guest, the screen finishes itself at once and opens sign-in.
        assertTrue(screen.isFinishing());
        assertTrue(Launch.next() instanceof LoginActivity);
    }

    @Test
    public void refusedCommentsSayWhy() throws Exception {
        SendCommentActivity screen = openComments();
        // Each pair is a text the backend refuses and the toast that refusal should produce.
        String[][] refusals = {{"I am muted", "用户被禁言"}, {"too soon", "15秒内只能评论一次"},
                {"same words", "1分钟不能有重复内容"}, {"bad word", "内容含有敏感词"}};
        for (String[] refusal : refusals) {
            send(screen, refusal[0]);
            // Waits for each toast before the next send, so every message is checked on its own.
            Backend.await(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // a refused text stays in the input
        assertEquals("bad word", ((EditText) screen.findViewById(R.id.activity_send_comment_done)).getText().toString());
    }
}
