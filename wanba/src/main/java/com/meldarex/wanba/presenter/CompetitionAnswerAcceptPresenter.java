package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.ui.contract.CompetionAnswerAcceptContract;
import com.meldarex.wanba.ui.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Pages competition answers by a score-flag cursor rather than a page number. Refresh versus
 * load-more is derived from the cursor alone.
 */
public class CompetitionAnswerAcceptPresenter extends OptionPresenter<CompetionAnswerAcceptContract.View> implements CompetionAnswerAcceptContract.Presenter {

    /**
     * Cursor value that marks a first-page request. isRefresh, the loading state and the cache key
     * all test against it.
     */
    public static final String DEFAULT_SCORE_FLAG = "-1";

    private String scoreflag = DEFAULT_SCORE_FLAG;
    private RangeBean range = null;

    /**
     * Resets the cursor so the next load is treated as a refresh.
     */
    public void refreshScoreFlag(){
        this.scoreflag = DEFAULT_SCORE_FLAG;
    }

    /**
     * Advances the cursor to the flag returned with the last page. With no range it falls back to
     * the default, so the next load starts again from the first page.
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

        // Only a first-page load shows the full loading state; load-more keeps the current list
        // visible.
        if(DEFAULT_SCORE_FLAG.equals(scoreflag)){
            mView.showLoading();
        }

        Subscription s = DataManager.getInstance().getCompetitionAnswer(userid, tagid, scoreflag, pageCount)
                .map(new Func1<CompetitionAnswerBean, TiptopBean>(){
                    @Override
                    public TiptopBean call(CompetitionAnswerBean competitionAnswerBean) {
                        List<QuestionAnswerBean> askAnswerList = competitionAnswerBean.getRows();

                        TiptopBean tiptopBean = new TiptopBean();
                        List<TiptopRowBean> tiptopRows = new ArrayList<>();
                        for(QuestionAnswerBean qab : askAnswerList){
                            TiptopRowBean trb = new TiptopRowBean();
                            trb.setQuestionAnswer(qab);
                            // Every row built from this endpoint is given type 1.
                            trb.setType(1);
                            tiptopRows.add(trb);
                        }
                        // range is stored here, before the subscriber runs, so a later
                        // updateScoreFlag reads the cursor of the page just received. A missing
                        // range ends paging.
                        range = competitionAnswerBean.getRange();
                        if(range == null){
                            mView.hasMore(false);
                        }else{
                            mView.hasMore(range.isHasnext());
                        }
                        tiptopBean.setRows(tiptopRows);
                        return tiptopBean;
                    }
                })
                .subscribe(new RxSubscriber<TiptopBean>(){
                    @Override
                    public void _noNext(TiptopBean tiptopBean) {
                        if(!checkDataEmpty(tiptopBean)){
                            if(isRefresh()){
                                mView.addRefreshData(tiptopBean);
                            }else{
                                mView.addLoadMoreData(tiptopBean);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        // A failed first page shows the error state. A failed load-more only
                        // restores the content, so rows already shown stay.
                        if(isRefresh()){

                            mView.showError(msg.getErrorMessage());
                            mView.onNetDataFailed(true);

                        }else {

                            mView.showContent();
                        }

                    }
                });

        addSubscription(s);
    }

    @Override
    public void loadCacheData(String userid, String tagid) {
        // The cache key joins the tag id and the cursor, so each page is cached separately. For
        // example, tag "12" with the default flag gives "12-1".
        Subscription s = DataManager.getInstance().getCacheCompetitionAnswer(userid, tagid + scoreflag)
                .map(new Func1<CompetitionAnswerBean, TiptopBean>(){
                    // The cache mapping leaves range and hasMore untouched, so the paging state
                    // stays as the last network load set it.
                    @Override
                    public TiptopBean call(CompetitionAnswerBean competitionAnswerBean) {
                        List<QuestionAnswerBean> askAnswerList = competitionAnswerBean.getRows();
                        TiptopBean tiptopBean = new TiptopBean();
                        List<TiptopRowBean> tiptopRows = new ArrayList<>();
                        for(QuestionAnswerBean qab : askAnswerList){
                            TiptopRowBean trb = new TiptopRowBean();
                            trb.setQuestionAnswer(qab);
                            trb.setType(1);
                            tiptopRows.add(trb);
                        }
                        tiptopBean.setRows(tiptopRows);
                        return tiptopBean;
                    }
                })
                .subscribe(new RxSubscriber<TiptopBean>(){
                    @Override
                    public void _noNext(TiptopBean tiptopBean) {
                        if(!checkDataEmpty(tiptopBean)){
                            if(isRefresh()){
                                mView.addRefreshData(tiptopBean);
                            }else{
                                mView.addLoadMoreData(tiptopBean);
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
        mView.followFailed(errorCode,position,realPosition,questionID,followstatus);

    }

    @Override
    void unfollowFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {
        mView.unfollowFailed(errorCode,position,realPosition,questionID,followstatus);
    }

    public boolean checkDataEmpty(TiptopBean tiptopBean) {
        boolean isEmpty = false;

        if(isRefresh()&&(tiptopBean.getRows() == null || tiptopBean.getRows().size() <= 0)){
            mView.showNotData();
            isEmpty = true;
        }else {
            mView.showContent();
        }

        return isEmpty;
    }

}
