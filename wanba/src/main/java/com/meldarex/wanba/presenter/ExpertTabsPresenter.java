/*
 * Loads the expert tab list from the network or from a cache through DataManager and moves the
 * view through loading, content and error states. Both loads show loading first, then on success
 * show content and pass the bean's rows to the view as tabs.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabsBean;
import com.meldarex.wanba.ui.contract.ExpertTabsContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

public class ExpertTabsPresenter extends BasePresenter<ExpertTabsContract.View> implements ExpertTabsContract.Presenter {

    @Override
    public void loadNetData() {
        mView.showLoading();

        Subscription s = DataManager.getInstance().getExpertTabs()
                .subscribe(new RxSubscriber<GameExpertTabsBean>() {
                    @Override
                    public void _noNext(GameExpertTabsBean expertTabsBean) {
                        mView.showContent();
                        // The view gets only the rows of the bean, not the bean itself.
                        mView.setTabs(expertTabsBean.getRows());
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                        // Only the network path reports failure this way; a failed cache load just
                        // shows the error message.
                        mView.onNetDataFailed(true);
                    }
                });

        // The subscription handle goes to the base presenter's addSubscription instead of being
        // dropped.
        addSubscription(s);
    }

    @Override
    public void loadCacheData() {
        mView.showLoading();

        Subscription s = DataManager.getInstance().getCacheExpertTabs()
                .subscribe(new RxSubscriber<GameExpertTabsBean>() {
                    @Override
                    public void _noNext(GameExpertTabsBean expertTabsBean) {
                        mView.showContent();
                        mView.setTabs(expertTabsBean.getRows());
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                    }
                });

        addSubscription(s);
    }

}
