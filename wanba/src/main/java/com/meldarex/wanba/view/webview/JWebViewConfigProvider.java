/*
 * Callback contract that lets a WebView host supply default request parameters for each URL and
 * decide which URLs keep cookies.
 */
package com.meldarex.wanba.view.webview;

import java.util.HashMap;

public interface JWebViewConfigProvider {
    /**
     * 返回WebView所有请求的默认参数。返回null表示无参数使用
     *
     * @param url 当前WebView处理的url
     */
    HashMap<String, String> getDefaultParams(String url);

    /**
     * 用来判定一个url是否需要cookie
     */
    boolean canStore(String url);
}
