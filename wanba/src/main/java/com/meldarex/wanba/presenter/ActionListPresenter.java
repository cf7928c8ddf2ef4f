/*
 * Loads pages of an action list from the network or from a cache and pushes their rows into the
 * view, choosing refresh or load-more handling through isRefresh(). Both loads subscribe through
 * DataManager and register the Subscription with addSubscription. Each result then passes through
 * checkDataEmpty, which first sets the view's load-more flag from the page info and then chooses
 * between the empty view and content. Paging uses the inherited pageNumber and pageCount.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.action.ActionListBean;
import com.meldarex.wanba.ui.contract.ActionListContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

public class ActionListPresenter extends BasePresenter<ActionListContract.View> implements ActionListContract.Presenter {


    @Override
    public void loadNetData() {
        checkNetwork();

        // Only the first page (pageNumber of 1 or less) shows the full loading state; later pages
        // skip it.
        if (pageNumber <= 1) {
            mView.showLoading();
        }
        Subscription subscription = DataManager.getInstance()
                .getActionList(pageNumber, pageCount)
                .subscribe(new RxSubscriber<ActionListBean>() {
                    @Override
                    public void _noNext(ActionListBean actionListBean) {
                        boolean empty = checkDataEmpty(actionListBean);
                        if (!empty) {
                            if (isRefresh()) {
                                mView.addRefreshData(actionListBean.getRows());
                            } else {
                                mView.addLoadMoreData(actionListBean.getRows());
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {

                        // A failed refresh shows the error and reports the failure to the view. A
                        // failed load-more only calls showContent, and no error is shown.
                        if (isRefresh()) {
                            mView.showError(msg.getErrorMessage());
                            mView.onNetDataFailed(true);
                        } else {
                            mView.showContent();
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void loadCacheData() {
        // The cache key is the page number as text, so page 3 is looked up under "3".
        Subscription subscription = DataManager.getInstance().getCacheActionList(pageNumber + "")
                .subscribe(new RxSubscriber<ActionListBean>() {
                    @Override
                    public void _noNext(ActionListBean actionListBean) {
                        boolean empty = checkDataEmpty(actionListBean);
                        if (!empty) {
                            if (isRefresh()) {
                                mView.addRefreshData(actionListBean.getRows());
                            } else {
                                mView.addLoadMoreData(actionListBean.getRows());
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        // Unlike the network path, a cache error shows the error message whether
                        // the view is refreshing or loading more.
                        mView.showError(msg.getErrorMessage());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Returns true on a refresh whose rows are null or empty, and on a load-more page with null
     * rows. An empty load-more page counts as not empty and is still passed to addLoadMoreData.
     */
    public boolean checkDataEmpty(ActionListBean actionListBean) {
        boolean isEmpty = false;

        // hasMore is set from the page before the emptiness check, even when the result is then
        // treated as empty. For example, a refresh with isLastPage() false and no rows shows the
        // empty view with hasMore(true).
        PageBean page = actionListBean.getPage();

        if (page == null) {
            mView.hasMore(false);//没有page信息的，不显示加载更多
        } else {
            mView.hasMore(!page.isLastPage());
        }

        if (isRefresh() && (actionListBean.getRows() == null || actionListBean.getRows().size() <= 0)) {
            isEmpty = true;
            mView.showNotData();//无数据，显示空视图
        } else {
            mView.showContent();
            isEmpty = actionListBean.getRows() == null;
        }
        return isEmpty;
    }
}
