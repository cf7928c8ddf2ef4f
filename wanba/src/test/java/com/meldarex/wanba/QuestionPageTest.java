/*
 * Checks the WebView pages for questions and answers. Each test opens a page through
 * WebviewActivity, checks the URL it loaded and calls the page's actions directly on its
 * JsDispatcher. After each call the test runs the main looper and checks the started intent,
 * clipboard, download request, popup or toolbar text. The first test builds its screen through an
 * ActivityController kept in screen, so it can pause and resume it to check the reload after
 * sign-in. closeScreens tears that controller down after Launch.closeAll.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.PageScript;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.ImagePreviewActivity;
import com.meldarex.wanba.ui.activity.LoginActivity;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.ui.activity.self.UserCenterActivity;
import com.meldarex.wanba.view.webview.JWebView;
import com.meldarex.wanba.view.webview.JsActionParser;
import com.meldarex.wanba.view.webview.JsDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The question and answer pages: the H5 page from the backend, and each action the page calls on its JS object
 * ("_jclient", the program's JsDispatcher), called with the arguments the page sends (the WebView runs no JS here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuestionPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the first test; the second opens its pages through Launch.
     */
    private ActivityController<WebviewActivity> screen;

    @After
    public void closeScreens() {
        Launch.closeAll();
        // screen is null when the answer-page test ran.
        if (screen != null) {
            // Runs the controller through pause, stop and destroy, as the activity lifecycle
            // requires.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void questionPageHandlesThePagesActions() throws Exception {
        AskTest.signIn();
        WebviewActivity.loadQuestionDetailUrl(app, "1");
        // Builds the screen from the intent that loadQuestionDetailUrl started; setup runs create,
        // start and resume.
        screen = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        WebviewActivity page = screen.get();
        String url = Backend.url() + "wanba/h5/question.html?qid=1";
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        JsDispatcher js = js(page);

        js.setTitle("新手怎么快速上分？");
        // A JSApi argument is an action name, '?', and percent-encoded parameters; the title
        // arrives decoded, as the title extra checked below shows.
        js.JSApi("_answer_status?_answer_status=yes&_questiontitle=%E6%96%B0%E6%89%8B");
        js.JSApi("_share_status?_share_status=yes");
        // The actions post their work to the main thread, so the looper is run before anything is
        // checked.
        idle();
        Screens.show(page, "question-page");
        assertTrue(Screens.texts(page).containsAll(java.util.List.of("新手怎么快速上分？", "回答", "分享")));

        js.JSApi("_to_answer?_questionid=1&_questiontitle=%E6%96%B0%E6%89%8B");
        idle();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("1", answer.getStringExtra("qid"));
        assertEquals("新手", answer.getStringExtra("title"));

        // jt and ji are passed as they stand; this pair opens the user centre.
        js.jump("jt=51&ji=1");
        idle();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String img = Backend.url() + "wanba/h5/img/";
        // Here the comma is sent already as %2C, which gives the same single imgs value that
        // ImagePreviewTest gets by encoding the whole list.
        js.openImg("imgs=" + img + "1.png%2C" + img + "2.png&position=1");
        idle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(java.util.List.of(img + "1.png", img + "2.png"), preview.getStringArrayListExtra("pics"));

        js.copy("content=%E6%96%B0%E6%89%8B");
        idle();
        assertEquals("新手", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        js.saveImage("src=" + img + "1.png&name=wanba_1.png");
        idle();
        // Saving the image queues exactly one DownloadManager request.
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        js.download("src=" + img + "1.png&name=wanba_1.png");
        idle();
        // The download action starts a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // the share board opens over the page
        js.JSApi("_to_share?_share_status=yes&_favorite_status=no&_questionid=1&_title=t&_desc=d&_share_url=" + url);
        idle();
        PopupWindow board = shadowOf(app).getLatestPopupWindow();
        assertTrue(board.isShowing());
        board.dismiss();

        // sign-in from the page: the page reloads when the user comes back
        web(page).loadUrl("javascript:void(0)");
        js.showLogin();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming stands for coming back from the login screen.
        screen.pause().resume();
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void answerPageFavouritesAndAskedQuestionOffersTheAnswer() throws Exception {
        AskTest.signIn();
        WebviewActivity.loadAnswerDetailUrl(app, "40100");
        WebviewActivity page = Launch.next();
        String url = Backend.url() + "wanba/h5/answer.html?aid=40100";
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        js(page).JSApi("_favorite_status?_favorite_status=yes");
        idle();
        Screens.show(page, "answer-page");
        assertTrue(Screens.texts(page).containsAll(java.util.List.of("回答详情", "分享")));
        PublishTest.find(page.findViewById(R.id.toolbar), "分享").performClick();
        // The share button does not share itself; it makes the page call the _to_share action
        // through a javascript: URL.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:window._jclient.JSApi(\"_to_share?"));
        // a title or link with '&', '=', '+' or '%' reaches the share action whole
        String text = "A&B=C+D 100%";
        // Builds the action from the loaded script with text in place and parses it as
        // JsActionParser does, so both _title and _share_url must come back equal to text.
        Map<String, String> share = JsActionParser.ofUri(PageScript.jsApiArgument(shadowOf(web(page)).getLastLoadedUrl(), text)).getParams();
        assertEquals(text + "|" + text, share.get("_title") + "|" + share.get("_share_url"));

        js(page).JSApi("_to_fav_answer?_answerid=40100&_shoucang_status=no");
        // The toast comes from the answer to the favourite request, so it is awaited before the
        // request is read.
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("40100", Backend.lastRequest("wanba/api/self/favorite/add").get("answerid"));
        // The loaded URL is unchanged, so adding a favourite does not reload the page.
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());

        // a question asked to the user shows the answer button at once
        WebviewActivity.loadQuestionDetailUrl(app, "2", true, "阵容怎么搭？");
        WebviewActivity asked = Launch.next();
        // The answer button here starts PublishContentActivity with the qid and title passed
        // above.
        PublishTest.find(asked.findViewById(R.id.toolbar), "回答").performClick();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("2", answer.getStringExtra("qid"));
        assertEquals("阵容怎么搭？", answer.getStringExtra("title"));
    }

    private static JWebView web(WebviewActivity page) {
        return page.findViewById(R.id.webview);
    }

    /** The page's JS object, as the program registered it on the WebView. */
    private static JsDispatcher js(WebviewActivity page) {
        return (JsDispatcher) shadowOf(web(page)).getJavascriptInterface("_jclient");
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
