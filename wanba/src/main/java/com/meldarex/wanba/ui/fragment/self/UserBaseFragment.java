/*
 * Generic paged list screen: a RecyclerView inside a SwipeRefreshLayout, wrapped by a
 * MultiStateView whose state the helper methods switch. Subclasses supply the adapter, the
 * Retrofit call for a page, the handling of first and later pages, and whether more pages exist.
 * onCreateView reads querypid and builds the list, and onActivityCreated starts the first load.
 * Pull-to-refresh reloads from the start, while the adapter's load-more callback asks for the next
 * page only when canLoadMore allows. Each reply's rs value decides between showing data and the
 * error state.
 */
package com.meldarex.wanba.ui.fragment.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.ui.adapter.self.AbstractFooterAdapter;
import com.meldarex.wanba.ui.widget.RecycleViewDivider;
import com.kennyc.view.MultiStateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class UserBaseFragment<T extends BaseBean> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbstractFooterAdapter
        .OnLoadMoreListener {

    private RecyclerView mListView;
    private MultiStateView mMultiStateView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    protected String querypid;
    private AbstractFooterAdapter mAdapter;
    private T mBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The arguments bundle must exist and carry querypid; subclasses read this field when they
        // build requests.
        querypid = getArguments().getString("querypid");

        View view = inflater.inflate(R.layout.fragment_user_center, null);

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page is requested only after the views from onCreateView are bound.
        loadData(true);
    }

    protected void initView(View view) {

        mListView = (RecyclerView) view.findViewById(R.id.fragment_user_center_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.list_refresh_layout);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);


        int dividerHeight = getResources().getDimensionPixelOffset(R.dimen.divider_height);
        int dividerColor = getResources().getColor(R.color.divider_color);

        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager
                .VERTICAL, dividerHeight, dividerColor));

        // 显示"加载中..."
        mMultiStateView.setViewState(3);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // loadAdapter is also called from loadData, so subclasses are expected to return the same
        // instance every time.
        mAdapter = loadAdapter();
        mAdapter.setOnLoadMoreListener(this);

        mListView.setAdapter(mAdapter);
    }

    /**
     * Stops the refresh spinner and sets view state 0 for content.
     */
    protected void showData() {
        mSwipeRefreshLayout.setRefreshing(false);
        mMultiStateView.setViewState(0);
    }

    /**
     * Sets view state 2 and writes the message into the TextView with id empty inside the
     * MultiStateView.
     */
    protected void dataEmty(String emtyMessage) {
        mMultiStateView.setViewState(2);
        TextView textView = (TextView)mMultiStateView.findViewById(R.id.empty);
        textView.setText(emtyMessage);

    }

    protected void dataError() {
        mMultiStateView.setViewState(1);
    }

    protected void dataUnKnown() {
        mMultiStateView.setViewState(-1);
    }

    /**
     * With isFirst true, the reply replaces the list through refresh; with false, it is appended
     * through moreData. The flag also tells getRequestBean which page to request.
     */
    protected void loadData(boolean isFirst) {

        Call<T> call = getRequestBean(isFirst);

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                mBean = response.body();
                mSwipeRefreshLayout.setRefreshing(false);

                if (mBean != null && mBean.getRs() == 1) {
                    // A load-more reply is applied only while the adapter already holds items; a
                    // first-page reply is always applied.
                    if (loadAdapter().getItemCount() > 0 || isFirst) {

                        showData();

                        if (isFirst) {
                            refresh(mBean);
                        } else {
                            moreData(mBean);
                        }
                    }
                } else {

                    // A missing body or an rs other than 1 sets the error state, while a transport
                    // failure sets the unknown state instead.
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

    /**
     * Called by the adapter's footer; does nothing until the subclass reports that another page
     * exists.
     */
    @Override
    public final void loadMoreDate() {
        if (canLoadMore()) {
            loadData(false);
        }
    }

    /**
     * Pull-to-refresh restarts from the first page.
     */
    @Override
    public final void onRefresh() {
        loadData(true);
    }

    protected abstract boolean canLoadMore();

    protected abstract AbstractFooterAdapter loadAdapter();

    protected abstract Call<T> getRequestBean(boolean isFirst);

    protected abstract void refresh(T bean);

    protected abstract void moreData(T bean);
}
