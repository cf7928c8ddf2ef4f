/*
 * Base for fragments: onCreate fetches the Navigator, and onViewCreated restores state, binds the
 * optional views, attaches the presenter and wires the error-retry and empty views. onDestroyView
 * unbinds and detaches. The presenter therefore follows the view's lifetime and is attached again
 * each time the view is recreated. The bar helpers show or hide the header pieces and do nothing
 * when those views are missing from the layout.
 */
package com.meldarex.wanba.base.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.meldarex.wanba.R;
import com.meldarex.wanba.app.Navigator;
import com.meldarex.wanba.base.presenter.JmPresenter;
import com.meldarex.wanba.ui.adapter.OnEndLessOnScrollListener;
import com.meldarex.wanba.utils.PresenterUtils;
import com.meldarex.wanba.view.MaterialDialog;
import com.kennyc.view.MultiStateView;

import icepick.Icepick;

public abstract class BaseFragment<T extends JmPresenter> extends Fragment implements JmView {


    /**
     * Kept from onViewCreated so that onDestroyView can unbind the views of that view instance.
     */
    private Unbinder butterUnbinder;

    @Nullable
    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;

    @Nullable
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Nullable
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @Nullable
    @BindView(R.id.bar_root)
    public FrameLayout barRoot;
    @Nullable
    @BindView(R.id.bar_title)
    public TextView barTitle;
    @Nullable
    @BindView(R.id.bar_tabs)
    public PagerSlidingTabStrip barPagerTab;
    @Nullable
    @BindView(R.id.bar_search_iv)
    public ImageView barSearchIv;

    public Navigator navigator;

    protected MaterialDialog mDialog;

    protected T mPresenter;

    public static final long SHORT_DELAY_MILLIS = 300;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Icepick.saveInstanceState(this, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate, so the click handler in showSearch works only after the fragment has
        // been created.
        navigator = Navigator.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring here, before the presenter is attached, refills the annotated fields before
        // the presenter sees the view.
        Icepick.restoreInstanceState(this, savedInstanceState);
        //绑定注解
        butterUnbinder = ButterKnife.bind(this, view);
        mPresenter = attachPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (multiStateView != null) {
            // As in BaseActivity, the error layout needs a retry view, while the empty TextView is
            // optional.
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


    /**
     * Defaults to the app name; subclasses may override it.
     */
    protected String getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public T attachPresenter() {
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

    @Override
    public void onDestroyView() {
        // After unbind the bound fields are null again, so the bar helpers do nothing until the
        // next onViewCreated.
        super.onDestroyView();
        if (butterUnbinder != null) {
            butterUnbinder.unbind();
        }
        // Detached on each view teardown, so a fragment on the back stack holds no presenter until
        // its view is rebuilt.
        detachPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd follow only resume and pause; hiding or showing the fragment
        // through onHiddenChanged does not call them.
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public abstract void willBeHidden();
    public abstract void willBeDisplayed();
    public abstract void setEmptyMsg(TextView textView);
    public abstract void onPageEnd();
    public abstract void onPageStart();
    public abstract void uiInit(View view);
    public abstract void onLoadMoreData(View view);
    public abstract void onErrorRetry();
    public abstract void refresh();

    public void setBarBackground(Drawable drawable) {
        if (barRoot != null) {
            barRoot.setBackground(drawable);
        }
    }

    public void setBarBackground(int resid) {
        if (barRoot != null) {
            barRoot.setBackgroundResource(resid);
        }
    }

    public void showBar(boolean isShow) {
        if (barRoot != null) {
            if (isShow) {
                if (barRoot.getVisibility() != View.VISIBLE) {
                    barRoot.setVisibility(View.VISIBLE);
                }

            } else {
                if (barRoot.getVisibility() != View.GONE) {
                    // Hiding uses GONE, so the bar also gives up its layout space.
                    barRoot.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showSearch() {
        if (barSearchIv != null) {
            if (barSearchIv.getVisibility() == View.GONE) {
                barSearchIv.setVisibility(View.VISIBLE);
            }
            // Each call sets a new listener that replaces the previous one, so repeated calls
            // leave exactly one.
            barSearchIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.navigatorToSearch();
                }
            });
        }
    }

    public void hideSearch() {
        if (barSearchIv != null) {
            if (barSearchIv.getVisibility() == View.VISIBLE) {
                barSearchIv.setVisibility(View.GONE);
            }
        }
    }

    public void showTitleBar() {
        if (barTitle != null) {
            // Only a GONE title is made visible, so one set INVISIBLE elsewhere stays hidden; the
            // tab strip is hidden so the title and tabs never show together.
            if (barTitle.getVisibility() == View.GONE) {
                barTitle.setVisibility(View.VISIBLE);
            }
        }
        if (barPagerTab != null) {
            if (barPagerTab.getVisibility() == View.VISIBLE) {
                barPagerTab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of showTitleBar: it hides a visible title and shows the tab strip only when the strip
     * is GONE.
     */
    public void showTabsBar() {
        if (barTitle != null) {
            if (barTitle.getVisibility() == View.VISIBLE) {
                barTitle.setVisibility(View.GONE);
            }
        }
        if (barPagerTab != null) {
            if (barPagerTab.getVisibility() == View.GONE) {
                barPagerTab.setVisibility(View.VISIBLE);
            }
        }
    }
    @NonNull
    protected OnEndLessOnScrollListener onEndLessOnScrollListener(SwipeRefreshLayout refreshLayout) {
        // Same forwarding as in BaseActivity: load-more events reach the subclass's
        // onLoadMoreData.
        return new OnEndLessOnScrollListener(refreshLayout) {
            @Override
            public void onLoadMore(View view) {
                onLoadMoreData(view);
            }
        };
    }
}
