/*
 * Persists the logged-in user's token and profile as flat keys in the private "userinfo"
 * preferences file and rebuilds a UserBean from them. A few app-level values live in a separate
 * "appinof" file. putUserBean writes everything, getUserBean reads it back with defaults for
 * missing keys, and the update methods change single keys in place. clearUserBean empties only
 * "userinfo", so the first-launch flag and signTime survive it. Every method is static and uses
 * the Context only to reach the preferences.
 */
package com.meldarex.wanba.base.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meldarex.wanba.data.entity.UserBean;

public class UserTokenProvider {


    /**
     * Used by every user method; the app-level methods use "appinof", so the two sets of keys
     * never mix.
     */
    private static final String spname = "userinfo";
    private UserBean mUserBean;

    @SuppressLint("CommitPrefEdits")
    public static void putUserBean(Context context, UserBean userBean) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A null userBean, token or profile throws here or below, and because commit runs last,
        // none of the partial edit is saved.
        editor.putString("token", userBean.getToken().getToken());
        editor.putString("expires", userBean.getToken().getExpires());

        // profile
        editor.putString("uno", userBean.getProfile().getUno());
        editor.putString("profileid", userBean.getProfile().getProfileid());
        editor.putString("icon", userBean.getProfile().getIcon());
        editor.putString("nick", userBean.getProfile().getNick());
        editor.putString("uid", userBean.getProfile().getUid());
        editor.putString("desc", userBean.getProfile().getDesc());
        editor.putString("logindomain", userBean.getProfile().getLogindomain());
        // flag and userpoint are stored as ints, so they must be read back with getInt or the
        // preferences call throws ClassCastException.
        editor.putInt("flag", userBean.getProfile().getFlag());
        editor.putString("mobile", userBean.getProfile().getMobile());
        editor.putString("province", userBean.getProfile().getProvince());
        editor.putString("city", userBean.getProfile().getCity());
        editor.putString("sex", userBean.getProfile().getSex());

        editor.putString("fresh", userBean.getProfile().getFresh());
        // the password is not kept on the device; an earlier one stored here is removed
        editor.remove("password");
        // A null otherId is stored as an empty string, so getUserBean returns the same value
        // either way.
        editor.putString("otherid", userBean.getOtherId() == null ? "" : userBean.getOtherId());
        editor.putInt("userpoint", userBean.getUserPoint());

        // commit writes synchronously, so the data is on disk when this method returns.
        editor.commit();
    }

    public static UserBean getUserBean(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        // Relies on a new UserBean already holding token and profile objects, since their setters
        // are called on them directly.
        UserBean mUserBean = new UserBean();

        String token = sharedPreferences.getString("token", "");
        String expires = sharedPreferences.getString("expires", "");

        mUserBean.getToken().setToken(token);
        mUserBean.getToken().setExpires(expires);

        String uno = sharedPreferences.getString("uno", "");
        String profileid = sharedPreferences.getString("profileid", "");
        String icon = sharedPreferences.getString("icon", "");
        String nick = sharedPreferences.getString("nick", "");
        String uid = sharedPreferences.getString("uid", "");
        String desc = sharedPreferences.getString("desc", "");
        String logindomain = sharedPreferences.getString("logindomain", "");
        // Missing int keys default differently: flag to -1 and userpoint to 0, while every missing
        // string key becomes empty.
        int flag = sharedPreferences.getInt("flag", -1);
        String mobile = sharedPreferences.getString("mobile", "");
        String province = sharedPreferences.getString("province", "");
        String city = sharedPreferences.getString("city", "");
        String sex = sharedPreferences.getString("sex", "");
        String fresh = sharedPreferences.getString("fresh", "");

        mUserBean.getProfile().setUno(uno);
        mUserBean.getProfile().setProfileid(profileid);
        mUserBean.getProfile().setIcon(icon);
        mUserBean.getProfile().setNick(nick);
        mUserBean.getProfile().setUid(uid);
        mUserBean.getProfile().setDesc(desc);
        mUserBean.getProfile().setLogindomain(logindomain);
        mUserBean.getProfile().setFlag(flag);

        mUserBean.getProfile().setMobile(mobile);
        mUserBean.getProfile().setProvince(province);
        mUserBean.getProfile().setCity(city);
        mUserBean.getProfile().setSex(sex);
        mUserBean.getProfile().setFresh(fresh);

        // putUserBean removes this key, so after a save the password comes back as the default.
        String password = sharedPreferences.getString("password", "");
        String otherid = sharedPreferences.getString("otherid", "");
        int userPoint = sharedPreferences.getInt("userpoint", 0);
        mUserBean.setPassword(password);
        mUserBean.setOtherId(otherid);
        mUserBean.setUserPoint(userPoint);

        return mUserBean;

    }

    @SuppressLint("CommitPrefEdits")
    public static void clearUserBean(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        // Clears every key in "userinfo", token included, but leaves the "appinof" file untouched.
        sharedPreferences.edit().clear().commit();

    }

    @SuppressLint("CommitPrefEdits")
    public static void updateUserBean(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        // Writes a String with apply, which returns before the disk write. flag and userpoint are
        // read with getInt, so they must go through updateUserFlag or updateUserPoint; otherwise
        // getUserBean fails on the type.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void updateUserPoint(Context context, int point) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("userpoint", point).commit();
    }

    /**
     * 更新用户的flag
     *
     * @param context
     * @param value
     */
    public static void updateUserFlag(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("flag", value).commit();
    }

    public static boolean isFirstIntoApp(Context context) {
        // Stays true on every launch until updateAppInfo stores false.
        boolean isFirstIntoApp = context.getSharedPreferences("appinof", Context.MODE_PRIVATE).getBoolean("isfirstapp", true);
        return isFirstIntoApp;
    }

    public static void updateAppInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appinof", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isfirstapp", false);
        editor.commit();
    }

    public static int signTimeIntoApp(Context context) {
        int signTime = context.getSharedPreferences("appinof", Context.MODE_PRIVATE).getInt("signTime", 0);
        return signTime;
    }

    public static void updateSignTimeIntoApp(Context context, int time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appinof", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("signTime", time);
        editor.commit();
    }

}
