/*
 * Shows one paged, pull-to-refresh list of competition answers for a given status and tag. The
 * presenter does the fetching and calls back into this view. The arguments "status" and "tagid"
 * are read in onCreate and passed unchanged to every presenter load. A status of "ing" changes the
 * analytics page name and the empty text, reloads the list each time it becomes visible again, and
 * posts to the bus when the list is empty. Pull-to-refresh and load-more both call loadNetData and
 * differ only in calling refreshScoreFlag or updateScoreFlag first. The hasMore field, set through
 * hasMore(), picks the Normal or TheEnd footer when data arrives, and every footer change also
 * stops the swipe spinner.
 */
package com.meldarex.wanba.ui.fragment.competionanswer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.provider.BusProvider;
import com.meldarex.wanba.base.view.BaseLazyFragment;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.presenter.CompetitionAnswerPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.CompetitionAnswerAdapter;
import com.meldarex.wanba.ui.contract.CompetitionAnswerContract;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

@InjectPresenter(CompetitionAnswerPresenter.class)
public class CompetitionAnswerFragment extends BaseLazyFragment<CompetitionAnswerPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, AbsFooterAdapter.OnItemClickListener, CompetitionAnswerContract.View,CompetitionAnswerAdapter.OnDataChangeListener {

    private static final String ARG_POSITION = "position";
    private LinearLayoutManager layoutManager;
    private CompetitionAnswerAdapter adapter;
    private LayoutInflater inflater;
    private boolean hasMore = true;
    private String status;
    private String tagId;

    /**
     * Only the "position" key is stored here. The "status" and "tagid" keys read in onCreate must
     * be added to the same bundle, or getString returns null for them.
     */
    public static CompetitionAnswerFragment newInstance(int position) {
        CompetitionAnswerFragment f = new CompetitionAnswerFragment();

        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onPageStart() {
        // Any status other than "ing", null included, is tracked under the answered page name.
        // onPageEnd uses the same split, so start and end always name the same page.
        if("ing".equals(status)){
            TCAgent.onPageStart(getActivity(), getString(R.string.td_competition_answering_txt));
        }else{
            TCAgent.onPageStart(getActivity(), getString(R.string.td_competition_answered_txt));
        }
    }

    @Override
    public void onPageEnd() {
        if("ing".equals(status)){
            TCAgent.onPageEnd(getActivity(), getString(R.string.td_competition_answering_txt));
        }else{
            TCAgent.onPageEnd(getActivity(), getString(R.string.td_competition_answered_txt));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is used without a null check, so it must be set before the fragment
        // is created.
        Bundle bundle = getArguments();
        status = bundle.getString("status");
        tagId = bundle.getString("tagid");
    }

    @Override
    public void willBeDisplayed() {
    }

    @Override
    public void willBeHidden() {
    }

    //获取布局文件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // A null or empty tagId becomes "-10000" only for the adapter. Presenter calls still get
        // the raw tagId.
        String tag4Name = tagId;
        if(TextUtils.isEmpty(tagId)){
            tag4Name = "-10000";
        }
        adapter = new CompetitionAnswerAdapter(inflater, tag4Name,status);
        adapter.setFragment(this);
        adapter.setActivity(getActivity());

        layoutManager = new LinearLayoutManager(App.getContext());

        adapter.setFragment(this);
        adapter.setActivity(getActivity());

        // recyclerView, refreshLayout and multiStateView come from the base fragment and must
        // already be bound when uiInit runs.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1));
        recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(this);
        adapter.setDataChangeListener(this);
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(3);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(0);
        // The footer follows the last value reported through hasMore(): Normal while pages remain,
        // TheEnd otherwise.
        if(hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        }else{
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }
    @Override
    public void showNotData() {
        // This is the only state method that checks multiStateView for null. The bus post below
        // happens even when the view is gone.
        if(multiStateView != null) {
            multiStateView.setViewState(2);
            hideRefreshLayout();
        }
        // When the "ing" list comes back empty, the string from toAcceptTab is posted on the bus.
        if("ing".equals(status)){
            BusProvider.getInstance().post(toAcceptTab());
        }
    }

    @Override
    public void showError(String msg) {
        multiStateView.setViewState(1);
        hideRefreshLayout();
    }

    @Override
    protected void onFirstUserVisible() {
        showLoading();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus registration is paired with onResume, so events reach this fragment only while it is
        // resumed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    public String toAcceptTab(){
        return "to_accept";
    }

    @Override
    protected void onUserVisible() {
        // Only the "ing" list reloads on every return to view. Other statuses keep their rows
        // until a manual refresh.
        if("ing".equals(status)) {
            mPresenter.refreshScoreFlag();
            mPresenter.loadNetData(status, tagId);
        }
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
        // The footer shows Loading before the request starts. Through changeFooterStatus this also
        // schedules the spinner to stop.
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        mPresenter.refreshScoreFlag();
        mPresenter.loadNetData(status,tagId);
    }

    @Override
    public void onErrorRetry() {
        // No score flag call is made here, so the retry reuses whichever paging flag the last
        // refresh or load-more set.
        showLoading();
        mPresenter.loadNetData(status,tagId);
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        if("ing".equals(status)) {
            empty.setText("没有进行中的抢答");
        }else {
            empty.setText("没有已过期的提问");
        }
    }

    @Override
    public void onLoadMoreData(View view) {
        // The adapter is null until uiInit runs, and isLoading drops repeat triggers while a load
        // is in progress. Once hasMore is false, scrolling to the end only shows TheEnd and sends
        // no request.
        if (adapter != null) {
            if (!adapter.isLoading()) {
                if(hasMore){
                    changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
                    mPresenter.updateScoreFlag();
                    mPresenter.loadNetData(status,tagId);
                }else{
                    changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, Object object) {
    }


    @Override
    public void onNetDataFailed(boolean isToCache) {
        // On a network failure with isToCache true, the footer shows the network error and cached
        // rows are requested. When isToCache is false, neither the footer nor the spinner changes
        // here.
        if(isToCache){
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData(status,tagId);
        }
    }

    @Override
    public void onInvite(int pos, int position, String Pid, String LT) {
    }

    @Override
    public void onFollow(int pos, int position, String Pid, String isFollowing) {
        // "1" marks a followed item, so it is unfollowed. Any other value, null included, leads to
        // follow. Failures come back through followFailed or unfollowFailed and are handed to the
        // adapter.
        if("1".equals(isFollowing)){
            mPresenter.unfollow(pos,position,Pid,isFollowing);
        }else{
            mPresenter.follow(pos,position,Pid,isFollowing);
        }
    }

    @Override
    public void onAgree(int pos, int position, String AId, String isAgree) {

    }

    @Override
    public void onTimeEnd() {
        // Redraws every row when the adapter's data-change listener reports a finished timer.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addRefreshData(CompetitionAnswerBean competitionAnswerBean) {
        // This uses the same footer choice as showContent, so hasMore must already be updated for
        // this page. For example, a last page reported as hasMore(false) before this call shows
        // TheEnd.
        if(hasMore){
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        }else{
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        adapter.refreshData(competitionAnswerBean.getRows());
    }

    @Override
    public void addLoadMoreData(CompetitionAnswerBean competitionAnswerBean) {
        if(hasMore){
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        }else{
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        adapter.moreData(competitionAnswerBean.getRows());
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void followFailed(int errorCode, int pos, int position, String Pid, String isFollowing) {
        adapter.followFailed(errorCode,pos,position,Pid,isFollowing);
    }

    @Override
    public void unfollowFailed(int errorCode, int pos, int position, String Pid, String isFollowing) {
        adapter.unfollowFailed(errorCode,pos,position,Pid,isFollowing);
    }

    /**
     * Every footer update also hides the refresh spinner, so each data, empty, error or loading
     * callback ends a pull-to-refresh.
     */
    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status) {
        adapter.changeFooterStatus(status);
        hideRefreshLayout();
    }

    private void hideRefreshLayout() {
        // The spinner is cleared 300 ms later through a runnable posted on refreshLayout itself,
        // and only if it is still refreshing now.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);

        }
    }
}
