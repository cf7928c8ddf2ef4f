/*
 * Serves the "download" action. It first checks connectivity and shows a toast and stops when no
 * active network is connected. Otherwise it passes the src, name and format values to the
 * listener.
 */
package com.meldarex.wanba.view.webview.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.view.webview.annotation.Action;
import com.meldarex.wanba.view.webview.annotation.JsHandler;

import java.util.Map;

@JsHandler
public class DownloadHandler {

    public interface DownloadHandlerListener {
        public void onDownload(WebView webView, String src, String name, String format);
    }

    private DownloadHandlerListener listener = null;

    /**
     * Rejects a null listener here, so download can call it without a check.
     */
    public DownloadHandler(DownloadHandlerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        this.listener = listener;
    }

    @Action("download")
    public void download(WebView webView, Map<String, String> data) {
        ConnectivityManager conMan = (ConnectivityManager) webView.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            ToashUtils.show(webView.getContext(), "亲，没有网呀", 1);
            return;
        }
        // <a href="jsaction:download?src=http://a.b.example/xxx.jpg&name=qqqq.jpg"></a>
        String src = data.get("src");
        // A key absent from the data map reaches the listener as null.
        String name = data.get("name");
        String format = data.get("format");
        listener.onDownload(webView, src, name, format);
    }
}
