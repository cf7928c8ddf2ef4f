/*
 * Hosts a JWebView showing the playmate list page, with loading and error states from the base
 * fragment. Its WebViewClient loads only the exact list URL in place and sends every other link to
 * JumpDispatcher. On a load error it shows the error view and loads a local empty asset;
 * onPageFinished then keeps the error view up for that asset. Event-bus messages and the loading
 * layout's retry reload the list URL, and retry does so only when the network type is nonzero.
 * onResume and onPause bracket page analytics.
 */
package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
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
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.ui.activity.PublishActivity;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class PlayMateFragment extends BaseFragment implements LoadingLayout.OnRefreshListener{

    JWebView jWebView;
    private View view;
    private SharedPreferences preferences=null;
    /**
     * Holds the last WebView error code; onRefresh puts it back to -10000.
     */
    int errorCode=-10000;

    boolean isServerFresh = false;

    /**
     * Makes onPageStarted show loading for just one load; onReceivedError sets it again so the
     * next load shows loading too.
     */
    boolean isFirstEnter = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.playmate,null);
        preferences=getActivity().getSharedPreferences("app", Activity.MODE_PRIVATE);

        jWebView = (JWebView) view.findViewById(R.id.game_detail_webView);
        jWebView.setWebViewClient(new WebViewClient()  {
            // Set by onReceivedError so the next onPageFinished skips loadComplete, which would
            // hide the error view.
            boolean error = false;

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an exact string match stays in this WebView; returning true for every URL
                // stops the WebView from loading others itself.
                if (url.equals("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou")) {
                    view.loadUrl(url);
                } else {
                    JumpDispatcher.startWebViewJt23(getActivity(), -10001, url, false);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isFirstEnter) {
                    showLoading(true);
                    isFirstEnter = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setErrorCode(errorCode);
                showError(getString(R.string.network_error));
                error = true;
                // The empty asset replaces the failed page; its finish is handled in
                // onPageFinished.
                jWebView.loadUrl("file:///android_asset/empty.html");
                isFirstEnter = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // After an error, the first finish clears the flag without loadComplete; the empty
                // asset's finish then calls loadComplete, and showError follows so the error view
                // is what remains.
                if (!error) {
                    loadComplete();
                } else {
                    error = false;
                }
                if ("file:///android_asset/empty.html".equals(url)) {
                    showError(getString(R.string.network_error));
                }
            }
        });

        jWebView.setConfigProvider(new JWebViewConfigProvider() {
            @Override
            public Map<String, String> getDefaultParams(String url) {
                return App.instance.getDefaultParams();
            }

            @Override
            public boolean canStore(String s) {
                // No URL is allowed to be stored.
                return false;
            }
        });

        jWebView.loadUrl("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 页面统计
         */
        TCAgent.onPageStart(getActivity(), "迷友界面");
        setOnRefreshListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "迷友界面");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void onEventMainThread(final MsgEvent event) {
        switch (event.getType()) {
            case 1009:
                // 判断当前网络类型
                if (App.instance.getNetworkType() != 0) {
                    isServerFresh = false;
                    showLoading(true);
                    jWebView.loadUrl("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou");
                }
                break;
            //获取发帖的结果
            case 1014:
                // Loads the list URL with posttype=true added.
                jWebView.loadUrl("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou&posttype=true");
                break;
            case 1103:
                jWebView.loadUrl("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou");
                // Handler is created here on the main thread, so run executes there 200 ms after
                // the reload starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isVisible()){
                            // Opens PublishActivity only if the fragment is still visible and the
                            // event object is the Integer 11031.
                            if(event.getObject() != null && (Integer)event.getObject() == 11031)
                                PublishActivity.startPublishActivity(getActivity());
                        }
                    }
                },200L);
                break;
            case 1104:
                jWebView.loadUrl("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou");
                break;
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void onRefresh() {
        // With a network type of 0, retry does nothing and the error view stays.
        if (App.instance.getNetworkType() != 0) {
            jWebView.loadUrl("http://api.newsapp.example/app/gameclient/webview/miyou/list?retype=miyou");
            errorCode = -10000;
            showLoading(true);
        }
    }
}
