/*
 * Shows a web tag page in a JWebView, with the "tagid" argument added to the backend URL. It
 * registers the JS action handlers with the static JsDispatcher only while this page is both
 * resumed and the visible tab. The resume, pause and visibility callbacks keep those handlers in
 * step. Refresh and error retry reload the page, and page start and end are reported to TCAgent.
 */
package com.meldarex.wanba.ui.fragment.tiptop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meldarex.wanba.BuildConfig;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.jsbridge.WebViewConfigProviderImpl;
import com.meldarex.wanba.base.jsbridge.action.DownLoad;
import com.meldarex.wanba.base.jsbridge.action.Jump;
import com.meldarex.wanba.base.jsbridge.handler.JsActionHandler;
import com.meldarex.wanba.base.view.BaseFragment;
import com.meldarex.wanba.view.webview.JWebView;
import com.meldarex.wanba.view.webview.JsDispatcher;
import com.meldarex.wanba.view.webview.handler.CopyHandler;
import com.meldarex.wanba.view.webview.handler.DownloadHandler;
import com.meldarex.wanba.view.webview.handler.JumpHandler;
import com.tendcloud.tenddata.TCAgent;

/**
 * 精选中网页类型（type 1）的标签页，args "type", "tagid"
 */
public class WebViewFragment extends BaseFragment {

    private JWebView webView;

    /**
     * Registered only while this page is resumed and the visible tab, so one tap runs one handler.
     */
    private final Object[] jsHandlers = {new JsActionHandler(), new JumpHandler(new Jump()),
            new DownloadHandler(new DownLoad()), new CopyHandler()};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wanba_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiInit(view);
    }

    @Override
    public void uiInit(View view) {
        webView = (JWebView) view.findViewById(R.id.fragment_webview);
        webView.setConfigProvider(new WebViewConfigProviderImpl());
        webView.setWebViewClient(new WebViewClient());
        // With no arguments the id is empty. A missing "tagid" key yields null, which string
        // concatenation writes as "null".
        String tagId = getArguments() == null ? "" : getArguments().getString("tagid");
        // A "meldarex.backend" system property replaces the host built from BuildConfig.Env.
        webView.loadUrl(System.getProperty("meldarex.backend", "http://gamesite." + BuildConfig.Env + "/")
                + "wanba/h5/tag.html?tagid=" + tagId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page resumed while not the visible tab only unregisters its handlers.
        registerJsHandlers(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        // The handlers are removed before super.onPause, so a paused page keeps none registered.
        registerJsHandlers(false);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume this is skipped, and onResume applies the visibility hint instead.
        if (isResumed()) {
            registerJsHandlers(isVisibleToUser);
        }
    }

    private void registerJsHandlers(boolean register) {
        for (Object handler : jsHandlers) {
            // Each handler is unregistered first, so a call with false only removes it and a call
            // with true adds it back after the removal.
            JsDispatcher.unregisterJsActionHandler(handler);
            if (register) {
                JsDispatcher.registerJsActionHandler(handler);
            }
        }
    }

    @Override
    public void refresh() {
        // Null until uiInit has run.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onPageStart() {
        // Uses the same label as onPageEnd so the start and end reports pair up.
        TCAgent.onPageStart(getActivity(), getString(R.string.td_webview_tag_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_webview_tag_txt));
    }

    @Override
    public void willBeHidden() {
    }

    @Override
    public void willBeDisplayed() {
    }

    @Override
    public void setEmptyMsg(TextView textView) {
    }

    @Override
    public void onLoadMoreData(View view) {
    }

    @Override
    public void onErrorRetry() {
        // A retry reloads the web page through refresh.
        refresh();
    }

    @Override
    public void onNetDataFailed(boolean isLoadMore) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNotData() {
    }
}
