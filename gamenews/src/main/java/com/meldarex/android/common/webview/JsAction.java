/*
 * Parses a URI-like string into an action name and a map of URL-decoded parameters; the private
 * constructor makes ofUri the only way to build one, filling it through the setters.
 */
package com.meldarex.android.common.webview;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * JS接口数据封装
 */
public class JsAction {

	/**
	 * 接口名称
	 */
	private String action;

	/**
	 * 参数
	 */
	private Map<String, String> params;

	private JsAction() {
		super();
	}

	public static JsAction ofUri(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}

		int spe = uri.indexOf("?");
		// Everything before the first "?" is the action; with no "?" the whole string becomes the
		// action.
		String action = spe == -1 ? uri : uri.substring(0, spe);
		JsAction jsAction = new JsAction();
		jsAction.setAction(action);

		// When spe is -1 this is substring(0), so the whole string is also parsed as parameters:
		// "ping" has no "=" and yields an empty map, while only a trailing "?" as in "ping?"
		// leaves params null.
		String p = uri.substring(spe + 1, uri.length());
		if (!"".equals(p)) {
			String[] pa = p.split("&");
			Map<String, String> params = new HashMap<String, String>();
			for (String s : pa) {
				s = s.trim();
				int eq = s.indexOf("=");
				// Pairs without "=" are skipped, and a repeated key keeps its last value.
				if (eq == -1) {
					continue;
				}
				try {
					params.put(s.substring(0, eq), URLDecoder.decode(s.substring(eq + 1, s.length()), "utf-8"));
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
					params.put(s.substring(0, eq), s.substring(eq + 1, s.length()));
				}
			}
			jsAction.setParams(params);
		}
		return jsAction;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
