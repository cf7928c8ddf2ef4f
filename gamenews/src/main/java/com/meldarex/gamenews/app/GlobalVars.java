/*
 * Process-wide state held in static fields: a temporary URL and a login flag, each with a getter,
 * a setter and a reset. Values last for as long as the class stays loaded.
 */
package com.meldarex.gamenews.app;

import com.meldarex.android.common.utils.LogUtils;

public class GlobalVars {
    public static final String LORBENIX_METE_CENTER = "joymematecenter_";
    public static final String SHOW_LOGIN = "showLogin";
    public static final String PUBLISH = "publish_";
    public static final String SHOW_PUBLISH = "showPublish";
    public static final String tempString = "-1";
    /**
     * Starts at "-1", the same value as tempString, so resetTempUrl puts it back to its initial
     * state.
     */
    private static String tempUrl = "-1";
    public static String tempLoginFlag = "";

    /**
     * 使用静态变量保存，整个软件生命周期中有效
     */

    public static String getTempUrl() {
        return tempUrl;
    }

    public static void resetTempUrl() {
        tempUrl = tempString;
        // Index 2 of the stack trace is the caller of this method (0 is getStackTrace and 1 is
        // this method), so the log tag names the class that made the change.
        LogUtils.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>> temp reset to  " + getTempUrl());
    }

    public static void setTempUrl(String url) {
        GlobalVars.tempUrl = url;
        LogUtils.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>> temp url is   " + getTempUrl());
    }

    /*
    * 登录的标志
    * */
    public static void setLoginFlag(String loginFlag) {
        GlobalVars.tempLoginFlag = loginFlag;
    }

    public static String getLoginFlag() {
        return tempLoginFlag;
    }

    public static void resetLoginFlag() {
        // The login flag resets to the empty string, while the URL resets to "-1".
        tempLoginFlag = "";
    }


}
