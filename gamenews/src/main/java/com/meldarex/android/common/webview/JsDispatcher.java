/*
 * Bridges page scripts to native handlers: most JavaScript-callable methods rebuild their call as
 * an action?query string and pass it to JSApi. JSApi parses that string with JsAction.ofUri. For
 * every registered handler, it posts an ActionInvoker to the web view for each public method whose
 * @Action value equals the action name, so the method runs on the UI thread rather than on the
 * JavaScript bridge thread. getJParam instead answers directly with the provider's parameters for
 * the current URL.
 */
package com.meldarex.android.common.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.meldarex.android.common.http.utils.URLBuilder;
import com.meldarex.android.common.webview.annotation.Action;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JS与Android交互接口
 */
public class JsDispatcher {
	/**
	 * Name under which page scripts see this object, e.g. _jclient.share("...").
	 */
	public String TAG = "_jclient";
	private JWebView webView;
	/**
	 * Static, so handlers registered once serve every JWebView's dispatcher; the copy-on-write
	 * list lets registration run while a bridge call iterates it.
	 */
	private static List<Object> handlers = new CopyOnWriteArrayList<Object>();

	public JWebView getWebView() {
		return webView;
	}

	public void setWebView(JWebView webView) {
		this.webView = webView;
		webView.addJavascriptInterface(this, TAG);
	}

	/**
	 * 注册用于处理JS响应的处理逻辑
	 *
	 * @param handler
	 */
	public static void registerJsActionHandler(Object handler) {
		handlers.add(handler);
	}

	/**
	 * 取消注册用于处理JS响应的处理逻辑
	 *
	 * @param handler
	 */
	public static void unregisterJsActionHandler(Object handler) {
		handlers.remove(handler);
	}

	@JavascriptInterface
	public void login(String params) {
		JSApi("login?" + params.trim());
	}

	@JavascriptInterface
	public void rsAction(String params) {
		JSApi("rsAction?" + params.trim());
	}


	@JavascriptInterface
	public void share(String params) {
		JSApi("share?" + params.trim());
	}

	@JavascriptInterface
	public void saveImage(String params) {
		JSApi("saveImage?" + params.trim());
	}

	@JavascriptInterface
	public void jump(String params) {
		JSApi("jump?" + params.trim());
	}

	@JavascriptInterface
	public void download(String params) {
		JSApi("download?" + params.trim());
	}

	@JavascriptInterface
	public void showLogin(String params) {
		JSApi("showLogin?" + params.trim());
	}

	@JavascriptInterface
	public void showLogin() {
		JSApi("showLogin?");
	}

	@JavascriptInterface
	public void showPublish() {
		JSApi("showPublish?");
	}

	@JavascriptInterface
	public void showPreview(int type) {
		JSApi("showPreview?type=" + type);

	}

	@JavascriptInterface
	public void setTitle(String title) {
		// Encoding keeps a title such as A&B=C as the single title parameter (A%26B%3DC).
		JSApi("setTitle?title=" + Uri.encode(title));
	}

	@JavascriptInterface
	public void openImg(String params) {
		JSApi("openImg?" + params.trim());
	}

	/**
	 * 获取JParam从JS调用
	 */
	@JavascriptInterface
	public String getJParam() {
		String param = null;
		JWebViewConfigProvider provider = webView.getConfigProvider();
		String loadUrl = webView.getCurrentUrl();
		if (provider != null) {
			param = URLBuilder.buildCookieParams(provider.getDefaultParams(loadUrl));
		}
		// With no provider the page gets an empty string, never null.
		return param == null ? "" : param;
	}

	@JavascriptInterface
	public void copy(String params) {
		JSApi("copy?" + params.trim());
	}

	/**
	 * 各个接口的入口, 按Action注解把请求分发给已注册的处理对象
	 *
	 * @param uri 格式: action?param=value&param=value
	 */
	@JavascriptInterface
	public void JSApi(String uri) {

		JsAction action = JsAction.ofUri(uri);
		if (action == null) {
			return;
		}

		for (Object handler : handlers) {
			Method[] methods = handler.getClass().getMethods();
			for (final Method method : methods) {
				Annotation[] annotations = method.getAnnotations();
				for (Annotation annotation : annotations) {
					// One call may run several methods: every matching method of every handler is
					// posted, in registration order.
					if (Action.class.isInstance(annotation) && action.getAction().equals(((Action) annotation).value())) {
						getWebView().post(new ActionInvoker(this, method, handler, action));
					}
				}
			}
		}

	}
}
