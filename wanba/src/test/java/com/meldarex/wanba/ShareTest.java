/*
 * Drives the answer-detail page's share board from its JavaScript bridge and checks the requests
 * and toasts for sharing, favouriting, unfavouriting and reporting. The test signs in through the
 * login API, opens the page, and gets the bridge object the WebView registered. It then feeds the
 * bridge one share command per step. After each command, board waits for the popup the command
 * opened, and the test clicks one button on that popup. Each step checks the toast it expects and
 * the fields of the last request that Backend recorded for that endpoint.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.ui.activity.WebviewActivity;
import com.meldarex.wanba.view.webview.JsDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * NATIVE graphics mode makes Robolectric render views for real, and the qualifiers fix the device
 * at 360x640dp, xhdpi, for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    @After
    public void close() {
        // Closing every launched activity after each test keeps one test's screens and popups from
        // being found by the next test.
        Launch.closeAll();
    }

    /**
     * The detail page's share button (JS _to_share, as the answer page sends it with favourite and report on):
     * share to WeChat, favourite, unfavourite and report from the share board.
     */
    @Test
    public void shareFavouriteAndReportFromTheDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Backend.url() is called before the login request; its return value is used again below
        // to build the share URL.
        Backend.url();
        // Runs the login call synchronously and stores the returned user bean, so the detail page
        // opens already signed in.
        UserTokenProvider.putUserBean(app, RegisterAndLoginWrapper.getInstance().getLoginBean("13800000000", "secret1").execute().body());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package with the shadow package manager before the page opens, so the share
        // path sees that package as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        WebviewActivity.loadAnswerDetailUrl(app, "30001");
        WebviewActivity page = Launch.next();
        // JSApi calls on this object stand in for the page's script calling the bridge registered
        // under _jclient.
        JsDispatcher js = (JsDispatcher) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("_jclient");
        // Every step reuses this command and only appends the _shoucang_status value. With "no"
        // the favourite button sends favorite/add, and with "yes" the same button sends
        // favorite/cancel.
        String share = "_to_share?_share_status=yes&_favorite_status=yes&_questionid=1&_answerid=30001&_report_type=1"
                + "&_title=%E6%96%B0%E6%89%8B&_share_url=" + Backend.url() + "wanba/h5/answer.html%3Faid%3D30001&_shoucang_status=";

        js.JSApi(share + "no");
        View board = board(app);
        Screens.show(page, "share-board");
        board.findViewById(R.id.share_wx_friend).performClick();
        Backend.await(() -> ShadowToast.showedToast("分享成功，积分+2"));
        assertNotNull(Backend.lastRequest("wanba/api/share/share"));

        js.JSApi(share + "no");
        board = board(app);
        assertEquals("收藏", ((TextView) board.findViewById(R.id.shoucang_txt)).getText().toString());
        board.findViewById(R.id.shoucang).performClick();
        Backend.await(() -> ShadowToast.showedToast("收藏成功"));
        Map<String, String> add = Backend.lastRequest("wanba/api/self/favorite/add");
        // These values come from _questionid=1 and _answerid=30001 in the command.
        assertEquals("1/30001", add.get("questionid") + "/" + add.get("answerid"));

        js.JSApi(share + "yes");
        board(app).findViewById(R.id.shoucang).performClick();
        Backend.await(() -> ShadowToast.showedToast("取消收藏成功"));
        assertEquals("30001", Backend.lastRequest("wanba/api/self/favorite/cancel").get("answerid"));

        js.JSApi(share + "yes");
        board(app).findViewById(R.id.jubao).performClick();
        Backend.await(() -> ShadowToast.showedToast("举报成功"));
        Map<String, String> report = Backend.lastRequest("wanba/api/share/report");
        // The report fields map from the command's _report_type=1, _questionid=1 and
        // _answerid=30001.
        assertEquals("1 1 30001", report.get("type") + " " + report.get("qid") + " " + report.get("aid"));
    }

    /** Waits for the share board the page opened and returns its content. */
    private static View board(Application app) {
        // Polls until the application's latest popup is showing, because the bridge opens the
        // board asynchronously.
        Backend.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.share_container).isShown());
        return popup.getContentView();
    }
}
