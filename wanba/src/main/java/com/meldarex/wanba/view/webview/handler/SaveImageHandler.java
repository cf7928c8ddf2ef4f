/*
 * Serves the "saveImage" action by handing the src, name and format values to the listener. Unlike
 * download, it makes no network check.
 */
package com.meldarex.wanba.view.webview.handler;

import android.webkit.WebView;

import com.meldarex.wanba.view.webview.annotation.Action;
import com.meldarex.wanba.view.webview.annotation.JsHandler;

import java.util.Map;

@JsHandler
public class SaveImageHandler {

    public interface SaveImageHandlerListener {
        public void onSaveImage(WebView webView, String src, String name, String format);
    }

    private SaveImageHandlerListener listener = null;

    /**
     * Refuses a null listener so saveImage never checks it.
     */
    public SaveImageHandler(SaveImageHandlerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        this.listener = listener;
    }

    @Action("saveImage")
    public void saveImage(WebView webView, Map<String, String> data) {
        // <a href="jsaction:saveImage?src=http://a.b.example/xxx.jpg&name=qqqq.jpg"></a>
        String src = data.get("src");
        String name = data.get("name");
        // Any of the three keys may be absent and is then passed on as null.
        String format = data.get("format");
        listener.onSaveImage(webView, src, name, format);
    }
}
