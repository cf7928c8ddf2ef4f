package com.meldarex.gamenews.ui.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Takes the place of JWebView's own chrome client: the page title becomes the view's content
 * description, as there, and the top bar title (the page's setTitle action may change it later).
 */
class JsWebChromeClient extends WebChromeClient {
    private final WebviewActivity activity;

    JsWebChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        view.setContentDescription(title);
        if (!TextUtils.isEmpty(title)) {
            activity.getTopBar().setTitle(title);
        }
    }
}
