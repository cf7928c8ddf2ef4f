package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.ui.contract.CompetitionAnswerContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

/**
 * Uses the same score-flag paging as the accept list, but passes the raw bean to the view. range
 * and hasMore are updated inside checkDataEmpty.
 */
public class CompetitionAnswerPresenter extends OptionPresenter<CompetitionAnswerContract.View> implements CompetitionAnswerContract.Presenter {

    public static final String DEFAULT_SCORE_FLAG = "-1";

    private String scoreflag = DEFAULT_SCORE_FLAG;
    private RangeBean range;

    public void refreshScoreFlag(){
        this.scoreflag = DEFAULT_SCORE_FLAG;
    }

    /**
     * Moves the cursor to the flag of the last range seen. A null range resets it to the first
     * page.
     */
    public void updateScoreFlag(){
        if(range == null){
            scoreflag = DEFAULT_SCORE_FLAG;
        }else{
            scoreflag = range.getScoreflag();
        }
    }

    @Override
    public boolean isRefresh(){
        return DEFAULT_SCORE_FLAG.equals(scoreflag);
    }

    @Override
    public void loadNetData(String userid, String tagid) {
        checkNetwork();

        if(DEFAULT_SCORE_FLAG.equals(scoreflag)){
            mView.showLoading();
        }

        // pageCount is sent alongside the cursor. The cursor, not a page number, selects which
        // page comes back.
        Subscription s = DataManager.getInstance().getCompetitionAnswer(userid, tagid, scoreflag, pageCount)
                .subscribe(new RxSubscriber<CompetitionAnswerBean>(){
                    @Override
                    public void _noNext(CompetitionAnswerBean competitionAnswerBean) {
                        if(!checkDataEmpty(competitionAnswerBean)){
                            if(isRefresh()){
                                mView.addRefreshData(competitionAnswerBean);
                            }else{
                                mView.addLoadMoreData(competitionAnswerBean);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {

                        if (isRefresh() || DEFAULT_SCORE_FLAG.equals(scoreflag)) {
                            mView.showError(msg.getErrorMessage());
                            mView.onNetDataFailed(true);
                        }else{
                            mView.showContent();
                        }



                    }
                });

        addSubscription(s);
    }

    @Override
    public void loadCacheData(String userid, String tagid) {
        // Cache entries are keyed by tag id plus cursor, one per page. The cache path also updates
        // range, because it goes through checkDataEmpty.
        Subscription s = DataManager.getInstance().getCacheCompetitionAnswer(userid, tagid + scoreflag)
                .subscribe(new RxSubscriber<CompetitionAnswerBean>(){
                    @Override
                    public void _noNext(CompetitionAnswerBean competitionAnswerBean) {
                        if(!checkDataEmpty(competitionAnswerBean)){
                            if(isRefresh()){
                                mView.addRefreshData(competitionAnswerBean);
                            }else{
                                mView.addLoadMoreData(competitionAnswerBean);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                    }
                });

        addSubscription(s);
    }

    @Override
    void inviteFailed(int errorCode, int position, String qid, String invitePid) {

    }

    @Override
    void agreeFailed(int errorCode, int position, String answerid, String aggreeStatus) {

    }

    @Override
    void followFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {

        // Follow results can arrive after the view is detached; the callback is dropped in that
        // case.
        if (isViewAttached()) {
            mView.followFailed(errorCode,position,realPosition,questionID,followstatus);
        }

    }

    @Override
    void unfollowFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {

        if (isViewAttached()) {
            mView.unfollowFailed(errorCode, position, realPosition, questionID, followstatus);
        }

    }

    /**
     * Records the page's range for the next updateScoreFlag and reports hasMore before the rows
     * are checked. A first page with null or zero rows shows the empty view; a load-more page
     * keeps the content, and one with null rows is not appended.
     */
    public boolean checkDataEmpty(CompetitionAnswerBean competitionAnswerBean) {
        boolean isEmpty = false;
        range = competitionAnswerBean.getRange();
        if(range == null){
            mView.hasMore(false);
        }else{
            mView.hasMore(range.isHasnext());
        }

        if(isRefresh()&&(competitionAnswerBean.getRows() == null || competitionAnswerBean.getRows().size() <= 0)){
            mView.showNotData();
            isEmpty = true;
        }else {
            mView.showContent();
            isEmpty = competitionAnswerBean.getRows() == null;
        }

        return isEmpty;
    }

}
