/*
 * Supplies web view settings: getDefaultParams ignores the url and returns the common parameter
 * map that CommParamsUtil builds from an empty map and the app context. canStore is true only for
 * URLs that URLBuilder.isLorbenixHost accepts.
 */
package com.meldarex.wanba.base.jsbridge;

import com.meldarex.wanba.app.App;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.view.webview.JWebViewConfigProvider;
import com.meldarex.wanba.view.webview.URLBuilder;

import java.util.HashMap;

public class WebViewConfigProviderImpl implements JWebViewConfigProvider {

    @Override
    public HashMap<String, String> getDefaultParams(String url) {
        HashMap<String, String> paramMap = new HashMap<>();
        return CommParamsUtil.getCommParamMap(App.getContext(), paramMap);
    }

    @Override
    public boolean canStore(String url) {
        return URLBuilder.isLorbenixHost(url);
    }

}
