/*
 * Shows a lazily loaded, paged activity list in a RecyclerView with pull-to-refresh and a loading
 * footer. The fragment drives paging by setting the presenter's pageNumber before each loadNetData
 * call. The presenter reports back through hasMore and the refresh or append callbacks. The
 * hasMore flag decides whether the footer shows Normal or TheEnd and whether another page is
 * requested. Every footer change also stops a running pull-to-refresh spinner. uiInit must run
 * before any footer change, because changeFooterStatus dereferences the adapter.
 */
package com.meldarex.wanba.ui.fragment;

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
import com.meldarex.wanba.data.entity.action.ActionListItemBean;
import com.meldarex.wanba.presenter.ActionListPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.ActionListAdapter;
import com.meldarex.wanba.ui.contract.ActionListContract;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

@InjectPresenter(
		ActionListPresenter.class
)
public class ActionListFragment extends BaseLazyFragment<ActionListPresenter> implements ActionListContract.View, SwipeRefreshLayout.OnRefreshListener {

	private ActionListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private LayoutInflater inflater;
	/**
	 * Starts true, so the first scroll to the end can request page 2. After that it holds whatever
	 * the presenter last passed to hasMore.
	 */
	private boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_action_list_layout, container, false);
		return view;
	}

	@Override
	public void onPageStart() {
		TCAgent.onPageStart(getActivity(), getString(R.string.td_action_list_txt));
	}

	@Override
	public void onPageEnd() {
		TCAgent.onPageEnd(getActivity(), getString(R.string.td_action_list_txt));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiInit(view);
	}

	@Override
	public void uiInit(View view) {
		adapter = new ActionListAdapter(inflater);
		adapter.setActivity(getActivity());
		adapter.setFragment(this);

		layoutManager = new LinearLayoutManager(App.getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1));

		// Endless-scroll listener from the base class, tied to the refresh layout. Paging requests
		// reach this fragment through onLoadMoreData.
		recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
		recyclerView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void onFirstUserVisible() {
		// The first time the page becomes visible, it shows the loading state and then requests
		// page 1.
		showLoading();
		onRefresh();
	}

	@Override
	protected void onUserVisible() {
	}

	@Override
	public void willBeDisplayed() {

	}

	@Override
	public void willBeHidden() {

	}

	@Override
	public void showLoading() {
		multiStateView.setViewState(3);
	}

	@Override
	public void showContent() {
		multiStateView.setViewState(0);
		// The footer follows the most recent hasMore value, so the presenter must report hasMore
		// before content is shown for the footer to match this page.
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
	public void refresh() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts paging: footer to Loading, pageNumber reset to 1, then a network
		// load. If pageNumber was 4, the next load asks for page 1 again.
		changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
		mPresenter.pageNumber = 1;
		mPresenter.loadNetData();
	}

	@Override
	public void onErrorRetry() {
		showLoading();
		mPresenter.loadNetData();
	}

	@Override
	public void setEmptyMsg(TextView empty) {
		empty.setText("敬请期待更多的活动");
	}

	@Override
	public void onLoadMoreData(View footer) {
		// Ignores scroll-end events before the adapter exists or while a load is already running.
		// This stops the page number from being incremented twice for one request.
		if (adapter == null || adapter.isLoading()) {
			return;
		}

		if (hasMore) {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
			// Advances the page before loading; for example, page 1 becomes 2 and the presenter
			// fetches page 2.
			mPresenter.pageNumber++;
			mPresenter.loadNetData();
		} else {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
		}
	}

	@Override
	public void onNetDataFailed(boolean isToCache) {
		// Only failures that permit a cache fallback change the UI: the footer shows NetWorkError
		// and cached data is loaded. Other failures are left to the error state.
		if (isToCache) {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
			mPresenter.loadCacheData();
		}
	}

	@Override
	public void addRefreshData(List<ActionListItemBean> rows) {
		// Chooses the footer state from hasMore before replacing the rows. This only reflects this
		// page if hasMore was delivered first.
		if (hasMore) {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
		} else {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
		}
		adapter.refreshData(rows);
	}

	@Override
	public void addLoadMoreData(List<ActionListItemBean> rows) {
		if (hasMore) {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
		} else {
			changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
		}
		// Appends the rows to the existing list instead of replacing them, unlike refreshData.
		adapter.moreData(rows);
	}

	@Override
	public void hasMore(boolean has_more) {
		this.hasMore = has_more;
	}

	private void hideRefreshLayout() {
		if (refreshLayout.isRefreshing()) {
			// Waits 300 ms before stopping the spinner. Nothing happens if no refresh is in
			// progress.
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 300);
		}
	}

	/**
	 * Central footer update: it sets the adapter's footer state and then also releases any
	 * pull-to-refresh spinner.
	 */
	private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status) {
		adapter.changeFooterStatus(status);
		hideRefreshLayout();
	}
}
