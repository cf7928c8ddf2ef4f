/*
 * Keeps two one-time flags in the app's preferences, a first launch and a first login, read and
 * cleared through one instance created when first requested.
 */
package com.meldarex.wanba.utils;

import com.meldarex.wanba.app.App;

/**
 * 第一次进入程序的标志存储
 */
public class SharePrefrenceUtils {

    private SharePrefrenceUtils() {
    }

    public static SharePrefrenceUtils getInstance() {
        return HolderInstance.INSTANCE;
    }

    private static class HolderInstance {
        public static SharePrefrenceUtils INSTANCE = new SharePrefrenceUtils();
    }

    /**
     * Reads true until setFirst has stored false; both setters use apply, which writes to disk in
     * the background.
     */
    public boolean isFirst() {
        return App.getContext().getPreferences().getBoolean("first", true);
    }

    public void setFirst() {
        App.getContext().getPreferences().edit().putBoolean("first", false).apply();
    }

    public boolean isFirstLogin() {
        return App.getContext().getPreferences().getBoolean("firstLogin", true);
    }

    public void setFirstLogin() {
        App.getContext().getPreferences().edit().putBoolean("firstLogin", false)
                .apply();
    }

}
