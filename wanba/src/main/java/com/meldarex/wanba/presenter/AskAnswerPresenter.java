/*
 * Loads question-and-answer pages from the network or a cache and reshapes each AskAnswerBean into
 * a TiptopBean, so the view receives TiptopRowBean rows. The map step wraps every
 * QuestionAnswerBean in a TiptopRowBean with type 1. The subscriber then runs checkDataEmpty and
 * hands the whole TiptopBean to addRefreshData or addLoadMoreData. Failure hooks inherited from
 * OptionPresenter forward agree, follow and unfollow failures to the view with their arguments
 * unchanged.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askta.AskAnswerBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.ui.contract.AskAnswerContract;
import com.meldarex.wanba.ui.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class AskAnswerPresenter extends OptionPresenter<AskAnswerContract.View> implements AskAnswerContract.Presenter {

    @Override
    public void loadNetData() {
        checkNetwork();
        Subscription subscription = DataManager.getInstance()
                .getAskAnswer(pageNumber, pageCount)
                .map(new Func1<AskAnswerBean, TiptopBean>() {
                    @Override
                    public TiptopBean call(AskAnswerBean askAnswerBean) {
                        // The loop reads rows directly, so this step needs a non-null rows list;
                        // an empty list yields a TiptopBean with an empty rows list.
                        List<QuestionAnswerBean> askAnswerList = askAnswerBean.getRows();

                        TiptopBean tiptopBean = new TiptopBean();
                        List<TiptopRowBean> tiptopRows = new ArrayList<>();
                        for (QuestionAnswerBean qab : askAnswerList) {
                            TiptopRowBean trb = new TiptopRowBean();
                            trb.setQuestionAnswer(qab);
                            // Every row built here gets type 1 and only questionAnswer filled,
                            // which leaves adv, daren and competitionAnswer null.
                            trb.setType(1);
                            tiptopRows.add(trb);
                        }

                        // Copying the page lets checkDataEmpty set hasMore from isLastPage(); for
                        // example, a response for a page that is not the last yields
                        // hasMore(true).
                        tiptopBean.setPage(askAnswerBean.getPage());
                        tiptopBean.setRows(tiptopRows);

                        return tiptopBean;
                    }
                })
                .subscribe(new RxSubscriber<TiptopBean>() {
                    @Override
                    public void _noNext(TiptopBean tiptopBean) {
                        boolean empty = checkDataEmpty(tiptopBean);
                        if (!empty) {
                            if (isRefresh()) {
                                mView.addRefreshData(tiptopBean);
                            } else {
                                mView.addLoadMoreData(tiptopBean);
                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {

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
        // The cache key is pageNumber as text, so page 1 is read under "1".
        Subscription subscription = DataManager.getInstance().getCacheAskAnswer(pageNumber + "")
                .map(new Func1<AskAnswerBean, TiptopBean>() {
                    @Override
                    public TiptopBean call(AskAnswerBean askAnswerBean) {
                        List<QuestionAnswerBean> askAnswerList = askAnswerBean.getRows();

                        TiptopBean tiptopBean = new TiptopBean();
                        List<TiptopRowBean> tiptopRows = new ArrayList<>();
                        for (QuestionAnswerBean qab : askAnswerList) {
                            TiptopRowBean trb = new TiptopRowBean();
                            trb.setQuestionAnswer(qab);
                            trb.setType(1);
                            tiptopRows.add(trb);
                        }

                        // Only rows are set on this path, not the page, so checkDataEmpty sees a
                        // null page and calls hasMore(false) for all cached data.
                        tiptopBean.setRows(tiptopRows);
                        return tiptopBean;
                    }
                })
                .subscribe(new RxSubscriber<TiptopBean>() {
                    @Override
                    public void _noNext(TiptopBean inviteAnswerBean) {
                        boolean empty = checkDataEmpty(inviteAnswerBean);
                        if (!empty) {
                            if (isRefresh()) {
                                mView.addRefreshData(inviteAnswerBean);
                            } else {
                                mView.addLoadMoreData(inviteAnswerBean);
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

    @Override
    void inviteFailed(int errorCode, int position, String qid, String invitePid) {
    }

    @Override
    void agreeFailed(int errorCode, int agreecount, String answerid, String aggreeStatus) {
        // Each argument goes to the view unchanged, so the view receives the error code together
        // with the count and status for that answer id.
        mView.agreeFailed(errorCode, agreecount, answerid, aggreeStatus);
    }

    @Override
    void followFailed(int errorCode, int followcount, int followstatus, String questionID, String location) {
        // The follow failure details, including the location string, go to the view unchanged.
        mView.followFailed(errorCode, followcount, followstatus, questionID, location);
    }

    @Override
    void unfollowFailed(int errorCode, int unfollowcount, int followstatus, String questionID, String location) {
        mView.unfollowFailed(errorCode, unfollowcount, followstatus, questionID, location);
    }

    /**
     * Unlike ActionListPresenter.checkDataEmpty, this never returns true on a load-more, so an
     * empty rows list on a later page is still passed to addLoadMoreData. Because the map step
     * always sets a rows list, these loads never produce a null rows list.
     */
    public boolean checkDataEmpty(TiptopBean tiptopBean) {
        boolean isEmpty = false;

        PageBean page = tiptopBean.getPage();

        if (page == null) {
            mView.hasMore(false);//没有page信息的，不显示加载更多
        } else {
            mView.hasMore(!page.isLastPage());
        }

        if (isRefresh() && (tiptopBean.getRows() == null || tiptopBean.getRows().size() <= 0)) {
            isEmpty = true;
            mView.showNotData();
        } else {
            mView.showContent();
        }
        return isEmpty;
    }
}
