/*
 * Shows one tag's list of posts in a lazily loaded fragment, backed by an injected TiptopPresenter
 * that does the loading and calls back through the TiptopContract.View methods. The first time the
 * fragment becomes visible it shows loading and refreshes. onRefresh resets the presenter's
 * pageNumber to 1 and onLoadMoreData increments it, so the presenter's page state and this
 * fragment's hasMore flag together drive paging. The footer picks its state from the hasMore value
 * last passed in, so hasMore needs to be called before addRefreshData or addLoadMoreData for the
 * footer to match the new page. Every footer change also stops the pull-to-refresh spinner, and
 * follow, unfollow and agree actions from the adapter go to the presenter, with failures routed
 * back to the adapter.
 */
package com.meldarex.wanba.ui.fragment.tiptop;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseLazyFragment;
import com.meldarex.wanba.data.entity.BannerBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.presenter.TiptopPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.TipTopAdapter;
import com.meldarex.wanba.ui.contract.TiptopContract;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.meldarex.wanba.view.banner.Banner;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * des :爆料fragment
 */
@InjectPresenter(TiptopPresenter.class)
public class TiptopFragment extends BaseLazyFragment<TiptopPresenter> implements TiptopContract.View, SwipeRefreshLayout.OnRefreshListener, AbsFooterAdapter.OnItemClickListener {

    private static final String ARG_POSITION = "position";
    private LinearLayoutManager layoutManager;
    private TipTopAdapter adapter;
    private int type;
    /**
     * Passed to the adapter and to every presenter load, both list and competition.
     */
    private String tagId;
    /**
     * Set only through hasMore(); read by showContent, the data callbacks and onLoadMoreData.
     */
    private boolean hasMore = false;
    /**
     * Kept from onCreateView because uiInit and getHeaderView inflate with it later.
     */
    private LayoutInflater inflater;

    public static TiptopFragment newInstance(int position) {
        TiptopFragment fragment = new TiptopFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing tagid leaves tagId
        // null, and null is then used for every load.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        tagId = bundle.getString("tagid");
    }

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
        // The adapter is built here, after onCreateView has stored the inflater; recyclerView and
        // refreshLayout are inherited from the base fragment.
        adapter = new TipTopAdapter(inflater, tagId, null);
        adapter.setFragment(this);
        adapter.setActivity(getActivity());
        layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1));
        // End-of-list scrolling goes through the inherited listener, which is expected to reach
        // onLoadMoreData.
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
        showLoading();
        onRefresh();
    }

    @Override
    protected void onUserVisible() {
        // Later visibility refreshes only the competition data and leaves the list and its page as
        // they are.
        mPresenter.loadCompetitionNetData(tagId);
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
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        // Resetting pageNumber before loading makes the presenter fetch the first page again.
        mPresenter.pageNumber = 1;
        mPresenter.loadNetData(tagId);
    }

    @Override
    public void onErrorRetry() {
        // Retries with the presenter's current pageNumber; unlike onRefresh it does not reset it.
        showLoading();
        mPresenter.loadNetData(tagId);
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        empty.setText("没有相关问题");
    }

    @Override
    public void onLoadMoreData(View view) {
        // An adapter that is already loading ignores the request, so repeated scroll events do not
        // queue several page loads.
        if (adapter != null && !adapter.isLoading()) {
            if (hasMore) {
                changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
                // pageNumber is incremented before the request so the presenter fetches the
                // following page.
                mPresenter.pageNumber++;
                mPresenter.loadNetData(tagId);
            } else {
                changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
            }
        }
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // When isToCache is false nothing changes here; when true, the footer shows a network
        // error and cached data for the tag is requested.
        if (isToCache) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData(tagId);
        }
    }

    @Override
    public void addRefreshData(TiptopBean bean) {
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        List<TiptopRowBean> rows = bean.getRows();
        // Only the first row is checked, and a null or empty row list skips this block and goes to
        // refreshData unchanged.
        if (null != rows && rows.size() > 0) {
            TiptopRowBean isCompetitionBean = rows.get(0);
            // type 4 marks the competition entry, which is taken out of the list
            if (null != isCompetitionBean && 4 == isCompetitionBean.getType()) {
                isCompetitionBean = rows.remove(0);
            }
            if (null != isCompetitionBean) {
                adapter.setCompetitionAnswer(isCompetitionBean.getCompetitionAnswer());
            }
        }
        adapter.refreshData(rows);
        // The banner header is installed only when the response has banners, and a new Banner view
        // is inflated for each such refresh.
        List<BannerBean> banners = bean.getHead();
        if (banners != null &&  banners.size() > 0) {
            adapter.setHeaderView(getHeaderView());
            adapter.setBanners(banners);
        }
    }

    @Override
    public void addCompetitionData(CompetitionAnswerBean bean) {
        // A null response leaves the current competition answer in the adapter.
        if (null != bean) {
            adapter.setCompetitionAnswer(bean.getRows());
        }
    }

    @Override
    public void addLoadMoreData(TiptopBean bean) {
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
        // Rows are appended as given; the footer was already set from hasMore above.
        adapter.moreData(bean.getRows());
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void agreeFailed(int position, int pos, String answerid, String aggreeStatus) {
        adapter.agreeFailed(position, pos, answerid, aggreeStatus);
    }

    @Override
    public void followFailed(int errorCode, int position, int realPosition, String sid, String status) {
        adapter.followFailed(errorCode, position, realPosition, sid, status);
    }

    @Override
    public void unfollowFailed(int errorCode, int position, int realPosition, String sid, String status) {
        adapter.unfollowFailed(errorCode, position, realPosition, sid, status);
    }

    /**
     * Every footer change also stops a running pull-to-refresh spinner.
     */
    private void changeFooterStatus(final AbsFooterAdapter.LoadingFooter.FooterState status) {
        adapter.changeFooterStatus(status);
        hideRefreshLayout();
    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(getActivity(), getString(R.string.td_tiptop_detial_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.td_tiptop_detial_txt));
    }

    private void hideRefreshLayout() {
        // The spinner is stopped 300 ms later, and only if it is currently refreshing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    private Banner getHeaderView() {
        // Inflated without a parent; explicit layout params are set below because no parent
        // supplies them.
        Banner mBanner = (Banner) inflater.inflate(R.layout.header_viewpager_layout,null);
        mBanner.setBannerStyle(3);
        int width = Utils.getScreenWidth();
        float ratio = 2.5f;
        // Height comes from the screen width and the 2.5 ratio through Utils.getPicHeight, with
        // the width matching the parent.
        int height = Utils.getPicHeight(width,ratio);
        mBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
        return  mBanner;
    }

    /**
     * item点击监听
     * @param realPosition 真实位置
     * @param object 参数
     */
    @Override
    public void onItemClick(int realPosition, Object object) {

    }

    @Override
    public void onInvite(int position,int realPosition, String questionId,String to) {

    }

    @Override
    public void onFollow(int position, int realPosition, String sid, String status) {
        // Status "1" sends an unfollow request; any other value, including null, sends a follow
        // request.
        if ("1".equals(status)) {
            mPresenter.unfollow(position,realPosition, sid, status);
        } else {
            mPresenter.follow(position,realPosition, sid, status);
        }
    }

    @Override
    public void onAgree(int position, int pos, String answerId, String aggreeStatus) {
        // Agree requests go straight to the presenter; a failure comes back through agreeFailed to
        // the adapter.
        mPresenter.agree(position,pos, answerId, aggreeStatus);
    }


}
