/*
 * Static helpers that reach the app-wide context through App.getContext(): device and build facts,
 * network state, sign-in state read from UserTokenProvider, installed-package checks and a
 * once-a-day sign-in request. isLogin backs both hasLogin, which opens LoginActivity when the user
 * is not signed in, and signWanba, which sends no request for guests.
 */
package com.meldarex.wanba.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldarex.wanba.BuildConfig;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.ui.activity.LoginActivity;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 常用工具
 */
public class Utils {

    public static Context getContext() {
        return App.getContext();
    }

    /**
     * Fixed at build time from the module's build config.
     */
    public static String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The product flavour name doubles as the channel id.
     */
    public static String getChanelId() {
        return BuildConfig.FLAVOR;
    }

    /** The device id, or the Android id where the phone's is not readable. */
    public static String getDeviceIMEI() {
        // Stays null if the telephony lookup throws, so the fallback below runs.
        String id = null;
        try {
            // A denied permission or a device without telephony surfaces here as a runtime
            // exception; a null service would too, as the resulting NullPointerException.
            id = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            // no permission or no phone
        }
        if (TextUtils.isEmpty(id)) {
            // Second source, used when the telephony id is null or empty.
            id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A fixed fallback string ensures callers never get null or an empty string.
        return TextUtils.isEmpty(id) ? "000000000000000" : id;
    }

    public static boolean isPhone() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as not a phone.
        return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean isRoot() {
        // Looks for a file named su in each of these directories; the first match returns true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of a picture as wide as width whose width is ratio times its height. */
    public static int getPicHeight(int width, float ratio) {
        // Truncates toward zero: width 300 with ratio 1.5 gives 200, width 100 with ratio 3 gives
        // 33.
        return (int) (width / ratio);
    }

    public static String getResString(int id) {
        return getContext().getString(id);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when offline. */
    public static int getNetWorkStatus() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isOnline() {
        return getNetWorkStatus() != -1;
    }

    /** A user signed in by mobile or a third party; the guest ("client") is not. */
    public static boolean isLogin(Context context) {
        String domain = UserTokenProvider.getUserBean(context).getProfile().getLogindomain();
        // Any non-empty login domain other than "client" counts as signed in.
        return !TextUtils.isEmpty(domain) && !"client".equals(domain);
    }

    /** True when signed in; otherwise opens the sign-in screen and returns false. */
    public static boolean hasLogin(Context context) {
        if (isLogin(context)) {
            return true;
        }
        // NEW_TASK lets this start from a non-activity context such as the application context.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    public static boolean isSelf(Context context, String pid) {
        // Compares with the stored profile id; a null or empty pid never matches.
        return !TextUtils.isEmpty(pid) && pid.equals(UserTokenProvider.getUserBean(context).getProfile().getProfileid());
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboClientAvailable(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * Shared by the three client checks: getPackageInfo throws NameNotFoundException when the
     * package is absent.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null is ignored and a failing close is swallowed, so this can sit in a finally block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** The daily sign-in of a signed-in user, once a day (the day of month is kept in appinof.signTime). */
    public static void signWanba() {
        final Context context = getContext();
        // The day of the month, 1 to 31, compared with the stored value below.
        final int date = Calendar.getInstance().get(Calendar.DATE);
        // Guests, and users whose stored day equals today's, send no request.
        if (!isLogin(context) || UserTokenProvider.signTimeIntoApp(context) == date) {
            return;
        }
        // The request carries the common parameter map; the callback arrives asynchronously.
        RegisterAndLoginWrapper.getInstance().getSignInBean(CommParamsUtil.getCommParamMap(context))
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        // Only a body with rs == 1 records the day; a null body or another rs
                        // leaves it unset.
                        if (bean != null && bean.getRs() == 1) {
                            UserTokenProvider.updateSignTimeIntoApp(context, date);
                            if (!TextUtils.isEmpty(bean.getPointtext())) {
                                Toast.makeText(context, bean.getPointtext(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Network failures also leave the day unset, so a later call tries again.
                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                    }
                });
    }
}
