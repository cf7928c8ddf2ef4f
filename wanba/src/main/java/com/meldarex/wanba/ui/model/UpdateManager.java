/*
 * Checks whether the server offers a newer app version, asks the user through dialogs, downloads
 * the APK and hands it to the system installer. update() fetches base info through DataManager and
 * turns the result into a status code posted to mHandler, which shows dialogs or starts
 * installation. Choosing to update runs DoUpdate, directly on Wi-Fi or after a mobile-data dialog.
 * DoUpdate streams the file into a .tmp file, posts progress messages, refreshes one shared
 * notification, then renames the file to .apk and posts the install code. The static instance, the
 * static notification objects and interceptFlag are shared between the dialog callbacks and the
 * download.
 */
package com.meldarex.wanba.ui.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.data.entity.BaseInfoBean;
import com.meldarex.wanba.data.entity.UpdateInfoBean;
import com.meldarex.wanba.ui.activity.WanbaHomeActivity;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * App版本更新管理器
 * <p>
 * 主要功能：
 * 1、比较软件服务器版本和本地版本，提供是否需要更新的判断
 * 2、根据当前网络类型判断加弹窗选择
 * 3、回调更新状态
 */
public class UpdateManager {


    /**
     * Public codes passed to UpdateListener.onAppStatus. STATUS_COMPLETE equals 1, the value
     * DoUpdate.getData returns, so every finished download task is reported as complete.
     */
    public static final int STATUS_COMPLETE = 1;//完成
    public static final int STATUS_UPDATE = 0;//正在更新

    /**
     * Private message codes used only as Message.what for mHandler. They travel on a different
     * channel from the public codes, so STATUS_TO_UPDATE sharing the value 1 with STATUS_COMPLETE
     * does not clash.
     */
    private final int STATUS_TO_UPDATE = 1;//需要更新状态
    private final int STATUS_NO_UPDATE = 2;//无需更新状态
    private final int STATUS_FAIL_CHECK = 3;//检查失败
    private final int STATUS_NO_SDCARD = 4;//无SD卡
    private final int STATUE_NO_NET = 5;//无网络
    private final int STATUE_INSTALL = 6;//安装
    private final int STATUE_NOTICE_PROGRESS = 7;
    /**
     * One id for every update notification, so each notify call replaces the previous progress
     * notification instead of adding a new one.
     */
    public final int UPDATE_APP_NOTICE_ID = 8;
    /**
     * Bundle keys written by doDownload into progress messages and read back in handleMessage;
     * both sides must use the same keys.
     */
    private final String pgKey = "progress";
    private final String apkKey = "apkSize";
    private final String tmpKey = "tmpSize";

    /**
     * Static, so every instance from create() shares them; create() replaces them whenever it
     * builds a new instance.
     */
    private static NotificationManager mNotifyManager;
    private static NotificationCompat.Builder mBuilder;

    /**
     * This class only ever sets this to true, when the server version is newer.
     */
    public static boolean hasUpdate = false;

    private UpdateListener mUpdateListener;

    /**
     * create(), installApk() and the "not now" button cast the listener to Activity, so
     * implementations must be Activity subclasses.
     */
    public interface UpdateListener {
        public void onAppStatus(int status);

        public void onAppUpdate(String fileSize, String tmpSize, int progress);

        public void showAppUpdate(boolean isShow);
    }

    /**
     * Both flags are reset on each update() call; the second one also gates the check-failed and
     * no-SD-card messages.
     */
    private boolean isShowUpdateMsg = false;
    private boolean isShowNoUpdateMsg = false;

    private int curVersionCode;
    private String curVersionName;
    private int[] mClientVersionNameCode = new int[4];
    private int[] mServiceVersionNameCode = new int[4];
    private String updateMsg = "";//更新提示信息
    private String apkUrl = "";//安装包下载地址
    /**
     * Filled by doDownload only when external storage is mounted; otherwise they keep their
     * previous values.
     */
    private String savePath = "";//SD卡当前App的临时缓存路径
    private String apkFilePath = "";//最终下载路径(下载完成后的路径)
    private String tmpFilePath = "";//临时下载路径(正在下载的路径)
    private Dialog noticeUpdateDialog;//更新通知窗
    private Dialog noticeFailDialog;//更新检查失败通知窗
    private Dialog noticeNetDialog;//流量提示窗
    private Activity context;

    /**
     * Server-supplied type; value 1 makes the "not now" button finish the listener activity.
     */
    private int updateType;
    private String updateVersionName;
    /**
     * Loop condition of doDownload: setting it true stops the download after the current chunk. A
     * failed download also sets it, and DoUpdate passes it to showUpdateBadge.
     */
    private boolean interceptFlag;

    public static UpdateManager updateManager;

    private UpdateManager() {
    }

    /**
     * 带更新状态监听和更新提示的构造器
     *
     * @param updateListener
     * @return
     */
    public static UpdateManager create(UpdateListener updateListener) {
        // A new instance, with fresh notification objects, replaces the old one when none exists
        // or when its context is not the given listener; otherwise the existing instance is
        // reused.
        if (updateManager == null || updateManager.context != updateListener) {
            synchronized (UpdateManager.class) {
                updateManager = new UpdateManager();
                updateManager.mUpdateListener = updateListener;
                updateManager.interceptFlag = false;
                mNotifyManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                mBuilder = new NotificationCompat.Builder(App.getContext());
                mBuilder.setContentTitle("Update").setSmallIcon(R.drawable.notification_icon);
            }
        }
        // Rebinds the dialog context to the listener activity when it is unset or finishing, so
        // later dialogs are not built on a closing activity.
        if (updateManager.context == null || updateManager.context.isFinishing()) {
            updateManager.context = null;
            updateManager.context = (Activity) updateListener;
        }
        return updateManager;
    }

    /**
     * Returns null until create() has run at least once.
     */
    public static UpdateManager getInstance() {
        if (updateManager != null) {
            return updateManager;
        }
        return null;
    }

    public void setInterceptFlag(boolean interceptFlag) {
        this.interceptFlag = interceptFlag;
    }

    /**
     * 带更新状态监听的检查更新方法
     *
     * @param isShowUpdateMsg   是否显示更新弹窗
     * @param isShowNoUpdateMsg 是否显示最新版本的提示语
     * @param context
     */
    public void update(final boolean isShowUpdateMsg, final boolean isShowNoUpdateMsg, Activity context) {
        // Cleared so a download started from this check is not stopped at once by an earlier stop
        // request.
        interceptFlag = false;
        this.isShowUpdateMsg = isShowUpdateMsg;
        this.isShowNoUpdateMsg = isShowNoUpdateMsg;
        UpdateManager.updateManager.context = context;
        // The subscriber only posts status codes. Dialogs and installation run in
        // mHandler.handleMessage, on the looper of the thread that created this instance.
        DataManager.getInstance().getBaseInfo().subscribe(new RxSubscriber<BaseInfoBean>() {
            @Override
            public void _noNext(BaseInfoBean baseInfoBean) {
                UpdateInfoBean updateInfoBean = baseInfoBean.getUpdateInfoBean();
                // Missing update info is treated the same as "already latest".
                if (updateInfoBean == null) {
                    mHandler.sendEmptyMessage(STATUS_NO_UPDATE);
                } else {
                    updateVersionName = updateInfoBean.getVersion();
                    // Stores the message, URL and type before posting, because the dialog and the
                    // download read these fields later.
                    if (isNeedUpdate(updateVersionName)) {//需要更新
                        hasUpdate = true;
                        updateMsg = updateInfoBean.getVersionInfo();
                        apkUrl = updateInfoBean.getVersionUrl();
                        updateType = updateInfoBean.getUpdateType();
                        mHandler.sendEmptyMessage(STATUS_TO_UPDATE);
                    } else {
                        mHandler.sendEmptyMessage(STATUS_NO_UPDATE);
                    }
                }
            }

            @Override
            public void _onError(ErrorMessage msg) {
                // Any request error shows the check-failed dialog, but only when isShowNoUpdateMsg
                // is set.
                mHandler.sendEmptyMessage(STATUS_FAIL_CHECK);
            }
        });
    }

    // 启动更新过程-下载APK
    private class DoUpdate extends AsyncRequest<Integer> {
        /**
         * Runs the whole download in getData and always returns 1, whether the download finished,
         * was stopped or failed.
         */
        @Override
        public Integer getData() {
            doDownload();
            return 1;
        }

        @Override
        public void onResponse(Integer object) {
            // Status 1 is STATUS_COMPLETE, so updateStatus cancels the shared notification. The
            // badge stays visible only when interceptFlag is true, after a stop or an exception.
            updateStatus(object);
            showUpdateBadge(interceptFlag);
        }

        @Override
        public void onError() {

        }
    }

    /**
     * Any exception ends the download with interceptFlag set to true. A partial file is left under
     * the .tmp name and is overwritten on the next attempt.
     */
    private void doDownload() {
        FileOutputStream tmpOut = null;
        InputStream is = null;
        try {
            // 构造下载文件名
            String fileName = "wanba_" + updateVersionName + ".apk";
            // The version is part of both names, so a finished APK of the same version is found at
            // the exists() check and reused.
            String tmpFileName = "wanba_" + updateVersionName + ".tmp";

            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                File file = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
                if (!file.exists()) {
                    file.mkdirs();
                }
                savePath = file.toString() + "/";
                apkFilePath = savePath + fileName;
                tmpFilePath = savePath + tmpFileName;
            }
            // apkFilePath stays at its initial empty value only if storage was not mounted on this
            // or any earlier call, which leads to the no-SD-card dialog.
            if (apkFilePath == null || apkFilePath == "") {
                mHandler.sendEmptyMessage(STATUS_NO_SDCARD);
                return;
            }

            File apkFile = new File(apkFilePath);

            // 是否已下载更新文件
            if (apkFile.exists()) {
                // An APK already downloaded for this version goes straight to installation without
                // network access.
                mHandler.sendEmptyMessage(STATUE_INSTALL);
                return;
            }

            // 输出临时下载文件
            File tmpFile = new File(tmpFilePath);
            // Writes to the .tmp path so that a partial download is never found under apkFilePath;
            // the rename happens only at end of stream.
            tmpOut = new FileOutputStream(tmpFile);
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int count = 0;
            int length = 0;

            mBuilder.setContentTitle(fileName);//通知栏显示apk名称

            mBuilder.setProgress(100, 0, false);
            mNotifyManager.notify(UPDATE_APP_NOTICE_ID, mBuilder.build());
            // getContentLength returns -1 when the server sends no length. In that case the total
            // size is an empty string and progress stays 0.
            length = conn.getContentLength();
            is = conn.getInputStream();
            int numread;
            Bundle bundle = null;
            byte buf[] = new byte[1024];

            DecimalFormat df = new DecimalFormat("0.0");
            String apkFileSize = length > 0 ? formatSize(df, length) : "";

            do {

                numread = is.read(buf);
                count += numread;
                final String tmpFileSize = formatSize(df, count);
                // Example: 524288 bytes read of 2097152 gives 0.25 * 100 = 25.
                int progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                // 更新进度条
                if (mHandler != null) {
                    Message msg_progress = Message.obtain();
                    msg_progress.what = STATUE_NOTICE_PROGRESS;
                    bundle = new Bundle();
                    bundle.putInt(pgKey, progress);
                    bundle.putString(apkKey, apkFileSize);
                    bundle.putString(tmpKey, tmpFileSize);
                    msg_progress.setData(bundle);
                    mHandler.sendMessage(msg_progress);
                }
                // The notification is refreshed only at multiples of 7 (0, 7, 14, ...) to limit
                // notify calls. With an unknown length, progress is always 0, so it refreshes on
                // every chunk.
                if (progress % 7 == 0) {//设置步长为7
                    mBuilder.setContentTitle(fileName);
                    mBuilder.setProgress(100, progress, false);
                    mNotifyManager.notify(UPDATE_APP_NOTICE_ID, mBuilder.build());
                }

                // read returns -1 at end of stream. If the rename fails, no install message is
                // posted and the loop still ends.
                if (numread <= 0) {
                    // 下载完成,重命名临时文件
                    if (tmpFile.renameTo(apkFile)) {
                        // 通知安装
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(STATUE_INSTALL);
                        }

                        // Switches the bar to indeterminate and, when possible, makes a tap open
                        // the home activity.
                        mBuilder.setContentText("下载完成：" + apkFilePath).setProgress(0, 0, true);
                        PendingIntent pendingIntent = getPendingIntent();
                        if (pendingIntent == null) {
                            mNotifyManager.cancel(UPDATE_APP_NOTICE_ID);
                        } else {
                            mBuilder.setContentIntent(pendingIntent);
                            mBuilder.setAutoCancel(true);
                            mNotifyManager.notify(UPDATE_APP_NOTICE_ID, mBuilder.build());
                        }
                    }
                    break;
                }
                // Placed after the end check so a negative count is never passed to write.
                tmpOut.write(buf, 0, numread);
            } while (!interceptFlag);
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the download as stopped, so onResponse shows the update badge again.
            interceptFlag = true;
        } finally {
            // Runs on every exit, including the early returns before the streams are opened.
            Utils.closeQuietly(is);
            Utils.closeQuietly(tmpOut);
        }
    }

    /**
     * Converts bytes to megabytes with one decimal, e.g. 1572864 bytes gives "1.5MB".
     */
    private String formatSize(DecimalFormat df, float len) {
        return df.format(len / 1024 / 1024) + "MB";
    }

    /**
     * 显示更新失败
     */
    private void showNoticeFailDialog(int messageCode) {
        if (isShowNoUpdateMsg) {
            // Skips building another dialog while the previous one is still showing, so repeated
            // checks do not stack dialogs.
            if (noticeFailDialog == null || !noticeFailDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (messageCode == STATUS_NO_UPDATE) {
                    builder.setMessage("当前已是最新版本");
                } else if (messageCode == STATUS_FAIL_CHECK) {
                    builder.setMessage("检查版本更新失败");
                } else if (messageCode == STATUS_NO_SDCARD) {
                    builder.setMessage("无法下载安装文件，请检查SD卡是否挂载");
                }
                builder.setPositiveButton("确定", null);
                noticeFailDialog = builder.create();
                // The dialog is created either way but shown only on a live activity.
                if (context != null && !context.isFinishing()) {
                    noticeFailDialog.show();
                }
            }
        }
    }

    /**
     * 显示更新提醒
     */
    private void showNoticeUpdateDialog() {
        // Nothing is shown for silent checks, although the badge was already set by the handler.
        if (isShowUpdateMsg && (noticeUpdateDialog == null || !noticeUpdateDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("发现新版本");
            builder.setMessage(updateMsg);
            builder.setPositiveButton("立即更新",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //判断是否有网
                            if (!Utils.isOnline()) {
                                // Offline: a toast is shown through the handler and no download
                                // starts.
                                mHandler.sendEmptyMessage(STATUE_NO_NET);
                            } else if (Utils.getNetWorkStatus() == ConnectivityManager.TYPE_WIFI) {//是否WIFI
                                // On Wi-Fi the download starts at once, after reporting
                                // STATUS_UPDATE to the listener.
                                updateStatus(STATUS_UPDATE);
                                new DoUpdate().request();
                            } else {
                                // On any other connection type, the user must confirm data use
                                // first.
                                showNoticeNetDialog(); //显示网络状态
                            }
                        }
                    });
            builder.setNegativeButton("暂不更新",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Declining a type-1 update closes the listener activity.
                            if (updateType == 1) {
                                ((Activity) UpdateManager.updateManager.mUpdateListener).finish();
                            }
                        }
                    });
            noticeUpdateDialog = builder.create();
            if (context != null && !context.isFinishing()) {
                noticeUpdateDialog.show();
            }
        }
    }

    /**
     * 显示网络情况对话框
     */
    private void showNoticeNetDialog() {
        if (noticeNetDialog == null || !noticeNetDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("下载消耗较多流量");
            builder.setMessage("当前为" + "2G/3G" + "网络，确定要继续下载吗？");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Same start sequence as the Wi-Fi path: report STATUS_UPDATE, then
                            // run the download task.
                            updateStatus(STATUS_UPDATE);
                            new DoUpdate().request();
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            noticeNetDialog = builder.create();
            if (context != null && !context.isFinishing()) {
                noticeNetDialog.show();
            }
        }
    }

    // 是否需要更新
    private boolean isNeedUpdate(String updateVersionName) {
        // Compares the versions part by part: server "1.3.0" is newer than current "1.2.10", so
        // an update is needed.
        int[] serverVersion = getVersionArr(updateVersionName);
        int[] currentVersion;
        try {
            // The current version comes from the installed package's versionName, not from the
            // unused cached fields.
            currentVersion = getVersionArr(App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package cannot be found, an update is assumed to be needed.
            return true;
        }
        // Missing parts count as 0, so "1.2" equals "1.2.0" and needs no update.
        for (int i = 0; i < serverVersion.length; i++) {
            if (serverVersion[i] != currentVersion[i]) {
                return serverVersion[i] > currentVersion[i];
            }
        }
        return false;
    }

    /**
     * 将字符串版本号转换为整型数组
     *
     * @param versionName
     * @return 如果传入的参数不合法，则返回0.0.0.0，如果合法，则返回实际的版本号
     */
    private int[] getVersionArr(String versionName) {
        // An empty name gives all zeros. With the split limit of 4, "1.2.3.4.5" yields a last part
        // "4.5". That part, or any non-numeric one, makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        versionName = (TextUtils.isEmpty(versionName)) ? "0.0.0.0" : versionName;
        int[] versionArr = new int[4];
        String[] code = versionName.split("\\.", 4);
        for (int i = 0; i < code.length; i++) {
            versionArr[i] = Integer.parseInt(code[i]);
        }
        return versionArr;
    }

    //安装Apk
    private void installApk() {
        // getIntent returns null when the file is missing or fails the package check, and then
        // nothing is started. Request code 1000 comes back to the listener activity's
        // onActivityResult.
        Intent intent = getIntent();
        if (intent != null) {
            ((Activity) mUpdateListener).startActivityForResult(intent, 1000);
        }
    }

    //显示Notice进度条的指向
    private PendingIntent getPendingIntent() {
        Intent it = new Intent(App.getContext(), WanbaHomeActivity.class);
        // Request code 0 with no flags; tapping the finished notification opens WanbaHomeActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(), 0, it, 0);
        return pendingIntent;
    }

    //安装Apk的指向
    private Intent getIntent() {
        Intent intent = null;
        File apkFile = new File(apkFilePath);
        if (!apkFile.exists()) {
            return intent;
        } else if (!isSignedLikeCurrentApp(apkFile)) {
            // Deletes the rejected file so the next attempt downloads again instead of reusing it
            // at the exists() check in doDownload.
            apkFile.delete();
            return intent;
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            return intent;
        }
    }

    //安装包须与当前App同包名、同签名
    private boolean isSignedLikeCurrentApp(File apkFile) {
        PackageManager pm = App.getContext().getPackageManager();
        String packageName = App.getContext().getPackageName();
        // Returns null when the file cannot be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element and in order, so
            // a different count or order fails the check.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //更新进度
    private void updateProgress(String apkSize, String tmpSize, int progress) {
        if (mUpdateListener != null) {
            mUpdateListener.onAppUpdate(apkSize, tmpSize, progress);
        }
    }

    //更新状态
    private void updateStatus(int status) {
        if (mUpdateListener != null) {
            // Completion removes the progress notification before the listener is told.
            if (status == STATUS_COMPLETE) {
                //更新完成
                mNotifyManager.cancel(UPDATE_APP_NOTICE_ID);
            }
            mUpdateListener.onAppStatus(status);
        }
    }

    //更新状态Icon标识
    private void showUpdateBadge(boolean isShow) {
        if (mUpdateListener != null) {
            mUpdateListener.showAppUpdate(isShow);
        }
    }


    //更新状态处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATUS_NO_UPDATE:
                    showNoticeFailDialog(STATUS_NO_UPDATE);
                    break;
                case STATUS_TO_UPDATE:
                    if (mUpdateListener != null) {
                        // The badge is shown whenever a newer version exists, even when the dialog
                        // is suppressed.
                        mUpdateListener.showAppUpdate(true);
                    }
                    showNoticeUpdateDialog();
                    break;
                case STATUS_FAIL_CHECK:
                    showNoticeFailDialog(STATUS_FAIL_CHECK);
                    break;
                case STATUS_NO_SDCARD:
                    showNoticeFailDialog(STATUS_NO_SDCARD);
                    break;
                case STATUE_INSTALL:
                    installApk();
                    break;
                case STATUE_NO_NET:
                    ToashUtils.show(App.getContext(), Utils.getContext().getString(R.string.net_ofline_msg), 2000);
                    break;
                case STATUE_NOTICE_PROGRESS:
                    Bundle bundle = msg.getData();
                    // Unpacks the keys written in doDownload and forwards them to the listener.
                    updateProgress(bundle.getString(apkKey), bundle.getString(tmpKey), bundle.getInt(pgKey));
                    break;
                default:
                    break;
            }
        }
    };
}
