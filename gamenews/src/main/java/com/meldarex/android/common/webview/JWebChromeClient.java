package com.meldarex.android.common.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Default chrome client of JWebView. JWebView turns geolocation on, so pages asking for the
 * location get it here.
 */
class JWebChromeClient extends WebChromeClient {

	JWebChromeClient(JWebView webView) {
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
}
