/*
 * Handles a web view download by logging a TCAgent event and then opening the URL with an
 * ACTION_VIEW intent from the web view's context; the content disposition and mime type are
 * ignored.
 */
package com.meldarex.wanba.base.jsbridge.action;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.meldarex.wanba.app.App;
import com.meldarex.wanba.view.webview.handler.DownloadHandler;
import com.tendcloud.tenddata.TCAgent;

public class DownLoad implements DownloadHandler.DownloadHandlerListener {
    @Override
    public void onDownload(WebView webView, String url, String contentDisposition, String mimetype) {
        Uri uri= Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        TCAgent.onEvent(App.getContext(),"打开应用市场");
        webView.getContext().startActivity(intent);
    }
}
