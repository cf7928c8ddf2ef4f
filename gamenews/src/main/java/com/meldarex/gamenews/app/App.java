package com.meldarex.gamenews.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.meldarex.android.common.http.LorbenixRequest;
import com.meldarex.android.common.http.RequestConfig;
import com.meldarex.android.common.http.cache.SimpleDiskCache;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.android.common.webview.DownloadHandler;
import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.android.common.webview.JumpHandler;
import com.meldarex.android.common.webview.SaveImageHandler;
import com.meldarex.gamenews.BuildConfig;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.account.Account;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: http client, image loader, the signed-in account and the small flags and times
 * kept in the default preferences. Web pages reach download, jump and save-image through the JS
 * handlers registered here.
 */
public class App extends Application implements DownloadHandler.DownloadHandlerListener,
        JumpHandler.JumpListener, SaveImageHandler.SaveImageHandlerListener {
    /** getSavedTimes for a key never saved. */
    private static final long NEVER_SAVED = GlobalConstants.REFRESH_FIRST_INTERVAL_TYPE;

    public static App instance;
    public static LorbenixRequest request;
    public static ImageLoader imageLoader;
    public PushAgent mPushAgent;

    private final HashMap<String, String> defaultParams = new HashMap<String, String>();
    private final LocalPersistent localPersistent = new LocalPersistent();
    private UpdateInfo updateInfo;
    private String articlReadNum;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean firstInProcess = instance == null;
        instance = this;

        request = LorbenixRequest.getInstance();
        // A re-created Application (tests) refreshes the config the client already holds.
        RequestConfig config = request.getRequestConfig() != null ? request.getRequestConfig() : new RequestConfig();
        config.context = this;
        // What Volley.newRequestQueue builds, without its class (it links the removed Apache HTTP client)
        config.requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        config.requestQueue.start();
        config.defaultParams = getDefaultParams();
        // not under getCacheDir(), which HomeActivity empties when it stops
        config.diskCache = new SimpleDiskCache(new File(getFilesDir(), "http").getPath());
        config.networkErrorTips = getString(R.string.no_network);
        config.serverErrorTips = getString(R.string.server_error);
        if (request.getRequestConfig() == null) {
            request.init(config);
        }

        imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(getImageCachePath()))).build());

        mPushAgent = PushAgent.getInstance(this);
        if (firstInProcess) {
            JsDispatcher.registerJsActionHandler(new DownloadHandler(this));
            JsDispatcher.registerJsActionHandler(new JumpHandler(this));
            JsDispatcher.registerJsActionHandler(new SaveImageHandler(this));
        }
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The signed-in account (Gson JSON under "account"), or null. */
    public Account getAccount() {
        return new Gson().fromJson(getPreferences().getString("account", null), Account.class);
    }

    public void setAccount(Account account) {
        getPreferences().edit().putString("account", account == null ? null : new Gson().toJson(account)).commit();
        getDefaultParams();
    }

    public boolean isLoggedIn() {
        Account account = getAccount();
        return account != null && account.getProfile() != null;
    }

    /** False when a stored account has lost its profile or user id. */
    public boolean isAccountOk() {
        Account account = getAccount();
        return account == null || account.getProfile() != null && !StringUtils.isEmpty(account.getProfile().getUid());
    }

    /** Drops an unusable stored account (see isAccountOk) so the user signs in again. */
    public void apiAuth() {
        setAccount(null);
    }

    public boolean isSelf(String uid) {
        Account account = getAccount();
        return account != null && account.getProfile() != null && StringUtils.isEquals(account.getProfile().getUid(), uid);
    }

    /** Parameters sent with every request that asks for them, and to web pages. */
    public Map<String, String> getDefaultParams() {
        Account account = getAccount();
        boolean hasProfile = account != null && account.getProfile() != null;
        defaultParams.put("appkey", GlobalConstants.APP_KEY);
        defaultParams.put("platform", GlobalConstants.PARAM_PLATFORM);
        defaultParams.put("version", BuildConfig.VERSION_NAME);
        defaultParams.put("channelid", BuildConfig.FLAVOR);
        String clientId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        defaultParams.put("clientid", clientId == null ? "" : clientId);
        defaultParams.put("uid", hasProfile ? String.valueOf(account.getProfile().getUid()) : "");
        defaultParams.put("logindomain", hasProfile ? String.valueOf(account.getProfile().getLogindomain()) : "");
        return defaultParams;
    }

    /** True until HomeActivity has been reached once. */
    public boolean isFirst() {
        return getPreferences().getBoolean("first", true);
    }

    public void setFirst() {
        getPreferences().edit().putBoolean("first", false).commit();
    }

    /** Store-review builds hide the tabs and the shake; this build is not one. */
    public boolean isReviewing() {
        return false;
    }

    /** True until the first login has been handled (setFirstLogin). */
    public boolean isFirstLogin() {
        return getPreferences().getBoolean("first_login", true);
    }

    public void setFirstLogin() {
        localPersistent.setFirstTime(false);
    }

    public LocalPersistent getLocalPersistent() {
        return localPersistent;
    }

    public boolean isGuideTour2ReconDone() {
        return getPreferences().getBoolean("guide_tour2_recon_done", false);
    }

    public void setGuideTour2ReconDone(boolean done) {
        getPreferences().edit().putBoolean("guide_tour2_recon_done", done).commit();
    }

    /** True once: the first time the circle tab is shown. */
    public boolean isMiyouFirstShown() {
        boolean first = getPreferences().getBoolean("miyou_first_shown", true);
        if (first) {
            getPreferences().edit().putBoolean("miyou_first_shown", false).commit();
        }
        return first;
    }

    public boolean isAddFocusGame2Umeng() {
        return getPreferences().getBoolean("add_focus_game_2_umeng", false);
    }

    public void setAddFocusGame2Umeng(boolean added) {
        getPreferences().edit().putBoolean("add_focus_game_2_umeng", added).commit();
    }

    public void setCheckedVersionState(boolean checked) {
        getPreferences().edit().putBoolean("checked_version_state", checked).commit();
    }

    public void setVersionCheckInterval(int interval) {
        getPreferences().edit().putInt("version_check_interval", interval).commit();
    }

    /** The last version check reply (set by the splash screen), or null. */
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /** 0 none, 1 wifi, 2 wap, 3 mobile net. */
    public int getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return String.valueOf(info.getExtraInfo()).toLowerCase().contains("wap") ? 2 : 3;
    }

    public DisplayMetrics getDM() {
        return getResources().getDisplayMetrics();
    }

    /** The saved time (ms) of key, or 12289 when it was never saved. */
    public long getSavedTimes(String key) {
        return getPreferences().getLong("time_" + key, NEVER_SAVED);
    }

    /** The saved time (ms) of key, or 0 when it was never saved. */
    public long getSavedTime(String key) {
        long time = getSavedTimes(key);
        return time == NEVER_SAVED ? 0 : time;
    }

    public void saveTimes(String key, long time) {
        getPreferences().edit().putLong("time_" + key, time).commit();
    }

    public void saveCurrentTime(String key) {
        saveTimes(key, System.currentTimeMillis());
    }

    /** Read count of the article last opened from a list, kept for its favourite entry. */
    public String getArticlReadNum() {
        return articlReadNum;
    }

    public void setArticlReadNum(String readNum) {
        this.articlReadNum = readNum;
    }

    /** Disk cache directory of the image loader. */
    public String getImageCachePath() {
        return new File(getCacheDir(), "images").getPath();
    }

    @Override
    public void onDownload(WebView webView, String src, String name, String format) {
        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(src)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onJump(WebView webView, String jt, String ji) {
        JumpDispatcher.startActivity(webView.getContext(), StringUtils.toInt(jt), ji);
    }

    @Override
    public void onJump2LorbenixMateCenterDetial(WebView webView, String jt, String ji, String nick) {
        JumpDispatcher.toLorbenixMateCenterDetial(webView.getContext(), StringUtils.toInt(jt), ji, nick, -1);
    }

    /** Saves the page's image to <sd card>/<app name>/<image folder>/name.format. */
    @Override
    public void onSaveImage(WebView webView, String src, final String name, final String format) {
        imageLoader.loadImage(src, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                File dir = new File(getSDCardPath(), instance.getString(R.string.app_name) + File.separator + instance.getString(R.string.img_save_folder));
                boolean png = "png".equalsIgnoreCase(format);
                try {
                    dir.mkdirs();
                    FileOutputStream out = new FileOutputStream(new File(dir, new File(String.valueOf(name)).getName() + "." + (png ? "png" : "jpg")));
                    bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    ToastUtil.show(instance, R.string.img_save_success, Toast.LENGTH_SHORT);
                } catch (IOException e) {
                    ToastUtil.show(instance, R.string.save_img_fail, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtil.show(instance, R.string.save_img_fail, Toast.LENGTH_SHORT);
            }
        });
    }

    /** The first-login flag: set again (true) on logout, so the next login counts as a first one. */
    public class LocalPersistent {
        public void setFirstTime(boolean firstTime) {
            getPreferences().edit().putBoolean("first_login", firstTime).commit();
        }
    }
}
