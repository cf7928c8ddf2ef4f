/*
 * Drives search for the SearchContract view: hot recommendations and paged results.
 * Recommendations come from the network first, and any network error calls
 * loadCacheSearchRecommendData. Results use the pageNumber and pageCount fields inherited from
 * BasePresenter. isRefresh decides whether rows replace or extend the list, and checkDataEmpty
 * sets hasMore and the empty or content state before rows are delivered.
 */
package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askta.AskAnswerBean;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;
import com.meldarex.wanba.ui.contract.SearchContract;
import com.meldarex.wanba.ui.model.DataManager;

import rx.Subscription;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * 网络加载搜索热门推荐
     */
    @Override
    public void loadNetSearchRecommendData() {
        Subscription netData = DataManager.getInstance().getSearchRecommend()
                .subscribe(new RxSubscriber<SearchRecommendBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // A network failure falls back to the cache without showing an error, so
                        // the view gets cached data or nothing.
                        loadCacheSearchRecommendData();
                    }

                    @Override
                    public void _noNext(SearchRecommendBean searchRecommendBean) {
                        mView.addSearchRecommendData(searchRecommendBean);
                    }
                });
        addSubscription(netData);
    }

    /**
     * 加载缓存热门推荐搜索
     */
    @Override
    public void loadCacheSearchRecommendData() {
        Subscription cacheData = DataManager.getInstance().getCacheSearchRecommend()
                .subscribe(new RxSubscriber<SearchRecommendBean>() {

                    // Cache failures are dropped; no loading state was shown for recommendations,
                    // so there is nothing to reset.
                    @Override
                    public void _onError(ErrorMessage msg) {
                    }

                    @Override
                    public void _noNext(SearchRecommendBean searchRecommendBean) {
                        mView.addSearchRecommendData(searchRecommendBean);
                    }
                });
        addSubscription(cacheData);
    }

    /**
     * 搜索结果接口
     */
    @Override
    public void loadNetSearchResultData(String name) {
        // The loading view is shown only when pageNumber is 1 or lower. For later pages the
        // current list stays visible, and the caller must set pageNumber before calling, since
        // this method never changes it.
        if (pageNumber <= 1) {
            mView.showLoading();
        }
        Subscription netData = DataManager.getInstance().getSearchAskAnswerBean(name, pageNumber, pageCount)
                .subscribe(new RxSubscriber<AskAnswerBean>() {
                    @Override
                    public void _onError(ErrorMessage msg) {
                        // On a refresh the error replaces the screen; on load-more only
                        // showContent is called, so the rows already shown stay visible.
                        if (isRefresh()) {
                            mView.showError(msg.getErrorMessage());
                        } else {
                            //如果是加载更多，恢复内容显示
                            mView.showContent();
                        }
                    }

                    @Override
                    public void _noNext(AskAnswerBean searchResultBean) {
                        // checkDataEmpty has already switched the view to content or no-data by
                        // now; this branch only decides where the rows go.
                        if (!checkDataEmpty(searchResultBean)) {
                            //如果是第一页，直接显示数据，如果不是，追加数据
                            if (isRefresh()) {
                                mView.addSearchResultData(searchResultBean.getRows());
                            } else {
                                mView.addMoreSearchResultData(searchResultBean.getRows());
                            }
                        }
                    }
                });
        addSubscription(netData);
    }

    /**
     * Despite returning a boolean, this always calls hasMore and exactly one of showNotData or
     * showContent. It returns true only when refreshing with null or empty rows. For example, a
     * later page with zero rows returns false, so addMoreSearchResultData receives the empty list.
     */
    public boolean checkDataEmpty(AskAnswerBean searchResultBean) {
        boolean empty = true;
        PageBean page = searchResultBean.getPage();
        // A missing page object is read as no further pages.
        if (page == null) {
            mView.hasMore(false);
        } else {
            mView.hasMore(!page.isLastPage());
        }
        if (isRefresh() && (searchResultBean.getRows() == null || searchResultBean.getRows().size() <= 0)) {
            mView.showNotData();
        } else {
            mView.showContent();
            empty = false;
        }
        return empty;
    }
}
