/*
 * Presenter contract for a JmView: attachView and detachView bracket the view's lifetime,
 * subscriptions are collected until onUnsubscribe, and the last three calls track paging.
 */
package com.meldarex.wanba.base.presenter;

import com.meldarex.wanba.base.view.JmView;

import rx.Subscription;

/**
 * 描述：BasePresenter
 */
public interface JmPresenter<V extends JmView> {

    void attachView(V v);

    void detachView();

    public void addSubscription(Subscription s);

    public void onUnsubscribe();

    public void setPageCount(int count);

    public boolean isRefresh();

    public void replacePageNumber();

}
