/*
 * Runs the app's self-update. update() requests version info and hands the parsed reply to
 * UpdateResponseListener together with this manager. Buttons on the update and cellular dialogs
 * start a DownloadTask, whose getData runs downloadApk. That method streams the apk into a .tmp
 * file, posts progress messages to ProgressHandler on the main thread and updates a notification.
 * After the file is renamed, message 6 makes startInstall check the signature and open the
 * installer. One static instance is shared and rebuilt or rebound by create(). The listener is
 * cast to Activity in create() and startInstall(). interceptFlag and the two dialog flags carry
 * state between the check, the dialogs and the download.
 */
package com.meldarex.gamenews.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.FileUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.http.AsyncRequest;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;
import com.meldarex.gamenews.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * @describe 版本管理器
 */
public class UpdateManager {

    private Dialog updateDialog;//更新对话框
    private Dialog statusDialog;//应用状态对话框
    private Dialog cellularDialog;//移动网络切换提醒对话框
    private Activity activity;
    int versionCode;

    /**
     * downloadApk checks this after each buffer it writes, and true ends the loop. create() and
     * update() reset it to false. An exception in downloadApk sets it to true, and DownloadTask
     * hands its final value to showAppUpdate.
     */
    private boolean interceptFlag;
    private boolean showUpdateDialog = false;//是否显示更新提示
    private boolean showResultDialog;//是否显示更新结果提示
    private String cachedVersion;
    private int cachedStatus;

    /**
     * Classes in this package fill these from the reply. newVersion names the downloaded files,
     * updateDescription is the text of the update dialog, and downloadUrl is the source of the
     * stream.
     */
    String newVersion;
    String updateDescription = "";
    String downloadUrl = "";
    /**
     * These are set only when external storage is mounted. Otherwise they keep earlier values,
     * which are empty on a first run. An empty apkPath makes downloadApk report message 4.
     */
    private String storageDir = "";
    private String apkPath = "";
    private String tmpPath = "";

    UpdateListener listener;
    /**
     * Static, so every instance posts to the same notification builder and manager. Each create()
     * that builds a new instance replaces both.
     */
    private static NotificationCompat.Builder nfBuilder;
    private static NotificationManager nfManager;

    public static UpdateManager updateManager;
    public static boolean hasUpdate = false;

    private int[] curVersion = new int[4];
    private int[] newVersionInt = new int[4];

    /**
     * Sent to listener.onAppStatus. 0 is sent for each progress message and 1 after a DownloadTask
     * ends. notifyAppStatus cancels the download notification for 1.
     */
    public static final int STATUS_UPDATE = 0;//更新应用状态
    public static final int STATUS_COMPLETE = 1;//更新完成的状态

    /**
     * Message codes for progressHandler. ProgressHandler switches on the literal values 4, 6 and
     * 7, so these numbers must stay in step with its cases.
     */
    private final int downloadStartedCode = 1;
    private final int latestVersionCode = 2;
    private final int checkFailedCode = 3;
    private final int sdCardUnavailableCode = 4;
    private final int errorCode = 5;
    private final int downloadFinishedCode = 6;
    private final int progressCode = 7;

    /**
     * Every notify and cancel call uses this one id, so progress, completion and cancellation all
     * update the same notification.
     */
    public final int UPDATE_APP_NOTICE_ID = 8;
    /**
     * Bundle keys for each progress message. The shown ProgressHandler reads only msg.what, so any
     * reader of the data must use these same keys.
     */
    private final String progressKey = "progress";
    private final String apkSizeKey = "apkSize";
    private final String tmpSizeKey = "tmpSize";
    Handler progressHandler;//进度提醒处理器

    /**
     * Private, so that instances come only from create(). Each instance gets its own
     * ProgressHandler on the main looper.
     */
    private UpdateManager() {
        progressHandler = new ProgressHandler(this);
    }

    /**
     * Builds a new instance when none exists or when the stored activity differs from l. The
     * instance, its listener and the static notification objects are replaced together.
     */
    public static UpdateManager create(UpdateListener l) {
        // The stored activity is compared with l, not the stored listener. For example, after
        // create(A), a call to update(..., B) stores B, so the next create(A) builds a fresh
        // instance.
        if (updateManager == null || updateManager.activity != l) {
            synchronized (UpdateManager.class) {
                updateManager = new UpdateManager();
                updateManager.listener = l;
                updateManager.interceptFlag = false;

                nfManager = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                nfBuilder = new NotificationCompat.Builder(App.instance);
                nfBuilder.setContentTitle("Update").setSmallIcon(R.drawable.notification_icon);
            }
        }

        //当前activity为空或已结束时，使用传入的listener作为activity
        if (updateManager.activity == null || updateManager.activity.isFinishing()) {
            updateManager.activity = null;
            // Throws ClassCastException when l is not an Activity. The dialogs are later built on
            // this activity.
            updateManager.activity = (Activity) l;
        }

        return updateManager;
    }

    /**
     * Returns null before the first create(), so callers must check the result.
     */
    public static UpdateManager getInstance() {
        return updateManager != null ? updateManager : null;
    }

    /**
     * Passing true stops downloadApk after its current buffer is written. The partial .tmp file is
     * left and is truncated by the next download.
     */
    public void setInterceptFlag(boolean interceptFlag) {
        this.interceptFlag = interceptFlag;
    }

    /**
     * 更新检测
     *
     * @param showUpdateDialog 是否显示新版本提示
     * @param showResultDialog 是否显示版本检测结果提示
     */
    public void update(boolean showUpdateDialog, boolean showResultDialog, final Activity activity) {
        // Clears any earlier stop request, so a download started from this check can run. The two
        // flags decide later whether the dialogs appear.
        this.interceptFlag = false;
        this.showUpdateDialog = showUpdateDialog;
        this.showResultDialog = showResultDialog;
        // Sets the activity on the shared static instance, and the dialogs use it as their
        // context.
        updateManager.activity = activity;

        // PageDataHandler parses the reply into UpdateInfo. UpdateResponseListener receives the
        // result along with this manager.
        PageDataHandler<UpdateInfo> chh
                = new PageDataHandler<UpdateInfo>((Type) UpdateInfo.class);
        RequestInfo req = new RequestInfo.Builder().method(1).requestMode(0).url("http://api.updates.example/app/baseinfo/versioninfo").build();
        App.request.request(req, chh, new UpdateResponseListener(this));
    }

    void showStatusDialog(int statusCode) {
        // Nothing is shown unless the check asked for result dialogs, or while such a dialog is
        // already on screen. Codes other than 2, 3 and 4 get a dialog with only the OK button.
        if (!showResultDialog || (statusDialog != null && statusDialog.isShowing())) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (statusCode == latestVersionCode) {
            builder.setMessage("当前已是最新版本");
        } else if (statusCode == checkFailedCode) {
            builder.setMessage("检查版本更新失败");
        } else if (statusCode == sdCardUnavailableCode) {
            builder.setMessage("无法下载安装文件，请检查SD卡是否挂载");
        }
        builder.setPositiveButton("确定", null);
        statusDialog = builder.create();
        // The dialog is always built, but it is shown only while the activity is alive. Showing it
        // on a finished activity would fail to add its window.
        if(activity != null && ! activity.isFinishing())
        statusDialog.show();
    }

    /**
     * 提醒用户更新程序
     */
    final void showUpdateDialog() {
        // Skipped when update() passed false or while this dialog is open. The message is whatever
        // updateDescription held before this call.
        if (!showUpdateDialog || (updateDialog != null && updateDialog.isShowing())) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage(updateDescription);

        builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));
        builder.setNegativeButton("暂不更新", new UpdatePostponeListener(this));

        updateDialog = builder.create();
        if (activity != null && !activity.isFinishing())
            updateDialog.show();
    }

    /**
     * 提醒用户使用移动流量
     */
    final void showCellularDialog() {
        // Unlike the other dialogs, this one ignores the show flags. Its confirm button starts a
        // download, and its cancel button reports showAppUpdate(true).
        if (cellularDialog != null && cellularDialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("下载消耗较多流量");
        builder.setMessage("当前为2G/3G网络，确定要继续下载吗？");

        builder.setPositiveButton("确定", new CellularConfirmListener(this));
        builder.setNegativeButton("取消", new CellularCancelListener(this));

        cellularDialog = builder.create();
        if (activity != null && !activity.isFinishing())
            cellularDialog.show();
    }

    /**
     * 比较新版本与当前版本的大小
     */
    boolean isNewerVersion(String version) {
        // Compares four numeric parts from left to right and returns at the first difference.
        // Example: "1.2.10" against "1.2.9" gives [1,2,10,0] and [1,2,9,0]; index 2 differs and 10
        // > 9, so the result is true. Equal versions give false, a missing own package gives true,
        // and a non-numeric part throws NumberFormatException out of this method.
        try {
            int[] newer = parseVersion(version.trim());
            PackageInfo packageInfo = App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0);
            int[] cur = parseVersion(packageInfo.versionName.trim());
            for (int i = 0; i < newer.length; i++) {
                if (newer[i] != cur[i]) return newer[i] > cur[i];
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 解析版本字符串
     */
    private int[] parseVersion(String version) {
        if (StringUtils.isEmpty(version)) {
            version = "0.0.0.0";
        }
        int[] result = new int[4];
        // The limit of 4 keeps at most four pieces, and missing ones stay 0. For example, "2.1"
        // becomes [2,1,0,0], while "1.2.3.4.5" gives a last piece "4.5" that parseInt rejects.
        String[] t = version.split("\\.", 4);
        for (int i = 0; i < t.length; i++) {
            result[i] = Integer.parseInt(t[i]);
        }
        return result;
    }

    /**
     * 下载APK软件到SD卡
     */
    private void downloadApk() {
        // Runs the whole download on the calling thread. It picks the paths, reuses a finished apk
        // if one exists, and otherwise streams into the .tmp file in 1 KB reads. It posts a
        // progress message for each read and renames .tmp to .apk at end of stream.
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // Both names embed newVersion, so a file for the same version from an earlier run is
            // found again at the same path.
            String fileName = "wanba_" + newVersion + ".apk";
            String tmpFileName = "wanba_" + newVersion + ".tmp";
            //下载到应用的DCIM目录
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // The DCIM folder of the app's external files directory is created if missing.
                File cacheDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                storageDir = cacheDir.toString() + "/";
                apkPath = storageDir + fileName;
                tmpPath = storageDir + tmpFileName;
            }
            // An empty path means storage was never found mounted. Message 4 makes ProgressHandler
            // show the SD-card result dialog.
            if (apkPath == null || apkPath == "") {
                progressHandler.sendEmptyMessage(sdCardUnavailableCode);
                return;
            }
            File apkFile = new File(apkPath);
            // A finished apk from an earlier run is reused. Message 6 goes straight to
            // installation without contacting the server.
            if (apkFile.exists()) {
                progressHandler.sendEmptyMessage(6);
                return;
            }
            File tmpFile = new File(tmpPath);
            // Opening the stream truncates any partial .tmp left by a stopped or failed run, so
            // every download starts again from byte 0.
            fos = new FileOutputStream(tmpFile);
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            nfBuilder.setContentTitle(fileName);
            nfBuilder.setProgress(100, 0, false);
            nfManager.notify(UPDATE_APP_NOTICE_ID, nfBuilder.build());
            // getContentLength returns -1 when the server sends no length. In that case the size
            // text is empty and progress stays 0 throughout.
            int size = conn.getContentLength();
            is = conn.getInputStream();

            DecimalFormat df = new DecimalFormat("0.0");
            String apkSizeStr = size > 0 ? formatSize(df, size) : "";
            String tmpSizeStr;
            int progress;
            int count = 0;
            byte[] buffer = new byte[1024];
            int numread = 0;
            Bundle bundle = null;
            while (true) {
                numread = is.read(buffer);
                count = count + numread;
                tmpSizeStr = formatSize(df, count);
                // The float cast avoids integer division, which would give 0 until the very end.
                // For example, with size 2,000,000 and count 500,000, 0.25 * 100 gives 25.
                progress = size > 0 ? (int) (((float) count / size) * 100) : 0;
                // One message is sent per read. ProgressHandler turns each one into
                // onAppStatus(STATUS_UPDATE) on the main thread.
                if (progressHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = progressCode;
                    bundle = new Bundle();
                    bundle.putInt(progressKey, progress);
                    bundle.putString(apkSizeKey, apkSizeStr);
                    bundle.putString(tmpSizeKey, tmpSizeStr);
                    msg.setData(bundle);
                    progressHandler.sendMessage(msg);
                }
                // The notification is refreshed only at multiples of 7 (0, 7, 14 and so on). While
                // progress sits on such a value, every read notifies again.
                if (progress % 7 == 0) {
                    nfBuilder.setContentTitle(fileName);
                    nfBuilder.setProgress(100, progress, false);
                    nfManager.notify(UPDATE_APP_NOTICE_ID, nfBuilder.build());
                }
                // read returns -1 at end of stream. This check comes after the progress step, so
                // the last percentage is posted first. If the rename fails, nothing is sent, and
                // only the .tmp file remains.
                if (numread <= 0) {
                    // 下载完成
                    if (tmpFile.renameTo(apkFile)) {
                        if (progressHandler != null) progressHandler.sendEmptyMessage(6);
                        nfBuilder.setContentText("下载完成：" + apkPath).setProgress(0, 0, true);
                        PendingIntent pi = createContentIntent();
                        // Without a content intent the notification is removed. Otherwise, tapping
                        // it opens HomeActivity and dismisses it.
                        if (pi == null) {
                            nfManager.cancel(UPDATE_APP_NOTICE_ID);
                        } else {
                            nfBuilder.setContentIntent(pi);
                            nfBuilder.setAutoCancel(true);
                            nfManager.notify(UPDATE_APP_NOTICE_ID, nfBuilder.build());
                        }
                    }
                    break;
                }
                //更新文件
                fos.write(buffer, 0, numread);
                //强制中断
                if (interceptFlag) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Makes onResult report showAppUpdate(true), so the update stays on offer after a
            // failure.
            interceptFlag = true;
        } finally {
            // Both streams are closed here on every path, including the early returns taken before
            // they were opened.
            FileUtils.closeInput(is);
            FileUtils.closeOutput(fos);
        }
    }

    private String formatSize(DecimalFormat df, float size) {
        // Converts bytes to megabytes with one decimal. For example, 2,621,440 / 1024 / 1024 =
        // 2.5, shown as 2.5MB.
        float result = size / 1024 / 1024;
        String resultStr = df.format(result) + "MB";
        return resultStr;
    }

    final void startInstall() {
        // createInstallIntent returns null when the apk is missing or was just deleted, and then
        // nothing starts. Request code 1000 comes back to the listener activity's
        // onActivityResult.
        Intent intent = createInstallIntent();
        if (intent != null) {
            ((Activity) listener).startActivityForResult(intent, 1000);
        }
    }

    private PendingIntent createContentIntent() {
        Intent contentIntent = new Intent(App.instance, HomeActivity.class);
        PendingIntent newPendingIntent = PendingIntent.getActivity(App.instance, 0, contentIntent, 0);
        return newPendingIntent;
    }

    private Intent createInstallIntent() {
        Intent intent = null;
        File file = new File(apkPath);
        // An apk whose package or signatures differ from the installed app is deleted and yields
        // no intent, so the next download starts afresh. A matching apk is opened for the package
        // installer through a file Uri.
        if (file.exists() && !isSignedLikeCurrentApp(file)) {
            file.delete();
        } else if (file.exists()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        return intent;
    }

    private boolean isSignedLikeCurrentApp(File file) {
        PackageManager pm = App.instance.getPackageManager();
        String packageName = App.instance.getPackageName();
        // Reads the package name and signing certificates from the file without installing it.
        // Null info means the file could not be read as an apk.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order does not matter, but each signature must appear on both
            // sides. For example, {A,B} matches {B,A} but not {A}.
            Set<Signature> installed = new HashSet<Signature>(Arrays.asList(installedInfo.signatures));
            Set<Signature> archive = new HashSet<Signature>(Arrays.asList(archiveInfo.signatures));
            return installed.equals(archive);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Forwards the version data to the listener. With no listener bound, the data is dropped.
     */
    final void notifyAppUpdate(String newVersion, String updateDescription, int versionCode) {
        if (listener != null) {
            listener.onAppUpdate(newVersion, updateDescription, versionCode);
        }
    }

    private void notifyAppStatus(int statusCode) {
        if (listener != null) {
            // STATUS_COMPLETE cancels the download notification before the listener is told. This
            // runs after every DownloadTask, including stopped ones.
            if (statusCode == 1) {
                nfManager.cancel(UPDATE_APP_NOTICE_ID);
            }
            listener.onAppStatus(statusCode);
        }
    }

    private void dispatchShowAppUpdate(boolean enabled) {
        if (listener != null) {
            listener.showAppUpdate(enabled);
        }
    }

    /**
     * Adapts downloadApk to AsyncRequest. getData runs the download, and onResponse passes the
     * result on to onResult. onError does nothing.
     */
    class DownloadTask extends AsyncRequest<Integer> {

        public Integer doDownload() {
            UpdateManager.this.downloadApk();
            // Always returns 1, however the download ended. Only interceptFlag tells a finished
            // run from a stopped or failed one.
            return 1;
        }

        public void onResult(Integer i) {
            notifyAppStatus(i);
            // True after a stop or exception, which keeps the update on offer. False after a
            // normal end.
            dispatchShowAppUpdate(interceptFlag);
        }

        @Override
        public Integer getData() {
            return doDownload();
        }

        @Override
        public void onError() {

        }

        @Override
        public void onResponse(Integer response) {
            onResult(response);
        }
    }

    /**
     * Implementers must be Activities, because create() and startInstall() cast the listener to
     * Activity.
     */
    public interface UpdateListener {
        void onAppUpdate(String version, String description, int code);

        void onAppStatus(int statusCode);

        void showAppUpdate(boolean enabled);
    }

}
