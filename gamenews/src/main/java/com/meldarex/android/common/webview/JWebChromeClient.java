package com.meldarex.android.common.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Default chrome client of JWebView. JWebView turns geolocation on, but the program does not ask
 * the user for the location, so a page asking for it is refused.
 */
class JWebChromeClient extends WebChromeClient {

	JWebChromeClient(JWebView webView) {
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, false, false);
	}
}
