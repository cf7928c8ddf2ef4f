/*
 * Shows one tag's list of accepted competition answers as a pull-to-refresh list with a load-more
 * footer, and passes list actions to the presenter. The first time the page becomes visible it
 * shows loading and runs onRefresh. Both onRefresh and onLoadMoreData call loadNetData with the
 * status and tagId read from the arguments. The presenter answers through addRefreshData,
 * addLoadMoreData, hasMore or onNetDataFailed. The hasMore field is shared state: its last value
 * decides whether each callback shows a Normal or a TheEnd footer. Follow and vote taps go to the
 * presenter, and their failure callbacks are handed back to the adapter.
 */
package com.meldarex.wanba.ui.fragment.competionanswer;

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
import com.meldarex.wanba.presenter.CompetitionAnswerAcceptPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.TipTopAdapter;
import com.meldarex.wanba.ui.contract.CompetionAnswerAcceptContract;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

@InjectPresenter(CompetitionAnswerAcceptPresenter.class)
public class CompetionAnswerAcceptFragment
        extends BaseLazyFragment<CompetitionAnswerAcceptPresenter>
        implements CompetionAnswerAcceptContract.View, SwipeRefreshLayout.OnRefreshListener,
        AbsFooterAdapter.OnItemClickListener {

    private static final String ARG_POSITION = "position";

    private TipTopAdapter adapter;

    /**
     * Starts true, so the first refresh ends with a Normal footer. Only hasMore(boolean) changes
     * it, and showContent, onLoadMoreData, addRefreshData and addLoadMoreData all read it.
     */
    private boolean hasMore = true;

    /**
     * Kept from onCreateView because uiInit, which runs afterwards from onViewCreated, hands it to
     * the adapter; building the adapter before onCreateView would pass null.
     */
    private LayoutInflater inflater;

    private LinearLayoutManager layoutManager;

    private String tagId;
    private String status;

    public static CompetionAnswerAcceptFragment newInstance(int position) {
        CompetionAnswerAcceptFragment fragment = new CompetionAnswerAcceptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(getActivity(), this.getString(R.string.td_competition_answeraccept_txt));

    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), this.getString(R.string.td_competition_answeraccept_txt));

    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab host puts "status" and "tagid" into these arguments, and the all-tags page gets
        // an empty tagid. Both values go unchanged into every loadNetData and loadCacheData call.
        Bundle bundle = getArguments();
        status = bundle.getString("status");
        tagId = bundle.getString("tagid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
        // 初始化Adapter
        adapter = new TipTopAdapter(inflater, tagId, null);
        layoutManager = new LinearLayoutManager(App.getContext());
        adapter.setFragment(this);
        adapter.setActivity(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                App.getContext(),
                1
        ));
        //加载更多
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
        // Besides switching the state view, this settles the footer, so showing content never
        // leaves a Loading footer behind.
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void showNotData() {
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
        // onRefresh also puts the footer into Loading, so the first load shows both the full-page
        // loading state and a Loading footer.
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //刷新积分刷新标识
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        // On the fragment's side, the flag call is the only difference between a pull refresh and
        // a load-more: both then call loadNetData with the same status and tagId.
        mPresenter.refreshScoreFlag();
        mPresenter.loadNetData(status, tagId);
    }

    /**
     * 直接点击错误
     */
    @Override
    public void onErrorRetry() {
        showLoading();
        // Unlike onRefresh, a retry neither changes the footer nor calls a score-flag method, so
        // the presenter's flag keeps whatever the last refresh or load-more set.
        mPresenter.loadNetData(status, tagId);
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        empty.setText("没有已解决的问题");
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreData(View view) {
        // Scroll-end callbacks can arrive repeatedly, so the isLoading check drops them while the
        // adapter reports a load in progress. When hasMore is false, no request is made and the
        // footer only switches to TheEnd.
        if (adapter != null && !adapter.isLoading()) {
            if (hasMore) {
                changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
                mPresenter.updateScoreFlag();
                mPresenter.loadNetData(status,tagId);
            } else {
                changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
            }
        }
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // When isToCache is false nothing changes here, and the footer and state view stay as they
        // were. When it is true, the footer shows NetWorkError and cached rows are requested for
        // the same status and tagId.
        if (isToCache) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData(status,tagId);
        }
    }

    /**
     * 刷新数据的callback
     */
    @Override
    public void addRefreshData(TiptopBean tiptopBean) {
        // hasMore has to be set before this callback for the footer to match the new rows. The
        // footer change also hides the refresh spinner, and only then is the list replaced with
        // refreshData.
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        // 加载首页数据
        adapter.refreshData(tiptopBean.getRows());
    }

    /**
     * 加载更多请求成功的callback
     */
    @Override
    public void addLoadMoreData(TiptopBean tiptopBean) {
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        // Uses moreData on the same adapter, where a refresh uses refreshData; the footer rule is
        // the same as in addRefreshData.
        adapter.moreData(tiptopBean.getRows());
    }

    /**
     * 点赞失败的callback
     */
    @Override
    public void agreeFailed(int classType, int position, String repply_pid, String isVote) {
        adapter.agreeFailed(classType, position, repply_pid, isVote);
    }

    /**
     * 点击关注失败
     */
    @Override
    public void followFailed(int classType, int position, int realPosition, String pid, String isFollow) {
        adapter.followFailed(classType, position, realPosition, pid, isFollow);
    }

    /**
     * 点击取消关注失败
     */
    @Override
    public void unfollowFailed(int classType, int position, int realPosition, String pid, String isFollow) {
        adapter.unfollowFailed(classType, position, realPosition, pid, isFollow);
    }

    /**
     * 点击关注按钮的callback
     */
    @Override
    public void onFollow(int position, int realPosition, String questionID, String followstatus) {
        // A status of "1" leads to unfollow, and any other value, including null, leads to follow.
        // For example, "0" calls follow. The literal sits on the left, so a null status does not
        // throw.
        if ("1".equals(followstatus)) {
            mPresenter.unfollow(position, realPosition, questionID, followstatus);
        } else {
            mPresenter.follow(position, realPosition, questionID, followstatus);
        }
    }

    /**
     * 点击赞的callback
     */
    @Override
    public void onAgree(int classType, int position, String pid, String isVote) {
        mPresenter.agree(classType, position, pid, isVote);
    }

    @Override
    public void onItemClick(int position, Object o) {

    }

    @Override
    public void onInvite(int classType, int Questiontype, String postid, String pid) {
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void hideRefreshLayout() {
        // Only an active spinner is stopped, 300 ms later, through a posted runnable. Because
        // changeFooterStatus calls this method, every footer change also ends a pull-to-refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState state) {
        // Needs the adapter, so it can only run once uiInit has built it.
        adapter.changeFooterStatus(state);
        hideRefreshLayout();
    }

}
