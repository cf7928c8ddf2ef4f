/*
 * Routes a jump request to one of two listener callbacks: jt and ji are always passed, and a nick
 * value that is not empty selects the second callback, which also receives the nick.
 */
package com.meldarex.android.common.webview;

import android.webkit.WebView;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.webview.annotation.Action;

import java.util.Map;

/**
 * 跳转处理
 */
public class JumpHandler {
	private JumpListener listener = null;

	public JumpHandler(JumpListener listener) {
		super();
		// Null listeners are rejected so jump can call the listener without checking.
		if(listener == null){
			throw new IllegalArgumentException();
		}
		this.listener = listener;
	}

	@Action("jump")
	public void jump(WebView webView, Map<String, String> paramsMap){
		String jt = paramsMap.get("jt");
		String ji = paramsMap.get("ji");
		String nick = paramsMap.get("nick");

		// A nick absent from the map, or one StringUtils.isEmpty treats as empty, leads to onJump.
		if (StringUtils.isEmpty(nick)) {
			listener.onJump(webView, jt, ji);
		} else {
			listener.onJump2LorbenixMateCenterDetial(webView, jt, ji, nick);
		}

	}
	
	public static interface JumpListener {
		public void onJump(WebView webView, String jt, String ji);

		public void onJump2LorbenixMateCenterDetial(WebView webView, String jt, String ji, String nick);
	}
}
