/*
 * Shows a fixed web page in a JWebView under the base loading overlay, and opens every followed
 * link in WebviewActivity instead. A fragment-level errorCode gates onPageStarted: it stays at
 * -10000 until a load error stores the WebView's code, and only onRefresh resets it. A MsgEvent of
 * type 1010 on the main thread loads the same page again. Page start and end are reported to
 * TCAgent on resume and pause.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldarex.android.common.webview.JWebView;
import com.meldarex.android.common.webview.JWebViewConfigProvider;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.ui.activity.WebviewActivity;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class GiftFragment extends BaseFragment implements LoadingLayout.OnRefreshListener {

    private JWebView mJWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_layout, null);
        mJWebView = (JWebView) view.findViewById(R.id.jwebview);
        mJWebView.setWebViewClient(new WebViewClient() {

            boolean error = false;

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebviewActivity.loadUrl(view.getContext(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // errorCode here is the fragment's field. After an error with, say, code -2, later
                // page starts neither show loading nor clear the error flag, so the error screen
                // stays until onRefresh puts -10000 back.
                if (errorCode == -10000) {
                    showLoading(false);
                    error = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Records the WebView's code on the fragment, so onPageStarted skips its reset
                // until a refresh.
                setErrorCode(errorCode);
                showError(getString(R.string.network_error));
                error = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Without an error the overlay is hidden; after one, the error screen stays up.
                if(!error) {
                    loadComplete();
                }
            }
        });

        mJWebView.setConfigProvider(new JWebViewConfigProvider() {
            @Override
            public Map<String, String> getDefaultParams(String url) {
                return App.instance.getDefaultParams();
            }

            @Override
            public boolean canStore(String url) {
                return false;
            }
        });

        mJWebView.loadUrl("http://api.portal.example/mobileapp/gameclient/webview/giftmarket/list");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "\u793c\u5305\u4e2d\u5fc3\u754c\u9762");
        setOnRefreshListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "\u793c\u5305\u4e2d\u5fc3\u754c\u9762");
    }

    @Override
    public void onEventMainThread(MsgEvent event) {

        switch (event.getType()) {
            // Other event types are ignored.
            case 1010:

                mJWebView.loadUrl("http://api.portal.example/mobileapp/gameclient/webview/giftmarket/list");

                break;
        }
        // 主线程
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * -10000 means no load error since the last refresh; any other value is a code from
     * onReceivedError.
     */
    int errorCode = -10000;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void onRefresh() {
        // Reloads whatever URL the view is on. WebView callbacks arrive after this method returns,
        // so the reset below is in place before the new load's onPageStarted, which then shows
        // loading and clears the error flag.
        mJWebView.loadUrl(mJWebView.getCurrentUrl());
        errorCode = -10000;
        showLoading(false);
    }
}
