/*
 * Loads the tab list for the TiptopTabsContract view from the network or from cache. Both paths
 * call showLoading, then show either the error or the content followed by setTabs with the rows.
 * Only the network path also stores the question config on the App context and calls
 * onNetDataFailed on error.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;
import com.meldarex.wanba.ui.contract.TiptopTabsContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

public class TiptopTabsPresenter extends BasePresenter<TiptopTabsContract.View> implements TiptopTabsContract.Presenter {
    @Override
    public void loadNetData() {
        mView.showLoading();
        Subscription tiptop = DataManager.getInstance().getTiptopTabs()
                .subscribe(new RxSubscriber<TiptopTabsBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                        mView.onNetDataFailed(true);
                    }

                    @Override
                    public void _noNext(TiptopTabsBean tiptopTabsBean) {
                        mView.showContent();
                        // Question config is saved on App only from fresh network data; the cache
                        // path leaves whatever App already holds.
                        App.getContext().setQuestionScoreAndTimelimitBeanList(tiptopTabsBean.getQuestionconfig());
                        mView.setTabs(tiptopTabsBean.getRows());
                    }
                });
        addSubscription(tiptop);
    }

    @Override
    public void loadCacheData() {
        mView.showLoading();
        Subscription tiptop = DataManager.getInstance().getCachetiptopTabs()
                .subscribe(new RxSubscriber<TiptopTabsBean>() {

                    @Override
                    public void _onError(ErrorMessage msg) {
                        // Cache errors show the message but, unlike the network path, do not call
                        // onNetDataFailed.
                        mView.showError(msg.getErrorMessage());
                    }

                    @Override
                    public void _noNext(TiptopTabsBean tiptopTabsBean) {
                        mView.showContent();
                        mView.setTabs(tiptopTabsBean.getRows());
                    }
                });
        addSubscription(tiptop);
    }
}
