package com.meldarex.gamenews.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.gamenews.R;

/**
 * Keeps web links inside the JWebView (whose loadUrl adds the JParam header), hands other schemes
 * to the system, and ends the loading layer: content when the page finished without error, the
 * retry layer (WebviewActivity.onRefresh) after an error.
 */
class JsWebViewClient extends WebViewClient {
    private final WebviewActivity activity;

    JsWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.errorCode == -10000) {
            activity.onLoadComplete();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.setErrorCode(errorCode);
        activity.showError(activity.getString(R.string.network_error));
    }
}
