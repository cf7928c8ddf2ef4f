/*
 * Search screen. After creation, search recommendations are loaded into the search bar and search
 * is enabled. Confirming a query loads the first page of question results into a recycler adapter.
 * Scrolling to the end asks for the next page while the presenter reports more results via
 * hasMore. That flag chooses the footer state each time rows arrive. The loading, content, empty
 * and error views map to multiStateView states 3, 0, 2 and 1.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;
import com.meldarex.wanba.presenter.SearchPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.CompetitionAnswerAdapter;
import com.meldarex.wanba.ui.contract.SearchContract;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.meldarex.wanba.view.searchbar.MaterialSearchBar;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

@InjectPresenter(SearchPresenter.class)
public class SearchAcitivity extends BaseActivity<SearchPresenter> implements SearchContract.View, AbsFooterAdapter.OnItemClickListener, MaterialSearchBar.OnSearchActionListener {

    private CompetitionAnswerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean hasMore = true;
    private String searchSuggestion;
    @BindView(R.id.search)
    public MaterialSearchBar searchBar;
    private String tagId;

    /**
     * Starts from the app-wide context, not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed;
     * without it Android refuses to start the activity.
     */
    public static void navSearch() {
        Intent intent = new Intent();
        intent.setClass(Utils.getContext(), SearchAcitivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uiInit uses the inherited recyclerView, refreshLayout and inflater, so it must run after
        // super.onCreate.
        uiInit();
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_search_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_search_txt));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Recommendation loading waits until onCreate has finished and the search bar is bound and
        // wired up.
        mPresenter.loadNetSearchRecommendData();
        searchBar.enableSearch();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_layout;
    }

    @Override
    public void uiInit() {
        searchBar.setOnSearchActionListener(this);
        adapter = new CompetitionAnswerAdapter(inflater, "-10000", "expire");
        adapter.setOnItemClickListener(this);
        adapter.setActivity(this);
        layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(Utils.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1));
        recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(3);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(0);
    }

    @Override
    public void showNotData() {
        multiStateView.setViewState(2);
    }

    @Override
    public void showError(String msg) {
        multiStateView.setViewState(1);
    }

    @Override
    public void onErrorRetry() {
        showLoading();
        // Retries with the last confirmed query, the only query this screen keeps.
        mPresenter.loadNetSearchResultData(searchSuggestion);
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        empty.setText("抱歉～没有你要找的内容");
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // The query is kept so load-more requests and error retries can reuse it.
        searchSuggestion = text.toString();
        searchBar.disableSearch();
        // replacePageNumber adjusts the presenter's paging before the new query's first request.
        // Load-more later bumps pageNumber directly.
        mPresenter.replacePageNumber();
        mPresenter.loadNetSearchResultData(searchSuggestion);
    }

    @Override
    public void onRootArrow() {
        finish();
    }

    @Override
    public void addSearchRecommendData(SearchRecommendBean searchRecommendBean) {
        searchBar.setSearchRecommendData(searchRecommendBean);
    }

    @Override
    public void addSearchResultData(List<QuestionAnswerBean> rows) {
        // The footer reflects whatever hasMore the presenter last reported, so hasMore(boolean)
        // must be called before the rows arrive.
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        // First-page results replace the adapter's contents; addMoreSearchResultData appends
        // instead.
        adapter.refreshData(rows);
    }

    @Override
    public void addMoreSearchResultData(List<QuestionAnswerBean> rows) {
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        // SearchPresenter passes load-more rows on even when null; there is nothing to append then.
        if (rows != null) {
            adapter.moreData(rows);
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected void onLoadMoreData(View view) {
        // Skipping while the adapter is already loading keeps repeated scroll events from asking
        // for the same page twice.
        if (adapter == null || adapter.isLoading())
            return;

        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
            // The page is bumped before the request, e.g. page 1 becomes 2, and that page is
            // fetched for the saved query.
            mPresenter.pageNumber++;
            mPresenter.loadNetSearchResultData(searchSuggestion);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }

    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status) {
        adapter.changeFooterStatus(status);
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }

    /**
     * Item clicks and the answer actions below are accepted but do nothing on this screen.
     */
    @Override
    public void onItemClick(int position, Object object) {

    }

    @Override
    public void onInvite(int position, int realPosition, String questionID, String invitePid) {

    }

    @Override
    public void onFollow(int position, int realPosition, String questionID, String followStatus) {

    }

    @Override
    public void onAgree(int position, int pos, String answerid, String aggreeStatus) {

    }
}
