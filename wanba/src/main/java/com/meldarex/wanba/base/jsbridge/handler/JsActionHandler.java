/*
 * Methods here are marked with Action and the action name; showLogin ignores its params and
 * navigates with jump type 1001 and no extra id.
 */
package com.meldarex.wanba.base.jsbridge.handler;

import android.webkit.WebView;

import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.view.webview.annotation.Action;

import java.util.Map;

public class JsActionHandler {
    /**
     * 跳转到登陆 页面
     *
     * @param view
     * @param params
     */
    @Action("showLogin")
    public void showLogin(WebView view, Map<String, String> params) {
        Navigator.navigatorTo(view.getContext(), 1001, null);
    }
}
