/*
 * Base activity that styles the top bar, reads the "jt", "ji" and "isShowBack" extras, and keeps
 * the activity registered on EventBus from onCreate until onDestroy. onPostCreate lays a hidden
 * LoadingLayout over the content; subclasses drive it through showLoading, the result methods and
 * showError, and a tap on its error page calls the OnRefreshListener. onResume forwards to the
 * overlay and TCAgent, and if App reports the account as not OK it posts a type 1104 MsgEvent and
 * starts App.apiAuth. Two short view animations are offered for overlay views.
 */
package com.meldarex.gamenews.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.meldarex.android.common.topbar.TopBar;
import com.meldarex.android.common.topbar.TopBarFragmentActivity;
import com.meldarex.android.common.utils.ScreenUtils;
import com.meldarex.android.common.utils.SystemBarTintManager;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.ui.widget.LoadingLayout;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends TopBarFragmentActivity implements GlobalConstants {

    /**
     * Read from the "jt" int extra in onCreate; -1 when the extra is absent.
     */
    private int jt;

    /**
     * Read from the "ji" string extra; null when absent.
     */
    private String ji;

    protected final String PNUM = "1";
    protected final String PCOUNT = "20";


    /**
     * Taken from the "isShowBack" boolean extra, default false; this class only exposes it through
     * isShowNavClose.
     */
    private boolean showNavClose = false;


    /**
     * topbar(actionbar)
     */
    private TopBar topBar;

    /**
     * Kept so that a listener set before onPostCreate creates the overlay can still be attached
     * there.
     */
    LoadingLayout.OnRefreshListener onRefreshListener;

    /**
     * 进度条，空页面.
     */
    private LoadingLayout loadingLayout;

    /**
     * Set when showLoading is called before loadingLayout exists, so onPostCreate can show the
     * overlay then.
     */
    private boolean loadingPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar = getTopBar();
        topBar.setBackImageResource(R.drawable.nav_btn_back_selector);
        topBar.setBackgroundColor(getResources().getColor(R.color.topbar_bg));
        topBar.setTitle("");

        Intent mintent = getIntent();
        jt = mintent.getIntExtra("jt", -1);
        ji = mintent.getStringExtra("ji");
        showNavClose = mintent.getBooleanExtra("isShowBack", false);

        getTopBar().setBackgroundResource(R.color.topbar_bg);


        // Paired with unregister in onDestroy. The (empty) onEvent methods below give every subclass
        // handlers for this registration, which EventBus requires.
        EventBus.getDefault().register(this);
    }

    public int getJt() {
        return jt;
    }

    public String getJi() {
        return ji;
    }

    public boolean isShowNavClose() {
        return showNavClose;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Tints the status bar at 30% alpha and leaves the navigation bar untinted.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.getConfig().getStatusBarHeight();
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarAlpha(0.3f);
        tintManager.setNavigationBarTintEnabled(false);

        /*在内容视图上覆盖加载布局*/
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // onPostCreate runs after the subclass's onCreate has set its content, so the overlay
        // becomes the last child of the content frame and draws above it at full size.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        loadingLayout = new LoadingLayout(this);
        loadingLayout.setVisibility(View.GONE);
        contentView.addView(loadingLayout, params);
        if (onRefreshListener != null) {
            loadingLayout.setOnRefreshListener(onRefreshListener);
        }

        // A showLoading call made before the overlay existed is replayed here, with showHeader
        // false.
        if (loadingPending) {
            loadingLayout.showLoading(false);
            ViewUtils.setGone(loadingLayout, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPostCreate runs before onResume, so loadingLayout already exists here.
        loadingLayout.onResume();
        TCAgent.onResume(this);

        /*账号无效时通知并重新认证*/
        if (!App.instance.isAccountOk()) {
            MsgEvent event = new MsgEvent();
            event.setType(1104);
            EventBus.getDefault().post(event);

            App.instance.apiAuth();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The TCAgent pause call is made from onStop, pairing with the onResume call above.
        loadingLayout.onStop();
        TCAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Like showError and setErrorImage, this needs loadingLayout, so it may only be called after
     * onPostCreate.
     */
    public void onLoadComplete() {
        loadingLayout.onLoadComplete();
        ViewUtils.setGone(loadingLayout, true);
    }

    /**
     * Unlike the other overlay methods, this one accepts calls before onPostCreate by deferring
     * through loadingPending.
     */
    public void showLoading(boolean showHeader) {
        if (loadingLayout == null) {
            loadingPending = true;
        } else {
            loadingLayout.showLoading(showHeader);
            ViewUtils.setGone(loadingLayout, false);
        }
    }

    public void setErrorImage(int res) {
        loadingLayout.setErrorImage(res);
    }

    public void showError(String text) {
        loadingLayout.showError(text);
        ViewUtils.setGone(loadingLayout, false);
    }

    /**
     * Load results: success, content and a failed load end the loading overlay; showFail shows
     * the error page, whose tap calls the OnRefreshListener.
     */
    public void showSuccess() {
        onLoadComplete();
    }

    public void showContent() {
        onLoadComplete();
    }

    public void onLoadFail() {
        onLoadComplete();
    }

    public void showFail() {
        showError(getString(R.string.http_fail));
    }

    /**
     * show true puts text on the error page; false hides the overlay as for a completed load.
     */
    public void showError(boolean show, String text) {
        if (show) {
            showError(text);
        } else {
            onLoadComplete();
        }
    }

    /**
     * Works in either order relative to onPostCreate: the listener is stored for later and also
     * applied at once if the overlay already exists.
     */
    public void setOnRefreshListener(LoadingLayout.OnRefreshListener listener) {
        this.onRefreshListener = listener;
        if (loadingLayout != null) {
            loadingLayout.setOnRefreshListener(listener);
        }
    }

    /**
     * 启动overlay view的动画.
     */
    protected void startIntroAnimation(View view, int pivotY, Animator.AnimatorListener listener) {
        // Starts the view at 10% height and grows it to full height about pivotY over 200 ms on an
        // accelerating curve.
        view.setScaleY(0.1f);
        view.setPivotY(pivotY);
        view.animate()
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(listener)
                .start();
    }

    protected void startCloseAnimation(View view, Animator.AnimatorListener listener) {
        // Animates translationY to the screen height over 200 ms, pushing the view below the
        // visible area; listener gets the animation callbacks.
        view.animate()
                .translationY(ScreenUtils.getScreenHeight(this))
                .setDuration(200)
                .setListener(listener)
                .start();
    }

    /**
     * Subclasses override these to receive MsgEvent posts such as the type 1104 event; EventBus
     * delivers onEventMainThread on the main thread.
     */
    public void onEvent(MsgEvent event) {
    }

    public void onEventMainThread(MsgEvent event) {
    }


}
