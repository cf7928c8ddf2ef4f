/*
 * Drives one event page from the tagid extra. Each load asks ActionPresenter.loadNetData for the
 * presenter's current pageNumber. The presenter answers through the view callbacks, which fill the
 * ActionAdapter, set hasMore and the share content, or switch to cached data on failure. Two
 * fields are shared across callbacks: hasMore decides the footer and whether scrolling fetches
 * another page, and share decides the menu. uiInit must run before any load, since every callback
 * assumes the adapter exists.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.data.entity.action.ActionShareBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.presenter.ActionPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.ActionAdapter;
import com.meldarex.wanba.ui.contract.ActionContract;
import com.meldarex.wanba.utils.SharePopUtils;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * One event's page (activity/listbytag): the event head, its experts and its Q&A rows, paged with
 * pull to refresh and load-more. The title becomes the event's title once it has loaded, and the
 * event's share content adds a share button whose board also leads to all events.
 */
@InjectPresenter(ActionPresenter.class)
public class ActionActivity extends BaseActivity<ActionPresenter>
        implements ActionContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Event id from the intent extra, passed unchanged to every net and cache load and to the
     * adapter.
     */
    private String tagid;
    private ActionAdapter adapter;
    /**
     * Written only through hasMore(); it is false until then, so a scroll before the first answer
     * shows the TheEnd footer instead of requesting a page.
     */
    private boolean hasMore = false;
    /**
     * Share content of the latest refresh that had one; while it is null the menu has no share
     * item. A later refresh without share content keeps the previous value.
     */
    private ActionShareBean share;

    /**
     * Started from list rows that hold no Activity, hence the application context and
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void navAction(String tagid) {
        Intent intent = new Intent(App.getContext(), ActionActivity.class);
        // Read back under the same key in onCreate; a missing extra leaves tagid null, and that
        // null is passed on to the presenter.
        intent.putExtra("tagid", tagid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is in place while the base class runs its setup.
        isShowBack(true);
        super.onCreate(savedInstanceState);
        tagid = getIntent().getStringExtra("tagid");
        // Follows the extra read because uiInit hands tagid to the adapter.
        uiInit();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The presenter is attached in super.onPostCreate, so the first load starts here.
        showLoading();
        onRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game_answers_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.action_title);
    }

    @Override
    public void uiInit() {
        // The adapter binds its footer before any data, and it dereferences its bean and row list,
        // so it starts from an empty bean with an empty list.
        ActionBean empty = new ActionBean();
        empty.setRows(new ArrayList<TiptopRowBean>());
        adapter = new ActionAdapter(inflater, empty);
        adapter.setActivity(this);
        adapter.setTagid(tagid);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(App.getContext(), 1));
        recyclerView.addOnScrollListener(onEndLessOnScrollListener(refreshLayout));
        recyclerView.setAdapter(adapter);
        // Pull to refresh uses onRefresh, the same path as the first load in onPostCreate.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        // Reset so every refresh asks for the first page again, whatever page load-more had
        // reached.
        mPresenter.pageNumber = 1;
        mPresenter.loadNetData(tagid);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    protected void onLoadMoreData(View view) {
        // Blocks a second page request while one is still pending, such as repeated scroll events
        // at the list end.
        if (adapter == null || adapter.isLoading()) {
            return;
        }
        if (hasMore) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
            // The page advances before the call; with pageNumber 1 and hasMore true, this requests
            // page 2.
            mPresenter.pageNumber++;
            mPresenter.loadNetData(tagid);
        } else {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        }
    }

    @Override
    public void onErrorRetry() {
        showLoading();
        // Reloads the page that pageNumber holds now, without resetting it; after a failed first
        // load that is page 1.
        mPresenter.loadNetData(tagid);
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // Only a failure flagged for cache shows the network-error footer and reads cached data
        // for the same tagid; otherwise this method changes nothing.
        if (isToCache) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData(tagid);
        }
    }

    @Override
    public void addRefreshData(ActionBean actionBean) {
        // updateFooter reads hasMore as it stands, so the footer follows the last hasMore call
        // made before this data arrived.
        updateFooter();
        // Rows are made non-null because the adapter dereferences its row list; an event with no
        // Q&A rows still shows its head above an empty list.
        if (actionBean.getRows() == null) {
            actionBean.setRows(new ArrayList<TiptopRowBean>());
        }
        adapter.refreshData(actionBean);
        // Without an event title the toolbar keeps the title it already had.
        if (actionBean.getActivity() != null && actionBean.getActivity().getTitle() != null) {
            setTitle(actionBean.getActivity().getTitle());
        }
        if (actionBean.getActivity() != null && actionBean.getActivity().getShare() != null) {
            share = actionBean.getActivity().getShare();
            // Rebuilds the options menu so onCreateOptionsMenu runs again and adds the share item.
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (share != null) {
            // Menu.FIRST is the item id that onOptionsItemSelected checks for; the item is always
            // shown in the bar.
            menu.add(0, Menu.FIRST, 0, R.string.webview_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id other than the share item goes to the base class.
        if (item.getItemId() != Menu.FIRST) {
            return super.onOptionsItemSelected(item);
        }
        // share only, with the entry to all events (jt 60)
        SharePopUtils.getShareUtils().initShare(this);
        // share is non-null here, because the item exists only after share was set.
        SharePopUtils.getShareUtils().showShareBoard(true, false, false, true, false, share.getUrl(),
                share.getTitle(), share.getPic(), share.getDesc(), null, null);
        return true;
    }

    @Override
    public void addLoadMoreData(List<TiptopRowBean> rows) {
        // A null page still updates the footer, so load-more leaves its loading state even with
        // nothing to add.
        updateFooter();
        if (rows != null) {
            adapter.moreData(rows);
        }
    }

    @Override
    public void hasMore(boolean has_more) {
        // Only stores the flag; the footer changes on the next updateFooter or load-more attempt.
        this.hasMore = has_more;
    }

    @Override
    public void showLoading() {
        // MultiStateView states as used by these four methods: 3 loading, 0 content, 2 empty, 1
        // error.
        multiStateView.setViewState(3);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(0);
        updateFooter();
    }

    @Override
    public void showNotData() {
        multiStateView.setViewState(2);
        // The empty and error states also stop any pull-to-refresh spinner.
        hideRefreshLayout();
    }

    @Override
    public void showError(String msg) {
        multiStateView.setViewState(1);
        hideRefreshLayout();
    }

    @Override
    protected void setEmptyMsg(TextView empty) {
        empty.setText("活动暂无内容");
    }

    private void updateFooter() {
        // Normal when another page can be fetched, TheEnd otherwise; for example, hasMore false
        // after page 3 leaves TheEnd under the last row.
        changeFooterStatus(hasMore ? AbsFooterAdapter.LoadingFooter.FooterState.Normal
                : AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
    }

    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status) {
        adapter.changeFooterStatus(status);
        // Every footer change also ends a running pull-to-refresh spinner.
        hideRefreshLayout();
    }

    private void hideRefreshLayout() {
        if (refreshLayout.isRefreshing()) {
            // The spinner is cleared 300 ms later rather than at once; when no refresh is running,
            // nothing is posted.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    @Override
    public void onPageStart() {
        // Analytics page timing through TCAgent under the td_action_txt name; onPageEnd uses the
        // same name to close the span.
        TCAgent.onPageStart(this, getString(R.string.td_action_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_action_txt));
    }
}
