/*
 * Loads one activity's detail pages by activityid, from the network or a cache, and hands them to
 * the view. A refresh passes the whole ActionBean, while a load-more passes only its rows. Both
 * paths subscribe through DataManager, register the Subscription and run checkDataEmpty. That
 * method updates the load-more flag from the page info before choosing the empty view or content.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.ui.contract.ActionContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

public class ActionPresenter extends BasePresenter<ActionContract.View> implements ActionContract.Presenter {


    @Override
    public void loadNetData(String activityid) {
        checkNetwork();

        if (pageNumber <= 1) {
            mView.showLoading();
        }
        Subscription subscription = DataManager.getInstance()
                .getAction(activityid, pageNumber, pageCount)
                .subscribe(new RxSubscriber<ActionBean>() {
                    @Override
                    public void _noNext(ActionBean actionBean) {
                        boolean empty = checkDataEmpty(actionBean);
                        if (!empty) {
                            if (isRefresh()) {
                                mView.addRefreshData(actionBean);
                            } else {
                                mView.addLoadMoreData(actionBean.getRows());
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {

                        // Refresh failures show the error and notify the view; load-more failures
                        // only call showContent.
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
    public void loadCacheData(String activityid) {
        // The cache key is activityid followed directly by the page number, so activityid "a7" on
        // page 2 becomes "a72".
        Subscription subscription = DataManager.getInstance().getCacheAction(activityid + pageNumber)
                .subscribe(new RxSubscriber<ActionBean>() {
                    @Override
                    public void _noNext(ActionBean actionBean) {
                        boolean empty = checkDataEmpty(actionBean);
                        if (!empty) {
                            if (isRefresh()) {
                                mView.addRefreshData(actionBean);
                            } else {
                                mView.addLoadMoreData(actionBean.getRows());
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                    }
                });
        addSubscription(subscription);
    }

    public boolean checkDataEmpty(ActionBean actionBean) {
        boolean isEmpty = true;

        PageBean page = actionBean.getPage();

        if (page == null) {
            mView.hasMore(false);//没有page信息的，不显示加载更多
        } else {
            mView.hasMore(!page.isLastPage());
        }

        // A refresh counts as empty only when both the activity and the rows are missing. A
        // refresh that has an activity but zero rows still shows content and passes the whole bean
        // to addRefreshData.
        if (isRefresh() && actionBean.getActivity() == null && (actionBean.getRows() == null || actionBean.getRows().size() <= 0)) {
            isEmpty = true;
            mView.showNotData();//无数据，显示空视图
        } else {
            mView.showContent();
            // Every case outside that empty refresh returns false, including a load-more whose
            // rows are null; those rows are then passed to addLoadMoreData as they are.
            isEmpty = false;
        }
        return isEmpty;
    }
}
