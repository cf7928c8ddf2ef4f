package com.meldarex.gamenews.util;

import android.util.Log;

public class LogUtils {
    /**
     * 打印debug等级logcat
     *
     * @param clazz 打印在什么类下
     * @param log   打印内容
     */
    public static void d(Class<?> clazz, String log) {
        // A null class skips the log instead of failing on getSimpleName; the simple name becomes
        // the logcat tag.
        if (isLogEnabled() && clazz != null) {
            Log.d(clazz.getSimpleName(), log);
        }
    }

    /**
     * 打印info等级logcat
     *
     * @param clazz 打印在什么类下
     * @param log   打印内容
     */
    public static void i(Class<?> clazz, String log) {
        if (isLogEnabled() && clazz != null) {
            Log.i(clazz.getSimpleName(), log);
        }
    }

    /**
     * 打印e等级logcat
     *
     * @param clazz 打印在什么类下
     * @param log   打印内容
     */
    public static void e(Class<?> clazz, String log) {
        if (isLogEnabled() && clazz != null) {
            Log.e(clazz.getSimpleName(), log);
        }
    }

    /**
     * 打印debug等级logcat
     *
     * @param log 打印内容
     */
    public static void d(String log) {
        // Overloads without a class always log under the fixed tag "lorbenix".
        if (isLogEnabled()) {
            Log.d("lorbenix", log);
        }
    }

    /**
     * 打印info等级logcat
     *
     * @param log 打印内容
     */
    public static void i(String log) {
        if (isLogEnabled()) {
            Log.i("lorbenix", log);
        }
    }

    /**
     * 打印e等级logcat
     *
     * @param log 打印内容
     */
    public static void e(String log) {
        if (isLogEnabled()) {
            Log.e("lorbenix", log);
        }
    }

    /**
     * Every logging method checks this first, and while it returns false no call writes to logcat.
     */
    private static boolean isLogEnabled() {
        return false;
    }
}
