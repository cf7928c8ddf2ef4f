/*
 * Forwards a save-image request to the listener given at construction, passing the WebView and the
 * src, name and format values read from the parameter map unchanged, with no network check.
 */
package com.meldarex.android.common.webview;

import android.webkit.WebView;

import com.meldarex.android.common.webview.annotation.Action;
import com.meldarex.android.common.webview.annotation.JsHandler;

import java.util.Map;

/**
 * 保存图片
 */
@JsHandler
public class SaveImageHandler {
	private SaveImageHandlerListener listener = null;

	public SaveImageHandler(SaveImageHandlerListener listener) {
		super();
		// A null listener is refused since saveImage calls it on every request.
		if(listener == null){
			throw new IllegalArgumentException();
		}
		this.listener = listener;
	}

	@Action("saveImage")
	public void saveImage(WebView webView, Map<String, String> paramsMap){
		// Absent keys yield null values, which reach onSaveImage as they are.
		String src = paramsMap.get("src");
		String name = paramsMap.get("name");
		String format = paramsMap.get("format");
		listener.onSaveImage(webView, src, name, format);
	}
	
	public static interface SaveImageHandlerListener {
		public void onSaveImage(WebView webView, String src, String name, String format);
	}
	
}
