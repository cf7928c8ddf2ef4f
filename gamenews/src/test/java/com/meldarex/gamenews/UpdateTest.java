/*
 * Starts the home screen with a server reply that announces a newer version, then follows the
 * update through the confirm dialog, the mobile-data prompt, the download notification and the
 * install intent. It also checks that an APK whose signature differs from the installed one is
 * deleted and not offered for install. announce writes the version reply that home reads when it
 * starts, so it must be called before Launch.start. close drops that reply so later tests meet no
 * update dialog. A second test checks that a version with fewer dot-separated parts than the
 * installed one still counts as newer.
 */
package com.meldarex.gamenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.meldarex.gamenews.ui.activity.HomeActivity;
import com.meldarex.stubs.robolectric.Backend;
import com.meldarex.stubs.robolectric.Launch;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A newer version at home: the update dialog, the APK download with its notification, the install. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {
    /**
     * Request path whose reply announce replaces; close sets it back to null after each test.
     */
    private static final String VERSION = "app/baseinfo/versioninfo";

    /** The stand-in announces the version (the program is 2.2.0). */
    private static void announce(String version, int versionCode) {
        // rows holds the announced version, its numeric code, the text shown in the update dialog
        // and the download url, whose files/gamenews.apk path is the request the download test
        // later finds.
        Backend.data(VERSION, "{\"rs\": 1, \"msg\": \"\", \"result\": {\"appinfo\": {\"shake_open\": \"false\", "
                + "\"reddot_interval\": \"60\", \"shake_version\": \"0\"}, \"rows\": {\"version\": \"" + version + "\", "
                + "\"versioncode\": " + versionCode + ", \"description\": \"修复了一些问题\", \"url\": \"{{base}}files/gamenews.apk\"}}}");
    }

    @After
    public void close() {
        // A null reply removes the announced version, so a later test in the same run does not
        // open on an update dialog.
        Backend.data(VERSION, null);
        Launch.closeAll();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Backend.url();
        // The APK is written under the external files directory, so the shadow environment reports
        // external storage as mounted before home starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        announce("2.3.0", 20300);
        Context app = RuntimeEnvironment.getApplication();
        // the downloaded APK as the system reads it: this program, signed with the same key
        Signature key = new Signature("0102030405");
        // The installed package and the archive read back from the download path carry one
        // signature. The version check therefore accepts the download, and the second half of the
        // test swaps only the archive's key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        // The file name joins the announced version into wanba_2.3.0.apk under the DCIM files
        // directory. The archive info is registered for exactly this absolute path, and the
        // notification text and the install intent are compared against the same path.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "wanba_2.3.0.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        HomeActivity home = Launch.start(new Intent(app, HomeActivity.class));
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());
        // Accepting the update posts work, so idle runs it until the mobile-data prompt is the
        // latest dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // on mobile data the program asks first
        AlertDialog cellular = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载消耗较多流量", shadowOf(cellular).getTitle().toString());
        cellular.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the download runs on its own thread; its notification stays until the main looper takes the result,
        // so the looper runs only until the dialog is gone
        while (cellular.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls in real time, reading the first posted notification, until its text is the fixed
        // prefix followed by the downloaded file's path.
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty() && String.valueOf(shadowOf(nm).getAllNotifications()
                .get(0).extras.get(Notification.EXTRA_TEXT)).equals("下载完成：" + apk.getAbsolutePath()));
        assertEquals("wanba_2.3.0.apk", shadowOf(nm).getAllNotifications().get(0).extras.get(Notification.EXTRA_TITLE));
        assertTrue(Backend.lastRequest("files/gamenews.apk") != null);
        // The install is started for a result from home, so it is peeked at while waiting and then
        // taken, which empties the queue checked at the end.
        Backend.await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent install = shadowOf(home).getNextStartedActivityForResult().intent;
        // The install request is an ACTION_VIEW on the file path with the package-archive MIME
        // type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertTrue(apk.exists());

        // an APK signed with another key is not offered for install and is thrown away
        archive.signatures = new Signature[]{new Signature("0a0b0c")};
        // The archive info registered above now holds a different key. Pressing the first dialog's
        // button again starts a second download that the signature check must reject.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is again the mobile-data prompt, accepted the same way.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> !apk.exists());
        // The first install intent was taken above, so null here shows that the rejected APK
        // started no install.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        Backend.url();
        announce("3.0", 30000); // fewer parts than 2.2.0, and newer
        Launch.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Waits in real time without running the main looper. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1500 checks 20 ms apart, about 30 seconds, before the final assert reports the
        // condition's last value.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
