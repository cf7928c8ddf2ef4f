package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertsBean;
import com.meldarex.wanba.ui.contract.ExpertContract;
import com.meldarex.wanba.ui.model.DataManager;

import retrofit2.http.Query;

import rx.Subscription;

/**
 * Expert list, paged by pageNumber with a fixed page size of 10.
 */
public class ExpertPresenter extends OptionPresenter<ExpertContract.View> implements ExpertContract.Presenter {
    @Override
    public void loadNetData(@Query("tagid") String tagid, @Query("checkis") String checkis, @Query("iqid") String iqid) {
        checkNetwork();

        // The loading state is shown only for the first page (pageNumber 1 or lower). Later pages
        // load under the visible list.
        if(pageNumber <= 1)
            mView.showLoading();

        Subscription sub = DataManager.getInstance().getExperts(pageNumber,10,tagid,checkis,iqid)
                .subscribe(new RxSubscriber<GameExpertsBean>() {
                    @Override
                    public void _noNext(GameExpertsBean gameExpertsBean) {
                        if(!checkDataEmpty(gameExpertsBean)){
                            if(isRefresh()){
                                mView.addRefreshData(gameExpertsBean);
                            }else{
                                mView.addLoadMoreData(gameExpertsBean);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        // An error on the first page shows the error state. Errors on later pages
                        // keep the current list.
                        if(isRefresh()){

                            mView.showError(msg.getErrorMessage());
                            mView.onNetDataFailed(true);

                        }else {

                            mView.showContent();
                        }

                    }
                });

        addSubscription(sub);
    }

    @Override
    public void loadCacheData(String tagid) {
        // The cache key is the tag id followed by the page number. For example, tag "7" and page 2
        // give "72".
        Subscription sub = DataManager.getInstance().getCacheExperts(tagid + pageNumber)
                .subscribe(new RxSubscriber<GameExpertsBean>() {
                    @Override
                    public void _noNext(GameExpertsBean gameExpertsBean) {
                        if(!checkDataEmpty(gameExpertsBean)){
                            if(isRefresh()){
                                mView.addRefreshData(gameExpertsBean);
                            }else{
                                mView.addLoadMoreData(gameExpertsBean);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {
                        mView.showError(msg.getErrorMessage());
                    }
                });

        addSubscription(sub);
    }

    @Override
    void inviteFailed(int errorCode, int position, String qid, String invitePid) {

        // Only invite failures are forwarded to the view. Agree and follow failures are ignored
        // here.
        mView.inviteFailed(errorCode,position,qid,invitePid);

    }

    @Override
    void agreeFailed(int errorCode, int position, String answerid, String aggreeStatus) {

    }

    @Override
    void followFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {

    }

    @Override
    void unfollowFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {

    }

    public boolean checkDataEmpty(GameExpertsBean gameExpertsBean) {
        boolean isEmpty = false;
        // hasMore is the inverse of the page's last-page flag. Missing page info means no more
        // pages.
        PageBean range = gameExpertsBean.getPage();
        if(range == null){
            mView.hasMore(false);
        }else{
            mView.hasMore(!range.isLastPage());
        }

        if(gameExpertsBean.getRows() == null || gameExpertsBean.getRows().size() <= 0){
            if(isRefresh()){
                mView.showNotData();
            }else{
                mView.showContent();
            }
            isEmpty = true;
        }else {
            mView.showContent();
        }

        return isEmpty;
    }
}
