/*
 * A bridge object exposed to page JavaScript under the name held in TAG. Each exposed method turns
 * its call into a "name?query" string and passes it to JSApi. JSApi parses the string and, for
 * every registered handler, finds public methods annotated with Action whose value matches the
 * action. It then posts their calls to the WebView's thread with the view and the parsed
 * parameters. Handlers live in one static list shared by all dispatchers. getJParam returns the
 * same parameter string JWebView sends as a cookie.
 */
package com.meldarex.wanba.view.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.meldarex.wanba.view.webview.annotation.Action;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsDispatcher {

    private JWebView webView;

    /**
     * Must be changed before setWebView to expose the bridge under another name.
     */
    public String TAG = "_jclient";

    public JWebView getWebView() {
        return webView;
    }

    public void setWebView(JWebView webView) {
        this.webView = webView;
        // From here on, page scripts can call the JavascriptInterface methods below through this
        // name.
        webView.addJavascriptInterface(this, TAG);
    }

    /**
     * Static and copy-on-write, so register and unregister may run while a bridge call iterates it
     * without a ConcurrentModificationException.
     */
    private static List<Object> mJsActionHandlers = new CopyOnWriteArrayList<Object>();

    public static void registerJsActionHandler(Object object) {
        mJsActionHandlers.add(object);
    }

    public static void unregisterJsActionHandler(Object object) {
        mJsActionHandlers.remove(object);
    }


    @JavascriptInterface
    public void login(String action) {
        // The trimmed argument becomes the query string; for example "a=1 " gives "login?a=1".
        JSApi("login?" + action.trim());
    }

    @JavascriptInterface
    public void rsAction(String action) {
        JSApi("rsAction?" + action.trim());
    }

    @JavascriptInterface
    public void share(String action) {
        JSApi("share?" + action.trim());
    }

    @JavascriptInterface
    public void saveImage(String action) {
        JSApi("saveImage?" + action.trim());
    }

    @JavascriptInterface
    public void jump(String action) {
        JSApi("jump?" + action.trim());
    }

    @JavascriptInterface
    public void download(String action) {
        JSApi("download?" + action.trim());
    }

    @JavascriptInterface
    public void showLogin(String action) {
        JSApi("showLogin?" + action.trim());
    }

    @JavascriptInterface
    public void showLogin() {
        // Overload for pages that call showLogin with no argument; it yields an empty query.
        JSApi("showLogin?");
    }

    @JavascriptInterface
    public void showPublish() {
        JSApi("showPublish?");
    }

    @JavascriptInterface
    public void showPreview(int type) {
        // For example, type 2 gives "showPreview?type=2".
        JSApi("showPreview?type=" + type);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // The title is percent-encoded so free text can't break the query, whereas the other
        // arguments are passed as given.
        JSApi("setTitle?title=" + Uri.encode(title));
    }

    @JavascriptInterface
    public void openImg(String action) {
        JSApi("openImg?" + action.trim());
    }

    @JavascriptInterface
    public String getJParam() {
        // Reads the view's provider and last loaded URL, the same inputs loadUrl uses for the
        // cookie.
        JWebViewConfigProvider provider = webView.getConfigProvider();
        String url = webView.getCurrentUrl();
        String paramStr = null;
        if (provider != null) {
            Map<String ,String> params = provider.getDefaultParams(url);
            paramStr = URLBuilder.buildCookieParams(params);
        }
        // Scripts get an empty string rather than null when there is no provider or no parameters.
        if (paramStr == null) {
            paramStr = "";
        }
        return paramStr;
    }

    @JavascriptInterface
    public void copy(String action) {
        JSApi("copy?" + action.trim());
    }

    /**
     * 将动作分发给注解了对应 {@link Action} 的处理方法，在WebView线程中调用
     */
    @JavascriptInterface
    public void JSApi(String action) {
        final JsActionParser jsActionParser = JsActionParser.ofUri(action);
        // Strings the parser can't read are dropped without error.
        if (jsActionParser == null) {
            return;
        }
        for (final Object handler : mJsActionHandlers) {
            // getMethods lists only public methods, inherited ones included, so handler methods
            // must be public to be found.
            Method[] methods = handler.getClass().getMethods();
            for (final Method method : methods) {
                for (final Annotation annotation : method.getAnnotations()) {
                    // Every matching method on every handler runs; a match does not stop the
                    // search.
                    if (Action.class.isInstance(annotation) && jsActionParser.getAction().equals(((Action) annotation).value())) {
                        // Bridge calls arrive off the UI thread, so each invocation is posted to
                        // the view's thread.
                        getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A handler method must take the web view and the parsed
                                    // parameters, in that order.
                                    method.invoke(handler, new Object[]{getWebView(), jsActionParser.getParams()});
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }
        }
    }

}
