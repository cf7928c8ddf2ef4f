/*
 * Base for activities: onCreate forces portrait, sets the subclass layout and sets up the toolbar,
 * and onContentChanged binds annotated views that any layout may leave out. The presenter is
 * attached in onPostCreate and detached in onDestroy, and onResume and onPause call the subclass
 * page callbacks. Subclasses supply the layout id, the page callbacks and load-more handling, and
 * may override the retry, empty-message and title hooks.
 */
package com.meldarex.wanba.base.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.ApiWrapper;
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.ui.adapter.OnEndLessOnScrollListener;
import com.meldarex.wanba.ui.media.AudioGlobalPlayer;
import com.meldarex.wanba.utils.ActivityStackUtil;
import com.meldarex.wanba.utils.PresenterUtils;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.MaterialDialog;
import com.kennyc.view.MultiStateView;
import com.umeng.message.PushAgent;

import icepick.Icepick;

/**
 * 描述：activity的基类
 */
public abstract class BaseActivity<T extends JmPresenter> extends AppCompatActivity implements JmView {


    protected MaterialDialog mDialog;

    protected LayoutInflater inflater;

    /**
     * Each bound view is optional; the null checks below let a layout omit any of them.
     */
    @Nullable
    @BindView(R.id.multiStateView)
    protected MultiStateView multiStateView;

    @Nullable
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Nullable
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar toolbarView;

    @Nullable
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitleView;

    protected Navigator navigator;

    protected ApiWrapper apiWrapper;

    /**
     * initializeToolbar reads this during onCreate, so a subclass must call isShowBack(true)
     * before its super.onCreate call for the back arrow to appear.
     */
    protected boolean isShowBack = false;

    protected boolean isShowMenu = false;

    /**
     * Null until onPostCreate, so code in a subclass onCreate cannot use it yet.
     */
    protected T mPresenter;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so an isTranslucentStatusBar override runs before any other
        // setup here and must not depend on it.
        setTranslucentStatusBar();
        super.onCreate(savedInstanceState);
        // Paired with the pop in onDestroy.
        ActivityStackUtil.getInstance().push(this);
        //恢复状态
        Icepick.restoreInstanceState(this, savedInstanceState);
        //强制竖屏
        toScreenPortrait();
        // setContentView triggers onContentChanged, which binds the views, so initializeToolbar
        // must come after it to see toolbarView.
        setContentView(getLayoutResId());

        initializeToolbar();
        initUmeng();

        // These are assigned after setContentView, so they are still null inside onContentChanged
        // and setEmptyMsg.
        apiWrapper = ApiWrapper.getInstance();
        navigator = Navigator.getInstance();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected void initUmeng() {

        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Runs in the onCreate of every activity built on this class.
        mPushAgent.onAppStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存状态
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * 是否使用透明状态栏，默认返回false
     */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    /**
     * 沉浸状态：Android4.4及以上设置
     * {@link android.view.WindowManager.LayoutParams#FLAG_TRANSLUCENT_STATUS}
     */

    private void setTranslucentStatusBar() {
        // 如果需要设置全透明状态栏返回true
        if (isTranslucentStatusBar()) {
            // The flag exists only from KitKat (API 19); older devices are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 强制竖屏
     */
    private void toScreenPortrait() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * toolbar的初始化
     */
    protected void initializeToolbar() {
        if (toolbarView != null) {
            setSupportActionBar(toolbarView);
            if (toolbarTitleView != null) {
                // When a custom title TextView exists, the built-in title is hidden and
                // onTitleChanged writes into the TextView instead.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            if (isShowBack) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left_12x);
                // The back arrow finishes this activity.
                toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 显示返回按钮
     *
     * @param isShowBack
     */
    protected void isShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    /**
     * 是否显示菜单
     *
     * @param showMenu
     */
    public void isShowMenu(boolean showMenu) {
        this.isShowMenu = showMenu;
    }

    @CallSuper
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached here, after the subclass onCreate and onStart have run, so the presenter gets a
        // fully built view.
        mPresenter = attachPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        // A child activity skips this title update.
        if (!isChild()) {
            onTitleChanged(getTitleName(), getTitleColor());
        }
    }

    /**
     * 标题不为Activity的名称而另有其名的时候，需要实现
     *
     * @return 界面标题名称
     */
    protected CharSequence getTitleName() {
        return getTitle();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(title);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        if (multiStateView != null) {
            // The error layout must contain a view with id retry, or findViewById returns null and
            // this call throws; the empty TextView is optional.
            multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onErrorRetry();
                        }
                    });

            TextView empty = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty);
            if (empty != null) {
                setEmptyMsg(empty);
            }
        }
    }

    protected void setEmptyMsg(TextView empty) {

    }


    @Override
    public T attachPresenter() {
        // Unchecked cast to an erased T: a mismatched presenter type surfaces later as a
        // ClassCastException where mPresenter is used as T.
        return (T) PresenterUtils.getInstants().attachPresenter(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
    }

    @Override
    public T getPresenter() {
        return mPresenter;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        ActivityStackUtil.getInstance().pop();
        super.onDestroy();
        // Runs after super.onDestroy; mPresenter is set to null, so getPresenter returns null from
        // then on.
        detachPresenter();
    }

    protected void onErrorRetry() {

    }

    protected void refresh() {

    }

    @NonNull
    protected OnEndLessOnScrollListener onEndLessOnScrollListener(SwipeRefreshLayout refreshLayout) {
        // Forwards the listener's load-more event to the subclass hook onLoadMoreData.
        return new OnEndLessOnScrollListener(refreshLayout) {
            @Override
            public void onLoadMore(View view) {
                onLoadMoreData(view);
            }
        };
    }

    protected abstract void onLoadMoreData(View view);

    @LayoutRes
    protected abstract int getLayoutResId();

    public abstract void uiInit();

    public abstract void onPageStart();

    public abstract void onPageEnd();

    @Override
    protected void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
        // Any sound played through AudioGlobalPlayer stops whenever an activity built on this
        // class pauses, including when another screen opens over it.
        AudioGlobalPlayer.getInstance().stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when the activity returns from the stopped state, not on first creation.
        Utils.signWanba();
    }
}
