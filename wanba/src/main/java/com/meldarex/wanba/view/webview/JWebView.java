/*
 * A WebView with JavaScript, DOM storage and databases on, a JsDispatcher bridge attached, and
 * downloads handed to other apps. loadUrl remembers the last URL that is not javascript:. When a
 * config provider is set and accepts that URL, it builds a parameter string from the provider's
 * defaults. That string goes out both as a URL-encoded JParam cookie for the URL and as a raw
 * JParam request header. reload goes back through loadUrl so the parameters are rebuilt.
 */
package com.meldarex.wanba.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView的公共基类：开启JS，挂上JsDispatcher（JS对象名"_jclient"），
 * 对需要cookie的url（JWebViewConfigProvider.canStore）带上公共参数JParam（请求头和cookie），
 * 页面下载交给系统去打开
 */
public class JWebView extends WebView implements DownloadListener {

    private JWebViewConfigProvider configProvider;
    /**
     * Last page URL loaded; javascript: calls never replace it, and JsDispatcher reads it through
     * getCurrentUrl.
     */
    private String url;

    public JWebView(Context context) {
        super(context);
        init();
    }

    public JWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // The dispatcher registers itself on this view as its JavaScript interface.
        new JsDispatcher().setWebView(this);
        setDownloadListener(this);
    }

    /**
     * 加载url；需要cookie的url带上公共参数JParam
     */
    @Override
    public void loadUrl(String loadUrl) {
        // Script calls skip the URL bookkeeping and parameters, so the remembered page URL stays
        // intact.
        if (loadUrl.startsWith("javascript:")) {
            super.loadUrl(loadUrl);
            return;
        }
        url = loadUrl;
        if (configProvider != null && configProvider.canStore(loadUrl)) {
            String jparam = URLBuilder.buildCookieParams(configProvider.getDefaultParams(loadUrl));
            // A null parameter string falls through to a plain load with no cookie or header.
            if (jparam != null) {
                CookieManager cm = CookieManager.getInstance();
                cm.setAcceptCookie(true);
                // The cookie value is URL-encoded, while the header below carries the raw string.
                cm.setCookie(loadUrl, "JParam=" + URLEncoder.encode(jparam));
                Map<String, String> header = new HashMap<>();
                header.put("JParam", jparam);
                super.loadUrl(loadUrl, header);
                return;
            }
        }
        super.loadUrl(loadUrl);
    }

    @Override
    public void loadUrl(String loadUrl, Map<String, String> additionalHttpHeaders) {
        if (!loadUrl.startsWith("javascript:")) {
            // Keeps url in step when callers pass their own headers; no JParam is added on this
            // path.
            url = loadUrl;
        }
        super.loadUrl(loadUrl, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        if (url != null) {
            // Going through loadUrl rather than super.reload rebuilds the cookie and header from
            // the provider's current defaults.
            loadUrl(url);
        } else {
            super.reload();
        }
    }

    /**
     * 页面下载交给浏览器等外部应用处理
     */
    @Override
    public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        // Needed because the view's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理该下载的应用，忽略
        }
    }

    public void setConfigProvider(JWebViewConfigProvider provider) {
        this.configProvider = provider;
    }

    public JWebViewConfigProvider getConfigProvider() {
        return configProvider;
    }

    public String getCurrentUrl() {
        return url;
    }
}
