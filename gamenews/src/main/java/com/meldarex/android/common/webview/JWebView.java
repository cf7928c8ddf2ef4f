/*
 * A WebView that turns on JavaScript, storage, file access and geolocation, exposes a JsDispatcher
 * to page scripts, and attaches default request parameters to the pages it loads. Each load that
 * is not a javascript: URL, including reload, goes through loadWithDefaultParams. That method
 * rewrites http URLs for the backend, records the URL that getCurrentUrl returns, and sends the
 * provider's parameters as a JParam header and as a JParam cookie. JsDispatcher reads that
 * recorded URL and the provider when a page asks for its parameters. Downloads are handed to
 * another app through a view intent, and scroll changes go to an optional listener.
 */
package com.meldarex.android.common.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldarex.android.common.http.utils.URLBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView的公共基类
 */
public class JWebView extends WebView implements DownloadListener {
	private WebSettings settings;
	private JsDispatcher jsDispatcher;
	private JWebViewConfigProvider configProvider;
	private String url;

	// 滚动监听
	private JWebView.OnScrollChangeListener scrollChangeListener;

	public JWebView(Context context) {
		super(context);
		init(context);
	}

	public JWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public JWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		settings = this.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);

		jsDispatcher = new JsDispatcher();
		// Besides linking back to this view, setWebView registers the dispatcher as this view's
		// JavaScript interface.
		jsDispatcher.setWebView(this);

		this.setWebChromeClient(new JWebChromeClient(this));
		this.setDownloadListener(this);
	}

	/**
	 * 添加默认参数
	 *
	 * @param loadUrl
	 */
	@Override
	public final void loadUrl(String loadUrl) {
		// javascript: URLs run script in the current page, so they skip the URL rewrite, the
		// default headers and the recorded URL.
		if (loadUrl.startsWith("javascript:")) {
			super.loadUrl(loadUrl);
		} else {
			loadWithDefaultParams(loadUrl, new HashMap<String, String>());
		}
	}

	@TargetApi(8)
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (url.startsWith("javascript:")) {
			super.loadUrl(url, additionalHttpHeaders);
		} else {
			// The headers are copied so that adding JParam leaves the caller's map unchanged.
			loadWithDefaultParams(url, new HashMap<String, String>(additionalHttpHeaders));
		}
	}

	/**
	 * Rewrites the URL for the backend setting and adds the JParam header and cookie of the
	 * default params beside the given headers.
	 */
	private void loadWithDefaultParams(String loadUrl, Map<String, String> header) {
		// The field read by getCurrentUrl and the local variable both get the rewritten URL. Only
		// URLs starting with http, which covers https, are rewritten; others, such as file: URLs,
		// load as given.
		url = loadUrl = loadUrl.startsWith("http") ? com.meldarex.android.common.http.RequestConfig.backendUrl(loadUrl) : loadUrl;
		//添加请求头参数JParam
		if (configProvider != null) {
			Map<String, String> defaultParams = configProvider.getDefaultParams(url);
			if (defaultParams != null) {
				// The same parameter string goes out raw in the JParam header and URL-encoded in
				// the cookie set below for this URL.
				String jparam = URLBuilder.buildCookieParams(defaultParams);
				header.put("JParam", jparam);

				// createInstance must come before CookieSyncManager.getInstance, which the second
				// sync relies on.
				CookieSyncManager.createInstance(getContext()).sync();
				CookieManager cm = CookieManager.getInstance();

				cm.setAcceptCookie(true);
				String cookieParams = "JParam=" + URLEncoder.encode(URLBuilder.buildCookieParams(defaultParams));
				cm.setCookie(loadUrl, cookieParams);
				CookieSyncManager.getInstance().sync();
			}
		}
		// With no provider, no parameters and no caller headers, the single-argument load is used.
		if (header.isEmpty()) {
			super.loadUrl(loadUrl);
		} else {
			super.loadUrl(loadUrl, header);
		}
	}

	@Override
	public final void loadData(String data, String mimeType, String encoding) {
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangeListener != null) {
			scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
		this.scrollChangeListener = scrollChangeListener;
	}


	/**
	 * 监听页面下载事件, 交给浏览器去处理
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Downloads are opened by whichever app handles the URL; when no app does, the download is
		// dropped silently.
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return;
		}

		if (url.equals(getUrl())) {
		}
	}
	
	@Override
	public void reload() {
		// Reloading goes through loadUrl, so the current URL is rewritten again and the default
		// parameters are rebuilt from the provider.
		loadUrl(getUrl());
	}
	
    public interface OnScrollChangeListener {

        /**
         * Called when scroll position of a view changes
         * @param scrollX
         *               Current horizontal scroll origin.
         * @param scrollY
         *               Current vertical scroll origin.
         * @param oldScrollX
         *               Previous horizontal scroll origin.
         * @param oldScrollY
         *               Previous vertical scroll origin.
         */
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

	/**
	 * 设置默认参数
	 *
	 * @param provider
	 */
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
