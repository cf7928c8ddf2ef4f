package com.meldarex.android.common.webview;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one @Action method of a handler with the dispatcher's web view and the action's params
 * (an empty map when the call carried none).
 */
class ActionInvoker implements Runnable {
	private final JsDispatcher dispatcher;
	private final Method method;
	private final Object handler;
	private final JsAction action;

	ActionInvoker(JsDispatcher dispatcher, Method method, Object handler, JsAction action) {
		this.dispatcher = dispatcher;
		this.method = method;
		this.handler = handler;
		this.action = action;
	}

	@Override
	public void run() {
		Map<String, String> params = action.getParams();
		try {
			method.invoke(handler, dispatcher.getWebView(), params != null ? params : new HashMap<String, String>());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
