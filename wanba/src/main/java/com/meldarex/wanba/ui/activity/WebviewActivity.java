/*
 * Shows question and answer H5 pages in a JWebView and ties the page's JavaScript to the native
 * action-bar menu. The static starters build the page URL from h5Base() plus the id and add
 * NEW_TASK when the caller is not an Activity. After every page load, scripts ask the page about
 * share, answer and favourite status, and the page replies through hasAnswer and hasFav. Those
 * callbacks update showAnswer or isShowMenu and invalidate the menu, so onCreateOptionsMenu
 * rebuilds it. The JS handlers in jsHandlers are registered only between onResume and onPause.
 */
package com.meldarex.wanba.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.meldarex.wanba.BuildConfig;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.jsbridge.WebViewConfigProviderImpl;
import com.meldarex.wanba.base.jsbridge.action.DownLoad;
import com.meldarex.wanba.base.jsbridge.action.Jump;
import com.meldarex.wanba.base.jsbridge.handler.JsActionHandler;
import com.meldarex.wanba.view.webview.JWebView;
import com.meldarex.wanba.view.webview.JsDispatcher;
import com.meldarex.wanba.view.webview.handler.CopyHandler;
import com.meldarex.wanba.view.webview.handler.DownloadHandler;
import com.meldarex.wanba.view.webview.handler.JumpHandler;
import com.meldarex.wanba.view.webview.handler.SaveImageHandler;
import com.tendcloud.tenddata.TCAgent;

/**
 * 问题/回答详情的 H5 页面
 */
public class WebviewActivity extends JSControlActivity {

    /**
     * The menu ids are matched in onOptionsItemSelected; the order values 0 and 1 put the answer
     * item before the share item.
     */
    private static final int MENU_ANSWER = 1;
    private static final int MENU_SHARE = 2;

    private JWebView webView;
    /**
     * Whether the answer button shows; set by the opener and then by the page's _answer_status.
     */
    private boolean showAnswer;
    /**
     * qid is set only by loadQuestionDetailUrl; answer pages leave it null, and the answer menu
     * branch depends on that.
     */
    private String qid;
    private String questionTitle;

    /**
     * This page's JS handlers: registered while it is resumed, like the page's own @Action methods.
     */
    private final Object[] jsHandlers = {this, new JsActionHandler(), new JumpHandler(new Jump()),
            new DownloadHandler(new DownLoad()), new CopyHandler(),
            new SaveImageHandler(new SaveImageHandler.SaveImageHandlerListener() {
                @Override
                public void onSaveImage(WebView webView, String src, String name, String format) {
                    // Any exception, for example when name is empty and the URL has no last path
                    // segment, is caught and shows the failure toast instead.
                    try {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(src));
                        // Wrapping the name in File(...).getName() keeps only its final component,
                        // so "a/b/c.png" is saved as "c.png" under the app's Pictures directory.
                        request.setDestinationInExternalFilesDir(WebviewActivity.this, Environment.DIRECTORY_PICTURES,
                                new java.io.File(TextUtils.isEmpty(name) ? Uri.parse(src).getLastPathSegment() : name).getName());
                        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                        // The toast confirms only that the download was queued, not that it
                        // finished.
                        Toast.makeText(WebviewActivity.this, R.string.webview_save_image, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(WebviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            })};

    /**
     * Opens without the answer button or a title; the page can still turn the button on later
     * through hasAnswer.
     */
    public static void loadQuestionDetailUrl(Context context, String qid) {
        loadQuestionDetailUrl(context, qid, false, null);
    }

    /**
     * @param showAnswer show the answer button at once (a question asked to the user)
     * @param title      the question title handed to the answer page
     */
    public static void loadQuestionDetailUrl(Context context, String qid, boolean showAnswer, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // For qid "42" this loads h5Base() + "wanba/h5/question.html?qid=42".
        intent.putExtra("url", h5Base() + "wanba/h5/question.html?qid=" + qid);
        intent.putExtra("qid", qid);
        intent.putExtra("answer", showAnswer);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void loadAnswerDetailUrl(Context context, String aid) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // No qid extra is put here, so on answer pages the answer button asks the page for the
        // question id instead.
        intent.putExtra("url", h5Base() + "wanba/h5/answer.html?aid=" + aid);
        start(context, intent);
    }

    /**
     * The H5 host: system property meldarex.backend when set.
     */
    private static String h5Base() {
        return System.getProperty("meldarex.backend", "http://gamesite." + BuildConfig.Env + "/");
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_webview;
    }

    @Override
    protected CharSequence getTitleName() {
        // String.valueOf turns a missing url into "null", so contains never throws, and the
        // question title is used then.
        return getString(String.valueOf(getIntent().getStringExtra("url")).contains("answer.html")
                ? R.string.webview_answer_title : R.string.webview_question_title);
    }

    @Override
    public void uiInit() {
        showAnswer = getIntent().getBooleanExtra("answer", false);
        qid = getIntent().getStringExtra("qid");
        questionTitle = getIntent().getStringExtra("title");
        webView = (JWebView) findViewById(R.id.webview);
        webView.setConfigProvider(new WebViewConfigProviderImpl());
        webView.setWebViewClient(new WebViewClient() {
            // Runs after every load, including reload(), so the menu state is re-read from each
            // fresh page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 读取页面上的分享、回答、收藏状态
                view.loadUrl(getJs(HAS_SHARE, isShareFunction()));
                view.loadUrl(getJs(HAS_ANSWER, isAnswerFunction()));
                view.loadUrl(getJs(HAS_FAVORITE, isFavAnswerFunction()));
            }
        });
        // Without a url extra nothing is loaded, and onPageFinished never asks the page for its
        // status.
        if (getIntent().hasExtra("url")) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    public void reload() {
        webView.reload();
    }

    /**
     * The page offers a favourite, which lives on the share board, so the share menu shows.
     */
    @Override
    protected void hasFav() {
        // Nothing in this class sets isShowMenu back to false, so once shown, the share item
        // stays.
        isShowMenu(true);
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onAnswerClick(String questionid, String questiontitle) {
        startActivity(PublishContentActivity.getAnswerIntent(this, questionid, questiontitle));
    }

    @Override
    protected void hasAnswer(boolean flag, String questionTitle) {
        // The page's flag replaces the opener's value, while an empty title from the page keeps
        // the previous one.
        showAnswer = flag;
        if (!TextUtils.isEmpty(questionTitle)) {
            this.questionTitle = questionTitle;
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called again after each supportInvalidateOptionsMenu, so items follow the current
        // showAnswer and isShowMenu.
        if (showAnswer) {
            menu.add(0, MENU_ANSWER, 0, R.string.webview_answer).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (isShowMenu) {
            menu.add(0, MENU_SHARE, 1, R.string.webview_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ANSWER:
                // 回答页没有 qid，由页面给出问题 id 和标题
                if (qid != null) {
                    onAnswerClick(qid, questionTitle);
                } else {
                    webView.loadUrl(getJs(TO_ANSWER, getAnswerFunction()));
                }
                return true;
            case MENU_SHARE:
                // Sharing is driven from the page: the script asks it for the share parameters
                // rather than sharing natively.
                webView.loadUrl(getJs(TO_SHARE, getParamsFunction()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerJsHandlers(true);
        // 从 H5 弹出的登录页回来后刷新页面
        if (isPopLogin) {
            // The flag is cleared before reloading, so one return from the login page causes
            // exactly one reload.
            isPopLogin = false;
            reload();
        }
    }

    @Override
    protected void onPause() {
        registerJsHandlers(false);
        super.onPause();
    }

    private void registerJsHandlers(boolean register) {
        for (Object handler : jsHandlers) {
            // Every handler is unregistered first and added back only when register is true, so
            // onPause just removes them all.
            JsDispatcher.unregisterJsActionHandler(handler);
            if (register) {
                JsDispatcher.registerJsActionHandler(handler);
            }
        }
    }

    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_webview_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_webview_txt));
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
