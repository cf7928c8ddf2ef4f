/*
 * Base for personal-center list screens that load pages of T from the network into a RecyclerView.
 * Subclasses supply the request call, the adapter, and how to apply a refreshed or appended page.
 * Pull-to-refresh and startup call loadData(true), and the adapter's footer load-more calls
 * loadData(false) when canLoadMore allows. Each response switches the MultiStateView between
 * content, error and unknown states.
 */
package com.meldarex.wanba.ui.activity.self;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.widget.RecycleViewDivider;
import com.meldarex.wanba.utils.Utils;
import com.kennyc.view.MultiStateView;
import com.umeng.message.PushAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description : 个人中心列表列表的基类封装
 */
public abstract class SelfBaseActivity<T extends BaseBean> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbstractFooterAdapter.OnLoadMoreListener {

    private RecyclerView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiStateView mMultiStateView;
    /**
     * Holds the body of the most recent response and is replaced on every response, including null
     * ones.
     */
    private T mBean;
    private AbstractFooterAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_self_base_activity_layout;
    }

    @Override
    public void uiInit() {

    }

    @Override
    protected void onLoadMoreData(View view) {

    }

    /**
     * When offline, the activity finishes before initView and loadData, so the view fields stay
     * null on that path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        if (!Utils.isOnline()) {
            Toast.makeText(App.getContext(), "无可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            PushAgent.getInstance(this).onAppStart();
            initView();
            loadData(true);
        }
    }

    protected void initView() {
        mListView = (RecyclerView) findViewById(R.id.self_base_activity_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.list_refresh_layout);
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        int dividerHeight = getResources().getDimensionPixelOffset(R.dimen.divider_height);
        int dividerColor = getResources().getColor(R.color.divider_color);
        int orientation = LinearLayoutManager.VERTICAL;
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new RecycleViewDivider(this, orientation, dividerHeight, dividerColor));
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // loadAdapter is called once here to create the list's adapter. The load-more listener is
        // attached before the adapter is set on the RecyclerView.
        mAdapter = loadAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mListView.setAdapter(mAdapter);
    }

    public final void onBack(View view) {
        finish();
    }

    protected void showData() {
        mSwipeRefreshLayout.setRefreshing(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * The layout used for the empty state must contain a TextView with id empty for the message to
     * be set.
     */
    protected void dataEmty(String emtyMessage) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        TextView textView = (TextView) mMultiStateView.findViewById(R.id.empty);
        textView.setText(emtyMessage);
    }

    protected void dataError() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    protected void dataUnKnown() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_UNKNOWN);
    }

    /**
     * 刷新数据
     */
    protected abstract void refresh(T bean);

    /**
     * 添加更多数据
     */
    protected abstract void moreData(T bean);

    /**
     * 是否还可以加载data
     */
    protected abstract boolean canLoadMore();

    /**
     * 获取网络请求bean
     *
     * @param isFirst true 刷新 false 加载更多
     */
    protected abstract Call<T> getRequestBean(boolean isFirst);

    /**
     * 加载adapter
     */
    protected abstract AbstractFooterAdapter loadAdapter();

    /**
     * 设置个人中心标题内容
     */
    protected abstract String setTitle();

    /**
     * isFirst selects both the request (via getRequestBean) and whether the page goes to refresh
     * or moreData. The refresh spinner is stopped on every outcome.
     */
    protected void loadData(final boolean isFirst) {
        Call<T> call = getRequestBean(isFirst);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                mBean = response.body();
                mSwipeRefreshLayout.setRefreshing(false);
                // Only rs == 1 counts as success; a null body or any other code shows the error
                // state.
                if (null != mBean && mBean.getRs() == 1) {
                    int count = loadAdapter().getItemCount();
                    // A refresh is always applied. A load-more page is applied only when
                    // loadAdapter().getItemCount() is above zero; otherwise the view state is left
                    // unchanged.
                    if (count > 0 || isFirst) {
                        showData();
                        if (isFirst) {
                            refresh(mBean);
                        } else {
                            moreData(mBean);
                        }
                    }
                } else {
                    dataError();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                dataUnKnown();
            }
        });
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showNotData() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Utils.signWanba();
    }

    @Override
    public final void loadMoreDate() {
        if (canLoadMore()) {
            loadData(false);
        }
    }

    @Override
    public final void onRefresh() {
        loadData(true);
    }
}
