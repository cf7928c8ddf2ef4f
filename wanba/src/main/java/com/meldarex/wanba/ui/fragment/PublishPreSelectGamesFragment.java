/*
 * Lists the games a user can choose before publishing, and opens the publish screen for the chosen
 * game. On first visibility it shows the refresh spinner and asks the presenter for page 1. The
 * presenter's refresh callback filters the returned tabs down to game entries and stores the
 * question configuration that came with them. A later item click reads the tapped TiptopTabBean
 * from the view's tag and passes its tag id, its name and that stored configuration to
 * PublishContentActivity. Every data callback releases the refresh spinner.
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
import com.meldarex.wanba.data.entity.tiptop.QuestionScoreAndTimelimitBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;
import com.meldarex.wanba.presenter.PublisPreSelectPresenter;
import com.meldarex.wanba.ui.activity.PublishContentActivity;
import com.meldarex.wanba.ui.adapter.PublishPreSelectGamesAdapter;
import com.meldarex.wanba.ui.contract.PublishPreSelectContract;
import com.meldarex.wanba.utils.StringUtils;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

@InjectPresenter(
		PublisPreSelectPresenter.class
)
public class PublishPreSelectGamesFragment extends BaseLazyFragment<PublisPreSelectPresenter> implements PublishPreSelectContract.View, SwipeRefreshLayout.OnRefreshListener, PublishPreSelectGamesAdapter.OnItemViewClickListener {

	private static final String ARG_POSITION = "position";
	private PublishPreSelectGamesAdapter adapter;
	private LinearLayoutManager layoutManager;
	private LayoutInflater inflater;
	private boolean hasMore = true;
	private String type;
	private String tagId;
	/**
	 * Question score and time-limit options from the most recent refresh. It is null until
	 * addRefreshData has run, and it is passed unchanged to the publish screen on each item click.
	 */
	private ArrayList<QuestionScoreAndTimelimitBean> questionconfig;

	/**
	 * Builds the fragment with only a position argument stored under ARG_POSITION.
	 */
	public static PublishPreSelectGamesFragment newInstance(int position) {
		PublishPreSelectGamesFragment f = new PublishPreSelectGamesFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onPageStart() {
		TCAgent.onPageStart(getActivity(), getString(R.string.td_game_list_txt));
	}

	@Override
	public void onPageEnd() {
		TCAgent.onPageEnd(getActivity(), getString(R.string.td_game_list_txt));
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
		// Requires an arguments bundle, because getArguments is dereferenced directly. getString
		// yields null for a missing "type" or "tagid" key.
		Bundle bundle = getArguments();
		type = bundle.getString("type");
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
		adapter = new PublishPreSelectGamesAdapter(inflater);
		adapter.setFragment(this);

		layoutManager = new LinearLayoutManager(App.getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1, R.drawable.divider_bg_1dp));

		recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
		recyclerView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(this);

		adapter.setListener(this);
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
		hideRefreshLayout();
	}

	@Override
	public void showError(String msg) {
		multiStateView.setViewState(1);
		hideRefreshLayout();
	}

	@Override
	protected void onFirstUserVisible() {
		// Unlike the action list, it shows the pull-to-refresh spinner instead of the loading
		// state. That spinner is then cleared by hideRefreshLayout in addRefreshData or the error
		// paths.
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
	public void onLoadMoreData(View footer) {

	}

	@Override
	public void refresh() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Always reloads from page 1, whatever page was last loaded.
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
		empty.setText("还没有抢答的游戏");
	}

	@Override
	public void onNetDataFailed(boolean isToCache) {
		// Falls back to cached tabs only when the presenter allows it. Otherwise the failure is
		// left to the error state.
		if (isToCache) {
			mPresenter.loadCacheData();
		}
	}

	@Override
	public void addRefreshData(TiptopTabsBean tiptopTabsBean) {

		List<TiptopTabBean> rows = tiptopTabsBean.getRows();
		// Kept for OnItemClickListener, so clicks made after a refresh use that refresh's
		// configuration.
		questionconfig = tiptopTabsBean.getQuestionconfig();
		ArrayList<TiptopTabBean> games = new ArrayList<>();

		// keep only game tabs (type 0) with a positive numeric tag id
		for (TiptopTabBean bean : rows) {
			int type = bean.getType();
			if (type == 0) {
				String tagid = bean.getTagid();
				// Example: tag id "12" is kept; tag ids "0" and "abc" are dropped, and so is any
				// tab whose type is not 0, whatever its id. Checking isNumeric first keeps
				// parseLong from being given non-numeric text.
				if (StringUtils.isNumeric(tagid) && Long.parseLong(tagid) > 0) {
					games.add(bean);
				}
			}
		}

		hideRefreshLayout();
		// The adapter receives only the filtered games; all other rows from the response are never
		// shown.
		adapter.refreshData(games);
	}

	@Override
	public void addLoadMoreData(TiptopTabsBean tiptopTabsBean) {
		hideRefreshLayout();
		List<TiptopTabBean> rows = tiptopTabsBean.getRows();
	}

	@Override
	public void hasMore(boolean has_more) {
		this.hasMore = has_more;
	}

	private void hideRefreshLayout() {
		if (refreshLayout.isRefreshing()) {
			// Stops the spinner 300 ms later, and only if a refresh is actually showing.
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 300);
		}
	}

	private void changeFooterStatus() {
		hideRefreshLayout();
	}

	@Override
	public void OnItemClickListener(int position, View v) {
		// The adapter must have stored a TiptopTabBean as the clicked view's tag; otherwise this
		// cast fails.
		TiptopTabBean bean = (TiptopTabBean) v.getTag();
		getActivity().startActivity(PublishContentActivity.getTimeLimitIntent(getContext(), bean.getTagid(), bean.getTagname(), questionconfig));
	}

}
