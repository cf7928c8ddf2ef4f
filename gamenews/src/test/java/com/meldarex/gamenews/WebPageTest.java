/*
 * Opens a web page screen through JumpDispatcher and calls each method of the JsDispatcher that
 * the WebView exposes as _jclient, as a page script would. It then checks the screen's views,
 * dialogs, toasts, server requests and started activities. Most calls post their work, so idle
 * runs the main looper before each assertion. A second test starts the same page with four jump
 * codes and checks which ones hide the top bar or show the dismiss button.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.meldarex.android.common.webview.JsAction;
import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.ui.activity.GameDetailActivity;
import com.meldarex.gamenews.ui.activity.ImagePreviewActivity;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.PageScript;
import com.meldarex.stubs.robolectric.Screens;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Web pages: each action a page calls through window._jclient, and the jump codes that open web pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPageTest {
    /**
     * Used both to start the screens and to read back the activities they started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        Launch.closeAll();
    }

    @Test
    public void pageCallsEveryActionTheScreenOffers() {
        String url = Backend.url() + "files/article.html";
        // Jump code 0 with a URL opens WebviewActivity, one of the codes the second test also
        // loops over.
        JumpDispatcher.startActivity(app, 0, url);
        WebviewActivity page = Launch.next();
        WebView web = (WebView) page.findViewById(R.id.webView_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The load carries a JParam header beside the URL.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("JParam"));
        // onPageFinished is delivered by hand before the script interface is fetched and used.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        JsDispatcher js = (JsDispatcher) shadowOf(web).getJavascriptInterface("_jclient");

        js.setTitle("攻略文章");
        // showPreview 0 leaves fav invisible and 1 makes it visible, as the checks below show; the
        // share box call makes the action panel visible.
        js.showPreview(0);
        js.JSApi("get_ShareBox_Top?top=100&left=80");
        idle();
        assertEquals("攻略文章", page.getTopBar().getTitle().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.fav).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.action_panel).getVisibility());
        js.showPreview(1);
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fav).getVisibility());
        Screens.show(page, "web-page");

        // share: the top bar action asks the page for its share data, the page answers, the user picks QQ
        js.JSApi("has_share?has=yes");
        idle();
        // With has_share set, the top bar action loads a javascript: URL that calls JSApi with
        // new_share1, asking the page for its share data.
        page.findViewById(R.id.common_top_bar_action).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window._jclient.JSApi(\"new_share1?"));
        // a title or link with '&', '=', '+' or '%' reaches the share action whole
        String text = "A&B=C+D 100%";
        Map<String, String> share = JsAction.ofUri(PageScript.jsApiArgument(shadowOf(web).getLastLoadedUrl(), text)).getParams();
        // Title and link are joined with a bar so that one assertion covers both fields.
        assertEquals(text + "|" + text, share.get("_title") + "|" + share.get("_share_url"));
        Backend.clear();
        // The page answers with share data naming task t1, so the share completes that task on the
        // server.
        js.JSApi("new_share1?_title=攻略文章&_desc=一篇攻略&_share_url=" + url + "&_clientpic=" + url + "&_share_task=t1&_directid=");
        idle();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 2 on the share board is the QQ entry.
        shadowOf(board).clickOnItem(2); // QQ
        Backend.await(() -> Backend.lastRequest("gameapp/gameclient/api/task/complete") != null);
        assertEquals("t1", Backend.lastRequest("gameapp/gameclient/api/task/complete").get("taskid"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // report: once the page has it, the top bar action opens the report dialog
        js.JSApi("has_report?has=report");
        idle();
        page.findViewById(R.id.common_top_bar_action).performClick();
        // The report view lives in the latest dialog's window, so it is found there and not in the
        // activity.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.report).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // open image, jump to a game, download, save an image
        js.openImg("imgs=" + url + "," + url + "&position=1");
        idle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(url, url), preview.getStringArrayListExtra("pics"));
        assertEquals(1, preview.getIntExtra("position", 0));
        // Jump type 24 with id 1 starts GameDetailActivity from the application context.
        js.jump("jt=24&ji=1");
        idle();
        assertEquals(GameDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        js.download("src=" + url + "&name=a&format=apk");
        idle();
        // The download starts an activity whose data string is the source URL.
        assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
        String image = Backend.url() + "files/news.png";
        js.saveImage("src=" + image + "&name=shot&format=png");
        // The image is written under external storage with the name and format given, here
        // shot.png, and the wait polls until that file exists.
        File saved = new File(Environment.getExternalStorageDirectory(), "游戏资讯/图片/shot.png");
        Backend.await(saved::isFile);

        // jump 30 (followed games changed) closes the page
        js.jump("jt=30&ji=");
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void jumpCodesOpenWebPagesWithTheirChrome() {
        String url = Backend.url() + "files/article.html";
        WebviewActivity page = null;
        // Each jump starts a new page. The variable keeps the last one, from code 1004, for the
        // dismiss button check after the loop.
        for (int jt : new int[]{-2, 0, 23, 1004}) {
            JumpDispatcher.startActivity(app, jt, url);
            page = Launch.next();
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView_wv)).getLastLoadedUrl());
            // 23 and 1004 are full-screen pages without the top bar; 1004 closes with its dismiss button
            assertEquals(jt == 23 || jt == 1004, page.findViewById(R.id.top_bar).getVisibility() != View.VISIBLE);
            assertEquals(jt == 1004, page.findViewById(R.id.nav_dismiss).getVisibility() == View.VISIBLE);
        }
        page.findViewById(R.id.nav_dismiss).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Runs all tasks queued on the main looper, so posted view changes are applied before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
