/*
 * Static helpers: relative and formatted time strings from timestamps, and a device check for
 * emulator markers. It also probes whether a "su" process can be started, and shifts each char of
 * a char array by a key, logging the result. The methods share no state except the static
 * timeFormat pattern used by commentTime. Each one can be called independently in any order.
 */
package com.meldarex.gamenews.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.gamenews.app.GlobalConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utility implements GlobalConstants {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * 评论时间
     *
     * @param date
     * @return
     */
    public static String commentTime(long date) {
        // Age in milliseconds. Past 3 days the absolute time is formatted; past 1 day it gives
        // whole days, e.g. 2 days 5 hours gives "2天前". Past 10 minutes it gives whole hours with 0
        // raised to 1, so 30 minutes gives "1小时前". Otherwise it gives "刚刚", which also covers
        // future dates, since their age is negative.
        Calendar current = Calendar.getInstance();
        Date d = new Date(date);
        long time = current.getTimeInMillis() - date;
        return time > 3 * 24 * 60 * 60 * 1000 ? timeFormat.format(d) : time >
                24 * 60 * 60 * 1000 ? (int) (time / (24 * 60 * 60 * 1000)) +
                "天前" : ((int) (time / (60 * 1000)) >
                10 ? (((int) (time / (60 * 60 * 1000)) == 0 ? 1 : ((int) (time /
                (60 * 60 * 1000)))) + "小时前") : ("刚刚"));
    }

    /**
     * 将时间戳转为字符串
     *
     * @param format 时间格式
     */
    public static String timeStamp2Date(String time, String format) {
        // The string holds seconds, so "1500" becomes 1,500,000 ms. Long.parseLong throws
        // NumberFormatException on a non-numeric or null string.
        Long timestamp = Long.parseLong(time) * 1000;
        String date = new SimpleDateFormat(format).format(new Date(timestamp));
        return date;
    }

    /**
     * Passes the value straight to Date, which reads it as milliseconds; unlike the String
     * overload, it does not multiply by 1000.
     */
    public static String timeStamp2Date(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds));
    }

    /**
     * 获取是否在模拟器
     *
     * @param context
     * @return 0:非模拟器，1:android模拟器，2:设备号全为0
     */
    public static int getEmulatorType(Context context) {
        // Any exception, such as a missing telephony service or a denied device-id permission, is
        // caught and the method returns 0.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            // The all-zero device id is checked first, so it returns 2 even when the model name
            // also matches an emulator.
            if (deviceId != null && deviceId.equals("000000000000000"))
                return 2;
            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk"))
                return 1;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return 0;
    }

    /**
     * @return 0非root 1root
     */
    public synchronized static int getSourceType() {
        // The result is 1 only if Runtime.exec("su") succeeds and returns an output stream. An
        // IOException, such as when no su binary exists, gives 0. The started process is destroyed
        // at once and its streams are closed. Being static synchronized, only one probe runs at a
        // time across all callers.
        try {
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outs = process.getOutputStream();
            process.destroy();
            process.getInputStream().close();
            process.getErrorStream().close();
            if (outs != null) { // 不为空
                outs.close();
                return 1;
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds key to every char in place; the char cast wraps modulo 65536, so 'a' with key 3 becomes
     * 'd'. A frame of the current stack trace supplies the log tag.
     */
    public static void cal(char a[], int key) {
        for (int i = 0; i < a.length; i++)
            a[i] = (char) (a[i] + key);
        StackTraceElement[] traceElement = Thread.currentThread()
                .getStackTrace();
        LogUtils.i(traceElement[2].getClassName(), ">>>>>>> output" +
                " is " + String.valueOf(a));
    }

    /**
     * Inverse of cal: subtracting the same key restores the array, so 'd' with key 3 becomes 'a'
     * again.
     */
    public static void cal2(char a[], int key) {
        for (int i = 0; i < a.length; i++)
            a[i] = (char) (a[i] - key);
        StackTraceElement[] traceElement = Thread.currentThread()
                .getStackTrace();
        LogUtils.i(traceElement[2].getClassName(), ">>>>>>> origin is "
                + String.valueOf(a));
    }
}
