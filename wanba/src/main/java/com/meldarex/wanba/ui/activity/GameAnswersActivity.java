/*
 * Shows a paged list of question-and-answer items for one game tag, loaded through the injected
 * presenter with the "accept" kind and the tag id taken from the launching intent. The first load
 * runs in onPostCreate. Pull-to-refresh calls refreshScoreFlag and scrolling to the end calls
 * updateScoreFlag, each before the same loadNetData request, and results come back through
 * addRefreshData or addLoadMoreData. The hasMore flag, which the presenter sets, picks the list
 * footer after each result. Follow and agree taps from the adapter go to the presenter, and their
 * failures are passed back to the adapter with the same row positions and ids.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.presenter.InjectPresenter;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.presenter.CompetitionAnswerAcceptPresenter;
import com.meldarex.wanba.ui.adapter.AbsFooterAdapter;
import com.meldarex.wanba.ui.adapter.TipTopAdapter;
import com.meldarex.wanba.ui.contract.CompetionAnswerAcceptContract;
import com.meldarex.wanba.utils.Utils;
import com.meldarex.wanba.view.DividerItemDecoration;
import com.tendcloud.tenddata.TCAgent;

/**
 * Description :游戏问答列表页面
 */
@InjectPresenter(value = CompetitionAnswerAcceptPresenter.class)
public class GameAnswersActivity extends BaseActivity<CompetitionAnswerAcceptPresenter>
        implements CompetionAnswerAcceptContract.View, AbsFooterAdapter.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener {

    private LinearLayoutManager layoutManager;
    private String tagId;
    private String tagName;
    private int type;
    private TipTopAdapter adapter;
    /**
     * Starts false, so the footer shows TheEnd until the presenter reports more pages.
     */
    private boolean hasMore = false;//是否还有更多数据

    /**
     * Starts the screen from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * needed, as Android requires when starting an activity from outside an Activity.
     */
    public static void navGameAnswers(String tagid, String tagname) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagid);
        bundle.putString("tagName", tagname);

        intent.putExtras(bundle);
        intent.setClass(Utils.getContext(), GameAnswersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        // dataInit must run first, because uiInit and the load in onPostCreate depend on tagId and
        // tagName being set.
        dataInit();
        uiInit();
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_game_answer_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_game_answer_txt));
    }

    private void dataInit() {
        // Requires the intent to carry the bundle that navGameAnswers builds, holding the "tagId"
        // and "tagName" keys.
        Bundle bundle = getIntent().getExtras();
        tagId = bundle.getString("tagId");
        tagName = bundle.getString("tagName");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first request is sent after super.onPostCreate, once onCreate has fully finished.
        mPresenter.loadNetData("accept", tagId);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the incoming title and builds one from the tag name, so a tag "X" gives "X的问答".
        // A null tagName is formatted as the text "null".
        String gameAnswerTitle = String.format("%1$s的问答", tagName);
        super.onTitleChanged(gameAnswerTitle, color);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game_answers_layout;
    }

    @Override
    public void uiInit() {
        adapter = new TipTopAdapter(inflater, "-11111", null);
        adapter.setActivity(this);
        layoutManager = new LinearLayoutManager(App.getContext());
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
        // After content is shown, the footer reads Normal if another page exists and TheEnd
        // otherwise.
        if (hasMore)
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        else
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
    }


    @Override
    public void showNotData() {
        multiStateView.setViewState(2);
        // Stops a running pull-to-refresh spinner so it does not keep spinning over the empty
        // view.
        hideRefreshLayout();
    }


    @Override
    public void showError(String msg) {
        multiStateView.setViewState(1);
        hideRefreshLayout();
    }

    @Override
    public void refresh() {
        // Runs the same steps as a pull-to-refresh, including resetting the presenter's flag.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Setting the footer also clears any refresh spinner. Then refreshScoreFlag runs before
        // the request, so the reload starts from the reset state.
        changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
        mPresenter.refreshScoreFlag();
        mPresenter.loadNetData("accept", tagId);
    }

    @Override
    public void onErrorRetry() {
        // Unlike onRefresh, a retry shows the loading state and re-requests without calling either
        // flag method.
        showLoading();
        mPresenter.loadNetData("accept", tagId);
    }

    @Override
    public void setEmptyMsg(TextView empty) {
        empty.setText("还没有抢答的游戏");
    }


    @Override
    protected void onLoadMoreData(View v) {
        // The isLoading check stops repeated scroll events from sending a second request while one
        // is still in progress.
        if (adapter != null && !adapter.isLoading()) {
            if (hasMore) {
                changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Loading);
                mPresenter.updateScoreFlag();
                mPresenter.loadNetData("accept", tagId);
            } else {
                changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
            }
        }
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {
        // Only when isToCache is true is the footer set to NetWorkError and cached data requested.
        // Otherwise this method does nothing.
        if (isToCache) {
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.NetWorkError);
            mPresenter.loadCacheData("accept", tagId);
        }
    }

    @Override
    public void addRefreshData(TiptopBean tiptopBean) {
        // The footer is set before the rows are replaced, using whatever hasMore held when this
        // call arrived.
        if (hasMore)
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        else
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        adapter.refreshData(tiptopBean.getRows());
    }

    @Override
    public void addLoadMoreData(TiptopBean tiptopBean) {
        if (hasMore)
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.Normal);
        else
            changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState.TheEnd);
        // Adds the page's rows to the end of the list instead of replacing them.
        adapter.moreData(tiptopBean.getRows());
    }

    @Override
    public void hasMore(boolean hasMore) {
        // showContent, addRefreshData and addLoadMoreData read this value, so it only affects
        // their footer if it is set before they run.
        this.hasMore = hasMore;
    }


    @Override
    public void agreeFailed(int position, int pos, String answerid, String aggreeStatus) {
        // Passes the failed agree back to the adapter with the positions and answer id that
        // onAgree sent, so the adapter can update that row.
        adapter.agreeFailed(position, pos, answerid, aggreeStatus);
    }

    @Override
    public void followFailed(int error_code, int position, int realPosition, String questionid, String followstatus) {
        adapter.followFailed(error_code, position, realPosition, questionid, followstatus);
    }

    @Override
    public void unfollowFailed(int error_code, int position, int realPosition, String questionid, String followstatus) {
        adapter.unfollowFailed(error_code, position, realPosition, questionid, followstatus);
    }

    private void hideRefreshLayout() {
        // Does nothing when no refresh is running. Otherwise the spinner is cleared 300 ms later
        // instead of at once.
        if (refreshLayout.isRefreshing())
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);

    }

    private void changeFooterStatus(AbsFooterAdapter.LoadingFooter.FooterState status) {
        // Every footer change also ends a running refresh, so each result path stops the spinner.
        adapter.changeFooterStatus(status);
        hideRefreshLayout();
    }


    @Override
    public void onItemClick(int position, Object obj) {

    }


    @Override
    public void onFollow(int position, int realPosition, String questionid, String followstatus) {
        // A follow status of "1" sends an unfollow request. Any other value, including null, sends
        // a follow request.
        if ("1".equals(followstatus)) {
            mPresenter.unfollow(position, realPosition, questionid, followstatus);
        } else {
            mPresenter.follow(position, realPosition, questionid, followstatus);
        }
    }

    @Override
    public void onInvite(int position, int realPosition, String questionid, String invitepid) {
    }

    @Override
    public void onAgree(int position, int pos, String answerid, String aggreeStatus) {
        // Sends the agree request with the same positions and id that agreeFailed hands back if
        // the request fails.
        mPresenter.agree(position, pos, answerid, aggreeStatus);
    }


}
