package com.meldarex.gamenews.jsbridge;

import com.meldarex.android.common.webview.JWebViewConfigProvider;
import com.meldarex.android.common.webview.Utils;
import com.meldarex.gamenews.app.App;

import java.util.Map;

/**
 * Web pages get the app's default parameters (header and cookie JParam); only the site's own
 * hosts may keep cookies.
 */
public class WebViewConfigProviderImpl implements JWebViewConfigProvider {

    @Override
    public Map<String, String> getDefaultParams(String url) {
        return App.instance.getDefaultParams();
    }

    @Override
    public boolean canStore(String url) {
        return Utils.isLorbenixHost(url);
    }

}
