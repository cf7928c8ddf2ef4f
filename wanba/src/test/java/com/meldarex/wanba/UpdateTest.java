/*
 * Tests the app-update flow. The test injects a version-info response, then waits for the dialogs
 * that response leads to. announce registers the JSON for the version endpoint, home launches the
 * home screen that runs the check, and dialog waits for an AlertDialog with a given title. The
 * first test follows an accepted update through the download notification to the removal of the
 * file. The other tests check that version parts are compared one by one, and that a declined
 * forced update finishes home.
 */
package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.ui.activity.self.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The update check at home's start and from settings, and the download of the new version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {
    /**
     * This is the Backend path key for the version response. Tests set data under it, and close
     * clears it so the next test starts with no announcement.
     */
    private static final String VERSION = "joymeapp/baseinfo/versioninfo";

    @After
    public void close() {
        Backend.data(VERSION, null);
        Launch.closeAll();
    }

    /** The stand-in announces the version (the program is 3.0.6). */
    private static void announce(String version, int updateType) {
        // updateType goes into the JSON as a bare number. The tests use 0 for an ordinary offer
        // and 1 for the forced case, where declining finishes home.
        Backend.data(VERSION, "{\"rs\":1,\"msg\":\"success\",\"result\":{\"updateInfoBean\":{\"version\":\"" + version + "\","
                + "\"versionInfo\":\"修复了一些问题\",\"versionUrl\":\"{{base}}files/wanba.apk\",\"updateType\":" + updateType + "}}}");
    }

    private static AlertDialog dialog(String title) {
        // Matching on the title as well as on isShowing skips any earlier dialog that is still the
        // latest. String.valueOf turns a missing title into "null", which never matches.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static WanbaHomeActivity home() {
        return Launch.start(new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class));
    }

    @Test
    public void homeOffersTheNewVersionAndDownloadsItWithANotification() throws Exception {
        // External storage is marked mounted before the download begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.url();
        announce("3.1.0", 0);
        WanbaHomeActivity home = home();
        AlertDialog offer = dialog("发现新版本");
        assertEquals("修复了一些问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the offer is accepted, a second confirmation dialog must be accepted before the
        // download starts.
        AlertDialog mobileData = dialog("下载消耗较多流量");
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the click starts the download on its own thread; the main looper then stays still, so the
        // notification of the finished download is seen before the install step takes it away
        while (mobileData.isShowing()) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        NotificationManager notices = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for up to 30 seconds in 20ms steps. A notification under id 8 counts as done only
        // once its text starts with 下载完成; otherwise the loop keeps waiting.
        long deadline = System.currentTimeMillis() + 30000;
        Notification done = null;
        while (done == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            done = shadowOf(notices).getNotification(8);
            done = done != null && String.valueOf(done.extras.get(Notification.EXTRA_TEXT)).startsWith("下载完成") ? done : null;
        }
        assertNotNull(done);
        // The title is the file name built from the announced version, so 3.1.0 gives
        // wanba_3.1.0.apk.
        assertEquals("wanba_3.1.0.apk", String.valueOf(done.extras.get(Notification.EXTRA_TITLE)));
        // The file path is taken as the notification text after its first five characters.
        File apk = new File(String.valueOf(done.extras.get(Notification.EXTRA_TEXT)).substring(5));
        // A matching length shows the whole file at this path, relative to the working directory,
        // was downloaded.
        assertEquals(new File("../stubs/data/wanba/files/wanba.apk").length(), apk.length());

        // the stand-in's APK is not signed like the program: it is not installed but removed
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertFalse(apk.exists());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        Backend.url();
        announce("3.1", 0); // fewer parts than 3.0.6, and still newer
        home();
        // The test needs no assertion of its own: it passes once dialog sees the offer's title,
        // which shows 3.1 was judged newer.
        dialog("发现新版本");
    }

    @Test
    public void declinedForcedUpdateClosesHomeAndSettingsSaysTheVersionIsCurrent() throws Exception {
        Backend.url();
        announce("3.1.0", 1);
        WanbaHomeActivity home = home();
        // Declining with updateType 1 ends home rather than just closing the dialog.
        dialog("发现新版本").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.await(home::isFinishing);

        // Clearing the announcement before opening settings makes the manual check find nothing
        // newer.
        Backend.data(VERSION, null);
        SettingActivity settings = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_check_update).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前已是最新版本", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
