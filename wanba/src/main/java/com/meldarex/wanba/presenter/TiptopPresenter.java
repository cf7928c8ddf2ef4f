/*
 * Loads a tag's question feed for the TiptopContract view and forwards failures of the agree,
 * follow and unfollow actions from OptionPresenter to it. loadNetData first fetches competition
 * answers, then chains getTiptop onto the result with flatMap. loadCompetitionNetData fetches only
 * the competition data, and loadCacheData reads a cache keyed by tag id plus page number. The
 * loaders rely on pageNumber, pageCount and isRefresh from the base presenter, and checkDataEmpty
 * sets hasMore and the empty or content state before the feed loaders add data.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.ui.contract.TiptopContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class TiptopPresenter extends OptionPresenter<TiptopContract.View> implements TiptopContract.Presenter {

    @Override
    public void loadNetData(final String tagID) {
        // The tag id "-10000" becomes an empty string for the competition request only; getTiptop
        // below still receives the original tagID.
        checkNetwork();
        String requestTagID = tagID;
        if ("-10000".equals(requestTagID)){
            requestTagID = "";
        }

        // The competition request always uses the same fixed arguments and pageCount, whatever the
        // page. Because flatMap passes an upstream error on to the subscriber, a failure here also
        // fails the feed load.
        Subscription tiptop = DataManager.getInstance().getCompetitionAnswer("ing",requestTagID,"-1",pageCount)
                .flatMap(new Func1<CompetitionAnswerBean, Observable<TiptopBean>>() {
                    @Override
                    public Observable<TiptopBean> call(CompetitionAnswerBean intPointBean) {
                        // Only a refresh passes the competition data into getTiptop; for later
                        // pages null is passed instead.
                        if(!isRefresh()) intPointBean = null;
                        return DataManager.getInstance().getTiptop(tagID,pageNumber,pageCount,intPointBean);
                    }
                })
                .subscribe(new RxSubscriber<TiptopBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // onNetDataFailed(true) is signalled only on refresh; a failed load-more
                        // just restores the content view.
                        if(isRefresh()) {
                            mView.showError(msg.getErrorMessage());
                            mView.onNetDataFailed(true);
                        }
                        else {
                            mView.showContent();
                        }
                    }

                    @Override
                    public void _noNext(TiptopBean tiptopBean) {
                        if(!checkDataEmpty(tiptopBean)){
                            if(isRefresh()) {
                                mView.addRefreshData(tiptopBean);
                            }
                            else {
                                mView.addLoadMoreData(tiptopBean);
                            }
                        }
                    }

                });

        addSubscription(tiptop);
    }

    @Override
    public void loadCompetitionNetData(String tagID) {

        String requestTagID = tagID;
        if ("-10000".equals(requestTagID)){
            requestTagID = "";
        }

        // Same fixed arguments and tag remapping as in loadNetData, but errors are ignored and
        // leave the view unchanged.
        Subscription tiptop = DataManager.getInstance().getCompetitionAnswer("ing",requestTagID,"-1",pageCount)
                .subscribe(new RxSubscriber<CompetitionAnswerBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {

                    }

                    @Override
                    public void _noNext(CompetitionAnswerBean competitionAnswerBean) {
                        mView.addCompetitionData(competitionAnswerBean);
                    }
                });

        addSubscription(tiptop);
    }


    @Override
    public void loadCacheData(String tagID) {
        // The cache key is tagID followed by pageNumber, so tag "12" on page 1 reads key "121";
        // unlike the network path, "-10000" is not remapped here.
        Subscription cache = DataManager.getInstance().getCacheTiptop(tagID + pageNumber)
                .subscribe(new RxSubscriber<TiptopBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                    }

                    @Override
                    public void _noNext(TiptopBean tiptopBean) {
                        if(!checkDataEmpty(tiptopBean)){
                            if(isRefresh())
                                mView.addRefreshData(tiptopBean);
                            else
                                mView.addLoadMoreData(tiptopBean);
                        }
                    }
                });
        addSubscription(cache);
    }

    /**
     * The view gets no callback for a failed invite; OptionPresenter still shows its toast when
     * the code is -50110.
     */
    @Override
    void inviteFailed(int position, int pos, String qid, String invitePid) {

    }

    /**
     * This hook and the two below pass their arguments unchanged to the matching view method.
     */
    @Override
    void agreeFailed(int position, int pos, String answerid, String aggreeStatus) {
        mView.agreeFailed(position,pos,answerid,aggreeStatus);
    }

    @Override
    void followFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {
        mView.followFailed(errorCode,position,realPosition,questionID,followstatus);
    }

    @Override
    void unfollowFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {
        mView.unfollowFailed(errorCode,position,realPosition,questionID,followstatus);
    }

    /**
     * Side effects as in SearchPresenter.checkDataEmpty: hasMore is always updated, and one of
     * showNotData or showContent is always called.
     */
    public boolean checkDataEmpty(TiptopBean tiptopBean){
        boolean empty = true;
        PageBean page = tiptopBean.getPage();
        if (page == null) {
            mView.hasMore(false);
        } else {
            mView.hasMore(!page.isLastPage());
        }
        // Empty only when refreshing and both head and rows are null or empty. A first page with
        // two head items and no rows still counts as content.
        if (isRefresh() && (tiptopBean.getHead() == null || tiptopBean.getHead().size() <= 0) &&
                (tiptopBean.getRows() == null || tiptopBean.getRows().size() <= 0)) {
            mView.showNotData();
        } else {
            mView.showContent();
            empty = false;
        }
        return empty;
    }
}
