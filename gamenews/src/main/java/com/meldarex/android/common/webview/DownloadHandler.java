/*
 * Handles a download request from a web page: it first checks that the device has an active,
 * connected network, then reads the src, name and format values from the parameter map and passes
 * them with the WebView to the listener given at construction. Without a connection it only shows
 * a long toast and the listener is not called.
 */
package com.meldarex.android.common.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.Toast;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.android.common.webview.annotation.Action;
import com.meldarex.android.common.webview.annotation.JsHandler;

import java.util.Map;

/**
 * 下载
 */
@JsHandler
public class DownloadHandler {
	private DownloadHandlerListener listener = null;

	public DownloadHandler(DownloadHandlerListener listener) {
		super();
		// A listener is required because download calls it whenever the network is up, so a null
		// is rejected here rather than failing later.
		if(listener == null){
			throw new IllegalArgumentException();
		}
		this.listener = listener;
	}

	@Action("download")
	public void download(WebView webView, Map<String, String> paramsMap){
		// 判断手机网络连接状态
		ConnectivityManager connectivityManager = (ConnectivityManager) webView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);			
		// getActiveNetworkInfo returns null when no network is active, which is why the null check
		// comes before isConnected.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();			
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			// Keys missing from the map come back as null and are passed on unchecked.
			String src = paramsMap.get("src");
			String name = paramsMap.get("name");
			String format = paramsMap.get("format");
			listener.onDownload(webView, src, name, format);
		} else {
			ToastUtil.show(webView.getContext(), "亲，没有网呀", Toast.LENGTH_LONG);
		}	
	}
	
	public static interface DownloadHandlerListener {
		public void onDownload(WebView webView, String src, String name, String format);
	}
	
}
