/*
 * Shows a web page in a JWebView, loading the URL given in the fragment's "ji" argument, while the
 * base loading overlay tracks each page load. The WebViewClient shows loading when a page starts,
 * switches to an error screen on a load error, and hides the overlay when a page finishes without
 * one. Every link the page follows opens in WebviewActivity instead, and a refresh from the
 * overlay reloads the page. Page start and end are reported to TCAgent on resume and pause.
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

public class GameFragment extends BaseFragment implements LoadingLayout.OnRefreshListener {

    private JWebView mJWebView;

    private String ji;
    private int jt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; without them ji becomes "" and jt becomes
        // -100.
        Bundle data = getArguments();//获得从activity中传递过来的值
        ji = data != null ? data.getString("ji") : "";
        jt = data != null ? data.getInt("jt") : -100;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.playmate, null);
        mJWebView = (JWebView) contentView.findViewById(R.id.game_detail_webView);
        mJWebView.setWebViewClient(new WebViewClient() {

            boolean error = false;
            int errorCode = 10000;

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                // Any certificate error cancels the load instead of letting it proceed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true keeps this view on its first page, and each followed URL opens in
                // a separate WebviewActivity.
                WebviewActivity.loadUrl(getActivity(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(false);
                // Clearing the flag here lets a new load end in loadComplete even after an earlier
                // failure.
                error = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                this.errorCode = errorCode;

                showError(getString(R.string.network_error));

                // onPageFinished still runs after a failed load, so this flag stops it from hiding
                // the error screen.
                error = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(!error) {
                    loadComplete();
                }
            }
        });

        mJWebView.setConfigProvider(new JWebViewConfigProvider() {
            @Override
            public Map<String, String> getDefaultParams(String url) {
                // Each URL gets the app's default parameters, and canStore returns false for every
                // URL.
                return App.instance.getDefaultParams();
            }

            @Override
            public boolean canStore(String url) {
                return false;
            }
        });

        mJWebView.loadUrl(ji);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // 主线程
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "\u6e38\u620f\u5c01\u9762\u754c\u9762");
        // Set on every resume; the view exists by then, so the overlay gets this fragment as its
        // refresh listener.
        setOnRefreshListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "\u6e38\u620f\u5c01\u9762\u754c\u9762");
    }

    @Override
    public void onRefresh() {
        // Trace: after a failure the overlay shows the error; a refresh reloads, onPageStarted
        // clears the flag, and a clean finish calls loadComplete.
        mJWebView.reload();
        showLoading(false);
    }


}
