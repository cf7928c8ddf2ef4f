/*
 * Shows a paged, pull-to-refresh list of question entries for one tag, with the presenter fetching
 * pages and calling back into the view methods here. A refresh resets the presenter's page number
 * to 1 and a scroll to the end of the list increments it; either path then loads network data.
 * Results come back through addRefreshData or addLoadMoreData, which hand the rows to the
 * adapter's refreshData or moreData. The hasMore flag, set by the presenter, decides whether the
 * footer shows Normal or TheEnd after each load. Follow, unfollow and agree actions go from the
 * adapter to the presenter, and their failures are handed back to the adapter.
 */
package com.meldarex.wanba.ui.fragment.askta;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseLazyFragment;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.presenter.AskAnswerPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.AskAnswerAdapter;
import com.meldarex.wanba.ui.adapter.TipTopAdapter;
import com.meldarex.wanba.ui.contract.AskAnswerContract;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

/**
 * Description:提问页
 */
@InjectPresenter(AskAnswerPresenter.class)
public class AskAnswerFragment extends BaseLazyFragment<AskAnswerPresenter>
        implements AskAnswerContract.View, SwipeRefreshLayout.OnRefreshListener,
        AskAnswerAdapter.OnItemViewClickListener, AbsFooterAdapter.OnItemClickListener {

    /**
     * Argument key under which newInstance stores the position.
     */
    private static final String ARG_POSITION = "position";

    private LayoutInflater inflater;
    private LinearLayoutManager layoutManager;
    private TipTopAdapter adapter;
    private String type;
    private String tagId;
    /**
     * Starts true, so the footer shows Normal until the presenter calls hasMore(false); it gates
     * onLoadMoreData and picks the footer state after each load.
     */
    private boolean hasMore = true;

    public AskAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static AskAnswerFragment newInstance(int position) {
        // Only the position goes into the arguments bundle.
        AskAnswerFragment f = new AskAnswerFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(getActivity(), getString(R.string.td_askta_askanswer_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_askta_askanswer_txt));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments bundle; the tagId read here is passed to the adapter in uiInit.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        tagId = bundle.getString("tagid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because uiInit builds the adapter with it after onViewCreated.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_tiptop_recommend_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiInit(view);
    }

    @Override
    public void uiInit(View view) {
        // The adapter must exist before any footer change, since changeFooterStatus calls it
        // without a null check; the end-of-list scroll listener comes from the base class and is
        // tied to refreshLayout.
        adapter = new TipTopAdapter(inflater, tagId, null);
        layoutManager = new LinearLayoutManager(App.getContext());
        adapter.setFragment(this);
        adapter.setActivity(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1));
        recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(3);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(0);
        // After content loads, the footer shows Normal while more pages remain and TheEnd
        // otherwise; changeFooterStatus also closes a showing refresh spinner.
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void showNotData() {
        // The empty and error states only close the spinner and leave the footer as it was.
        multiStateView.setViewState(2);
        hideRefreshLayout();
    }

    @Override
    public void showError(String msg) {
        multiStateView.setViewState(1);
        hideRefreshLayout();
    }

    @Override
    protected void onFirstUserVisible() {
        // The first time the page is seen it shows the loading state and starts a page-1 load, so
        // nothing is fetched for pages the user never opens.
        showLoading();
        onRefresh();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The page number is reset to 1 before the request, so a pull-to-refresh after reaching
        // page 3 asks for page 1 again. Because changeFooterStatus also closes the spinner, the
        // spinner is closed 300 ms after the request starts.
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        mPresenter.pageNumber = 1;
        mPresenter.loadNetData();
    }

    @Override
    public void onErrorRetry() {
        // Retry keeps the current pageNumber and reloads that page.
        showLoading();
        mPresenter.loadNetData();
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        empty.setText("没有相关问题");
    }

    @Override
    public void onLoadMoreData(View view) {
        // Returns early while the adapter is loading, so repeated end-of-list events don't request
        // a page twice; with hasMore true and pageNumber 1, one call moves it to 2 and loads page
        // 2.
        if (adapter == null || adapter.isLoading()) {
            return;
        }
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
            mPresenter.pageNumber++;
            mPresenter.loadNetData();
        } else {
            // With no more pages no request is made; the footer just shows TheEnd.
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // Only when the presenter asks for the cache fallback does the footer show NetWorkError
        // and cached data load; with false this does nothing.
        if (isToCache) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData();
        }
    }

    @Override
    public void addRefreshData(TiptopBean tiptopBean) {
        // The footer uses whatever hasMore last received, so the presenter has to call hasMore
        // before this callback for the footer to match these rows.
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        adapter.refreshData(tiptopBean.getRows());
    }

    @Override
    public void addLoadMoreData(TiptopBean tiptopBean) {
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        adapter.moreData(tiptopBean.getRows());
    }

    @Override
    public void agreeFailed(int position, int pos, String answerid, String aggreeStatus) {
        // Failures are passed back to the adapter with the same positions and ids the request
        // carried.
        adapter.agreeFailed(position, pos, answerid, aggreeStatus);
    }

    @Override
    public void followFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {
        adapter.followFailed(errorCode, position, realPosition, questionID, followstatus);
    }

    @Override
    public void unfollowFailed(int errorCode, int position, int realPosition, String questionID, String followstatus) {
        adapter.unfollowFailed(errorCode, position, realPosition, questionID, followstatus);
    }

    @Override
    public void OnItemClickListener(int position, View v) {

    }

    @Override
    public void onItemClick(int position, Object object) {

    }

    @Override
    public void onInvite(int position, int realPosition, String questionID, String invitePid) {

    }

    @Override
    public void onFollow(int position, int realPosition, String questionID, String followstatus) {
        // A status of "1" goes to unfollow and any other value, including null, goes to follow;
        // "1".equals never throws on null.
        if ("1".equals(followstatus)) {
            mPresenter.unfollow(position, realPosition, questionID, followstatus);
        } else {
            mPresenter.follow(position, realPosition, questionID, followstatus);
        }
    }

    @Override
    public void onAgree(int position, int pos, String answerid, String aggreeStatus) {
        mPresenter.agree(position, pos, answerid, aggreeStatus);
    }

    @Override
    public void hasMore(boolean hasMore) {
        // Only stores the flag; the footer changes on the next content or data callback.
        this.hasMore = hasMore;
    }

    private void hideRefreshLayout() {
        // Only a showing spinner is closed, 300 ms later through the layout's message queue; when
        // nothing is refreshing the call does nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status) {
        // Every footer change also closes the refresh spinner, which is how the data and error
        // paths end a pull-to-refresh.
        adapter.changeFooterStatus(status);
        hideRefreshLayout();
    }

}
