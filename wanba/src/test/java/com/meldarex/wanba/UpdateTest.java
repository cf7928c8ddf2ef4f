package com.meldarex.wanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.meldarex.stubs.robolectric.Screens;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {
    private static final String VERSION = "joymeapp/baseinfo/versioninfo";

    @After
    public void close() {
        Backend.data(VERSION, null);
        Launch.closeAll();
    }

    @Test
    public void explore() throws Exception {
        Backend.url();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.data(VERSION, "{\"rs\":1,\"msg\":\"success\",\"result\":{\"updateInfoBean\":{\"version\":\"3.1.0\","
                + "\"versionInfo\":\"修复了一些问题\",\"versionUrl\":\"{{base}}files/wanba.apk\",\"updateType\":0}}}");
        long t0 = System.currentTimeMillis();
        WanbaHomeActivity home = Launch.start(new Intent(RuntimeEnvironment.getApplication(), WanbaHomeActivity.class));
        System.out.println("START " + (System.currentTimeMillis() - t0));
        try {
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.out.println("REQ " + Backend.requests());
            System.out.println("GET " + new java.util.Scanner(new java.net.URL(Backend.url() + VERSION).openStream()).useDelimiter("\\A").next());
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        Screens.show(home, "update-dialog");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != dialog || Backend.lastRequest("files/wanba.apk") != null);
        System.out.println("NEXT " + ShadowDialog.getLatestDialog() + " " + Backend.lastRequest("files/wanba.apk"));
        if (ShadowDialog.getLatestDialog() != dialog) {
            AlertDialog net = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("DIALOG2 " + shadowOf(net).getTitle() + " / " + shadowOf(net).getMessage());
            net.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try { Backend.await(() -> shadowOf(nm).getAllNotifications().size() > 0 && String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.get(Notification.EXTRA_TEXT)).contains("下载完成")); } finally {
        System.out.println("REQ2 " + Backend.lastRequest("files/wanba.apk"));
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("NOTE " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
        }
        System.out.println("FILES " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM).list()));
        }
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("NOTE " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
        }
        System.out.println("STARTED " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        System.out.println("STARTED2 " + shadowOf(home).peekNextStartedActivityForResult());
    }
}
