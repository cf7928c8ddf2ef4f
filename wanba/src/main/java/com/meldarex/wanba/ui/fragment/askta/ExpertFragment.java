/*
 * Shows a paged, pull-to-refresh list of experts for one tag; ExpertTabsFragment uses it as the
 * page for each tab. Its arguments give the tag, a question id and a status; the status decides
 * the checkis value sent with every load, and the adapter also receives the question id and
 * status. Paging works by page number: refresh sets page 1, end-of-list scrolling increments it,
 * and results go to the adapter's refreshData or moreData with the footer chosen from hasMore.
 * Invite actions go from the adapter to the presenter, and invite failures go back to the adapter.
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
import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertsBean;
import com.meldarex.wanba.presenter.ExpertPresenter;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.ExpertsAdapter;
import com.meldarex.wanba.ui.contract.ExpertContract;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

@InjectPresenter(ExpertPresenter.class)
public class ExpertFragment extends BaseLazyFragment<ExpertPresenter>
        implements ExpertContract.View, SwipeRefreshLayout.OnRefreshListener, AbsFooterAdapter.OnItemClickListener {

    /**
     * Values compared against the "expertstatus" argument; only EXPERT_INVITE changes behaviour
     * here, by setting checkis to "1". ExpertTabsFragment passes EXPERT_LIST when it received no
     * status.
     */
    public static final String EXPERT_LIST = "expert_list";
    public static final String EXPERT_ASK = "expert_ask";
    public static final String EXPERT_INVITE = "expert_invite";
    private LayoutInflater inflater;
    private LinearLayoutManager layoutManager;
    private ExpertsAdapter adapter;
    private String tagId;
    private String qid;
    private String expertStatus;
    /**
     * Sent with every load: "1" when expertStatus is EXPERT_INVITE, otherwise the empty string.
     */
    private String checkis;
    private boolean hasMore = true;


    /**
     * Returns a fragment with no arguments and ignores position, so onCreate leaves tagId, qid and
     * expertStatus null and checkis ends up empty.
     */
    public static ExpertFragment newInstance(int position) {
        ExpertFragment f = new ExpertFragment();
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
        TCAgent.onPageStart(getActivity(), getString(R.string.td_askta_expert_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_askta_expert_txt));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Arguments are optional here; without them all three values stay null.
        if (arg != null) {
            tagId = arg.getString("tagid");
            qid = arg.getString("qid");
            expertStatus = arg.getString("expertstatus");
        }
        // Calling equals on the constant keeps a null expertStatus from throwing. For example,
        // "expert_invite" gives checkis "1", while "expert_list" or null gives "".
        if (EXPERT_INVITE.equals(expertStatus)) {
            checkis = "1";
        } else {
            checkis = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_expert_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiInit(view);
    }

    @Override
    public void uiInit(View view) {
        // The adapter gets this fragment as its click listener, plus the qid and status from the
        // arguments. It must exist before any footer change, since changeFooterStatus uses it
        // without a check.
        adapter = new ExpertsAdapter(inflater);
        adapter.setListener(this);
        adapter.setFragment(this);
        adapter.setActivity(getActivity());
        adapter.setQid(qid);
        adapter.setExpertStatus(expertStatus);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(),
                1, R.drawable.divider_bg_1dp));
        recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(3);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(0);
        if(hasMore){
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
        // First visibility shows the refresh spinner instead of the loading state, then starts a
        // page-1 load; the Loading footer set in onRefresh schedules that spinner to close 300 ms
        // later.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onRefresh() {
        // The page resets to 1, and tagId, checkis and qid go with every request, so all pages of
        // one list share the same filter.
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        mPresenter.pageNumber = 1;
        mPresenter.loadNetData(tagId, checkis, qid);
    }

    @Override
    public void onErrorRetry() {
        // Retry keeps the current pageNumber.
        showLoading();
        mPresenter.loadNetData(tagId, checkis, qid);
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        empty.setText("还没有达人入驻");
    }

    @Override
    public void onLoadMoreData(View view) {
        // Skips while the adapter is already loading; with hasMore true, pageNumber 2 becomes 3
        // and that page is requested with the same filter.
        if (adapter == null || adapter.isLoading()) {
            return;
        }
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
            mPresenter.pageNumber++;
            mPresenter.loadNetData(tagId, checkis, qid);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // The cache fallback is keyed only by tagId and runs only when the presenter asks for it.
        if (isToCache) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData(tagId);
        }
    }

    @Override
    public void addRefreshData(GameExpertsBean bean) {
        // The footer follows the hasMore value last received from the presenter.
        if(hasMore){
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        adapter.refreshData(bean.getRows());
    }

    @Override
    public void addLoadMoreData(GameExpertsBean bean) {
        if(hasMore){
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        adapter.moreData(bean.getRows());
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void inviteFailed(int position, int pos, String qid, String invitePid) {
        // The invite failure goes back to the adapter with the positions and ids the request
        // carried.
        adapter.inviteFailed(position, pos, qid, invitePid);
    }

    private void hideRefreshLayout() {
        // Only a showing spinner is closed, 300 ms later; otherwise this does nothing.
        if(refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status){
        // Every footer change also closes the refresh spinner.
        adapter.changeFooterStatus(status);
        hideRefreshLayout();
    }

    @Override
    public void onItemClick(int position, Object object) {
        // The position indexes the adapter's expert list directly and is cast to DataProfileBean,
        // so it must be a row index within that list.
        DataProfileBean profileBean = (DataProfileBean) adapter.getExperts().get(position);
        getContext().startActivity(PublishContentActivity.getInviteIntent(getContext(),"12223", "sjw", "200"));
    }

    @Override
    public void onInvite(int position, int pos, String questionID, String invitePid) {
        // Sends the qid from this fragment's arguments, together with both positions and
        // invitePid, to the presenter.
        mPresenter.invite(position, pos, qid, invitePid);
    }

    @Override
    public void onFollow(int position, int realPosition, String questionID, String followStatus) {

    }

    @Override
    public void onAgree(int position, int pos, String answerid, String aggreeStatus) {

    }
}
