/*
 * Hosts a web page in a swipe-to-close screen and lets the page's JavaScript drive native UI
 * through @Action handlers, which JsDispatcher can reach only between onResume and onPause.
 * onCreate builds the views and picks a top bar layout from the jt extra, and onPostCreate loads
 * the ji URL, with request headers if the "params" extra is present. When the page reports
 * has_action, the activity injects two JavaScript calls; the page's replies then place a floating
 * share/favourite panel and record the article for favouriting. From then on, onScrollChanged
 * moves that panel with the page, pins it at stickyTop and collapses or expands it using positions
 * shared through shareBoxTop, targetX, stickyTop and originalX.
 */
package com.meldarex.gamenews.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.android.common.webview.JWebView;
import com.meldarex.android.common.webview.JsDispatcher;
import com.meldarex.android.common.webview.annotation.Action;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;
import com.meldarex.gamenews.db.content.ContentService;
import com.meldarex.gamenews.jsbridge.WebViewConfigProviderImpl;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.tagdata.Content;
import com.meldarex.gamenews.model.tagdata.Row;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.meldarex.gamenews.util.BaseTools;
import com.meldarex.gamenews.util.ShareUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class WebviewActivity extends BaseActivity
        implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, JWebView.OnScrollChangeListener, LoadingLayout.OnRefreshListener, SwipeBackActivityBase
{

    /**
     * Floating share/favourite panel. It starts at its layout position, recorded in
     * onGlobalLayout, and is moved onto the page's share box once getShareBoxLocation runs.
     */
    private LinearLayout mActionPanel;

    private ImageView mShareImage;

    private ImageView mFavImage;

    private ImageButton mBackButton;

    private ImageButton mCloseButton;

    private ImageButton mMarketButton;

    private ImageButton mDismissButton;

    /**
     * Labels that the collapse animation fades out and the expand animation fades back in.
     */
    private TextView mFavText;
    private TextView mShareText;

    /**
     *分享钮距顶部位置 下拉 固定
     */
    private final String SHAREBOXTOP_ACTION = "get_ShareBox_Top";

    private final String NEW_SHARE_ACTION = "new_share1";

    /**
     * Same pairing as above: the injected call built from buildFavParams comes back to onFav.
     */
    private final String FAV_SHARE_ACTION = "fav_share";

    /**
     * Action names the page calls to announce which native features it supports.
     */
    private final String HAS_ACTION = "has_action";

    private final String HAS_SHARE = "has_share";
    private final String HAS_REPORT = "has_report";

    /**
     * Top of the share box in screen pixels at scroll 0, with windowTop included; onScrollChanged
     * subtracts the current scroll from it.
     */
    private int shareBoxTop = 0;
    /**
     * X position of the panel beside the share box, and also the resting x of the panel when it is
     * expanded.
     */
    private int targetX = 0;
    /**
     * Y position at which the panel stops rising and sticks. It is taken from the first layout and
     * stays 0 until that happens.
     */
    private int stickyTop = 0;
    /**
     * X position from the first layout, which the panel returns to when it collapses.
     */
    private int originalX = 0;
    /**
     * Starts at -10000 and is set back to that value by onRefresh; setErrorCode overwrites it.
     */
    int errorCode = -10000;
    /**
     * 分享栏已经被渲染完成
     */
    private boolean shareBoxReady = false;

    private boolean initialized = false;

    /**
     * Used only in onActivityResult, to hand single sign-on results back to the share SDK.
     */
    private UMSocialService mSocialService = UMServiceFactory.getUMSocialService("myshare");

    /**
     * Set by hasReport. When true, the top bar action (id 2) opens the report dialog instead of
     * requesting a share.
     */
    private boolean isReportCanUse = false;

    /**
     * Stays null until onFav builds it from the page's data; until then, a tap on the favourite
     * icon is ignored.
     */
    private Row row = null;

    private boolean isFav = false;

      /**
       * Refreshed on every window focus change and added to shareBoxTop so the page offset becomes
       * a screen coordinate.
       */
      private int windowTop;//窗口顶点

    String savedUrl;
    JWebView webView;
    private String jumpInfo;
    /**
     * The last collapse and expand animators are kept so that a running one can be cancelled when
     * the scroll direction reverses.
     */
    AnimatorSet hideAnimator;
    AnimatorSet shoAnimator;
    /**
     * 直接加载url时使用的jt
     */
    private static final int LOAD_URL_TYPE = -10001;
    /**
     * 用户启动摇一摇使用
     */
    private static final int SHAKE_TYPE = -10002;

    /**
     * Optional request headers passed in by loadUrlWithHeader; null when the "params" extra is
     * absent.
     */
    private Map<String, String> extraParams;

    /**
     * Created in onCreate after setContentView; the swipe-back methods below assume it is no
     * longer null.
     */
    private SwipeBackActivityHelper mHelper;

    /**
     * Looks in the activity's own hierarchy first and falls back to the swipe-back helper's views.
     * Before onCreate creates mHelper, a missed lookup simply returns null.
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }


    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * Makes the window translucent before sliding, so the screen underneath shows while this one
     * scrolls away.
     */
    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void onEvent(MsgEvent msg) {

    }

    /**
     * Type 1014 reloads the page and type 1012 finishes the screen; every other type is ignored.
     * The close button posts 1012.
     */
    @Override
    public void onEventMainThread(MsgEvent event) {
        switch (event.getType()) {

            case 1014:
                webView.reload();
                break;
            case 1012:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Tags the jump with SHAKE_TYPE, which onCreate handles by hiding the top bar and showing the
     * shake icon on nav_share.
     */
    public static void shake(Context context, String ji) {
        JumpDispatcher.startWebViewJt23(context, SHAKE_TYPE, ji, false);
    }

    /**
     * Tags the jump with LOAD_URL_TYPE. None of onCreate's special cases match that value, so the
     * default top bar layout is used.
     */
    public static void loadUrl(Context context, String ji) {
        JumpDispatcher.startWebViewJt23(context, LOAD_URL_TYPE, ji, false);

    }

    /**
     * Puts ji, jt and the header map under "params" (a HashMap is Serializable). No
     * FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity.
     */
    public static void loadUrlWithHeader(Context context, String ji, int jt, HashMap<String, String> extraHeaders) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        intent.putExtra("params", extraHeaders);
        context.startActivity(intent);
    }


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can also start the screen.
     */
    public static void startActivity(Context context, int jt, String ji) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //是否显示返回键
    public static void startActivity(Context context, int jt, String ji,boolean isShowBack) {
        // Same extras and flag as the method above, plus the isShowBack boolean.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        intent.putExtra("isShowBack",isShowBack);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 以REORDER_TO_FRONT方式启动，已存在时移到前台
     */
    public static void startActivity2(Context ctx, int jt, String ji) {
        Intent intent = new Intent(ctx, WebviewActivity.class);
        intent.putExtra("ji", ji);
        intent.putExtra("jt", jt);
        // setFlags replaces every flag rather than adding one, so FLAG_ACTIVITY_NEW_TASK is not
        // set here.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startActivity(intent);

    }

    /**
     * Id 2 is the top bar action. It shows the report dialog when the page enabled reporting and
     * otherwise asks the page for share data. Any other id refreshes the focus-game table before
     * delegating to the base class.
     */
    @Override
    public boolean onTopBarItemSelected(int id) {
        if (id == 2) {
            if (isReportCanUse) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                // The content view and width are set on the window after show(). The dialog is 90%
                // of the screen width, for example 972 px on a 1080 px wide screen.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.miyou_report_dialog_layout);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (App.instance.getDM().widthPixels * 0.9);
                window.setAttributes(params);
                window.findViewById(R.id.report).setOnClickListener(new ReportConfirmListener(this, dialog));

                window.findViewById(R.id.report_cancel).setOnClickListener(new ReportCancelListener(this, dialog));
            } else {
                // The page evaluates the share field expressions and replies through
                // NEW_SHARE_ACTION, which lands in onShare.
                webView.loadUrl(buildJsApiCall(NEW_SHARE_ACTION, buildShareParams()));
            }
            return true;
        }
        if (CurrentUserInfoManager.getInstance().getFocusGames() != null) {//用来更新关注表
            BaseTools.addAllFocusGame(CurrentUserInfoManager.getInstance().getFocusGames().getRows());
        }
        return super.onTopBarItemSelected(id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this call comes first,
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Created after setContentView so the helper can wrap the inflated layout; findViewById
        // falls back to it.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        mActionPanel = (LinearLayout) findViewById(R.id.action_panel);
        mShareImage = (ImageView) findViewById(R.id.share);
        mFavImage = (ImageView) findViewById(R.id.fav);
        mFavText = (TextView) findViewById(R.id.fav_text);
        mShareText = (TextView) findViewById(R.id.share_text);
        mBackButton = (ImageButton) findViewById(R.id.back_);

        mCloseButton = (ImageButton) findViewById(R.id.nav_close);
        mMarketButton = (ImageButton) findViewById(R.id.nav_share);
        mDismissButton = (ImageButton) findViewById(R.id.nav_dismiss);

        mMarketButton.setOnClickListener(this);
        mDismissButton.setOnClickListener(this);

        // Lets onGlobalLayout record the panel's laid-out position once.
        mActionPanel.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mShareImage.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mFavImage.setOnClickListener(this);
        getTopBar().setBackgroundColor(getResources().getColor(R.color.topbar_bg));
        setupWebView();
        jumpInfo = getJi();
        // Unchecked cast of the extra; null when the extra is absent, a case onPostCreate handles.
        extraParams = (Map<String, String>) getIntent().getSerializableExtra("params");
        // With no URL there is nothing to show, so the screen closes.
        if (TextUtils.isEmpty(jumpInfo)) {
            finish();
        } else {
            // The close button starts hidden; only jt 23 can bring it back, through
            // refreshNavClose.
            hideCloseButton();
            // SHAKE_TYPE hides the top bar and turns nav_share into a shake button. Jt 23 hides
            // the top bar and shows or hides the close button. Jt 1004 hides the top bar and swaps
            // back for dismiss. Any other jt keeps the top bar with a share icon and hides back.
            if (SHAKE_TYPE == getJt()) {//摇一摇的jt 和url
                getTopBar().hide();
                mMarketButton.setVisibility(View.VISIBLE);
                mMarketButton.setImageResource(R.drawable.nav_btn_yaoyiyao);
            } else if (23 == getJt()) {
                getTopBar().hide();
                refreshNavClose();

            } else if (1004 == getJt()) {
                getTopBar().hide();
                ViewUtils.setGone(mDismissButton, false);//显示退出按钮 隐藏返回按钮
                ViewUtils.setGone(mBackButton, true);
            }else {
                getTopBar().setActionImageResource(R.drawable.nav_share_selector);
                mBackButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the close button according to isShowNavClose.
     */
    private void refreshNavClose(){
        if(isShowNavClose()){
            showCloseButton();
        }else{
            hideCloseButton();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWebView() {
        webView = (JWebView) findViewById(R.id.webView_wv);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOnScrollChangeListener(this);
        webView.setConfigProvider(new WebViewConfigProviderImpl());
        webView.getSettings().setAppCachePath(App.instance.getCacheDir().getPath());
        webView.setWebViewClient(new JsWebViewClient(this));
        webView.setWebChromeClient(new JsWebChromeClient(this));

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();

        // The URL is loaded only here, after onCreate has configured the views; the headers go
        // with the request when extraParams is present.
        showLoading(false);
        if (extraParams != null) {
            webView.loadUrl(jumpInfo, extraParams);
        } else {
            webView.loadUrl(jumpInfo);
        }
        setOnRefreshListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Uses the top of the visible display frame; for example, a 72 px status bar gives
        // windowTop = 72.
        Rect rect = BaseTools.getWindowsDisFrame(this);
        windowTop = rect.top;
    }

    @Action(HAS_REPORT)
    public void hasReport(WebView view, Map<String, String> values) {
        // Only has=report switches the top bar action to the report icon; any other value leaves
        // the action unchanged.
        String hasReport = values.get("has");
        if ("report".equals(hasReport)) {
            isReportCanUse = true;
            getTopBar().showAction(true);
            getTopBar().setActionImageResource(R.drawable.jubao_selector);
        }
    }

    //活动的分享按钮 还是详情页的分享按钮有没这个 决定页面有没有分享功能
    @Action(HAS_SHARE)
    public void hasShare(WebView view, Map<String, String> values) {
        // Only has=yes has an effect, and nothing changes in shake mode. Jt 23 reveals nav_share;
        // any other jt shows the share icon on the top bar.
        String hasShare = values.get("has");
        if ("yes".equals(hasShare))
            if (getJt() != SHAKE_TYPE) {//摇一摇 没有title
                if (23 == getJt()) {
                    mMarketButton.setVisibility(View.VISIBLE);
                } else {
                    getTopBar().showAction(true);
                    getTopBar().setActionImageResource(R.drawable.nav_share_selector);
                }
            }
    }


    @Action(HAS_ACTION)
    public void hasAction(WebView view, Map<String, String> values) {
        // On has=yes, injects one call that reports the share box's position and one that collects
        // the favourite fields.
        String hasAction = values.get("has");
        if ("yes".equals(hasAction)) {
            /**
             * 获取分享模块距离顶部的位置以便在webview滚动时Actionpanel做出同步移动
             */
            String share = SHAREBOXTOP_ACTION + "?top=\"+" + "getOffset(document.getElementById('share_box')).top"
                    + "+\"&left=\"+" + "getOffset(document.getElementById('share_box')).left";
            // The quoted string is closed and reopened around two page expressions, so JSApi
            // receives something like get_ShareBox_Top?top=120&left=16. getOffset has to be
            // defined by the page.
            webView.loadUrl("javascript:window._jclient.JSApi(\"" + share + ")");
            /**
             * 获取分享标题
             */
            webView.loadUrl(buildJsApiCall(FAV_SHARE_ACTION, buildFavParams()));
        }
    }

    @Action(FAV_SHARE_ACTION)
    public void onFav(WebView view, Map<String, String> values) {
        // Builds a one-item Row from the page's fields, with the publish time set to now.
        row = new Row();
        Content content = new Content();
        content.setJt(String.valueOf(getJt()));
        content.setJi(values.get("_url"));
        content.setTitle(values.get("_title"));
        content.setDesc(values.get("_desc"));
        content.setPicurl(values.get("_clientpic"));
        content.setPublishtime(System.currentTimeMillis() + "");
        List<Content> list = new ArrayList<>();
        list.add(content);
        row.setContents(list);
        row.setType(1);
        // The archive id joins unikey and domain with no separator; for example, "123" and "news"
        // give "123news".
        row.setArchiveid(values.get("unikey") + values.get("domain"));
        // If the article is already stored, the icon, label and isFav switch to the favourited
        // state; otherwise they stay as they are.
        if (ContentService.isExist(row.getArchiveid())) {
            mFavImage.setImageResource(R.drawable.detail_icon_faved_selector);
            mFavText.setText("已收藏");
            isFav = true;

        }


    }

    @Action("showPreview")
    public void showPreview(WebView view, Map<String, String> values) {
        String type = values.get("type");
        // A missing or non-numeric type makes parseInt throw NumberFormatException.
        int types = Integer.parseInt(type);

        // Type 0 hides the share and favourite icons, type 1 shows them, and any other number
        // changes nothing.
        if (types == 0) {
            //底部栏变为不可点击
            if (mShareImage != null)
                mShareImage.setVisibility(View.INVISIBLE);
            if (mFavImage != null)
                mFavImage.setVisibility(View.INVISIBLE);
        } else if (types == 1) {
            //底部栏变为可点击
            if (mShareImage != null)
                mShareImage.setVisibility(View.VISIBLE);
            if (mFavImage != null)
                mFavImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态设置h5页面的标题
     *
     * @param view   webView
     * @param values data for this action
     */

    @Action("setTitle")
    public void setTitle(WebView view, Map<String, String> values) {
        String title = values.get("title");
        getTopBar().setTitle(title);
    }

    @Action("jump")
    public void jump(WebView view, Map<String, String> values) {
        String jt = values.get("jt");
        String ji = values.get("ji");
        // Only jt "30" or "21" closes the screen; any other value does nothing here.
        if ("30".equals(jt)
                || "21".equals(jt)
                ) {
            finish();
        }
    }

    /**
     * 点击显示大图
     *@param view   webView
     *@param values data for this action
     */
    @Action("openImg")
    public void openImg(WebView view, Map<String, String> values) {
        // imgs is a comma-separated list and position is a numeric index. For example,
        // imgs="a.jpg,b.jpg" with position="1" opens the preview at b.jpg. Nothing opens when
        // position is not numeric.
        if (null != values) {
            String imgsValue = values.get("imgs");

            if (!StringUtils.isEmpty(imgsValue)) {
                String imgs[] = imgsValue.split(",");
                if (imgs.length > 0) {
                    ArrayList<String> images = new ArrayList<String>();
                    Collections.addAll(images, imgs);

                    String position = values.get("position");
                    if (!images.isEmpty() && StringUtils.isNumeric(position)) {
                        ImagePreviewActivity.imagesPreview(this, false, true, images, Integer.parseInt(position));
                    }
                }
            }
        }
    }

    @Action(NEW_SHARE_ACTION)
    public void onShare(WebView view, Map<String, String> values) {
        // The values are the results of the expressions from buildShareParams, already evaluated
        // by the page. An analytics event records the shared title.
        ShareUtils.getShareUtils().initShare(this);
        ShareUtils.getShareUtils().showShareBoard(values.get("_share_task"), values.get("_share_url"), values.get("_title"), values.get("_clientpic"), values.get("_desc"), values.get("_directid"));
        Map map = new HashMap<>();
        map.put("链接", values.get("_title"));
        TCAgent.onEvent(WebviewActivity.this, "分享按钮", "", map);
    }

    @Action(SHAREBOXTOP_ACTION)
    public void getShareBoxLocation(WebView view, Map<String, String> values) {
        // Replies that do not come from this activity's own web view are ignored.
        if (view == webView) {

            DisplayMetrics mDisplayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            // Converts CSS pixels to screen pixels and rounds to the nearest integer. For example,
            // top=300 at density 2 with windowTop=50 gives 300*2+50 = 650.
            shareBoxTop = (int) (Integer.parseInt(values.get("top")) * (mDisplayMetrics.density) + windowTop + 0.5f);
            // The panel sits 50 CSS pixels left of the share box; for example, left=66 at density
            // 2 gives (66-50)*2 = 32.
            targetX = (int) ((Integer.parseInt(values.get("left")) - 50) * (mDisplayMetrics.density) + 0.5f);
            /**
             * webview刚开始加载，分享栏距离顶部的距离不一定准确，一旦加载完成，同步分享栏位置
             */
            mActionPanel.setX(targetX);
            // Subtracts the current scroll so the panel is placed correctly even if the page has
            // already been scrolled.
            mActionPanel.setY(shareBoxTop - webView.getScrollY());
            mActionPanel.setVisibility(View.VISIBLE);
            shareBoxReady = true;
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // For example, with shareBoxTop=650, stickyTop=100 and scroll t=600, top is 50. That is
        // above the sticky line, so the panel is held at y=100.
        int top = shareBoxTop - t;

        if (top < stickyTop) {
            mActionPanel.setY(stickyTop);
        } else {
            mActionPanel.setY(top);
        }

        // Collapses only from the fully expanded x. While an animation is in progress getX matches
        // neither end, so no new animator starts.
        if (top <= stickyTop && mActionPanel.getX() == targetX) {
            if (null != shoAnimator && shoAnimator.isRunning()) {
                shoAnimator.cancel();
            }

            if (null != hideAnimator && hideAnimator.isRunning()) {

            } else {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", originalX);

                hideAnimator = new AnimatorSet();
                hideAnimator.play(ObjectAnimator.ofPropertyValuesHolder(mActionPanel, pvhX))
                        .with(ObjectAnimator.ofFloat(mFavText, "alpha", 0.0f))
                        .with(ObjectAnimator.ofFloat(mShareText, "alpha", 0.0f))
                        .with(ObjectAnimator.ofFloat(mShareImage, "translationX", mShareImage.getWidth()))
                        .with(ObjectAnimator.ofFloat(mFavImage, "translationX", mShareImage.getWidth() * 2));
                hideAnimator.setDuration(250);
                hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                hideAnimator.start();
            }
        } else if (top > stickyTop && mActionPanel.getX() == originalX) {

            if (null != hideAnimator && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }

            if (null != shoAnimator && shoAnimator.isRunning()) {

            } else {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", targetX);

                shoAnimator = new AnimatorSet();
                shoAnimator.play(ObjectAnimator.ofPropertyValuesHolder(mActionPanel, pvhX))
                        .with(ObjectAnimator.ofFloat(mFavText, "alpha", 1.0f))
                        .with(ObjectAnimator.ofFloat(mShareText, "alpha", 1.0f))
                        .with(ObjectAnimator.ofFloat(mShareImage, "translationX", 0))
                        .with(ObjectAnimator.ofFloat(mFavImage, "translationX", 0));

                shoAnimator.setDuration(250);
                shoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                shoAnimator.start();
            }
        }


    }

    @Override
    public void onGlobalLayout() {
        // The first layout gives the panel's position from its layout file. The listener then
        // removes itself so that later setX and setY calls do not overwrite these two values.
        originalX = (int) mActionPanel.getX();
        stickyTop = (int) mActionPanel.getY();
        mActionPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }


    /**
     * Each value is a guarded page expression, so a missing element yields '' and does not throw
     * inside the page.
     */
    private Map<String, String> buildShareParams() {
        Map<String, String> map = new HashMap<>();
        String _title = elementTextExpr("_title");
        String _desc = elementTextExpr("_desc");
        String _clientpic = elementTextExpr("_clientpic");
        String _share_url = elementTextExpr("_share_url");
        String _share_task = elementTextExpr("_share_task");
        String _directid = elementTextExpr("_directid");
        map.put("_title", _title);
        map.put("_desc", _desc);
        map.put("_clientpic", _clientpic);
        map.put("_share_url", _share_url);
        map.put("_share_task", _share_task);
        map.put("_directid", _directid);
        return map;
    }


    /**
     * For example, "_title" gives (!document.getElementById('_title') ?'':
     * document.getElementById('_title').innerText).
     */
    private String elementTextExpr(String elementId) {
        StringBuilder sb = new StringBuilder();
        sb.append("(").append("!document.getElementById('").append(elementId).append("') ?")
                .append("'':")
                .append(" document.getElementById('").append(elementId).append("').innerText").append(")")
        ;
        return sb.toString();
    }

    /**
     * Each value reads innerText directly, so all six element ids must exist in the page for the
     * injected call to evaluate.
     */
    private Map<String, String> buildFavParams() {
        Map<String, String> params = new HashMap<>();
        /**
         * 获取分享标题
         */
        params.put("_title", "document.getElementById('_title').innerText");

        params.put("_desc", "document.getElementById('_desc').innerText");

        params.put("_clientpic", "document.getElementById('_clientpic').innerText");

        params.put("_url", "document.getElementById('_url').innerText");

        params.put("unikey", "document.getElementById('unikey').innerText");

        params.put("domain", "document.getElementById('domain').innerText");


        return params;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fav:
                // Does nothing until onFav has built row. Flipping isFav only after the branch keeps the
                // icon, the text and the stored state in step.
                if (row == null) {
                    break;
                }
                if (isFav) {//取消收藏
                    ContentService.delete(row.getArchiveid());
                    mFavImage.setImageResource(R.drawable.detail_icon_fav_selector);
                    ToastUtil.show(this, "取消收藏成功", Toast.LENGTH_LONG);
                    mFavText.setText("收藏");
                } else {
                    // Stamps the content with the app's current read count before storing it.
                    row.getContents().get(0).setReadnum(App.instance.getArticlReadNum());
                    ContentService.put(row);
                    mFavImage.setImageResource(R.drawable.detail_icon_faved_selector);
                    ToastUtil.show(this, "收藏成功", Toast.LENGTH_LONG);
                    mFavText.setText("已收藏");
                    Map map = new HashMap<>();
                    map.put("文章名称", webView.getTitle());
                    TCAgent.onEvent(WebviewActivity.this, "文章页-收藏", "", map);
                }
                // Event 2003 is posted after both adding and removing a favourite.
                EventBus.getDefault().post(new MsgEvent(2003));
                isFav = !isFav;
                break;
            case R.id.share:
                // Share taps go through the page, which replies to onShare.
                webView.loadUrl(buildJsApiCall(NEW_SHARE_ACTION, buildShareParams()));
                break;
            case R.id.back_:
            case R.id.nav_dismiss:
                onBackPressed();
                break;
            // Posting 1012 reaches onEventMainThread, which finishes the screen.
            case R.id.nav_close:
                EventBus.getDefault().post(new MsgEvent(1012));
                break;
            case R.id.nav_share:
                // In shake mode, nav_share opens ShakeActivity and then leaves this page.
                if (SHAKE_TYPE == getJt()) {
                    startActivity(new Intent(this, ShakeActivity.class));
                    onBackPressed();
                    break;
                }
                webView.loadUrl(buildJsApiCall(NEW_SHARE_ACTION, buildShareParams()));
                break;
        }
    }

    /**
     * Builds a javascript: URL that calls window._jclient.JSApi with one string assembled inside
     * the page. Each value is spliced in as a JavaScript expression, not quoted, so the page
     * evaluates it, and its result is URI-encoded. Example: action "a" with k1→e1 and k2→e2 gives
     * JSApi("a?k1=" + encodeURIComponent(e1)+"&k2=" + encodeURIComponent(e2)). Pairs follow
     * HashMap order, which is unspecified. The map must hold at least one entry for the opening
     * quote to be closed.
     */
    final String buildJsApiCall(String action, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:window._jclient.JSApi(\"").append(action).append("?");
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        int index = 0;
        for (Map.Entry<String, String> entry : entrys) {
            if (index != 0) {
                sb.append("&");
            }

            // With one entry this produces JSApi("a?k=" + encodeURIComponent(e)): the trailing +"
            // is left off the last pair so the argument ends at its final call.
            sb.append(entry.getKey()).append("=").append("\" + encodeURIComponent(").append(entry.getValue()).append(")").append(index != entrys.size() - 1 ? "+\"" : "");
            index++;
        }
        sb.append(")");

        return sb.toString();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page actions reach this activity only while it is resumed; onPause unregisters it.
        JsDispatcher.registerJsActionHandler(this);
        try {
            // After the screen has been stopped, returning to the fixed task-list address reloads
            // it. Any exception, such as one from a null URL, is ignored.
            if (wasStopped && webView.getUrl().contains("http://api.portal.example/app/gameclient/webview/task/list")) {
                showLoading(true);
                webView.loadUrl(webView.getUrl());
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JsDispatcher.unregisterJsActionHandler(this);
    }

    /**
     * Set in onStop and stays true until onDestroy clears it, so every resume after the first stop
     * is treated as a return.
     */
    private boolean wasStopped = false;

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wasStopped = false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the page and sets errorCode back to its -10000 starting value.
        webView.reload();
        errorCode = -10000;
        showLoading(false);
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes that the share SDK has a single sign-on handler for are forwarded;
        // all others are ignored here.
        UMSsoHandler ssoHandler = mSocialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void showCloseButton(){
        // Passing false to setGone shows the view; the next method passes true to hide it.
        ViewUtils.setGone(mCloseButton,false);
    }

    private void hideCloseButton(){
        ViewUtils.setGone(mCloseButton,true);
    }
}
