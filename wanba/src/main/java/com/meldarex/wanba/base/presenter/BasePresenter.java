package com.meldarex.wanba.base.presenter;

import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.view.JmView;
import com.meldarex.wanba.utils.ToashUtils;
import com.meldarex.wanba.utils.Utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view, the paging state (pageNumber starts at 1; page 1 is a refresh) and the
 * subscriptions of the running requests, which are cancelled when the view detaches.
 */
public abstract class BasePresenter<V extends JmView> implements JmPresenter<V> {

    protected V mView;
    public int pageNumber = 1;
    protected int pageCount = 10;
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        onUnsubscribe();
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    @Override
    public void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    @Override
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    @Override
    public void setPageCount(int count) {
        this.pageCount = count;
    }

    @Override
    public boolean isRefresh() {
        return pageNumber <= 1;
    }

    @Override
    public void replacePageNumber() {
        pageNumber = 1;
    }

    /**
     * Only tells the user when there is no network; the request still runs and its failure path
     * falls back to the cache.
     */
    protected void checkNetwork() {
        if (!Utils.isOnline()) {
            ToashUtils.show(App.getContext(), "无可用网络，请检查网络设置");
        }
    }
}
