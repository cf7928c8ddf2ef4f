/*
 * Loads TiptopTabsBean data for the PublishPreSelectContract view, either from the network or from
 * DataManager's cached copy. Both loaders follow the same steps: showLoading first, then
 * showContent and addRefreshData on success or showError with the message on failure. The
 * Subscription is handed to addSubscription each time.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;
import com.meldarex.wanba.ui.contract.PublishPreSelectContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

public class PublisPreSelectPresenter extends BasePresenter<PublishPreSelectContract.View> implements PublishPreSelectContract.Presenter {


    @Override
    public void loadNetData() {
        mView.showLoading();
        Subscription tiptop = DataManager.getInstance().getTiptopTabs()
                .subscribe(new RxSubscriber<TiptopTabsBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // Only the error message reaches the view; unlike TiptopTabsPresenter, no
                        // onNetDataFailed call is made.
                        mView.showError(msg.getErrorMessage());
                    }

                    @Override
                    public void _noNext(TiptopTabsBean tiptopTabsBean) {
                        mView.showContent();
                        mView.addRefreshData(tiptopTabsBean);
                    }
                });
        addSubscription(tiptop);
    }

    @Override
    public void loadCacheData() {
        mView.showLoading();
        // Same flow as loadNetData but reads the cached tabs; neither loader falls back to the
        // other, so the caller chooses which to invoke.
        Subscription tiptop = DataManager.getInstance().getCachetiptopTabs()
                .subscribe(new RxSubscriber<TiptopTabsBean>() {

                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                    }

                    @Override
                    public void _noNext(TiptopTabsBean tiptopTabsBean) {
                        mView.showContent();
                        mView.addRefreshData(tiptopTabsBean);
                    }
                });
        addSubscription(tiptop);
    }
}
